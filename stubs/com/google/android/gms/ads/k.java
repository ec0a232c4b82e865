package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad: no ad network is reached and nothing is drawn. Loading
 * marks the ad loaded and tells the listener; showing uses the loaded ad up.
 */
public class k {

    private AdListener listener;

    private boolean loaded;

    public k(Context context) {
    }

    /** Sets the ad unit id; the stand-in has no network to send it to. */
    public void a(String adUnitId) {
    }

    public void a(AdListener adListener) {
        listener = adListener;
    }

    public void a(d_2 request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
    }
}
