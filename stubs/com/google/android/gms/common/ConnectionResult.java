package com.google.android.gms.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for Play services' connection result: an error code and, where the user can fix it, the
 * intent that resolves it.
 */
public class ConnectionResult {

    public static final int SERVICE_UPDATING = 18;

    private final int errorCode;

    private final Intent resolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Starts the resolution for a result with the whole request code: started as from a child
     * activity, it skips the 16-bit limit that FragmentActivity puts on its own requests.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        try {
            // The real class starts its PendingIntent's IntentSender for a result; this stub
            // starts a plain Intent as if from a child.
            activity.startActivityFromChild(activity, resolution, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
    }
}
