/*
 * Robolectric tests of how launching the app treats a config node in the in-process Firebase tree,
 * at a path built from two preference strings. The @Before step launches once to read that path,
 * the default version and the cached config JSON, then removes the node and installs the Play
 * services package. publish writes a node built from the cached config. remote reads a node back
 * by posting a single-value read and idling the main looper. Each test launches again and checks
 * the "securities", "dragonfly", "dice" and "sperm" preferences.
 */
package com.zalvebex.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    SharedPreferences prefs;
    String node;
    long defaultVersion;
    String cache;

    @Before
    public void playServicesInstalledAndNoRemoteNode() {
        tango first = GalleryTest.launch().get();
        prefs = GalleryTest.prefs(first);
        node = prefs.getString("issuer", "") + prefs.getString("decades", "");
        // An absent "putnam" entry gives "", so parseLong throws and setup fails.
        defaultVersion = Long.parseLong(prefs.getString("putnam", ""));
        cache = prefs.getString("dragonfly", "");
        // Removes the node, including any the first launch seeded, so each test starts with none
        // at that path.
        FirebaseDatabase.getInstance().getReference(node).setValue(null);
        PackageInfo playServices = new PackageInfo();
        // The GoogleApiAvailability stub reports SUCCESS only when this package is installed, so
        // later launches see Play services as present.
        playServices.packageName = "com.google.android.gms";
        shadowOf(first.getPackageManager()).installPackage(playServices);
    }

    <T> T remote(String path, Class<T> type) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The stub answers on the main looper, so idling runs the read now; without it value[0]
        // would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(value[0]);
    }

    /** A remote node of the given version, holding the cached config with errors on and every user out of the dice. */
    navin publish(long version) {
        navin remote = new navin();
        remote.aims = version;
        remote.accurately = new Gson().fromJson(cache, roma.class);
        remote.accurately.articles = 0;
        remote.accurately.emoticons = prefs.getString("rural", "");
        // The stub stores a Gson copy here, so later changes to remote reach the tree only through
        // another setValue.
        FirebaseDatabase.getInstance().getReference(node).setValue(remote);
        return remote;
    }

    /**
     * Each default is the opposite of the expected value, so a missing entry fails instead of
     * passing.
     */
    void assertCacheKept() {
        assertEquals(cache, prefs.getString("dragonfly", ""));
        assertTrue(prefs.getBoolean("dice", false));
        assertFalse(prefs.getBoolean("sperm", true));
    }

    @Test
    public void aMissingNodeIsSeededWithTheDefaultsAndTheCacheApplies() {
        GalleryTest.launch();
        // Setup removed the node, so this launch must have written it, with the default version
        // under "aims".
        assertEquals(Long.valueOf(defaultVersion), remote(node + "/aims", Long.class));
        roma seeded = remote(node, navin.class).accurately;
        assertEquals(prefs.getString("harshad", ""), seeded.porcelain);
        assertEquals(prefs.getString("source", ""), seeded.emoticons);
        assertCacheKept();
    }

    @Test
    public void theSameVersionKeepsTheCache() {
        publish(prefs.getLong("securities", 0));
        GalleryTest.launch();
        assertCacheKept();
    }

    @Test
    public void version999KeepsOnlyACacheAtLeastAsNewAsTheDefault() {
        publish(999);
        GalleryTest.launch();
        assertCacheKept();

        // With, say, defaultVersion 5, the stored version becomes 4; commit writes at once, so the
        // launch below sees it.
        prefs.edit().putLong("securities", defaultVersion - 1).commit();
        GalleryTest.launch();
        assertEquals(999, prefs.getLong("securities", 0));
        assertFalse(prefs.getBoolean("dice", true));
    }

    @Test
    public void anotherVersionReplacesTheCacheAndIsApplied() {
        navin remote = publish(defaultVersion + 1);
        GalleryTest.launch();
        // With defaultVersion 5 the published 6 is stored, and the cache must equal the published
        // config's Gson JSON as exact text.
        assertEquals(defaultVersion + 1, prefs.getLong("securities", 0));
        assertEquals(new Gson().toJson(remote.accurately), prefs.getString("dragonfly", ""));
        assertFalse(prefs.getBoolean("dice", true));
        assertTrue(prefs.getBoolean("sperm", false));
    }

    @Test
    public void theRemoteAdGatesLoadTheLaunchAdAndThePreload() {
        navin remote = publish(defaultVersion + 1);
        remote.accurately.articles = defaultVersion;
        remote.accurately.emoticons = prefs.getString("source", "");
        remote.accurately.shutter21 = GalleryTest.admobList(prefs, "unit-launch");
        remote.accurately.shutter22 = GalleryTest.admobList(prefs, "unit-preload");
        // Rewrites the node, since the copy stored by publish does not see the changes above.
        FirebaseDatabase.getInstance().getReference(node).setValue(remote);

        tango activity = GalleryTest.launch().get();
        assertEquals(1, AdManager.getDailyImpressions(activity, prefs.getString("panoramic", "")));
        assertEquals(prefs.getString("cruise", ""), AdManager.placementName);
        assertTrue(AdManager.isAdReady(activity));
    }

    @Test
    public void offlineTheCacheAppliesWithoutReadingTheNode() {
        publish(defaultVersion + 1);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        GalleryTest.launch();
        // The newer defaultVersion + 1 is not adopted while offline; the cache from preferences
        // still applies.
        assertCacheKept();

        // A launch that read a missing node would seed it, as in the first test, so null below
        // means the node was never read.
        FirebaseDatabase.getInstance().getReference(node).setValue(null);
        GalleryTest.launch();
        assertNull(remote(node, navin.class));
    }
}
