package com.google.android.gms.common.api.a;

import android.support.v4.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Stand-in for Play services' lifecycle fragment, which runs {@link as} when a connection fails.
 * ab: started; ac: a failure is being resolved; ad and ae: that failure's code and result. The
 * handlers a, b, c (user-resolvable, service updating, other) and J (the resolution could not be
 * started) belong to the Play services client, which is not rebuilt here: they do nothing.
 */
public class aq extends Fragment {

    boolean ab;

    boolean ac;

    int ad = -1;

    ConnectionResult ae;

    private final GoogleApiAvailability availability = new GoogleApiAvailability();

    @Override
    public void onStart() {
        super.onStart();
        ab = true;
    }

    @Override
    public void onStop() {
        ab = false;
        super.onStop();
    }

    GoogleApiAvailability K() {
        return availability;
    }

    void J() {
    }

    void a(int errorCode, ConnectionResult result) {
    }

    void b(int errorCode, ConnectionResult result) {
    }

    void c(int errorCode, ConnectionResult result) {
    }
}
