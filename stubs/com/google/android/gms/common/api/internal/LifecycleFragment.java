package com.google.android.gms.common.api.internal;

import android.support.v4.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Stand-in for Play services' lifecycle fragment, which runs {@link ConnectionFailureTask} when a
 * client's connection fails. mStarted: started; mResolvingError: a failure is being resolved;
 * mFailingClientId and mFailedResult: that failure's client and result. The handlers
 * (user-resolvable error, service updating, other error, resolution not started) belong to the
 * Play services client, which is not rebuilt here: they do nothing.
 */
public class LifecycleFragment extends Fragment {

    boolean mStarted;

    boolean mResolvingError;

    int mFailingClientId = -1;

    ConnectionResult mFailedResult;

    private final GoogleApiAvailability availability = new GoogleApiAvailability();

    @Override
    public void onStart() {
        super.onStart();
        mStarted = true;
    }

    @Override
    public void onStop() {
        mStarted = false;
        super.onStop();
    }

    GoogleApiAvailability getApiAvailability() {
        return availability;
    }

    void onResolutionFailed() {
    }

    void onResolvableError(int clientId, ConnectionResult result) {
    }

    void onServiceUpdating(int clientId, ConnectionResult result) {
    }

    void onUnresolvableError(int clientId, ConnectionResult result) {
    }
}
