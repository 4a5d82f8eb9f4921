/*
 * Tests the flaws activity, used as the exit screen, and the opal activity, used as the more-apps
 * screen. Each is built after a gallery launch has filled the shared preferences and cached a roma
 * config as JSON under "dragonfly". Expected texts, links and counters come from those
 * preferences. Several tests first rewrite the config or a counter such as "selvakumaran",
 * "anchor" or "pagan", then build a fresh screen to see the change. exitScreen builds and idles a
 * flaws activity so ads started in setup have finished. installStoreApp registers a fake store so
 * link clicks take the store path instead of the web one. Ad gates are switched on through
 * GalleryTest.cacheShutter and checked with AdManager's daily counters.
 */
package com.zalvebex.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /**
     * The gallery launched before each test; its launch fills the preferences these screens read.
     */
    tango gallery;
    SharedPreferences prefs;

    @Before
    public void launchTheGallery() {
        gallery = GalleryTest.launch().get();
        prefs = GalleryTest.prefs(gallery);
    }

    /**
     * Builds flaws through create, start and resume, then idles the main looper so any ad loaded
     * or shown during setup is done before the asserts.
     */
    ActivityController<flaws> exitScreen() {
        ActivityController<flaws> controller = Robolectric.buildActivity(flaws.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads a TextView's text as a String; the cast fails if the id names another kind of view.
     */
    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The store app, able to open the store's links. */
    void installStoreApp() {
        // Registers one ResolveInfo whose activity sits in the package stored at "payod", so a
        // view intent for these links resolves to that package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = prefs.getString("payod", "");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = store.activityInfo.packageName;
        store.activityInfo.name = "Store";
        // Only two links resolve: the prefix at "stuff" followed by this app's package, and the
        // same prefix followed by the string at "sided"; any other link still has no handler.
        for (String link : new String[] {gallery.getPackageName(), prefs.getString("sided", "")}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("stuff", "") + link));
            shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(view, store);
        }
    }

    @Test
    public void theExitScreenShowsItsTextsAndTheRatingPrompt() {
        // The gallery's set-wallpaper click stores the message that the exit screen then shows,
        // the string at "assays".
        gallery.findViewById(R.id.anshuman).performClick();
        flaws activity = exitScreen().get();
        assertEquals(prefs.getString("binder", ""), text(activity, R.id.laundering));
        assertEquals(prefs.getString("assays", ""), text(activity, R.id.elephants));
        assertEquals(prefs.getString("trina", ""), text(activity, R.id.relying));
        assertEquals(prefs.getString("swell", ""), text(activity, R.id.wrote));
        assertEquals(prefs.getString("circular", ""), text(activity, R.id.datatype));
        // With no counter changed the rating prompt is on: the social view shows and "info" takes
        // the value at "virendra".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social).getVisibility());
        assertEquals(prefs.getString("virendra", ""), prefs.getString("info", ""));

        activity.findViewById(R.id.marquis).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatingPromptRules() {
        // Setting "pagan" one above the config's pesos turns the prompt off: the secondary button
        // is gone and the primary one loses its right alignment and is centred.
        roma config = new Gson().fromJson(prefs.getString("dragonfly", ""), roma.class);
        prefs.edit().putLong("pagan", config.pesos + 1).commit();
        flaws activity = exitScreen().get();
        assertEquals(View.GONE, activity.findViewById(R.id.datatype).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.wrote).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // Building the screen raised "anchor" from 0 to 1.
        assertEquals(1, prefs.getLong("anchor", 0));

        // With "anchor" at 5 the primary text becomes the string at "injected", the social view
        // hides and the secondary button comes back.
        prefs.edit().putLong("anchor", 5).commit();
        activity = exitScreen().get();
        assertEquals(prefs.getString("injected", ""), text(activity, R.id.relying));
        assertEquals(View.GONE, activity.findViewById(R.id.social).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.datatype).getVisibility());
    }

    @Test
    public void whilePromptingThePrimaryButtonOpensThisAppsStorePage() {
        flaws activity = exitScreen().get();
        // With no store app installed the primary button opens the web link, the string at
        // "membranes" followed by the package name, and sets "selvakumaran" to 1.
        activity.findViewById(R.id.wrote).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(prefs.getString("membranes", "") + activity.getPackageName()), web.getData());
        assertEquals(1, prefs.getLong("selvakumaran", 0));

        // The flag is reset to 0 so the prompt returns; the link now resolves, so the click
        // targets the store package and adds FLAG_ACTIVITY_NEW_TASK.
        installStoreApp();
        prefs.edit().putLong("selvakumaran", 0).commit();
        activity = exitScreen().get();
        activity.findViewById(R.id.wrote).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(prefs.getString("stuff", "") + activity.getPackageName()), store.getData());
        assertEquals(prefs.getString("payod", ""), store.getComponent().getPackageName());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void onceRatedThePrimaryButtonOpensMoreAppsOrTheReadme() {
        // With "selvakumaran" at 1 the primary button reads the "injected" text and opens opal.
        prefs.edit().putLong("selvakumaran", 1).commit();
        flaws activity = exitScreen().get();
        assertEquals(prefs.getString("injected", ""), text(activity, R.id.relying));
        activity.findViewById(R.id.wrote).performClick();
        assertEquals(opal.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        roma config = new Gson().fromJson(prefs.getString("dragonfly", ""), roma.class);
        // Setting the config's balamurugan field to the upper-cased string at "amol" sends the
        // same click to a readme link instead, and the intent's flags equal exactly the number
        // parsed from "sudama".
        config.balamurugan = prefs.getString("amol", "").toUpperCase();
        prefs.edit().putString("dragonfly", new Gson().toJson(config)).commit();
        activity = exitScreen().get();
        activity.findViewById(R.id.wrote).performClick();
        Intent readme = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(prefs.getString("cookware", "") + prefs.getString("conception", "")), readme.getData());
        assertEquals(Integer.parseInt(prefs.getString("sudama", "")), readme.getFlags());
        assertEquals(prefs.getString("ved", ""), prefs.getString("info", ""));
    }

    @Test
    public void theSecondaryButtonShowsTheReadyAdOrFinishes() {
        // With no ad configured the secondary button only finishes the screen.
        flaws activity = exitScreen().get();
        activity.findViewById(R.id.datatype).performClick();
        assertTrue(activity.isFinishing());

        // A list cached under shutter32 makes the exit screen load an AdMob ad for the placement
        // at "cabins"; the click then shows it and the screen stays open.
        GalleryTest.cacheShutter(gallery, "shutter32", GalleryTest.admobList(prefs, "unit-exit"));
        activity = exitScreen().get();
        String placement = prefs.getString("cabins", "");
        assertTrue(AdManager.isAdReady(activity));
        activity.findViewById(R.id.datatype).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, AdManager.getDailyImpressions(activity, placement));

        // Once "selvakumaran" is 1 the click finishes the screen even though an ad is configured.
        prefs.edit().putLong("selvakumaran", 1).commit();
        activity = exitScreen().get();
        activity.findViewById(R.id.datatype).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onResumeTheScreenStaysOnlyForTheAcceptedInfoValues() {
        ActivityController<flaws> controller = exitScreen();
        // When resumed with "info" at the string from "rwiju", the screen stays and "info" is set
        // back to the value at "virendra".
        prefs.edit().putString("info", prefs.getString("rwiju", "")).commit();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertEquals(prefs.getString("virendra", ""), prefs.getString("info", ""));

        // After a show "info" holds the "lands" value, and AdManager.shownPlacement decides: the
        // launch placement at "resign" keeps the screen open.
        AdManager.shownPlacement = prefs.getString("resign", "");
        prefs.edit().putString("info", prefs.getString("lands", "")).commit();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        // The exit placement at "cabins" makes the same resume close the screen.
        AdManager.shownPlacement = prefs.getString("cabins", "");
        prefs.edit().putString("info", prefs.getString("lands", "")).commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        // A fresh screen resumed with "info" at the more-apps value from "radiohead" also closes.
        controller = exitScreen();
        prefs.edit().putString("info", prefs.getString("radiohead", "")).commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theExitScreensAdGateShowsTheLaunchAdUnlessRated() {
        // A list under shutter31 shows an ad as soon as the screen opens, counted under the
        // placement at "resign", and the primary text turns to "injected".
        GalleryTest.cacheShutter(gallery, "shutter31", GalleryTest.admobList(prefs, "unit-exit-launch"));
        flaws activity = exitScreen().get();
        assertEquals(1, AdManager.getDailyImpressions(activity, prefs.getString("resign", "")));
        assertEquals(prefs.getString("injected", ""), text(activity, R.id.relying));

        // With the rating flag set, a new screen shows no launch ad and the count stays at 1; the
        // first activity serves only as the context for reading the count.
        prefs.edit().putLong("selvakumaran", 1).commit();
        exitScreen();
        assertEquals(1, AdManager.getDailyImpressions(activity, prefs.getString("resign", "")));
    }

    @Test
    public void moreAppsShowsEightTilesThatOpenTheirLinks() {
        opal activity = Robolectric.buildActivity(opal.class).setup().get();
        // Tile ids and preference keys pair up by index, so both arrays must keep the same order
        // and length.
        int[] titles = {R.id.kiosk, R.id.physical, R.id.orchid, R.id.stockholm, R.id.bakhtawar, R.id.expansion, R.id.helps, R.id.panorama};
        String[] keys = {"caught", "chats", "remarkable", "evans", "syrian", "isolated", "tanav", "jaipal"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(prefs.getString(keys[i], ""), text(activity, titles[i]));
        }
        assertEquals(prefs.getString("thiruvalluvar", ""), text(activity, R.id.theology));
        assertEquals(prefs.getString("richie", ""), text(activity, R.id.namdev));
        assertEquals(prefs.getString("radiohead", ""), prefs.getString("info", ""));

        // Tile clicks open the web link from "membranes" plus each app's string, here "sided" and
        // "flavors".
        activity.findViewById(R.id.naughty).performClick();
        assertEquals(Uri.parse(prefs.getString("membranes", "") + prefs.getString("sided", "")),
                shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.triggered).performClick();
        assertEquals(Uri.parse(prefs.getString("membranes", "") + prefs.getString("flavors", "")),
                shadowOf(activity).getNextStartedActivity().getData());
        // After the fake store is installed, the "sided" tile resolves to the store package
        // instead of the web.
        installStoreApp();
        activity.findViewById(R.id.naughty).performClick();
        assertEquals(prefs.getString("payod", ""), shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // The darshan view closes the screen.
        activity.findViewById(R.id.darshan).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsAdGateShowsItsAdAndNoneWithoutAConfig() {
        // A list under shutter41 shows an ad on opening, counted under the placement at
        // "zakariya".
        GalleryTest.cacheShutter(gallery, "shutter41", GalleryTest.admobList(prefs, "unit-more-apps"));
        opal activity = Robolectric.buildActivity(opal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdManager.getDailyImpressions(activity, prefs.getString("zakariya", "")));

        // With the cached config removed, the screen still fills its tiles and shows no new ad, so
        // the count stays at 1.
        prefs.edit().remove("dragonfly").commit();
        activity = Robolectric.buildActivity(opal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prefs.getString("jaipal", ""), text(activity, R.id.panorama));
        assertEquals(1, AdManager.getDailyImpressions(activity, prefs.getString("zakariya", "")));
    }
}
