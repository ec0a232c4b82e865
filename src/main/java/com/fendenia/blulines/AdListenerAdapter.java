/*
 * Passes the ad-loaded event on to its owner; every other AdListener callback keeps its default
 * behaviour.
 */
package com.fendenia.blulines;

import com.google.android.gms.ads.AdListener;

class AdListenerAdapter extends AdListener {
    final AdHost owner;

    AdListenerAdapter(AdHost owner){

        super();
        this.owner = owner;
    }
    @Override
    public void onAdLoaded() {
        this.owner.onAdLoaded();
    }
}
