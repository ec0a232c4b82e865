package com.google.android.gms.common;

/**
 * Stand-in for Play services' availability check: isUserResolvableError tells whether the user can
 * resolve an error code (service missing 1, update required 2, disabled 3, invalid 9).
 */
public class GoogleApiAvailability {

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
