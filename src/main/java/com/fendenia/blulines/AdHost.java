/*
 * Declares the two callbacks an ad loader reports back through.
 */
package com.fendenia.blulines;

/**
 * Receives the interstitial's loaded event and the fetched ad config line.
 */
interface AdHost {
	
	void onAdLoaded();
	
	void onFetchResult(String result);
}
