// Stand-in for the Google Mobile Ads interstitial: no ad server is reached. A load reports loaded
// on the main thread (failed for an empty ad unit id); show logs the ad and reports it opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Never reports onAdClosed, which Google Mobile Ads sends when the ad is closed.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "admob interstitial shown: " + adUnitId);
            listener.onAdOpened();
        }
    }
}
