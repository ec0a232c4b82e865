/*
 * Robolectric tests of AdsManager's config fetch and interstitial pacing. The config is served by
 * a local HTTP server bound to the host, port and path of the config check URL. Each test reads
 * and writes the manager's private prefs and fields by reflection, using the manager's own static
 * key names, so the assertions follow the stored state directly.
 */
package com.fendenia.blulines;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.Arrays;

public class AdsTest extends AppTestCase {

    /**
     * The line in force when no valid config has been fetched; the pacing test relies on its
     * intersFreq of 48 as the daily cap and its intersTm of 1800 seconds as the gap.
     */
    static final String DEFAULT_LINE = "confchk:3600;intersFreq:48;intersTm:1800;inters:amaz,admob";

    AdsManager ads = AdsManager.getInstance();

    HttpServer server;

    /**
     * Body the server returns; written on the test thread and read on the server's handler thread,
     * hence volatile. Left empty, it keeps the default line in place.
     */
    volatile String served = "";

    /**
     * Counts config requests that reached the server.
     */
    volatile int requests;

    @Before
    public void serveConfig() throws Exception {
        Uri url = Uri.parse(activity.getString(R.string.ads_config_check_url));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            requests++;
            byte[] body = served.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    SharedPreferences prefs() {
        return ReflectionHelpers.getField(ads, "prefs");
    }

    /**
     * Reads a static key-name field, so the tests use the exact preference keys the manager uses.
     */
    String key(String field) {
        return ReflectionHelpers.getStaticField(AdsManager.class, field);
    }

    String configLine() {
        return ReflectionHelpers.getField(ads, "configLine");
    }

    InterstitialAd interstitial() {
        return ReflectionHelpers.getField(ads, "interstitial");
    }

    /**
     * Seeds the pacing state: how many were shown on day, and the last show time in seconds.
     */
    void store(int shownToday, int day, long lastShown) {
        prefs().edit().putInt(key("numShownTodayKey"), shownToday).putInt(key("currentAdDayKey"), day)
                .putLong(key("lastShownTimeKey"), lastShown).commit();
    }

    int shownToday() {
        return prefs().getInt(key("numShownTodayKey"), -1);
    }

    @Test
    public void startLoadsTheInterstitialOnceWithTheDefaultLine() {
        InterstitialAd first = interstitial();
        assertTrue(first.isLoaded());
        assertEquals(DEFAULT_LINE, configLine());
        // A second activity start reuses the same interstitial instead of loading another.
        Robolectric.buildActivity(BluLinesActivity.class).setup();
        assertSame(first, interstitial());
    }

    @Test
    public void startFetchesAndStoresAValidLineThenWaitsItsInterval() {
        served = "confchk:7200;intersFreq:5;intersTm:120;inters:x";
        Robolectric.buildActivity(BluLinesActivity.class).setup();
        idle();
        assertEquals(1, requests);
        assertEquals(served, configLine());
        assertEquals(served, prefs().getString(key("configLineKey"), null));

        // The stored line's 7200-second interval has not passed, so no second request is made.
        ads.checkConfig();
        assertEquals(1, requests);

        // A check time in the future gets no fetch, and the stored time is reset to 0, so the next
        // check fetches at once.
        prefs().edit().putLong(key("confCheckTimeKey"), Logger.currentTimeSeconds() + 1000).commit();
        ads.checkConfig();
        assertEquals(1, requests);
        assertEquals(0, prefs().getLong(key("confCheckTimeKey"), -1));
        ads.checkConfig();
        idle();
        assertEquals(2, requests);
        // A URL that can't be fetched yields an empty string.
        assertEquals("", new FetchTask(ads).fetch("no url"));
    }

    @Test
    public void saveConfigKeepsOnlyLinesWithinTheirRanges() {
        char[] longLine = new char[2001];
        Arrays.fill(longLine, '1');
        // Null, a malformed line and one of 2001 characters are dropped before anything is stored,
        // so the check time stays 0.
        for (String ignored : new String[] {null, "confchk:3600;intersFreq:1;intrs", new String(longLine)}) {
            ads.saveConfig(ignored);
            assertEquals(0, prefs().getLong(key("confCheckTimeKey"), 0));
        }
        // Each line steps one past a range (confchk 3600 to 86400, intersFreq 1 to 50, intersTm 60
        // to 3600) or has a malformed or misnamed key.
        for (String invalid : new String[] {"confchk:3599;intersFreq:1;intersTm:60", "confchk:86401;intersFreq:1;intersTm:60",
                "confchk:3600;intersFreq:0;intersTm:60", "confchk:3600;intersFreq:51;intersTm:60",
                "confchk:3600;intersFreq:1;intersTm:59", "confchk:3600;intersFreq:1;intersTm:3601",
                "confchk:3600;intersFreq:1;intersTm:60:1", "confchk:3600;intersFreq:1;intersTime:60"}) {
            ads.saveConfig(invalid);
            assertEquals(invalid, DEFAULT_LINE, configLine());
        }
        // Rejected lines that parsed still record the check time; only the config line itself
        // stays at the default.
        assertTrue(prefs().getLong(key("confCheckTimeKey"), 0) > 0);
        // The exact bounds of each range are accepted and stored.
        for (String valid : new String[] {"confchk:3600;intersFreq:1;intersTm:60", "confchk:86400;intersFreq:50;intersTm:3600"}) {
            ads.saveConfig(valid);
            assertEquals(valid, configLine());
            assertEquals(valid, prefs().getString(key("configLineKey"), null));
        }
    }

    @Test
    public void interstitialWaitsAFullIntervalAndStopsAtTheDailyCap() {
        long now = Logger.currentTimeSeconds();
        int today = Logger.getDayOfMonth();
        ads.showInterstitial(activity);
        assertTrue(interstitial().isLoaded());
        assertTrue(prefs().getLong(key("lastShownTimeKey"), 0) >= now);

        // 1799 seconds since the last show is one short of intersTm, so nothing is shown and the
        // count stays 3.
        store(3, today, now - 1799);
        ads.showInterstitial(activity);
        assertTrue(interstitial().isLoaded());
        assertEquals(3, shownToday());

        // 48 shown today reaches the intersFreq cap, even though 5000 seconds have passed.
        store(48, today, now - 5000);
        ads.showInterstitial(activity);
        assertTrue(interstitial().isLoaded());

        // 1801 seconds clears the gap, so the ad is shown, the count goes to 4 and the show time
        // moves to now.
        store(3, today, now - 1801);
        ads.showInterstitial(activity);
        assertTrue(interstitial().isLoaded());
        assertEquals(4, shownToday());
        assertTrue(prefs().getLong(key("lastShownTimeKey"), 0) >= now);

        store(4, today, now - 1801);
        ads.showInterstitial(activity);
        assertEquals(5, shownToday());
    }

    @Test
    public void aNewDayResetsTheCountAndStoresOnlyAShownAd() {
        long now = Logger.currentTimeSeconds();
        // Never today's day: 27 gives 28, 28 wraps to 1, and 31 gives 4.
        int otherDay = Logger.getDayOfMonth() % 28 + 1;
        // A stored day other than today resets the count before the cap is checked, so 48 does not
        // block and the show makes the count 1.
        store(48, otherDay, now);
        ads.showInterstitial(activity);
        assertTrue(interstitial().isLoaded());
        assertEquals(1, shownToday());

        // After the interstitial has been shown, a later call resets the count to 0 and moves the
        // day to today but leaves the last show time at 7, as no ad was shown.
        interstitial().show();
        store(5, otherDay, 7);
        ads.showInterstitial(activity);
        assertEquals(0, shownToday());
        assertEquals(7, prefs().getLong(key("lastShownTimeKey"), 0));
        assertEquals(Logger.getDayOfMonth(), prefs().getInt(key("currentAdDayKey"), 0));
    }
}
