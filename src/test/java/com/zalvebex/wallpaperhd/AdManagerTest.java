/*
 * Robolectric tests for AdManager's load, show, readiness and daily-count calls, run against a
 * freshly launched gallery and its shared preferences. Each test picks a network by passing a
 * string read from those preferences to setNetworkName. It then drives loadAd, showAd or
 * loadAndShowAd, and idles the main looper so the shadowed SDK callbacks run before any count is
 * checked. Impressions and clicks are read back per placement, and some are also read under the
 * placement string stored at "fern". AdManager holds its network name, placementName and loaded
 * ads in static state that carries from call to call.
 */
package com.zalvebex.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.UnityAds;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The gallery launched before each test; the ad calls take it as the screen that loads or
     * shows the ad, and as the context for the counters.
     */
    tango gallery;
    /**
     * The preferences file from GalleryTest.prefs; tests read expected strings from it and write
     * flags into it.
     */
    SharedPreferences prefs;

    @Before
    public void launchTheGallery() {
        gallery = GalleryTest.launch().get();
        prefs = GalleryTest.prefs(gallery);
        // Unity Ads stays initialized for the process; each test starts as a fresh one.
        ReflectionHelpers.setStaticField(UnityAds.class, "gameId", null);
    }

    /**
     * Runs every task queued on the main looper, which is where the SDK load and show callbacks
     * arrive; a count read before this call still has its old value.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the boolean at "sperm", which makes AdManager toast its errors; commit makes the write
     * visible before the next call.
     */
    void errorsOn() {
        prefs.edit().putBoolean("sperm", true).commit();
    }

    @Test
    public void eachNetworkLoadsAndShowsThroughItsSdk() {
        // The stored name is passed upper-cased and the load below still works, so the network
        // match does not hang on the case of the name.
        AdManager.setNetworkName(prefs.getString("scroll", "").toUpperCase());
        AdManager.loadAndShowAd("unit-admob", gallery, 0L, "admob-place");
        // Still 0 here: the AdMob load completes on the looper, and the show and its count only
        // follow it.
        assertEquals(0, AdManager.getDailyImpressions(gallery, "admob-place"));
        idle();
        assertEquals(1, AdManager.getDailyImpressions(gallery, "admob-place"));
        // The same show also counts under the placement stored at "fern", a total kept beside the
        // per-placement one.
        assertEquals(1, AdManager.getDailyImpressions(gallery, prefs.getString("fern", "")));
        assertEquals(prefs.getString("lands", ""), prefs.getString("info", ""));

        AdManager.setNetworkName(prefs.getString("sarah", ""));
        // This network takes the two-step path: loadAd only starts a load, isAdReady turns true
        // after the looper runs, and showAd uses up the ad so it is not ready any more.
        AdManager.loadAd("facebook-id", gallery, "facebook-place");
        assertFalse(AdManager.isAdReady(gallery));
        idle();
        assertTrue(AdManager.isAdReady(gallery));
        AdManager.showAd(gallery, 0, "facebook-place");
        assertEquals(1, AdManager.getDailyImpressions(gallery, "facebook-place"));
        assertFalse(AdManager.isAdReady(gallery));
        AdManager.loadAndShowAd("facebook-show", gallery, 0L, "facebook-shown");
        idle();
        assertEquals(1, AdManager.getDailyImpressions(gallery, "facebook-shown"));

        AdManager.setNetworkName(prefs.getString("rizvan", ""));
        // For this network the unit id is two parts joined by '#', and its shows are read back
        // through getDailyClicks instead of impressions.
        AdManager.loadAndShowAd("game#video", gallery, 0L, "unity-place");
        assertEquals(0, AdManager.getDailyClicks(gallery, "unity-place"));
        idle();
        assertEquals(1, AdManager.getDailyClicks(gallery, "unity-place"));
        assertEquals(1, AdManager.getDailyClicks(gallery, prefs.getString("fern", "")));
    }

    @Test
    public void aUnityPreloadCountsItsOwnClicksAndAReadyPlacementShowsAtOnce() {
        AdManager.setNetworkName(prefs.getString("rizvan", ""));
        AdManager.loadAd("game#preload", gallery, "preload-place");
        idle();
        AdManager.showAd(gallery, 0, "preload-place");
        assertEquals(1, AdManager.getDailyClicks(gallery, "preload-place"));

        AdManager.loadAndShowAd("game#ready", gallery, 0L, "ready-place");
        // No idle call comes first, yet the count is already 1, so for a ready placement the show
        // happens inside loadAndShowAd.
        assertEquals(1, AdManager.getDailyImpressions(gallery, "ready-place"));
    }

    @Test
    public void shouldShowKeepsItsCadenceAndTheDailyCap() {
        // Each call with the same name advances a counter, so six identical calls with 2, 3 and 5
        // give true only on the third and the sixth.
        boolean[] expected = {false, false, true, false, false, true};
        for (boolean show : expected) {
            assertEquals(show, AdManager.shouldShow(gallery, "cadence", 2L, 3L, 5L));
        }
        // The key is "auditors" followed by the name; seeding 5 for "capped" makes a cap of 5
        // refuse and a cap of 6 allow, so the cap is hit when the count equals it.
        prefs.edit().putLong("auditorscapped", 5).commit();
        assertFalse(AdManager.shouldShow(gallery, "capped", 0L, 1L, 5L));
        assertTrue(AdManager.shouldShow(gallery, "capped", 0L, 1L, 6L));
    }

    @Test
    public void aPreloadedAdIsReadyOnlyOnItsOwnScreenAndUntilDestroyed() {
        AdManager.setNetworkName(prefs.getString("scroll", ""));
        AdManager.loadAd("unit-preload", gallery, "preload-place");
        idle();
        assertTrue(AdManager.isAdReady(gallery));
        assertEquals("preload-place", AdManager.placementName);

        // A second screen sees no ready ad although the gallery's ad is loaded: readiness belongs
        // to the activity that loaded it.
        opal other = Robolectric.buildActivity(opal.class).setup().get();
        assertFalse(AdManager.isAdReady(other));
        errorsOn();
        // Showing on the wrong screen fails, toasts the string at "blacks" since errors are on,
        // and counts nothing.
        AdManager.showAd(other, 0, "preload-place");
        assertEquals(prefs.getString("blacks", ""), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getDailyImpressions(gallery, "preload-place"));

        AdManager.destroyAds(gallery);
        assertFalse(AdManager.isAdReady(gallery));
    }

    @Test
    public void errorsToastOnlyWhenSpermIsOn() {
        AdManager.setNetworkName("nowhere");
        // An unknown network name fails quietly while errors are off: no toast appears and no ad
        // becomes ready.
        AdManager.loadAd("unit", gallery, "place");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(gallery));

        errorsOn();
        AdManager.loadAd("unit", gallery, "place");
        assertEquals(prefs.getString("shamindra", ""), ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts so the next assert can only see a toast raised after this
        // point.
        ShadowToast.reset();
        AdManager.setNetworkName(prefs.getString("rizvan", ""));
        // A unit id with no '#' on this network toasts the same error text.
        AdManager.loadAndShowAd("no-placement", gallery, 0L, "place");
        assertEquals(prefs.getString("shamindra", ""), ShadowToast.getTextOfLatestToast());

        AdManager.setNetworkName(prefs.getString("scroll", ""));
        // An empty AdMob unit id fails on the looper; the toast is AdRequest's invalid-request
        // code followed by the string at "world", and nothing is counted.
        AdManager.loadAndShowAd("", gallery, 0L, "place");
        idle();
        assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST + prefs.getString("world", ""),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getDailyImpressions(gallery, "place"));
    }

    @Test
    public void theCountdownReturnsOkAndThenTheAdShows() {
        AdManager.setNetworkName(prefs.getString("scroll", ""));
        AdManager.loadAd("unit-countdown", gallery, "countdown-place");
        idle();
        // A delay of 3000 ms does not show the ad at once; it starts motive for a result, with the
        // request code parsed from the string at "steep".
        AdManager.showAd(gallery, 3000, "countdown-place");
        ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(motive.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(prefs.getString("steep", "")), request.requestCode);

        motive countdown = Robolectric.buildActivity(motive.class, request.intent).setup().get();
        // The text view is the first child of the first child of the content root.
        ViewGroup screen = (ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(prefs.getString("sweatshirt", ""), ((TextView) screen.getChildAt(0)).getText().toString());
        // The screen is still open after 2900 ms and finishing after 100 ms more, so it closes at
        // the 3000 ms passed to showAd, with RESULT_OK and an extra named by the string at "sage".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra(prefs.getString("sage", "")));

        assertTrue(AdManager.isAdReady(gallery));
        // The ad stays loaded until the gallery gets this result; handing it to onActivityResult
        // shows the ad and sets "info" just as a direct show does.
        gallery.onActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(countdown).getResultIntent());
        assertFalse(AdManager.isAdReady(gallery));
        assertEquals(prefs.getString("lands", ""), prefs.getString("info", ""));
    }
}
