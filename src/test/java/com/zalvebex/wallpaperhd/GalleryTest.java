/*
 * Robolectric tests for the tango gallery activity, plus the static helpers the other test classes
 * share. launch builds and idles a gallery, and prefs returns the private preferences file
 * "attached". cacheShutter rewrites one field of the roma config cached as JSON under "dragonfly",
 * and admobList builds the comma-separated string that tests put into such a field. The tests
 * cover launch bookkeeping, the preview decode, and setting, saving and sharing the wallpaper.
 * They also cover the storage-permission path under a forced older SDK level, with a stub media
 * store, and the ad shown while scrolling.
 */
package com.zalvebex.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void forgetTheLastTestsCacheFolder() {
        // FileProvider keeps its roots for the process; each test has a data folder of its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Runs create, start and resume, then the main looper, so work posted during launch, such as
     * ad loads, is done before the caller checks anything.
     */
    static ActivityController<tango> launch() {
        ActivityController<tango> controller = Robolectric.buildActivity(tango.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Every test reads and writes this same private file; the activity only supplies the context.
     */
    static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("attached", Activity.MODE_PRIVATE);
    }

    /** Puts a kuber list into one shutter field of the cached config, as a remote config would. */
    static void cacheShutter(Activity activity, String field, String shutter) {
        SharedPreferences prefs = prefs(activity);
        // The field is set by reflection on the parsed config and the whole object is written
        // back; commit makes the change visible to the next launch, which is when the gallery
        // reads it.
        roma config = new Gson().fromJson(prefs.getString("dragonfly", ""), roma.class);
        ReflectionHelpers.setField(config, field, shutter);
        prefs.edit().putString("dragonfly", new Gson().toJson(config)).commit();
    }

    /** A kuber list that always lets an AdMob ad through, for the given ad unit. */
    static String admobList(SharedPreferences prefs, String adId) {
        // The leading numbers are passed as they are, followed by the network string at "scroll"
        // and then the ad unit.
        return "9,0,9,0,1,99," + prefs.getString("scroll", "") + "," + adId;
    }

    static byte[] bytes(InputStream in) throws Exception {
        // try-with-resources closes the stream even when the read throws.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void launchFillsSettingsCountsLaunchesAndShowsTheGallery() {
        tango activity = launch().get();
        SharedPreferences prefs = prefs(activity);
        // A launch copies the number held as text under "putnam" into the long "securities",
        // caches a config that parses, counts launches in "drank" and sets "info" to the value at
        // "laugh".
        assertEquals(Long.parseLong(prefs.getString("putnam", "")), prefs.getLong("securities", 0));
        assertNotNull(new Gson().fromJson(prefs.getString("dragonfly", ""), roma.class));
        assertEquals(1, prefs.getLong("drank", 0));
        assertEquals(prefs.getString("laugh", ""), prefs.getString("info", ""));
        assertEquals(prefs.getString("sweatshirt", ""), prefs.getString("elango", ""));

        Gallery gallery = activity.findViewById(R.id.glacier);
        // The gallery holds one item for each entry of the lightbox string array.
        assertEquals(activity.getResources().getStringArray(R.array.lightbox).length, gallery.getCount());
        assertTrue(activity.findViewById(R.id.anshuman).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.insurers).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.formations).hasOnClickListeners());

        // A second launch raises "drank" to 2.
        launch();
        assertEquals(2, prefs.getLong("drank", 0));
    }

    @Test
    public void selectingAWallpaperDecodesItIntoThePreview() throws Exception {
        // Runs AsyncTask work on the calling thread, so the decode has finished by the time the
        // idle below returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tango activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.glacier);
        // Selecting position 2 must give a preview equal, pixel for pixel, to wall_blue decoded
        // from resources.
        activity.onItemSelected(gallery, null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.defend)).getDrawable()).getBitmap();
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wall_blue);
        assertTrue(expected.sameAs(preview));
    }

    @Test
    public void setAsWallpaperSetsItAndOpensTheExitScreen() {
        tango activity = launch().get();
        // Set-as-wallpaper puts a bitmap on the system wallpaper, sets RESULT_OK, opens flaws and
        // stores the string at "assays" under "dindayal".
        activity.findViewById(R.id.anshuman).performClick();

        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(flaws.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(prefs(activity).getString("assays", ""), prefs(activity).getString("dindayal", ""));
    }

    @Test
    public void saveWritesTheWallpaperThroughMediaStoreIntoDownloads() throws Exception {
        tango activity = launch().get();
        activity.findViewById(R.id.insurers).performClick();

        // On the test's own SDK level the save goes through MediaStore: the newest file row lies
        // in Downloads under a folder named by R.string.hassle.
        Uri files = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        try (Cursor cursor = activity.getContentResolver().query(files, null, null, null, null)) {
            assertTrue(cursor.moveToLast());
            String folder = Environment.DIRECTORY_DOWNLOADS + File.separator + activity.getString(R.string.hassle);
            assertEquals(folder, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)));
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            byte[] saved = bytes(activity.getContentResolver().openInputStream(Uri.withAppendedPath(files, String.valueOf(id))));
            Bitmap image = BitmapFactory.decodeByteArray(saved, 0, saved.length);
            // The saved bytes decode to an image as wide as wall_red.
            assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.wall_red).getWidth(), image.getWidth());
        }
        // The save then opens flaws and leaves a "dindayal" text that names wall_red.
        assertEquals(flaws.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs(activity).getString("dindayal", "").contains("wall_red"));
    }

    @Test
    public void shareSendsThePngThroughTheFileProviderInAChooser() throws Exception {
        tango activity = launch().get();
        activity.findViewById(R.id.formations).performClick();

        // Share starts a chooser titled with the string at "apartments", wrapping an ACTION_SEND
        // of a PNG content Uri under the app's package authority, with read permission granted.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(prefs(activity).getString("apartments", ""), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zalvebex.wallpaperhd", uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Reading the Uri back through the resolver gives a PNG equal to wall_red.
        byte[] png = bytes(activity.getContentResolver().openInputStream(uri));
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.wall_red).sameAs(shared));
    }

    /** The media store of an API 28 device, which takes a file's path and MIME type as given. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Keeps each inserted row in order, and the id returned is its 1-based position, so the
         * first insert gets id 1.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Query, type, delete and update do nothing, since the tests only look at inserts.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The system's answer to the permission dialog: everything asked for is granted. */
    static void answerPermissionRequest(Activity activity) {
        // A permission request shows up as a started activity, so the answer goes back as that
        // activity's result.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // new int[n] is all zeros, and zero is PERMISSION_GRANTED, so every name asked for is
        // granted.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void onApi28SaveAndShareWaitForTheStoragePermission() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 and put back in finally, so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // The stub takes over the media store authority, so any insert against it lands in its
            // list.
            LegacyMediaStore mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
            tango activity = launch().get();
            // On API 28 share asks for storage permissions first, with write listed twice, and the
            // chooser only starts after the answer.
            activity.findViewById(R.id.formations).performClick();
            assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            answerPermissionRequest(activity);
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

            activity.findViewById(R.id.insurers).performClick();
            // Write access is granted before the answer; the save then puts exactly one file in
            // the public Downloads folder, byte for byte the raw wall_red resource.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            answerPermissionRequest(activity);
            File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
            assertEquals(1, saved.length);
            assertArrayEquals(bytes(activity.getResources().openRawResource(R.drawable.wall_red)), Files.readAllBytes(saved[0].toPath()));
            assertTrue(prefs(activity).getString("dindayal", "").endsWith(saved[0].getName()));
            assertEquals(flaws.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            ContentValues scanned = mediaStore.inserted.get(0);
            assertEquals(saved[0].getAbsolutePath(), scanned.getAsString(MediaStore.Images.Media.DATA));
            assertEquals("image/*", scanned.getAsString(MediaStore.Images.Media.MIME_TYPE));

            // Below API 23 the permission comes with the install and the save goes the same way.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
            // No permission answer is given at this level; the click alone adds a second row
            // carrying the same path.
            activity.findViewById(R.id.insurers).performClick();
            assertEquals(saved[0].getAbsolutePath(), mediaStore.inserted.get(1).getAsString(MediaStore.Images.Media.DATA));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void scrollingShowsThePreloadedAdAfterBetterPlusFiveViews() {
        tango first = launch().get();
        SharedPreferences prefs = prefs(first);
        // A config cached by the first launch takes effect only in a later launch, so the second
        // gallery preloads for the placement at "cruise".
        cacheShutter(first, "shutter22", admobList(prefs, "unit-scroll"));
        tango activity = launch().get();
        String placement = prefs.getString("cruise", "");
        assertTrue(AdManager.isAdReady(activity));

        Gallery gallery = activity.findViewById(R.id.glacier);
        roma config = new Gson().fromJson(prefs.getString("dragonfly", ""), roma.class);
        long views = activity.viewCount;
        // With better at 10 and viewCount at 3, getView runs 13 times for views 3 to 15, no
        // impression exists before any of those calls, and one exists after the last.
        for (; views <= config.better + 5; views++) {
            assertEquals(0, AdManager.getDailyImpressions(activity, placement));
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, AdManager.getDailyImpressions(activity, placement));
        assertEquals(prefs.getString("lands", ""), prefs.getString("info", ""));
    }

    @Test
    public void returningToTheGalleryReloadsThePreloadAd() {
        tango first = launch().get();
        SharedPreferences prefs = prefs(first);
        cacheShutter(first, "shutter22", admobList(prefs, "unit-resume"));
        ActivityController<tango> controller = launch();
        tango activity = controller.get();
        String placement = prefs.getString("cruise", "");
        // Showing uses up the preloaded ad; its reference is kept for the comparison below.
        AdManager.showAd(activity, 0, placement);
        assertFalse(AdManager.isAdReady(activity));
        Object shown = AdManager.admobPreloadAd;

        // Pausing and resuming starts a new preload: after idle a different ad object is ready,
        // under the same placement.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, AdManager.admobPreloadAd);
        assertEquals(placement, AdManager.placementName);
        assertTrue(AdManager.isAdReady(activity));
    }
}
