/*
 * Tests ConnectionFailureTask through Probe, a lifecycle fragment that records which handler ran.
 * Each case attaches a fresh Probe to a resumed BluLinesActivity and runs a task built from an
 * error code and an optional resolution intent. It then checks the recorded string, the fragment's
 * failure fields or the activity that Robolectric was asked to start.
 */
package com.google.android.gms.common.api.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendenia.blulines.BluLinesActivity;
import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionFailureTaskTest {

    /** Records which of the lifecycle fragment's handlers ran. */
    public static class Probe extends LifecycleFragment {
        /**
         * Handlers append rather than overwrite, so a handler that ran twice would show as a
         * repeated entry.
         */
        String handled = "";

        @Override
        void onResolutionFailed() {
            handled += "failed";
        }

        @Override
        void onResolvableError(int clientId, ConnectionResult result) {
            handled += "resolvable" + result.getErrorCode();
        }

        @Override
        void onServiceUpdating(int clientId, ConnectionResult result) {
            handled += "updating" + result.getErrorCode();
        }

        @Override
        void onUnresolvableError(int clientId, ConnectionResult result) {
            handled += "unresolvable" + result.getErrorCode();
        }
    }

    BluLinesActivity activity = Robolectric.buildActivity(BluLinesActivity.class).setup().get();

    /**
     * commitNow attaches the probe at once to the already resumed activity, so its onStart sets
     * mStarted before any task runs.
     */
    Probe started() {
        Probe probe = new Probe();
        activity.getSupportFragmentManager().beginTransaction().add(probe, "probe").commitNow();
        return probe;
    }

    static final int CLIENT_ID = 7;

    static String run(Probe probe, int errorCode, Intent resolution) {
        new ConnectionFailureTask(probe, CLIENT_ID, new ConnectionResult(errorCode, resolution)).run();
        return probe.handled;
    }

    @Test
    public void runsOnceAndOnlyWhileStarted() {
        // Never attached, so never started: the task must do nothing to it.
        Probe idle = new Probe();
        assertEquals("", run(idle, 8, null));
        assertFalse(idle.mResolvingError);

        Probe probe = started();
        assertEquals("unresolvable8", run(probe, 8, null));
        assertTrue(probe.mResolvingError);
        assertEquals(CLIENT_ID, probe.mFailingClientId);
        assertEquals(8, probe.mFailedResult.getErrorCode());
        // While mResolvingError is set, a second failure is ignored, and the stored result stays
        // the one with code 8.
        assertEquals("unresolvable8", run(probe, 2, null));
        assertEquals(8, probe.mFailedResult.getErrorCode());
    }

    @Test
    public void resolutionStartsForResultWithTheFragmentsRequestCode() {
        Intent resolution = new Intent(activity, BluLinesActivity.class);
        assertEquals("", run(started(), 4, resolution));
        int index = activity.getSupportFragmentManager().getFragments().size() - 1;
        // The expected code is the probe's position plus one, shifted above the low 16 bits, plus
        // 1; with the probe at index 0 that is 65537.
        assertEquals(((index + 1) << 16) + 1, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // From here Robolectric throws ActivityNotFoundException for an intent no activity
        // handles; the stub rethrows it as SendIntentException, which the task answers with
        // onResolutionFailed.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("failed", run(started(), 4, new Intent("no.such.ACTION")));
    }

    @Test
    public void withoutResolutionTheErrorPicksTheHandler() {
        // Code 2 is user-resolvable in the stub's GoogleApiAvailability, 18 is SERVICE_UPDATING,
        // and 8 is neither.
        assertEquals("resolvable2", run(started(), 2, null));
        assertEquals("updating18", run(started(), 18, null));
        assertEquals("unresolvable8", run(started(), 8, null));
    }
}
