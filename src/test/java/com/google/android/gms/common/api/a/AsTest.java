package com.google.android.gms.common.api.a;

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
public class AsTest {

    /** Records which of the lifecycle fragment's handlers ran. */
    public static class Probe extends aq {
        String handled = "";

        @Override
        void J() {
            handled += "J";
        }

        @Override
        void a(int errorCode, ConnectionResult result) {
            handled += "a" + errorCode;
        }

        @Override
        void b(int errorCode, ConnectionResult result) {
            handled += "b" + errorCode;
        }

        @Override
        void c(int errorCode, ConnectionResult result) {
            handled += "c" + errorCode;
        }
    }

    BluLinesActivity activity = Robolectric.buildActivity(BluLinesActivity.class).setup().get();

    Probe started() {
        Probe probe = new Probe();
        activity.getSupportFragmentManager().beginTransaction().add(probe, "probe").commitNow();
        return probe;
    }

    static String run(Probe probe, int errorCode, Intent resolution) {
        new as(probe, errorCode, new ConnectionResult(errorCode, resolution)).run();
        return probe.handled;
    }

    @Test
    public void runsOnceAndOnlyWhileStarted() {
        Probe idle = new Probe();
        assertEquals("", run(idle, 8, null));
        assertFalse(idle.ac);

        Probe probe = started();
        assertEquals("c8", run(probe, 8, null));
        assertTrue(probe.ac);
        assertEquals(8, probe.ad);
        assertEquals(8, probe.ae.c());
        assertEquals("c8", run(probe, 2, null));
        assertEquals(8, probe.ad);
    }

    @Test
    public void resolutionStartsForResultWithTheFragmentsRequestCode() {
        Intent resolution = new Intent(activity, BluLinesActivity.class);
        assertEquals("", run(started(), 4, resolution));
        int index = activity.getSupportFragmentManager().getFragments().size() - 1;
        assertEquals(((index + 1) << 16) + 1, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("J", run(started(), 4, new Intent("no.such.ACTION")));
    }

    @Test
    public void withoutResolutionTheErrorPicksTheHandler() {
        assertEquals("a2", run(started(), 2, null));
        assertEquals("b18", run(started(), 18, null));
        assertEquals("c8", run(started(), 8, null));
    }
}
