package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: no ad network is reached here. Only the loaded event, the one
 * the app listens for, is offered.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
