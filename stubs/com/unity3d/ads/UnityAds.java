// Stand-in for the Unity Ads SDK: no ad server is reached. initialize makes every named placement ready
// and reports each one asked about through isReady; show logs the ad and reports it started and
// completed.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static String gameId;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return gameId != null && !placementId.isEmpty();
    }

    public static void initialize(Activity activity, String id, IUnityAdsListener adsListener, boolean testMode) {
        gameId = id;
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : asked) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        // Returns silently before initialize, where Unity Ads reports NOT_INITIALIZED through
        // onUnityAdsError.
        if (gameId == null) {
            return;
        }
        Log.i("Ads", "unity ad shown: " + gameId + "#" + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
