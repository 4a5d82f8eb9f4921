/*
 * Manages interstitial ads from one of three networks: AdMob, Facebook Audience Network or Unity
 * Ads. The branch is chosen by matching networkName against keys read from the "attached"
 * preferences file. There are two flows. In the first, loadAd preloads an ad, isAdReady polls it,
 * and showAd displays it. In the second, loadAndShowAd loads an ad and displays it from its own
 * load callback through showLoadedAd. Both flows record daily impression and click counters as
 * longs in the same preferences, and those counters are read back by getDailyImpressions and
 * getDailyClicks. All state is static, so calls from different activities share and overwrite the
 * same fields.
 */
package com.zalvebex.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Lower-cased network selector set by setNetworkName. Every dispatching method calls equals on
     * it, so it must be set before them or they end in their catch blocks.
     */
    private static String networkName;

    /**
     * The three network keys are read once in init and compared against networkName. Whichever one
     * matches first (AdMob, then Facebook, then Unity) decides the branch.
     */
    private static String facebookKey;
    private static String admobKey;
    private static String unityKey;
    /**
     * Suffix appended to logged and toasted load errors.
     */
    private static String worldTag;
    /**
     * Replacement text used when removing dateSeparator from day stamps, and the default for most
     * preference reads.
     */
    private static String empty;
    /**
     * Set to "-" in init. Stripping it from java.sql.Date's yyyy-mm-dd text gives the eight-digit
     * day stamp used in counter keys. It is null until init runs.
     */
    private static String dateSeparator;
    private static String steepDefault;
    /**
     * Request code for the countdown activity. handleActivityResult only reacts to results
     * carrying this same code.
     */
    private static int requestCode;

    private static AdRequest adRequest;
    /**
     * Ad from the preload flow (loadAd). displayAd shows it when fromListener is false.
     */
    public static InterstitialAd admobPreloadAd;
    /**
     * Ad from the load-and-show flow (loadAndShowAd). displayAd shows it when fromListener is
     * true.
     */
    private static InterstitialAd admobShowAd;

    /**
     * Facebook counterparts of the two AdMob fields. Each one is destroyed before it is replaced.
     */
    private static com.facebook.ads.InterstitialAd fbPreloadAd;
    private static com.facebook.ads.InterstitialAd fbShowAd;

    /**
     * Game id and placement parsed by loadAndShowAd. isAdReady resets them to empty.
     */
    public static String unityGameId = "";
    /**
     * Game id and placement parsed by loadAd, kept apart so that a show-flow call cannot overwrite
     * the preloaded placement.
     */
    public static String unityGameIdCopy = "";
    public static String unityPlacement = "";
    public static String unityPlacementCopy = "";

    /**
     * Placement from loadAd. Click counting in the preload listeners uses it.
     */
    public static String placementName;
    /**
     * Placement from loadAndShowAd. The show-flow click counters use it, including the Unity
     * finish handler, where no parameter shadows it.
     */
    public static String placementId;
    /**
     * Written by both load methods, so it holds whichever one ran last.
     */
    public static String lastPlacement;
    /**
     * Placement last passed to showAd or showLoadedAd (showAd only sets it after its activity
     * check passes).
     */
    public static String shownPlacement;

    /**
     * Activity from the most recent load call. Toasts, listeners, showLoadedAd's intent and Unity
     * display all use it.
     */
    private static Context context;
    /**
     * Application context and activity captured by showAd. Later toasts in isAdReady and displayAd
     * use appContext, so it stays null until showAd has run.
     */
    private static Context appContext;
    private static Activity activity;
    private static Activity targetActivity;
    /**
     * Handle to the "attached" preferences. Nearly every method reassigns it, and the listeners
     * read whichever value it holds when they fire.
     */
    private static SharedPreferences prefs;
    /**
     * Counts load calls in this process. isAdReady returns false while it is zero.
     */
    private static int callCount;
    // true when the ad is shown straight from its load callback
    private static boolean fromListener;

    /**
     * Lower-cases the network name so that it can be compared to the stored keys. A null argument
     * throws here.
     */
    public static void setNetworkName(String network) {
        networkName = network.toLowerCase();
    }

    /**
     * Loads the network keys and other settings from preferences. This must run before any method
     * that builds a day stamp or compares network keys.
     */
    public static void init(Activity act) {
        // facebookKey becomes non-null, at least empty, after the first run. Later calls are
        // therefore no-ops for the rest of the process, even if the preferences change.
        if(facebookKey == null) {
            prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);

            callCount = 0;
            empty = "";
            worldTag = prefs.getString("world", empty);
            steepDefault = prefs.getString("nishith", empty);
            facebookKey = prefs.getString("sarah", empty);
            admobKey = prefs.getString("scroll", empty);
            unityKey = prefs.getString("rizvan", empty);
            // The "steep" value, or the stored "nishith" value as fallback, must parse as an int.
            // Otherwise init throws NumberFormatException after the keys have already been
            // assigned, and requestCode stays 0.
            requestCode = Integer.parseInt(prefs.getString("steep", steepDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's impression count for id. showAd and showLoadedAd store it under "hath", plus
     * the day stamp, plus the placement. A key that was never written reads 0.
     */
    public static long getDailyImpressions(Activity act, String id) {
        // The day comes from the device clock, so each calendar day starts a new key and the
        // earlier days' keys stay stored.
        String impression = "hath" +
                new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) +
                id;
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        return prefs.getLong(impression, 0);
    }

    /**
     * Same as getDailyImpressions but reads the "rustom" click counters that the ad listeners
     * increment.
     */
    public static long getDailyClicks(Activity act, String id) {
        String click = "rustom" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + id;
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        return prefs.getLong(click, 0);
    }

    /**
     * Frequency cap: counts every call for id and returns true on the call after startOffset
     * calls, then every interval calls after that, as long as the "auditors" roll value is below
     * rollLimit.
     */
    public static Boolean shouldShow(Activity act, String id,
                                     Long startOffset, Long interval, Long rollLimit) {
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String key = "when" + id;
        Long current = prefs.getLong(key, 0);
        // The counter rises on every call, including calls that return false, so each call is one
        // step in the schedule.
        current += 1;

        // The count is saved before the decision is made, so a caller that then skips the ad still
        // advances the schedule.
        edit.putLong(key, current);
        edit.apply();

        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        key = "auditors" + id;
        // roll is only read here. It gates the result but is never changed by this method.
        Long roll = prefs.getLong(key, 0);

        // Counts calls past the first eligible one. It is negative before that point, which the
        // guard below excludes.
        Long remainder = current - startOffset - 1;

        if(current > startOffset) {
            // interval must be non-zero. A zero makes the long modulo throw ArithmeticException,
            // and null arguments fail on unboxing.
            if (remainder % interval == 0 && roll < rollLimit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads an interstitial for the current network and shows it as soon as it is ready, through
     * showLoadedAd, which counts the impression and handles countdownMs. Failures are logged and
     * optionally toasted, never thrown.
     */
    public static void loadAndShowAd(String adId, Activity act,
                                     Long countdownMs, String placement) {
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        try {
            activity = act;
            context = act;
            placementId = placement;
            lastPlacement = placement;
            // Counts as a load for isAdReady's callCount check, even though this flow never fills
            // the preload slots that isAdReady inspects.
            callCount += 1;

            // A null networkName throws here and is caught at the bottom. If no key matches, this
            // method does nothing.
            if (networkName.equals(admobKey)) {

                admobShowAd = new InterstitialAd(act);
                admobShowAd.setAdUnitId(adId);

                adRequest = new AdRequest.Builder().build();

                admobShowAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Displays through showLoadedAd, so impressions are counted and the motive
                        // activity may run first. The Facebook and Unity branches below do the same.
                        if (admobShowAd != null) {
                            showLoadedAd(activity, countdownMs, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + worldTag);
                        // The "sperm" preference switches on on-screen toasts for errors.
                        // Otherwise errors only go to standard output.
                        if (prefs.getBoolean("sperm", false)) {
                            Toast.makeText(context, errorCode + worldTag, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // AdMob reports the user leaving the app, and that is counted as a click.
                        // It bumps two "rustom" counters for today: one keyed by placement and one
                        // keyed by the stored "fern" value.
                        SharedPreferences.Editor edit = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();
                        String click = "rustom" + today.replace(dateSeparator, empty);

                        // placementId is the static field. It is read when the callback fires, so
                        // a later loadAndShowAd call changes which key gets the click.
                        click += placementId;
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        // Second counter, keyed by the "fern" preference instead of the placement.
                        // Both increments go into one editor and are applied together.
                        click = "rustom" + today.replace(dateSeparator, empty);
                        click += prefs.getString("fern", empty);
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        edit.apply();
                        // Rebinds the shared prefs handle through the activity the last load call
                        // stored.
                        prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                });
                admobShowAd.loadAd(adRequest);
            } else if (networkName.equals(facebookKey)) {
                // Frees the earlier show-flow ad before its field is replaced. Without this the
                // old instance would stay loaded, with its listener still attached.
                if (fbShowAd != null) {
                    fbShowAd.destroy();
                }
                fbShowAd = new com.facebook.ads.InterstitialAd(act, adId);
                fbShowAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("sperm", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // fbShowAd may have been destroyed by destroyAds while the load was
                        // pending. The reference is not nulled there, so this check only catches
                        // the case where the field was never set.
                        if (fbShowAd != null) {
                            showLoadedAd(activity, countdownMs, placement);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Facebook reports clicks directly. These are counted the same way as the
                        // AdMob leave-application event.
                        SharedPreferences.Editor edit = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();
                        String click = "rustom" + today.replace(dateSeparator, empty);

                        click += placementId;
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        click = "rustom" + today.replace(dateSeparator, empty);
                        click += prefs.getString("fern", empty);
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        edit.apply();
                        prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                    }
                });
                fbShowAd.loadAd();
            } else if (networkName.equals(unityKey)) {
                // Unity ad ids come as "<gameId>#<placement>"
                String[] str = adId.split("#");
                // Cleared first so that a malformed id leaves both fields empty rather than
                // holding values from an earlier call.
                unityGameId = "";
                unityPlacement = "";
                // The id must split into exactly two parts. No "#", or more than one, goes to the
                // else branch below.
                if (str.length == 2) {
                    unityGameId = str[0];
                    unityPlacement = str[1];
                    // If the placement is already ready, initialize is skipped and the ad is shown
                    // at once.
                    if(!UnityAds.isReady(unityPlacement)) {
                        // The Unity SDK is started with this activity and game id. The "sperm"
                        // flag is passed as the SDK's test-mode argument.
                        UnityAds.initialize(activity, unityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String placementId) {
                                        // The parameter placementId shadows the static field, so
                                        // this compares the placement the SDK reports ready with
                                        // the one parsed above. Other placements becoming ready
                                        // are ignored.
                                        if (placementId.equals(unityPlacement)) {
                                            showLoadedAd(activity, countdownMs, placement);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // For Unity, a completed view and an error view both bump
                                        // the "rustom" click counters, while a skipped view
                                        // records nothing.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor edit = prefs.edit();

                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String click = "rustom" + today.replace(dateSeparator, empty);

                                            // placementId here is the static field, because this
                                            // method's parameters are s and finishState.
                                            click += placementId;
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            click = "rustom" + today.replace(dateSeparator, empty);
                                            click += prefs.getString("fern", empty);
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            edit.apply();
                                            prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                                        } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                        } else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor edit = prefs.edit();

                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String click = "rustom" + today.replace(dateSeparator, empty);

                                            click += placementId;
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            click = "rustom" + today.replace(dateSeparator, empty);
                                            click += prefs.getString("fern", empty);
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            edit.apply();
                                            prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("sperm", false)) {
                                            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("sperm", false));
                    } else {
                        showLoadedAd(activity, countdownMs, placement);
                    }
                } else {
                    // The malformed-id branch toasts the stored "shamindra" message when toasts
                    // are on. Otherwise it does nothing.
                    if (prefs.getBoolean("sperm", false)) {
                        Toast.makeText(context, prefs.getString("shamindra", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            // Catches everything thrown while setting up the load, such as a null networkName or a
            // bad ad unit id. Errors raised later inside callbacks are not caught here.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("sperm", false)) {
                Toast.makeText(context, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preload flow: requests an ad into the preload fields without showing it. A caller later
     * checks isAdReady and then calls showAd.
     */
    public static void loadAd(String adId, Activity act, String placement) {
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);

        try {
            activity = act;
            context = act;
            placementName = placement;
            lastPlacement = placement;

            callCount += 1;

            if (networkName.equals(admobKey)) {

                // Replaces any earlier preloaded AdMob ad without further cleanup. Only the newest
                // one stays reachable.
                admobPreloadAd = new InterstitialAd(activity);
                admobPreloadAd.setAdUnitId(adId);

                adRequest = new AdRequest.Builder().build();

                admobPreloadAd.setAdListener(new AdListener() {

                    // Empty on purpose in this flow. Readiness is polled through isLoaded in
                    // isAdReady instead of being acted on here.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("nanda", errorCode + worldTag);
                        if (prefs.getBoolean("sperm", false)) {
                            Toast.makeText(context, errorCode + worldTag, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();
                        String click = "rustom" + today.replace(dateSeparator, empty);

                        click += placementName;
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        click = "rustom" + today.replace(dateSeparator, empty);
                        click += prefs.getString("fern", empty);
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        edit.apply();
                        prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                });
                admobPreloadAd.loadAd(adRequest);
            } else if (networkName.equals(facebookKey)) {
                // Like loadAndShowAd, the previous preload ad is destroyed before a new one is
                // created.
                if (fbPreloadAd != null) {
                    fbPreloadAd.destroy();
                }
                fbPreloadAd = new com.facebook.ads.InterstitialAd(activity, adId);
                fbPreloadAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("nanda", adError.getErrorMessage() + worldTag);
                        if (prefs.getBoolean("sperm", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Readiness is read later through isAdLoaded, so nothing happens on load.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();
                        String click = "rustom" + today.replace(dateSeparator, empty);

                        click += placementName;
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        click = "rustom" + today.replace(dateSeparator, empty);
                        click += prefs.getString("fern", empty);
                        edit.putLong(click, prefs.getLong(click, 0) + 1);

                        edit.apply();
                        prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                    }
                });
                fbPreloadAd.loadAd();
            } else if (networkName.equals(unityKey)) {
                // Unity ad ids come as "<gameId>#<placement>"
                String[] str = adId.split("#");
                // Cleared so that isAdReady checks an empty placement after a malformed id.
                unityGameIdCopy = "";
                unityPlacementCopy = "";
                if (str.length == 2) {
                    unityGameIdCopy = str[0];
                    unityPlacementCopy = str[1];
                    // If the placement is already ready, nothing more is needed, and isAdReady
                    // will report true. A malformed id, meanwhile, is dropped silently in this
                    // method.
                    if(!UnityAds.isReady(unityPlacementCopy)) {
                        UnityAds.initialize(activity, unityGameIdCopy,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor edit = prefs.edit();

                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String click = "rustom" + today.replace(dateSeparator, empty);

                                            // Preload-flow Unity completions and errors are
                                            // credited to placementName, not placementId.
                                            click += placementName;
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            click = "rustom" + today.replace(dateSeparator, empty);
                                            click += prefs.getString("fern", empty);
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            edit.apply();
                                            prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                                        } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                        } else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor edit = prefs.edit();

                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String click = "rustom" + today.replace(dateSeparator, empty);

                                            click += placementName;
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            click = "rustom" + today.replace(dateSeparator, empty);
                                            click += prefs.getString("fern", empty);
                                            edit.putLong(click, prefs.getLong(click, 0) + 1);

                                            edit.apply();
                                            prefs = activity.getSharedPreferences("attached", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("sperm", false)) {
                                            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("sperm", false));
                    }
                }
            } else {
                // Reached only when networkName matches none of the keys. It reads the "shamindra"
                // message through the activity context just stored.
                if (prefs.getBoolean("sperm", false)) {
                    SharedPreferences local =
                            context.getSharedPreferences("attached",
                                    Context.MODE_PRIVATE);
                    Toast.makeText(context, local.getString("shamindra", empty), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            // Errors are written both to standard output and to the "nanda" log tag.
            System.out.println(e.getMessage());
            Log.e("nanda", e.getMessage() + worldTag);
            if (prefs.getBoolean("sperm", false)) {
                Toast.makeText(context, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether a preloaded ad can be shown in act. It needs a prior load call from an
     * activity of the same class, and the network's preload slot must be filled.
     */
    public static boolean isAdReady(Activity act) {
        if (activity == null) {
            return false;
        }
        if (act == null) {
            return false;
        }
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        // Compares activity class names rather than instances. A recreated activity of the same
        // class therefore still matches, but an ad preloaded in another screen never does.
        if (!activity.getLocalClassName().equals(act.getLocalClassName())) {
            return false;
        }
        try {
            // Stays false until at least one load call has been made in this process.
            if(callCount == 0) {
                return false;
            }
            if (networkName.equals(admobKey)) {
                if(admobPreloadAd == null) {
                    return false;
                }
                return admobPreloadAd.isLoaded();
            } else if (networkName.equals(facebookKey)) {
                if(fbPreloadAd == null) {
                    return false;
                }
                return fbPreloadAd.isAdLoaded();
            } else if (networkName.equals(unityKey)) {
                // Side effect: clears the show-flow Unity fields on every Unity readiness check. A
                // pending loadAndShowAd display would then show an empty placement if it runs
                // after this.
                unityGameId = "";
                unityPlacement = "";
                // Asks the SDK directly about the placement that loadAd stored. It stays empty,
                // and so not ready, when the id was malformed.
                return UnityAds.isReady(unityPlacementCopy);
            } else {
                if (prefs.getBoolean("sperm", false)) {
                    Toast.makeText(appContext, prefs.getString("shamindra", empty),
                            Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("nanda", e.getMessage() + worldTag);
            if (prefs.getBoolean("sperm", false)) {
                Toast.makeText(appContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad, after an optional countdown activity. It records an impression
     * first. The display itself goes through displayAd with fromListener false.
     */
    public static void showAd(Activity act, long countdownMs, String placement) {
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        // Set before anything else, so even an early return leaves later displayAd calls on the
        // preload slots.
        fromListener = false;
        try {
            targetActivity = act;
            appContext = act.getApplicationContext();

            // activity must have been set by a load call. A null activity throws here and is
            // caught below. If the class names differ, the ad is skipped and the "blacks" message
            // is toasted.
            if(!activity.getLocalClassName().equals(targetActivity.getLocalClassName())) {
                if (prefs.getBoolean("sperm", false)) {
                    Toast.makeText(appContext, prefs.getString("blacks", empty),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            // The impression is recorded here, before the ad is shown or the countdown starts. A
            // countdown that does not finish with RESULT_OK still counts as an impression.
            shownPlacement = placement;

            SharedPreferences.Editor edit = prefs.edit();

            String today = new Date(System.currentTimeMillis()).toString();
            // Two impression counters are bumped for today: one keyed by placement and one keyed
            // by the stored "fern" value. getDailyImpressions reads the same keys.
            String impression = "hath" + today.replace(dateSeparator, empty);

            impression += placement;
            edit.putLong(impression, prefs.getLong(impression, 0) + 1);

            impression = "hath" + today.replace(dateSeparator, empty);
            impression += prefs.getString("fern", empty);
            edit.putLong(impression, prefs.getLong(impression, 0) + 1);

            edit.apply();

            prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);

            if (countdownMs != 0) {
                // A non-zero countdownMs runs the motive activity first. The ad is shown later, from
                // handleActivityResult, and only if that activity returns RESULT_OK.
                Intent countdown = new Intent(appContext, motive.class);
                // The countdown length goes in the "voyager" extra and the stored "elango" text
                // goes in "elango". The result comes back to targetActivity with requestCode, and
                // the host must forward it to handleActivityResult.
                countdown.putExtra("voyager", countdownMs);
                countdown.putExtra("elango", prefs.getString("elango", empty));
                targetActivity.startActivityForResult(countdown, requestCode);
            }else {
                displayAd();
            }

        } catch (Exception e) {
            Log.e("nanda", e.getMessage() + worldTag);
            if (prefs.getBoolean("sperm", false)) {
                Toast.makeText(appContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Display step for the load-and-show flow, called from the load callbacks. It mirrors showAd
     * but uses the show-flow slots, the activity from loadAndShowAd, and no activity class check.
     */
    public static void showLoadedAd(Activity act, long countdownMs, String placement) {
        prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);
        // Marks the show-flow slots for displayAd. If a countdown is started, the flag must still
        // hold when the result comes back, or the preload ad is shown instead.
        fromListener = true;
        try {
            // Worked example for shouldShow with startOffset 2 and interval 3: calls 1 and 2
            // return false, call 3 gives remainder 0 and returns true, and then calls 6, 9 and so
            // on return true while roll stays under rollLimit.
            shownPlacement = placement;

            SharedPreferences.Editor edit = prefs.edit();

            String today = new Date(System.currentTimeMillis()).toString();
            String impression = "hath" + today.replace(dateSeparator, empty);

            impression += placement;
            edit.putLong(impression, prefs.getLong(impression, 0) + 1);

            impression = "hath" + today.replace(dateSeparator, empty);
            impression += prefs.getString("fern", empty);
            edit.putLong(impression, prefs.getLong(impression, 0) + 1);

            edit.apply();
            prefs = act.getSharedPreferences("attached", Context.MODE_PRIVATE);

            if (countdownMs != 0) {
                // Only this countdown path stores the "rwiju" value under "info" before launching
                // the activity. displayAd later overwrites "info" with the "lands" value.
                prefs.edit().putString("info", prefs.getString("rwiju", empty)).apply();
                Intent countdown = new Intent(context, motive.class);
                countdown.putExtra("voyager", countdownMs);
                countdown.putExtra("elango", prefs.getString("elango", empty));
                // Started from the stored load activity, not from act, so the result arrives at
                // whichever activity last called a load method.
                activity.startActivityForResult(countdown, requestCode);
            } else {
                displayAd();
            }

        } catch (Exception e) {
            if (prefs.getBoolean("sperm", false)) {
                Toast.makeText(context, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ads for the current network. AdMob references are dropped, Facebook ads are
     * destroyed but stay referenced, and Unity needs nothing.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (networkName != null) {
                if (networkName.equals(admobKey)) {
                    if (admobPreloadAd != null) {
                        // AdMob interstitials here have no destroy call, so clearing the
                        // references is the only release. isAdReady then reports false for AdMob.
                        admobPreloadAd = null;
                    }
                    if (admobShowAd != null) {
                        admobShowAd = null;
                    }
                } else if (networkName.equals(facebookKey)) {
                    if (fbPreloadAd != null) {
                        // After destroy the fields still point to the dead instances until the
                        // next load call replaces them.
                        fbPreloadAd.destroy();
                    }
                    if (fbShowAd != null) {
                        fbShowAd.destroy();
                    }
                } else if (networkName.equals(unityKey)) {
                } else {
                    if (prefs.getBoolean("sperm", false)) {
                        Toast.makeText(activity, prefs.getString("shamindra", empty),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("nanda", e.getMessage());
            if (prefs.getBoolean("sperm", false)) {
                Toast.makeText(activity, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. The ad is displayed only for this
     * class's requestCode and a RESULT_OK result, so a cancelled countdown shows nothing.
     */
    static void handleActivityResult(int code, int resultCode, Intent data) {
        if (code == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                displayAd();
            }
        }
    }

    /**
     * Shows whichever ad fromListener selects: the show-flow slot when true, the preload slot when
     * false. Before showing, it writes the stored "lands" value under "info".
     */
    static void displayAd() {
        try {
            // prefs must already be set by an earlier call. Otherwise this throws and goes to the
            // catch, which uses appContext.
            String local = prefs.getString("lands", empty);
            if (networkName.equals(admobKey)) {
                // A slot that is null, for example after destroyAds on AdMob, is skipped silently,
                // and "info" is left unchanged.
                if (fromListener) {
                    if (admobShowAd != null) {
                        prefs.edit().putString("info", local).apply();
                        admobShowAd.show();
                    }
                } else {
                    if (admobPreloadAd != null) {
                        prefs.edit().putString("info", local).apply();
                        admobPreloadAd.show();
                    }
                }
            } else if (networkName.equals(facebookKey)) {
                if (fromListener) {
                    if (fbShowAd != null) {
                        prefs.edit().putString("info", local).apply();
                        fbShowAd.show();
                    }
                } else {
                    if (fbPreloadAd != null) {
                        prefs.edit().putString("info", local).apply();
                        fbPreloadAd.show();
                    }
                }
            } else if (networkName.equals(unityKey)) {
                // For Unity, display goes through the stored load activity. The placement comes
                // from the show-flow or preload fields. The SDK is called even if that placement
                // is empty or not ready.
                if (fromListener) {
                    prefs.edit().putString("info", local).apply();
                    UnityAds.show(activity, unityPlacement);
                } else {
                    prefs.edit().putString("info", local).apply();
                    UnityAds.show(activity, unityPlacementCopy);
                }
            } else {
                if (prefs.getBoolean("sperm", false)) {
                    Toast.makeText(appContext, prefs.getString("shamindra", empty),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("nanda", e.getMessage());
            if (prefs.getBoolean("sperm", false)) {
                Toast.makeText(appContext, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
