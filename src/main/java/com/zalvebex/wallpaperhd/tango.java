/*
 * Shows a horizontal gallery of bundled images with a large preview, and lets the user set the
 * selected image as wallpaper, save it to Downloads or share it. On creation it decodes a raw
 * settings resource into the "attached" preferences, reads many strings from them, stores
 * per-launch counters and random rolls, and builds the gallery. It then picks either the cached
 * config JSON or the Firebase Realtime Database node by comparing version numbers, and applyConfig
 * turns that config into AdManager calls. Selecting an item starts a novelty task that decodes the
 * full image off the main thread. The adapter counts the views it builds to trigger gallery ads,
 * and onResume reloads the gallery ad.
 */
package com.zalvebex.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class tango extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Large preview image. It is assigned in setUpGallery and filled by novelty.onPostExecute.
     */
    private ImageView previewView;
    /**
     * Set just before requestStoragePermission so that onRequestPermissionsResult can resume the
     * right action. While it is 0, a grant resumes nothing.
     */
    int permissionAction;
    /**
     * Incremented by the adapter on every getView and reset to 0 each time showGalleryAd is
     * triggered from there.
     */
    int viewCount=0;
    String shareDir;
    String contempt;
    String chooserTitle;
    String dateColumn;
    String finepix;
    String snyder;
    String roller;
    String intro;
    String tables;
    String enables;
    String countdownMarker;
    String adMarker;
    String fractures;
    String moreAppsPlacement;
    String exitPreloadPlacement;
    String hunks;
    String exitPlacement;
    String stderr;
    String topeka;
    String launchPlacement;
    String galleryPlacement;
    String util;
    String kailas;
    String offensive;
    String anyone;
    String rotten;
    String numberDefault;
    String empty;
    String mimeTypeColumn;
    String dive;
    String reality;
    String defaultEmoticons;
    /**
     * Thumbnail resource ids shown in the gallery, filled from the second string array in
     * addImageIds.
     */
    private ArrayList<Integer> thumbIds;
    /**
     * Full-size resource ids used for preview, wallpaper, share and save, filled from the first
     * string array.
     */
    private ArrayList<Integer> imageIds;
    String debugMarker;
    String upstream;
    String databasePath;
    boolean dharmaditya;
    /**
     * Set true by the version listener in onCreate once Firebase reports either data or a
     * cancellation.
     */
    boolean remoteAnswered;
    /**
     * Version number paired with the default config. It is parsed from "putnam" and is the floor a
     * cached version must reach before the cache is applied offline or after errors.
     */
    long defaultVersion;
    FirebaseDatabase database;
    DatabaseReference versionReference;
    /**
     * navin pairs a version (aims) with a roma config (accurately). It is used in this form for
     * both the remote node and the cache.
     */
    navin implement;
    roma defaultConfig;
    String resourceType;
    navin remoteConfig;
    navin cachedConfig;
    roma config;
    /**
     * One preferences file backs all state. After each editor.apply() the code fetches prefs
     * again, and the in-memory values already reflect the edit at that point.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * The preview decode currently running, if any. onPostExecute clears it through
     * setPreviewTask, and onItemSelected and onDestroy cancel it.
     */
    private novelty previewTask;


    private Gallery gallery;
    private Bitmap previewBitmap;
    roma mLocalConfig;
    /**
     * Startup order matters here. Settings are loaded before any prefs are read, the gallery is
     * built before a config is applied, and the remote version check runs last because its
     * callbacks arrive later on the main thread.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void  onCreate(Bundle icicle) {
        super.onCreate(icicle);



        resumeCount =0;
        galleryAdChecks =0;

        // Every setting, counter and cached config in this activity lives in this private
        // preferences file.
        prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);
        editor= prefs.edit();


        // This has to come first: it fills the keys read below. Without it getString returns
        // empty, and the Long.parseLong calls that follow throw NumberFormatException.
        loadSettings();
        empty ="";
        // numberDefault is the fallback passed to the numeric keys below. It must itself be
        // numeric or parsing fails when those keys are absent.
        numberDefault= prefs.getString("nishith", empty);
        rotten= prefs.getString("forest", empty);
        offensive= prefs.getString("slippers", empty);
        anyone= prefs.getString("translator", empty);
        kailas= prefs.getString("gauge", empty);

        util= prefs.getString("laugh", empty);
        launchPlacement= prefs.getString("panoramic", empty);
        galleryPlacement= prefs.getString("cruise", empty);
        stderr=prefs.getString("virendra",empty);
        exitPlacement=prefs.getString("resign", empty);
        exitPreloadPlacement=prefs.getString("cabins", empty);
        hunks=prefs.getString("radiohead", empty);


        moreAppsPlacement=prefs.getString("zakariya", empty);
        upstream=prefs.getString("judaism", empty);
        databasePath=prefs.getString("issuer", empty);
        adMarker=prefs.getString("lands", empty);
        countdownMarker=prefs.getString("rwiju", empty);
        debugMarker=prefs.getString("rural", empty);
        defaultEmoticons=prefs.getString("source", empty);
        enables=prefs.getString("world", empty);
        intro=prefs.getString("delightful", empty);
        shareDir=prefs.getString("tarpan", empty);
        roller=prefs.getString("titled", empty);
        finepix=prefs.getString("ebusiness", empty);
        snyder=prefs.getString("thor", empty);
        tables=prefs.getString("piazza", empty);
        reality=prefs.getString("harbor", empty);
        contempt=prefs.getString("tracy", empty);
        dive=prefs.getString("referral", empty);
        dateColumn=prefs.getString("corrosion", empty);
        mimeTypeColumn=prefs.getString("lebanese", empty);
        rotten=prefs.getString("forest", empty);
        fractures=prefs.getString("nathan", empty);
        resourceType=prefs.getString("full", empty);
        chooserTitle=prefs.getString("apartments", empty);
        // defaultVersion and rollRange both come from the same "putnam" value. For example,
        // "putnam" = "5" gives defaultVersion 5 and rolls in 1..5.
        defaultVersion=Long.parseLong(prefs.getString("putnam", numberDefault));
        memo=Long.parseLong(prefs.getString("rhythm", numberDefault));
        // rollRange is later used as the bound of Random.nextInt, so it must be positive. It is also
        // used as the PNG compression quality in share.
        rollRange=Integer.parseInt(prefs.getString("putnam", numberDefault));



        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        viewCount=0;
        // AdManager is initialised here, before applyConfig, showGalleryAd or onResume call into
        // it.
        AdManager.init(this);
        // launchRoll lies in the range 1..rollRange. applyConfig compares it against the configured articles value
        // to decide whether "dice" stays true.
        launchRoll=new Random().nextInt(rollRange) + 1;




        // Per-launch bookkeeping: "drank" counts launches, "pagan", "voodoo" and "anchor" are
        // reset to 0, and "info" takes the value of util.
        editor = prefs.edit();
        editor.putString("info", util);
        editor.putLong("drank", prefs.getLong("drank", 0) + 1);
        editor.putLong("pagan", 0L);
        editor.putLong("voodoo", 0L);
        editor.putLong("anchor", 0L);



        // Each listed key gets its own random value in 1..rollRange, stored under "auditors" plus that
        // key's name.
        int roll=new Random().nextInt(rollRange ) + 1;
        // The key is "auditors" followed by each setting's value. When two of these settings hold
        // the same string, the later roll overwrites the earlier one.
        editor.putLong("auditors"+anyone, roll);
        roll=new Random().nextInt(rollRange ) + 1;
        editor.putLong("auditors"+kailas, roll);
        roll=new Random().nextInt(rollRange ) + 1;
        editor.putLong("auditors"+launchPlacement, roll);
        roll=new Random().nextInt(rollRange ) + 1;
        editor.putLong("auditors"+galleryPlacement, roll);
        roll=new Random().nextInt(rollRange ) + 1;
        editor.putLong("auditors"+exitPlacement, roll);
        roll=new Random().nextInt(rollRange ) + 1;
        editor.putLong("auditors"+exitPreloadPlacement, roll);
        roll=new Random().nextInt(rollRange ) + 1;
        editor.putLong("auditors"+moreAppsPlacement, roll);
        roll=new Random().nextInt(rollRange ) + 1;
        editor.putLong("auditors"+upstream, roll);


        // "dice" starts true on every launch. applyConfig may clear it again depending on launchRoll.
        editor.putBoolean("dice",true);
        editor.putBoolean("sperm",false);


        // The "sweatshirt" text is copied into "elango" on each launch.
        editor.putString("elango", prefs.getString("sweatshirt", empty));

        editor.apply();
        // Refreshes prefs so the values just written are what the config checks below read.
        prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);





        // The layout and gallery must exist before the remote check. applyConfig and the adapter use the
        // views and image lists that setUpGallery builds.
        setUpGallery();
        Gson gson = new Gson();

        String json=  prefs.getString("dragonfly", empty);

        // The cached config starts as an empty wrapper. It gets fields only when cached JSON
        // exists.
        cachedConfig=new navin();
        cachedVersion=0L;
        // The cached config JSON and its "securities" version are loaded only when "dragonfly" is
        // set. Otherwise cachedVersion stays 0.
        if (!json.equals(empty))
        {
            cachedConfig.accurately=gson.fromJson(json, roma.class);
            cachedVersion=prefs.getLong("securities", 0);
            cachedConfig.aims=cachedVersion;
        }

        // When there is no cached config, cacheDefaultConfig writes the default config under version defaultVersion.
        // This means applyConfig always finds JSON to parse afterwards.
        if(cachedVersion==0L) {
            cacheDefaultConfig();
            cachedVersion = defaultVersion;
        }

        // The remote version is checked only with an active network and Play services. Every other
        // path falls back to the cache when cachedVersion >= defaultVersion.
        if(isOnline()){
            try{

                if( isPlayServicesAvailable(this ) )
                {
                    // remoteVersion is cleared so that a value from an earlier run of this method
                    // cannot be mistaken for this response.
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The version lives in the "aims" child of the node at databasePath plus the
                    // "decades" setting, the same node that seedRemoteConfig and fetchRemoteConfig
                    // write and read.
                    versionReference = database.getReference(databasePath + prefs.getString("decades", empty)).child("aims");
                    remoteAnswered = false;


                    // A single-value listener fires once with the current value and then detaches,
                    // so each launch checks the version only once.
                    database.getReference(databasePath + prefs.getString("decades", empty)).child("aims").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            remoteAnswered = true;

                            // Firebase converts the stored number to Long, and the result is null
                            // when the node has no value.
                            remoteVersion = dataSnapshot.getValue(Long.class);

                            // A missing remote value means the node does not exist yet.
                            // seedRemoteConfig seeds it with defaults, and defaultVersion is treated as the
                            // remote version.
                            if (remoteVersion == null) {
                                seedRemoteConfig();
                                remoteVersion = defaultVersion;
                            }

                            // When the versions match, the cached config is used. A remote value
                            // of 999 means the cache is kept when it is at least defaultVersion. Any other
                            // mismatch reloads the config through fetchRemoteConfig.
                            if (remoteVersion.equals(cachedVersion)) {
                                // Example: with cachedVersion 3, a remote 3 applies the cache, a
                                // remote 999 with defaultVersion 2 also applies it, and a remote 4
                                // calls fetchRemoteConfig. equals compares the boxed Long values,
                                // while the 999 test unboxes remoteVersion.
                                applyConfig();
                            } else if (remoteVersion == 999 && cachedVersion >= defaultVersion) {
                                applyConfig();
                            } else {
                                fetchRemoteConfig();
                            }
                        }


                        @Override
                        public void onCancelled(DatabaseError databaseerror) {

                            remoteAnswered = true;

                            // Error toasts appear only when "sperm" is true. applyConfig sets that flag
                            // when the config's emoticons value equals debugMarker.
                            if (getSharedPreferences("attached", MODE_PRIVATE).getBoolean("sperm", false)) {
                                Toast.makeText(tango.this, databaseerror.getMessage(), Toast.LENGTH_LONG).show();
                            }


                            // After a cancellation no remote data is available. The cache is used
                            // only if its version is at least defaultVersion, so a cached version
                            // below that leaves no config applied for this launch.
                            if (cachedVersion >= defaultVersion) {
                                applyConfig();
                            }
                        }


                    });


                }
                else
                {
                    // Without Play services the database is not contacted, and the same cache
                    // fallback as offline applies.
                    if( getSharedPreferences("attached", MODE_PRIVATE).getBoolean("sperm",false) ) { Toast.makeText(this, "bother", Toast.LENGTH_LONG).show(); }

                    if (cachedVersion >= defaultVersion) {
                        applyConfig();
                    }
                }
            }
            catch(Exception exception)
            {

                // Any exception while setting up the database call lands here and takes the same
                // cache fallback.
                if( getSharedPreferences("attached", MODE_PRIVATE).getBoolean("sperm",false) ) { Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show(); }

                if(cachedVersion >= defaultVersion) {
                    applyConfig();
                }

            }
        }
        else
        {

            if(cachedVersion >= defaultVersion) {
                applyConfig();
            }



        }
    }
    /**
     * Remote "aims" value, or defaultVersion after seedRemoteConfig has seeded a missing node.
     */
    Long remoteVersion;
    /**
     * Number of onResume calls since onCreate reset it to 0.
     */
    long resumeCount;
    /**
     * Number of gallery ad triggers from the adapter. While it is 0 the adapter uses the "better"
     * threshold, and afterwards the "fast" one.
     */
    long galleryAdChecks;
    /**
     * This launch's roll in 1..rollRange, compared with config.articles in applyConfig.
     */
    long launchRoll;
    long memo;

    int rollRange;
    /**
     * Never assigned here, so requests go out with code 0, and onRequestPermissionsResult does not
     * check the code.
     */
    int permissionRequestCode;

    /**
     * Version of the cached config. It is 0 when nothing is cached and set to defaultVersion after
     * cacheDefaultConfig.
     */
    Long cachedVersion;

    /**
     * Asks for the storage permissions at runtime. The answer arrives asynchronously in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {


        final String[] randoms={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions( this,
                randoms,
                permissionRequestCode );

    }

    /**
     * Builds the default config from the preference values and writes it, together with version
     * defaultVersion, to the remote node.
     */
    private void seedRemoteConfig()
    {
        defaultConfig=new roma();
        // Each numeric default is parsed from a setting loaded by loadSettings. A missing key
        // yields the empty string and a NumberFormatException.
        defaultConfig.articles=Long.parseLong(prefs.getString("empirical", empty));
        defaultConfig.clayton=0L;
        defaultConfig.better=Long.parseLong(prefs.getString("karnik", empty));
        defaultConfig.fast=Long.parseLong(prefs.getString("twentieth", empty));
        defaultConfig.pesos= Long.parseLong(prefs.getString("solutions", empty));
        defaultConfig.porcelain=prefs.getString("harshad", empty);
        defaultConfig.balamurugan=prefs.getString("incredible", empty);
        defaultConfig.bloglines=prefs.getString("conception", empty);
        defaultConfig.emoticons=defaultEmoticons;
        // The ad slot strings start out empty, so every kuber built from them in this launch gets
        // whatever kuber derives from an empty string.
        defaultConfig.shutter11=empty;
        defaultConfig.shutter12=empty;
        defaultConfig.shutter21=empty;
        defaultConfig.shutter22=empty;
        defaultConfig.shutter31=empty;
        defaultConfig.shutter32=empty;
        defaultConfig.shutter41=empty;
        defaultConfig.shutter42=empty;

        navin payload=new navin();
        payload.aims=defaultVersion;
        payload.accurately=defaultConfig;
        // Writing at the node itself replaces the whole node, including its "aims" child. A later
        // version check will therefore read defaultVersion.
        DatabaseReference reference=database.getReference(databasePath + prefs.getString("decades", empty));
        reference.setValue(payload);

    }

    /**
     * Builds the same defaults as seedRemoteConfig, but caches them locally as JSON under version
     * defaultVersion instead of writing them remotely.
     */
    private void cacheDefaultConfig()
    {
        defaultConfig=new roma();
        defaultConfig.articles=Long.parseLong(prefs.getString("empirical", empty));
        defaultConfig.clayton=0L;
        defaultConfig.better=Long.parseLong(prefs.getString("karnik", empty));
        defaultConfig.fast=Long.parseLong(prefs.getString("twentieth", empty));
        defaultConfig.pesos= Long.parseLong(prefs.getString("solutions", empty));
        defaultConfig.porcelain=prefs.getString("harshad", empty);
        defaultConfig.balamurugan=prefs.getString("incredible", empty);
        defaultConfig.bloglines=prefs.getString("conception", empty);
        defaultConfig.emoticons=defaultEmoticons;
        defaultConfig.shutter11=empty;
        defaultConfig.shutter12=empty;
        defaultConfig.shutter21=empty;
        defaultConfig.shutter22=empty;
        defaultConfig.shutter31=empty;
        defaultConfig.shutter32=empty;
        defaultConfig.shutter41=empty;
        defaultConfig.shutter42=empty;

        Gson gson = new Gson();
        String json = gson.toJson(defaultConfig);
        // The version and the JSON go out in one apply, so a later launch reads a matching pair.
        editor.putLong("securities", defaultVersion);
        editor.putString("dragonfly", json);
        editor.apply();
        prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);
    }
    /**
     * Fetches the whole remote node, replaces the cached JSON and version with it, and then
     * applies the result through applyConfig. A null snapshot leaves the cache untouched and applyConfig is not
     * called.
     */
    private void fetchRemoteConfig() {


        // Reads the whole node rather than only "aims", so the config and its version come from
        // the same snapshot.
        database.getReference(databasePath + prefs.getString("decades", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Firebase maps the snapshot's children onto navin's fields by name.
                remoteConfig = dataSnapshot.getValue(navin.class);

                if (remoteConfig != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteConfig.accurately);
                    editor.putString("dragonfly", json);
                    // The stored version becomes the new cachedVersion baseline, so the next
                    // launch with an unchanged remote value skips this fetch.
                    editor.putLong("securities", remoteConfig.aims);
                    editor.apply();
                    prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);
                    applyConfig();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the callbacks in onCreate, this toast is not gated on "sperm", and no
                // cached config is applied on this path.
                Toast.makeText(tango.this, "quicker", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Applies the cached config. This assumes "dragonfly" holds valid JSON. An empty string parses
     * to null, and config.articles would then throw.
     */
    private void applyConfig(){

        Gson gson = new Gson();
        String json= prefs.getString("dragonfly", empty);
        config = gson.fromJson(json, roma.class);


        // Example: with rollRange 10 and articles 3, rolls 1 to 3 keep "dice" true and rolls 4 to
        // 10 clear it, so about 30% of launches stay eligible for these ad calls. An articles
        // value of at least rollRange keeps it true every time.
        if(launchRoll > config.articles) {
            editor.putBoolean("dice",false);
            editor.apply();
            prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);
        }


        // A matching emoticons value only enables the error toasts. In that case none of the AdManager
        // calls in the else branch run.
        if(config.emoticons.equals(debugMarker)){
            editor.putBoolean("sperm",true);
            editor.apply();
            prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);
        }


        else
        {

            // A null slot string is replaced with empty before kuber reads it.
            if(config.shutter21==null){config.shutter21=empty;}
            // kuber provides the limits and timings used below: impressionLimit, clickLimit,
            // startOffset, interval, rollLimit, network, adId and countdownMs.
            kuber adConfig = new kuber(config.shutter21);

            // Launch ad: both of today's impression and click counts for this placement must be
            // below the slot's limits.
            if(AdManager.getDailyImpressions(this ,launchPlacement)< adConfig.impressionLimit && AdManager.getDailyClicks(this,launchPlacement)<adConfig.clickLimit)
            {

                // "selvakumaran" must be below 1 and "dice" must be true for either AdManager branch to
                // run.
                if(prefs.getLong("selvakumaran", 0)<1 &&prefs.getBoolean("dice",false))
                {

                    if(AdManager.shouldShow(this,launchPlacement,adConfig.startOffset,adConfig.interval,adConfig.rollLimit))
                    {

                        // The network name is set before each load, so the load uses this slot's
                        // network.
                        AdManager.setNetworkName(adConfig.network);
                        AdManager.loadAndShowAd(adConfig.adId,this, adConfig.countdownMs, launchPlacement);


                    }
                }
            }



            if(config.shutter22==null){config.shutter22=empty;}
            // The gallery slot is only preloaded here. showGalleryAd or onResume decide later
            // whether it is shown.
            adConfig = new kuber(config.shutter22);

            if(AdManager.getDailyImpressions(this ,galleryPlacement)< adConfig.impressionLimit && AdManager.getDailyClicks(this,galleryPlacement)<adConfig.clickLimit)
            {

                 if(prefs.getLong("selvakumaran", 0)<1 &&prefs.getBoolean("dice",false))
                {



                    AdManager.setNetworkName(adConfig.network);
                    AdManager.loadAd(adConfig.adId,this, galleryPlacement);


                }
            }
        }

    }

    /**
     * Only the write permission is checked. A grant of both is assumed to arrive together from the
     * request.
     */
    public boolean hasStoragePermission() {

        int result = ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if( result == PackageManager.PERMISSION_GRANTED ) { return true; } else { return false; }
    }

    /**
     * Static setters used by the novelty task to update the owning activity's preview state.
     */
    static void setPreviewBitmap( tango c, Bitmap b) { c.previewBitmap=b; }
    static void setPreviewTask( tango c, novelty a) { c.previewTask =a; }

    /**
     * Sets the full-size image at position as wallpaper through the Context wallpaper call. The
     * success handling in onWallpaperSet runs only when no IOException occurs.
     */
    private void setWallpaperAt(int position) {
        try {
            setWallpaper(getResources().openRawResource(imageIds.get(position)));
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("arte", e.getMessage());
        }
    }
    /**
     * Same shutter22 gate as in applyConfig. This path is triggered from the adapter after enough views
     * have been built.
     */
    private void showGalleryAd()
    {
        Gson gson = new Gson();
        String json= prefs.getString("dragonfly", empty);
        config = gson.fromJson(json, roma.class);



        if(config.shutter22==null){config.shutter22=empty;}
        kuber adConfig = new kuber(config.shutter22);

        if(AdManager.getDailyImpressions(this ,galleryPlacement)< adConfig.impressionLimit && AdManager.getDailyClicks(this,galleryPlacement)<adConfig.clickLimit)
        {


            if(prefs.getLong("selvakumaran", 0)<1 &&prefs.getBoolean("dice",false))
            {

                if(AdManager.shouldShow(this,galleryPlacement,adConfig.startOffset,adConfig.interval,adConfig.rollLimit))
                {

                    // The ad is shown only when one was already preloaded. Nothing is loaded here,
                    // so a missed preload simply skips this trigger.
                    if(AdManager.isAdReady(this))
                    {
                        AdManager.showAd(this,adConfig.countdownMs, galleryPlacement);
                    }

                }
            }
        }





    }
    /**
     * Resolves the names in two string arrays into resource ids of type resourceType. Names that do
     * not resolve (id 0) are skipped, so the lists can be shorter than the arrays.
     */
    private void addImageIds(Resources res, String pkg, int thumbsid, int picsid) {

        String[] picnames = res.getStringArray(thumbsid);

        for (String picname : picnames) {
            int id = res.getIdentifier(picname, resourceType, pkg);

            if (id != 0) {
                 imageIds.add(id);
            }
        }

        picnames = res.getStringArray(picsid);

        for (String picname : picnames) {
            int id = res.getIdentifier(picname, resourceType, pkg);

            if (id != 0) {
                thumbIds.add(id);
            }
        }
    }

    /**
     * imageIds holds the full-size ids from the first array, and thumbIds holds the thumbnail ids
     * from the second. Indexes line up only if no name in either array was skipped.
     */
    private void loadImageIds()
    {

        // Initial capacity only. The lists grow to however many names resolve.
        thumbIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        String pkg = getApplication().getPackageName();

        // The first array fills imageIds and the second fills thumbIds, following the parameter
        // order of addImageIds.
        addImageIds(res, pkg, R.array.ainesh, R.array.lightbox);


    }

    /**
     * Runs after a save attempt: it increments the "voodoo" and "sapiens" counters, stores the
     * composed text in "dindayal" and opens flaws.
     */
    public void onSaved()
    {

        editor = prefs.edit();
        // The text stored here is built from several preference parts plus imageName. This means
        // imageName must already be set, which saveToDownloads and saveToMediaStore do.
        editor.putString("dindayal",prefs.getString("online", empty)+prefs.getString("donna", empty)+finepix+imageName+roller+contempt);
        editor.putLong("voodoo", prefs.getLong("voodoo", 0) + 1);
        editor.putLong("sapiens", prefs.getLong("sapiens", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);


        Intent intent2 = new Intent(this, flaws.class);
        startActivity(intent2);



    }

    /**
     * Runs after a successful wallpaper set: it stores the "assays" text in "dindayal", increments
     * "pagan" and "protests", and opens flaws.
     */
    public void onWallpaperSet()
    {


            editor = prefs.edit();
            editor.putString("dindayal",prefs.getString("assays", empty));
            editor.putLong("pagan", prefs.getLong("pagan", 0) + 1);
            editor.putLong("protests", prefs.getLong("protests", 0) + 1);
            editor.apply();
            prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);


            Intent intent2 = new Intent(this, flaws.class);
            startActivity(intent2);



    }
    String imageName;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The gallery's current selection indexes imageIds for every one of the three actions.
        int position = gallery.getSelectedItemPosition();

        if (i == R.id.anshuman) {
            setWallpaperAt(position);

        } else if (i == R.id.formations) {
            // Runtime permissions are asked for only from API 23 to 28. Below 23 they are granted
            // at install, and from 29 the share path writes only to the app cache.
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                if (hasStoragePermission()) {
                    share(position);
                } else {
                    permissionAction =2;
                    requestStoragePermission();
                }
            } else {
                share(position);
            }


        } else if (i == R.id.insurers) {
        // Up to API 28 the save writes directly into the public Downloads directory, which needs
        // the storage permission.
        if (Build.VERSION.SDK_INT <= 28) {
            if (hasStoragePermission()) {
                saveToDownloads(position);
                onSaved();
            } else {
                permissionAction =1;
                requestStoragePermission();
            }
        } else {
            // The MediaStore path is used from API 29, where its RELATIVE_PATH column and
            // VOLUME_EXTERNAL_PRIMARY exist.
            saveToMediaStore(position);
            // onSaved runs after the MediaStore write whether or not an item was inserted.
            onSaved();
        }
    }
    }

    /**
     * Saves the selected image as a JPEG at quality 100 through MediaStore under Downloads in a
     * subfolder named by the hassle string, with no storage permission needed.
     */
    private void saveToMediaStore(int position) {

        InputStream photoinputstream = getResources().openRawResource(imageIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(photoinputstream);


        // The position indexes the same string array that filled imageIds. The two agree only
        // when no name was skipped in addImageIds.
        imageName = getResources().getStringArray(R.array.ainesh)[position];

        String relative = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.hassle);

        ContentValues values = new ContentValues();

        // The title and display name both combine the resource name with the roller and contempt
        // settings.
        values.put(MediaStore.MediaColumns.TITLE, imageName+roller+contempt );
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName+roller+contempt );



        values.put(MediaStore.MediaColumns.RELATIVE_PATH,relative);

        // insert returns null when the row cannot be created. In that case nothing is written.
        Uri imageUri = getContentResolver().insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

        if (imageUri != null) {

            try {
                OutputStream imageOutputStream = getContentResolver().openOutputStream(imageUri);


                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOutputStream);
                imageOutputStream.flush();
                imageOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.i("exception",e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("exception",e.getMessage());
            }
        }



    }

    /**
     * Writes the selected image as a PNG into a subfolder of the app cache and offers it through a
     * share chooser with a FileProvider content URI.
     */
    private void share(int position) {

        InputStream photoinputstream = getResources().openRawResource(imageIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(photoinputstream);

        FileOutputStream out;
        try {
            File path = new File(super.getCacheDir(), shareDir);

            path.mkdirs();
            // The file path here is the directory string followed by tables, intro, roller and
            // reality. The lookup below uses File(path, intro+roller+reality), so both name the
            // same file only when tables is a path separator.
            out = new FileOutputStream(path+tables+intro+roller+reality);

            // rollRange is passed as the quality value. PNG is lossless, so this number is ignored for
            // it.
            bitmap.compress(Bitmap.CompressFormat.PNG, rollRange , out);
            out.close();
        } catch(IOException e){
            e.printStackTrace();
            return;
        }
        File path = new File(super.getCacheDir(), shareDir);
        File newFile = new File(path, intro+roller+reality);
        // The authority must match the app's declared FileProvider. getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(this, "com.zalvebex.wallpaperhd", newFile);

        if ( contentUri != null ) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // FileProvider derives the MIME type from the file name's extension.
            String mimeType = getContentResolver().getType(contentUri);
            shareIntent.setDataAndType(contentUri, mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are torn down before the activity is destroyed. A preview decode still running is
        // then cancelled so it does not touch the finished activity.
        AdManager.destroyAds(this);
        super.onDestroy();
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            previewTask.cancel(true);
            previewTask = null;
        }
    }
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // A decode still in flight for the previous selection is stopped first. Its result is
        // discarded in onPostExecute through the mCancel and isCancelled checks.
        if ( previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED )
        {
            previewTask.cancelDecode();
        }


        // A new preview decode starts only while flashers is false, its default.
        if( ! flashers )
        {
            previewTask = (novelty) new novelty( this ).execute(position);
        }
    }

    boolean flashers;

    /**
     * Decodes the full-size image for a gallery position on a background thread and installs it in
     * the preview. It holds an explicit reference to its activity.
     */
    class novelty extends AsyncTask<Integer, Void, Bitmap> {

        tango owner;
        BitmapFactory.Options options;

        novelty( tango activity )
        {
            owner=activity;
            options=new BitmapFactory.Options();
            // Full 32-bit colour without dithering gives the preview the best quality, at the
            // highest memory cost per pixel.
            options.inDither=false;
            options.inPreferredConfig= Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to abandon a decode already running, and
         * cancel(true) marks the task cancelled and interrupts its thread.
         */
        void cancelDecode()
        {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params)
        {


            // A task cancelled before it starts returns without decoding.
            if (isCancelled())
            {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(owner.getResources(), owner.imageIds.get(params[0]) , options );
            } catch (OutOfMemoryError e) {
                return null;

            }
        }

        @Override
        protected void onPostExecute(Bitmap b)
        {
            if (b==null)
            {
                return;
            }

            // options.mCancel is set by requestCancelDecode. A bitmap decoded for a cancelled
            // request is recycled at once rather than shown.
            if (isCancelled() || options.mCancel)
            {
                b.recycle();
                return;
            }

            // The previous preview bitmap is recycled to free its memory. The new bitmap replaces
            // it on the view in the next steps.
            if (owner.previewBitmap != null)
            {
                owner.previewBitmap.recycle();
            }

            ImageView imageView=  owner.previewView;

            imageView.setImageBitmap(b);
            tango.setPreviewBitmap(owner,b);


            // Filtering and dithering smooth the full-size bitmap when the view scales it down.
            Drawable drawable =  imageView.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            imageView.postInvalidate();


            // Clearing the reference means later selections do not try to cancel a task that has
            // already finished.
            tango.setPreviewTask(owner,null);



        }
    }
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
    /**
     * Supplies the gallery's thumbnail views. Each item and id is simply its position, and the
     * item count is the size of thumbIds.
     */
    private class ImageAdapter extends BaseAdapter {
        tango owner;
        private ImageAdapter( tango activity ) {
            owner=activity;
            inflater = owner.getLayoutInflater();
        }
        private LayoutInflater inflater;
        @Override
        public int getCount() {

            return owner.thumbIds.size() ;
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            // viewCount counts getView calls. The first time, showGalleryAd runs after more than better
            // + 5 views. After that it runs after more than fast views, and the count resets each
            // time.
            viewCount++;
            Gson gson = new Gson();
            String json= prefs.getString("dragonfly", empty);
            // The cached config is parsed again on every getView call. The null check skips ad
            // counting while nothing is cached.
            config = gson.fromJson(json, roma.class);

            if(config!=null)
            {
                if(galleryAdChecks == 0)
                {
                    // Example: with better = 10, the first trigger fires when viewCount reaches
                    // 16, since 16 - 5 = 11 > 10. With fast = 8, each later trigger fires at 9
                    // views.
                    if((owner.viewCount - 5) > config.better)
                    {

                        owner.showGalleryAd();
                        owner.viewCount =0;
                        galleryAdChecks += 1;
                    }

                }
                else
                {
                    if( owner.viewCount > config.fast) {

                        owner.showGalleryAd();
                        owner.viewCount =0;
                        galleryAdChecks += 1;

                    }
                }


            }


            // Recycled views are reused so that scrolling does not inflate a new layout for every
            // item.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.pairs, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }


            // Position indexes thumbIds, so getCount and this lookup both depend on the thumbnail
            // list.
            int pos = owner.thumbIds.get(position);
            imageView.setImageResource(pos);

            Drawable drawable = imageView.getDrawable();

            if (drawable != null) {
                drawable.setDither(true);
            } else {
                // Logged when the resource yields no drawable, in which case the view shows
                // nothing for that item.
                Log.e("collapse" , String.format("manishankar" , pos, position));
            }

            return imageView;
        }
    }
    /**
     * Builds the gallery screen and wires the three buttons and the preview view to this activity.
     */
    private void setUpGallery() {
        viewCount=0;
        // setContentView is called again after loadImageIds, so the gallery and buttons below come from
        // a fresh layout.
        setContentView(R.layout.intrusion);
        loadImageIds();
        setContentView(R.layout.intrusion);
        gallery = findViewById(R.id.glacier);
        // The adapter reads thumbIds, so loadImageIds has to run before the adapter is attached.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks fire only after a fling ends, so a preview decode does not start for
        // every item passed during the fling.
        gallery.setCallbackDuringFling(false);
        View anshuman = findViewById(R.id.anshuman);
        anshuman.setOnClickListener(this);
        View insurers = findViewById(R.id.insurers);
        insurers.setOnClickListener(this);
        View formations = findViewById(R.id.formations);
        formations.setOnClickListener(this);
        previewView = findViewById(R.id.defend);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only the first result is checked. permissionAction records which button asked, with 1 meaning save
        // to Downloads and 2 meaning share.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if( permissionAction ==1 ) {
                // The action acts on the selection at the time of the grant, which can differ from
                // the one at click time if the selection changed in between.
                saveToDownloads(gallery.getSelectedItemPosition());
                onSaved();
            }
            if( permissionAction ==2 ) {
                share(gallery.getSelectedItemPosition());
            }

        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);

        // resumeCount counts resumes since onCreate. The first resume does nothing, and every later
        // one takes the AdManager branch. Because stay is always true after the first resume, finish
        // is never reached.
        resumeCount+=1;
        boolean stay=false;




        if(resumeCount > 1) {

             stay=false;

             if( resumeCount ==2)
             {
                 stay=true;
             }

            if( resumeCount > 2) {

                stay = true;
            }

            if(stay) {





                // This relies on config having been set by applyConfig or the adapter before a second
                // resume. Otherwise it is null here.
                if(config.shutter22==null){config.shutter22=empty;}
                kuber adConfig = new kuber(config.shutter22);

                if(AdManager.getDailyImpressions(this ,galleryPlacement)< adConfig.impressionLimit && AdManager.getDailyClicks(this,galleryPlacement)<adConfig.clickLimit)
                {



                    if(prefs.getLong("selvakumaran", 0)<1 &&prefs.getBoolean("dice",false))
                    {


                        if(AdManager.isAdReady(this))
                        {
                            // When an ad is ready but was loaded for another placement, it is
                            // destroyed and the gallery ad is loaded in its place. A ready gallery
                            // ad is left as it is.
                            if(!AdManager.placementName.equals(galleryPlacement))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetworkName(adConfig.network);
                                AdManager.loadAd(adConfig.adId,this, galleryPlacement);
                            }

                        }
                        else
                        {
                            AdManager.setNetworkName(adConfig.network);
                            // With no ad ready, the gallery ad is loaded so that a later
                            // showGalleryAd can display it.
                            AdManager.loadAd(adConfig.adId,this, galleryPlacement);
                        }
                    }
                }
            }


            if (!stay) {

                finish();
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to AdManager only. The superclass handler is not called.
        AdManager.handleActivityResult( requestCode, resultCode, data);
    }
    /**
     * Saves the raw bytes of the selected resource, not a re-encoded bitmap, into the public
     * Downloads directory, then registers the file with the media store.
     */
    private void saveToDownloads(int position) {
        InputStream photoinputstream = getResources().openRawResource(imageIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(photoinputstream);


        imageName = getResources().getStringArray(R.array.ainesh)[position];


        // The file name joins tables, the "donna" setting, finepix, the resource name, roller and
        // contempt onto the Downloads path.
        File outForGalleryOnDevice = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + tables + prefs.getString("donna", empty)+finepix+imageName+roller+ contempt);

        // The copied bytes come from a second lookup of the resource by imageName and
        // resourceType, not from imageIds.
        InputStream input = getResources().openRawResource(getResources().getIdentifier(imageName,
                resourceType, getPackageName()));

        try {


            copy(input, outForGalleryOnDevice);
            // The media store is told about the file only after the copy finishes without an
            // IOException.
            addToGallery(outForGalleryOnDevice);
        } catch (IOException e) {

            e.printStackTrace();
        }



    }
    /**
     * Streams inputStream into destFile, creating any missing parent directories, and closes both
     * streams when the copy completes.
     */
    public void copy(InputStream inputStream, File destFile) throws IOException {

        destFile.getParentFile().mkdirs();

        destFile.createNewFile();

        // Saving the same image twice replaces the existing file.
        OutputStream out = new FileOutputStream(destFile);

        // The copy goes in 1 KB chunks. The loop ends when read returns -1 at the end of the
        // stream.
        byte[] buffer = new byte[1024];

        int count;

        while ((count = inputStream.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }

        inputStream.close();
        out.close();
    }
    private void addToGallery(File file) {
        ContentValues image = new ContentValues();
        image.put(finepix + dive, file.getAbsolutePath());
        image.put(mimeTypeColumn, intro + "/*");
        image.put(dateColumn,
                System.currentTimeMillis());

        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }
    public static boolean makeDirs(String dir) {
        boolean mkdirs = false;

        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {

                Log.e("buddhist :: ", "providers");

            } else {
                mkdirs = true;
            }
        } else {
            mkdirs = true;
        }

        return mkdirs;
    }

    /**
     * Only a SUCCESS status counts as available. A missing, disabled or outdated Play services
     * install gives false.
     */
    public boolean isPlayServicesAvailable(Context context) {

        GoogleApiAvailability googleapiavailability = GoogleApiAvailability.getInstance();
        int status = googleapiavailability .isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;

    }
    // Decodes the bundled config resource and stores its quoted key/value pairs in the preferences
    private String loadSettings() {
        BufferedReader reader = null;

        try
        {
            InputStream resource = getResources().openRawResource(R.raw.dorado);

            reader = new BufferedReader(new InputStreamReader(resource));

            // The buffer is sized from the bytes the raw stream reports as available, and a single
            // read fills it from the start.
            int size = resource.available();
            char[] charArray = new char[size];

            reader.read(charArray);
            reader.close();
            String encoded = new String(charArray);

            // The decode key is itself the hex output of hexXorEncode over two fixed strings, so
            // it consists only of hex digit characters.
            String cipherKey = hexXorEncode("com.zalvebex.wallpaperhdgoogle", "dhrepapllaw.repapllawelpruprepapllaw.moc");
            String decoded = hexXorDecode(encoded, cipherKey);

            editor = prefs.edit();

            // Each line is handled on its own. Lines without a quoted key and value are ignored.
            String lines[] = decoded.split("\n");



            for (int i = 0; i < lines.length; i++) {

                // Example: a line "k" : "v" splits on quotes into "", k, " : " and v. That gives
                // four parts, with the key at index 1 and the value at index 3.
                String parts[] = lines[i].split("\"");
                if (parts.length > 3)
                {
                    String key = parts[1];

                    String value = parts[3];

                    editor.putString(key, value);

                }


            }

            editor.apply();
            prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);
        }
        catch (IOException e)
        {
            Log.e("ContentValues", e.getMessage());
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        // Always returns an empty string. The only result that matters is the preferences it
        // writes.
        return "";
    }

    // XOR-decodes a hex string with a repeating key
    private static String hexXorDecode ( String input, String key) {

        StringBuilder builder = new StringBuilder();

        // The key is doubled until it has at least one character per hex pair. For example, a
        // 3-character key grows to 6 and then 12 for an input of 20 hex digits.
        while (key.length() < input.length() / 2)
        {
            key += key;

        }
        int i = 0;
        while (i < input.length())
        {
            String pair = input.substring(i, i+2);



            // A pair that is not valid hex throws NumberFormatException. loadSettings catches only
            // IOException, so that error reaches onCreate.
            int value = Integer.parseInt(pair, 16);
            // Each decoded byte is XORed with the key character at the same pair index, which
            // makes this the inverse of hexXorEncode for the same key.
            builder.append(Character.toString((char) (value ^ key.charAt(i / 2))));

            i = i+2;

        }
        return builder.toString();


    }
    // XOR-encodes a string with a repeating key into a hex string
    private static String hexXorEncode( String input,  String key) {

        String result = "";
        while (key.length() < input.length())
        {
            key += key;
        }

        int i = 0;
        while (i < input.length())
        {

           // Example: 'a' (0x61) XOR 'b' (0x62) is 3, which becomes "3" here and is padded to "03"
           // below. Only results below 256 fit in two digits.
           String hex = Integer.toHexString(Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i)));

           // Single-digit results are zero-padded so every character becomes exactly two hex
           // digits. hexXorDecode relies on that fixed width when it splits pairs.
           if (hex.length() < 2)
           {
               hex = "0" + hex;

           }

           if( i ==0 ) {
               result= hex ;
           }
           else
           {
               result=result+hex;

           }
            i++;
        }

        return result;
    }
    /**
     * Reports true only when there is an active default network and it is connected. A null
     * network info means offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
}
