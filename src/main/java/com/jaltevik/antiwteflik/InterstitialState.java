/*
 * Load states of one interstitial; the manager's timer retries the failed ones.
 */
package com.jaltevik.antiwteflik;

public enum InterstitialState {

    ADLoading,
    ADLoaded,
    ADFailed,
}
