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

    private ImageView kiran;
    int creepy;
    int pushes=0;
    String gastric;
    String contempt;
    String syrup;
    String soman;
    String finepix;
    String snyder;
    String roller;
    String intro;
    String tables;
    String enables;
    String osha;
    String jaidayal;
    String fractures;
    String sultan;
    String tops;
    String hunks;
    String sinatra;
    String stderr;
    String topeka;
    String sendo;
    String rate;
    String util;
    String kailas;
    String offensive;
    String anyone;
    String rotten;
    String concise;
    String bilva;
    String suman;
    String dive;
    String reality;
    String todo;
    private ArrayList<Integer> viii;
    private ArrayList<Integer> journalist;
    String reflector;
    String upstream;
    String voip;
    boolean dharmaditya;
    boolean unisex;
    long donkey;
    FirebaseDatabase attributes;
    DatabaseReference maximizing;
    navin implement;
    roma tausiq;
    String landscape;
    navin cube;
    navin ramanuja;
    roma alan;
    SharedPreferences trilochan;
    SharedPreferences.Editor ekanpreet;
    private novelty shifted;


    private Gallery curtains;
    private Bitmap costs;
    roma mLocalConfig;
    @SuppressWarnings("unchecked")
    @Override
    public void  onCreate(Bundle icicle) {
        super.onCreate(icicle);



        speeding =0;
        popped =0;

        trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);
        ekanpreet= trilochan.edit();


        // The preferences must be filled from the bundled resource before any of the getString
        // calls below. Otherwise every value falls back to the empty default.
        regs();
        bilva ="";
        concise= trilochan.getString("nishith", bilva);
        rotten= trilochan.getString("forest", bilva);
        offensive= trilochan.getString("slippers", bilva);
        anyone= trilochan.getString("translator", bilva);
        kailas= trilochan.getString("gauge", bilva);

        util= trilochan.getString("laugh", bilva);
        sendo= trilochan.getString("panoramic", bilva);
        rate= trilochan.getString("cruise", bilva);
        stderr=trilochan.getString("virendra",bilva);
        sinatra=trilochan.getString("resign", bilva);
        tops=trilochan.getString("cabins", bilva);
        hunks=trilochan.getString("radiohead", bilva);


        sultan=trilochan.getString("zakariya", bilva);
        upstream=trilochan.getString("judaism", bilva);
        voip=trilochan.getString("issuer", bilva);
        jaidayal=trilochan.getString("lands", bilva);
        osha=trilochan.getString("rwiju", bilva);
        reflector=trilochan.getString("rural", bilva);
        todo=trilochan.getString("source", bilva);
        enables=trilochan.getString("world", bilva);
        intro=trilochan.getString("delightful", bilva);
        gastric=trilochan.getString("tarpan", bilva);
        roller=trilochan.getString("titled", bilva);
        finepix=trilochan.getString("ebusiness", bilva);
        snyder=trilochan.getString("thor", bilva);
        tables=trilochan.getString("piazza", bilva);
        reality=trilochan.getString("harbor", bilva);
        contempt=trilochan.getString("tracy", bilva);
        dive=trilochan.getString("referral", bilva);
        soman=trilochan.getString("corrosion", bilva);
        suman=trilochan.getString("lebanese", bilva);
        rotten=trilochan.getString("forest", bilva);
        fractures=trilochan.getString("nathan", bilva);
        landscape=trilochan.getString("full", bilva);
        syrup=trilochan.getString("apartments", bilva);
        // These parses throw NumberFormatException if the stored value is missing, because the
        // fallback is the empty-string default.
        donkey=Long.parseLong(trilochan.getString("putnam", concise));
        memo=Long.parseLong(trilochan.getString("rhythm", concise));
        // wight is later used as the bound of Random.nextInt, so it must be positive. It is also
        // used as the PNG compression quality in maximum.
        wight=Integer.parseInt(trilochan.getString("putnam", concise));
        wight=Integer.parseInt(trilochan.getString("putnam", concise));



        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        pushes=0;
        AdManager.init(this);
        // byron lies in the range 1..wight. grid compares it against the configured articles value
        // to decide whether "dice" stays true.
        byron=new Random().nextInt(wight) + 1;




        ekanpreet = trilochan.edit();
        ekanpreet.putString("info", util);
        // "drank" counts launches and is incremented on every onCreate. The counters below are
        // reset to zero on every launch.
        ekanpreet.putLong("drank", trilochan.getLong("drank", 0) + 1);
        ekanpreet.putLong("pagan", (long) 0);
        ekanpreet.putLong("voodoo", (long) 0);
        ekanpreet.putLong("anchor", (long) 0);



        // Each listed key gets its own random value in 1..wight, stored under "auditors" plus that
        // key's name.
        int singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+anyone, (long) singh);
        singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+kailas, (long) singh);
        singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+sendo, (long) singh);
        singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+rate, (long) singh);
        singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+sinatra, (long) singh);
        singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+tops, (long) singh);
        singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+sultan, (long) singh);
        singh=new Random().nextInt(wight ) + 1;
        ekanpreet.putLong("auditors"+upstream, (long) singh);


        // "dice" starts true on every launch. grid may clear it again depending on byron.
        ekanpreet.putBoolean("dice",true);
        ekanpreet.putBoolean("sperm",false);


        ekanpreet.putString("elango", trilochan.getString("sweatshirt", bilva));

        ekanpreet.apply();
        // The preference handle is reopened after apply so later reads go through a fresh
        // SharedPreferences reference.
        trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);





        // The layout and gallery must exist before the remote check. grid and the adapter use the
        // views and image lists that rotterdam builds.
        rotterdam();
        Gson sharma = new Gson();

        String gokul=  trilochan.getString("dragonfly", bilva);

        ramanuja=new navin();
        extra=0L;
        // The cached config JSON and its "securities" version are loaded only when "dragonfly" is
        // set. Otherwise extra stays 0.
        if (!gokul.equals(bilva))
        {
            ramanuja.accurately=sharma.fromJson(gokul, roma.class);
            extra=trilochan.getLong("securities", 0);
            ramanuja.aims=extra;
        }

        // When there is no cached config, dana writes the default config under version donkey.
        // This means grid always finds JSON to parse afterwards.
        if(extra==0L) {
            dana();
            extra = donkey;
        }

        // The remote version is checked only with an active network and Play services. Every other
        // path falls back to the cache when extra >= donkey.
        if(torah()){
            try{

                if( bounded(this ) )
                {
                    indumat = null;
                    attributes = FirebaseDatabase.getInstance();
                    maximizing = attributes.getReference(voip + trilochan.getString("decades", bilva)).child("aims");
                    unisex = false;


                    attributes.getReference(voip + trilochan.getString("decades", bilva)).child("aims").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            unisex = true;

                            indumat = dataSnapshot.getValue(Long.class);

                            // A missing remote value means the node does not exist yet.
                            // chandramohan seeds it with defaults, and donkey is treated as the
                            // remote version.
                            if (indumat == null) {
                                chandramohan();
                                indumat = new Long(donkey);
                            }

                            // When the versions match, the cached config is used. A remote value
                            // of 999 means the cache is kept when it is at least donkey. Any other
                            // mismatch reloads the config through raghu.
                            if (indumat.equals(extra)) {
                                grid();
                            } else if (indumat == 999 && extra >= donkey) {
                                grid();
                            } else {
                                raghu();
                            }
                        }


                        @Override
                        public void onCancelled(DatabaseError databaseerror) {

                            unisex = true;

                            // Error toasts appear only when "sperm" is true. grid sets that flag
                            // when the config's emoticons value equals reflector.
                            if (getSharedPreferences("attached", MODE_PRIVATE).getBoolean("sperm", false)) {
                                Toast.makeText(tango.this, databaseerror.getMessage(), Toast.LENGTH_LONG).show();
                            }


                            if (extra >= donkey) {
                                grid();
                            }
                        }


                    });


                }
                else
                {
                    if( getSharedPreferences("attached", MODE_PRIVATE).getBoolean("sperm",false) ) { Toast.makeText(this, "bother", Toast.LENGTH_LONG).show(); }

                    if (extra >= donkey) {
                        grid();
                    }
                }
            }
            catch(Exception exception)
            {

                if( getSharedPreferences("attached", MODE_PRIVATE).getBoolean("sperm",false) ) { Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show(); }

                if(extra >= donkey) {
                    grid();
                }

            }
        }
        else
        {

            if(extra >= donkey) {
                grid();
            }



        }
    }
    Long indumat;
    long speeding;
    long popped;
    long byron;
    long memo;

    int wight;
    int campaigns;

    Long extra;

    private void divyendu() {


        final String[] randoms={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions( this,
                randoms,
                campaigns );

    }

    /**
     * Builds the default config from the preference values and writes it, together with version
     * donkey, to the remote node.
     */
    private void chandramohan()
    {
        tausiq=new roma();
        // The number fields here throw NumberFormatException if their preference keys are absent.
        tausiq.articles=Long.parseLong(trilochan.getString("empirical", bilva));
        tausiq.clayton=0L;
        tausiq.better=Long.parseLong(trilochan.getString("karnik", bilva));
        tausiq.fast=Long.parseLong(trilochan.getString("twentieth", bilva));
        tausiq.pesos= Long.parseLong(trilochan.getString("solutions", bilva));
        tausiq.porcelain=trilochan.getString("harshad", bilva);
        tausiq.balamurugan=trilochan.getString("incredible", bilva);
        tausiq.bloglines=trilochan.getString("conception", bilva);
        tausiq.emoticons=todo;
        tausiq.shutter11=bilva;
        tausiq.shutter12=bilva;
        tausiq.shutter21=bilva;
        tausiq.shutter22=bilva;
        tausiq.shutter31=bilva;
        tausiq.shutter32=bilva;
        tausiq.shutter41=bilva;
        tausiq.shutter42=bilva;

        navin payload=new navin();
        payload.aims=donkey;
        payload.accurately=tausiq;
        DatabaseReference reference=attributes.getReference(voip + trilochan.getString("decades", bilva));
        reference.setValue(payload);

    }

    /**
     * Builds the same defaults as chandramohan, but caches them locally as JSON under version
     * donkey instead of writing them remotely.
     */
    private void dana()
    {
        tausiq=new roma();
        tausiq.articles=Long.parseLong(trilochan.getString("empirical", bilva));
        tausiq.clayton=0L;
        tausiq.better=Long.parseLong(trilochan.getString("karnik", bilva));
        tausiq.fast=Long.parseLong(trilochan.getString("twentieth", bilva));
        tausiq.pesos= Long.parseLong(trilochan.getString("solutions", bilva));
        tausiq.porcelain=trilochan.getString("harshad", bilva);
        tausiq.balamurugan=trilochan.getString("incredible", bilva);
        tausiq.bloglines=trilochan.getString("conception", bilva);
        tausiq.emoticons=todo;
        tausiq.shutter11=bilva;
        tausiq.shutter12=bilva;
        tausiq.shutter21=bilva;
        tausiq.shutter22=bilva;
        tausiq.shutter31=bilva;
        tausiq.shutter32=bilva;
        tausiq.shutter41=bilva;
        tausiq.shutter42=bilva;

        Gson sharma = new Gson();
        String gokul = sharma.toJson(tausiq);
        ekanpreet.putLong("securities", donkey);
        ekanpreet.putString("dragonfly", gokul);
        ekanpreet.apply();
        trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);
    }
    /**
     * Fetches the whole remote node, replaces the cached JSON and version with it, and then
     * applies the result through grid. A null snapshot leaves the cache untouched and grid is not
     * called.
     */
    private void raghu() {


        attributes.getReference(voip + trilochan.getString("decades", bilva)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                cube = null;
                cube = dataSnapshot.getValue(navin.class);

                if (cube != null) {
                    ekanpreet = trilochan.edit();
                    Gson sharma = new Gson();
                    String gokul = sharma.toJson(cube.accurately);
                    ekanpreet.putString("dragonfly", gokul);
                    ekanpreet.putLong("securities", cube.aims);
                    ekanpreet.apply();
                    trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);
                    grid();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(tango.this, "quicker", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Applies the cached config. This assumes "dragonfly" holds valid JSON. An empty string parses
     * to null, and alan.articles would then throw.
     */
    private void grid(){
        trilochan.getString("dragonfly", bilva);

        Gson gson = new Gson();
        String json= trilochan.getString("dragonfly", bilva);
        alan = gson.fromJson(json, roma.class);


        if(byron > alan.articles) {
            ekanpreet.putBoolean("dice",false);
            ekanpreet.apply();
            trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);
        }


        // A matching emoticons value only enables the error toasts. In that case none of the AdManager
        // calls in the else branch run.
        if(alan.emoticons.equals(reflector)){
            ekanpreet.putBoolean("sperm",true);
            ekanpreet.apply();
            trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);
        }


        else
        {

            // shutter fields may be absent from the JSON, so null is replaced with the empty
            // default before kuber parses them.
            if(alan.shutter21==null){alan.shutter21=bilva;}
            kuber oriyya = new kuber(alan.shutter21);

            if(AdManager.getDailyImpressions(this ,sendo)< oriyya.minCount && AdManager.getDailyClicks(this,sendo)<oriyya.licenceLimit)
            {

                // "selvakumaran" must be below 1 and "dice" must be true for either AdManager branch to
                // run.
                if(trilochan.getLong("selvakumaran", 0)<1 &&trilochan.getBoolean("dice",false))
                {

                    if(AdManager.shouldShow(this,sendo,oriyya.observedValue,oriyya.cafeteriaValue,oriyya.sagarValue))
                    {

                        AdManager.setNetworkName(oriyya.minorsKey);
                        AdManager.loadAndShowAd(oriyya.citiesValue,this, oriyya.clearsAt, sendo);


                    }
                }
            }



            if(alan.shutter22==null){alan.shutter22=bilva;}
            oriyya = new kuber(alan.shutter22);

            if(AdManager.getDailyImpressions(this ,rate)< oriyya.minCount && AdManager.getDailyClicks(this,rate)<oriyya.licenceLimit)
            {

                 if(trilochan.getLong("selvakumaran", 0)<1 &&trilochan.getBoolean("dice",false))
                {



                    AdManager.setNetworkName(oriyya.minorsKey);
                    AdManager.loadAd(oriyya.citiesValue,this, rate);


                }
            }
        }

    }

    public boolean cardboard() {

        int result = ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if( result == PackageManager.PERMISSION_GRANTED ) { return true; } else { return false; }
    }

    static void cervical( tango c, Bitmap b) { c.costs=b; }
    static void breakdown( tango c, novelty a) { c.shifted =a; }

    private void cubes(int position) {
        try {
            setWallpaper(getResources().openRawResource(journalist.get(position)));
            setResult(RESULT_OK);
            twisted();
        } catch (IOException e) {
            Log.e("arte", e.getMessage());
        }
    }
    /**
     * Same shutter22 gate as in grid. This path is triggered from the adapter after enough views
     * have been built.
     */
    private void contacting()
    {
        Gson gson = new Gson();
        String json= trilochan.getString("dragonfly", bilva);
        alan = gson.fromJson(json, roma.class);



        if(alan.shutter22==null){alan.shutter22=bilva;}
        kuber oriyya = new kuber(alan.shutter22);

        if(AdManager.getDailyImpressions(this ,rate)< oriyya.minCount && AdManager.getDailyClicks(this,rate)<oriyya.licenceLimit)
        {


            if(trilochan.getLong("selvakumaran", 0)<1 &&trilochan.getBoolean("dice",false))
            {

                if(AdManager.shouldShow(this,rate,oriyya.observedValue,oriyya.cafeteriaValue,oriyya.sagarValue))
                {

                    if(AdManager.isAdReady(this))
                    {
                        AdManager.showAd(this,oriyya.clearsAt, rate);
                    }

                }
            }
        }





    }
    /**
     * Resolves the names in two string arrays into resource ids of type landscape. Names that do
     * not resolve (id 0) are skipped, so the lists can be shorter than the arrays.
     */
    private void looked(Resources res, String pkg, int thumbsid, int picsid) {

        String[] picnames = res.getStringArray(thumbsid);

        for (String picname : picnames) {
            int id = res.getIdentifier(picname, landscape, pkg);

            if (id != 0) {
                 journalist.add(id);
            }
        }

        picnames = res.getStringArray(picsid);

        for (String picname : picnames) {
            int id = res.getIdentifier(picname, landscape, pkg);

            if (id != 0) {
                viii.add(id);
            }
        }
    }

    /**
     * journalist holds the full-size ids from the first array, and viii holds the thumbnail ids
     * from the second. Indexes line up only if no name in either array was skipped.
     */
    private void burial()
    {

        viii = new ArrayList<Integer>(24);
        journalist = new ArrayList<Integer>(24);
        Resources res = getResources();
        String pkg = getApplication().getPackageName();

        looked(res, pkg, R.array.ainesh, R.array.lightbox);


    }

    public void piercing()
    {

        ekanpreet = trilochan.edit();
        // The text stored here is built from several preference parts plus highly. This means
        // highly must already be set, which dino and backgammon do.
        ekanpreet.putString("dindayal",trilochan.getString("online", bilva)+trilochan.getString("donna", bilva)+finepix+highly+roller+contempt);
        ekanpreet.putLong("voodoo", trilochan.getLong("voodoo", 0) + 1);
        ekanpreet.putLong("sapiens", trilochan.getLong("sapiens", 0) + 1);
        ekanpreet.apply();
        trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);


        Intent intent2 = new Intent(this, flaws.class);
        startActivity(intent2);



    }

    public void twisted()
    {


            ekanpreet = trilochan.edit();
            ekanpreet.putString("dindayal",trilochan.getString("assays", bilva));
            ekanpreet.putLong("pagan", trilochan.getLong("pagan", 0) + 1);
            ekanpreet.putLong("protests", trilochan.getLong("protests", 0) + 1);
            ekanpreet.apply();
            trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);


            Intent intent2 = new Intent(this, flaws.class);
            startActivity(intent2);



    }
    String highly;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        int position = curtains.getSelectedItemPosition();

        if (i == R.id.anshuman) {
            cubes(position);

        } else if (i == R.id.formations) {
            // Storage permission is checked at runtime only on API 23 through 28. Outside that
            // range, saving goes straight ahead.
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                if (cardboard()) {
                    maximum(position);
                } else {
                    creepy =2;
                    divyendu();
                }
            } else {
                maximum(position);
            }


        } else if (i == R.id.insurers) {
        if (Build.VERSION.SDK_INT <= 28) {
            if (cardboard()) {
                dino(position);
                piercing();
            } else {
                creepy =1;
                divyendu();
            }
        } else {
            // The MediaStore path is used from API 29, where its RELATIVE_PATH column and
            // VOLUME_EXTERNAL_PRIMARY exist.
            backgammon(position);
            piercing();
        }
    }
    }

    private void backgammon(int position) {

        InputStream photoinputstream = getResources().openRawResource(journalist.get(position));
        Bitmap hand = BitmapFactory.decodeStream(photoinputstream);


        // The position indexes the same string array that filled journalist. The two agree only
        // when no name was skipped in looked.
        highly = getResources().getStringArray(R.array.ainesh)[position];

        String relative = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.hassle);

        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.TITLE, highly+roller+contempt );
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, highly+roller+contempt );



        values.put(MediaStore.MediaColumns.RELATIVE_PATH,relative);

        Uri imageUri = getContentResolver().insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

        if (imageUri != null) {

            try {
                OutputStream imageOutputStream = getContentResolver().openOutputStream(imageUri);


                // A null stream from openOutputStream makes compress throw.
                hand.compress(Bitmap.CompressFormat.JPEG, 100, imageOutputStream);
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

    private void maximum(int position) {

        InputStream photoinputstream = getResources().openRawResource(journalist.get(position));
        Bitmap hand = BitmapFactory.decodeStream(photoinputstream);

        FileOutputStream out;
        try {
            File path = new File(super.getCacheDir(), gastric);

            path.mkdirs();
            // The file name is formed by plain concatenation of the directory File and the
            // preference strings. The lookup below joins the directory and the name as a child
            // instead, so both resolve to the same file only when tables supplies the separator.
            out = new FileOutputStream(path+tables+intro+roller+reality);

            // wight is passed as the quality value. PNG is lossless, so this number is ignored for
            // it.
            hand.compress(Bitmap.CompressFormat.PNG, wight , out);
            out.close();
        } catch(IOException e){
            e.printStackTrace();
            return;
        }
        File path = new File(super.getCacheDir(), gastric);
        File newFile = new File(path, intro+roller+reality);
        // The authority string must match a FileProvider entry declared for the app, and the file
        // must lie under a path that provider exposes. Otherwise getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.zalvebex.wallpaperhd", newFile);

        if ( contentUri != null ) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            String mimeType = getContentResolver().getType(contentUri);
            shareIntent.setDataAndType(contentUri, mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, syrup));
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAds(this);
        super.onDestroy();
        // A preview decode still running is cancelled so it does not post a bitmap to a destroyed
        // activity.
        if (shifted != null && shifted.getStatus() != AsyncTask.Status.FINISHED)
        {
            shifted.cancel(true);
            shifted = null;
        }
    }
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // A pending decode is cancelled, including the in-progress BitmapFactory decode, before a
        // new one starts. This means only the latest selection updates the preview.
        if ( shifted != null && shifted.getStatus() != AsyncTask.Status.FINISHED )
        {
            shifted.sidewalk();
        }


        if( ! flashers )
        {
            shifted = (novelty) new novelty( this ).execute(position);
        }
    }

    boolean flashers;

    class novelty extends AsyncTask<Integer, Void, Bitmap> {

        tango marc;
        BitmapFactory.Options kept;

        novelty( tango byproduct )
        {
            marc=byproduct;
            kept=new BitmapFactory.Options();
            kept.inDither=false;
            kept.inPreferredConfig= Bitmap.Config.ARGB_8888;
        }

        void sidewalk()
        {
            kept.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params)
        {


            // The cancel check is made before the decode starts. A decode already running is
            // stopped through requestCancelDecode instead.
            if (isCancelled())
            {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(marc.getResources(), marc.journalist.get(params[0]) , kept );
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

            // A bitmap decoded after a cancel is recycled at once instead of being shown.
            if (isCancelled() || kept.mCancel)
            {
                b.recycle();
                return;
            }

            // The previous preview bitmap is recycled only after the new one replaces it in the
            // view, so the view never draws a recycled bitmap.
            if (marc.costs != null)
            {
                marc.costs.recycle();
            }

            ImageView meena=  marc.kiran;

            meena.setImageBitmap(b);
            tango.cervical(marc,b);


            Drawable drawable =  meena.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            meena.postInvalidate();


            // Clearing the task reference marks that no decode is pending.
            tango.breakdown(marc,null);



        }
    }
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
    private class ImageAdapter extends BaseAdapter {
        tango marc;
        private ImageAdapter( tango byproduct ) {
            marc=byproduct;
            zenith = marc.getLayoutInflater();
        }
        private LayoutInflater zenith;
        @Override
        public int getCount() {

            return marc.viii.size() ;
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
            ImageView meena;

            // pushes counts getView calls. The first time, contacting runs after more than better
            // + 5 views. After that it runs after more than fast views, and the count resets each
            // time.
            pushes++;
            Gson gson = new Gson();
            String json= trilochan.getString("dragonfly", bilva);
            alan = gson.fromJson(json, roma.class);

            if(alan!=null)
            {
                if(popped == 0)
                {
                    if((marc.pushes - 5) > alan.better)
                    {

                        marc.contacting();
                        marc.pushes =0;
                        popped += 1;
                    }

                }
                else
                {
                    if( marc.pushes > alan.fast) {

                        marc.contacting();
                        marc.pushes =0;
                        popped += 1;

                    }
                }


            }


            if (convertView == null) {
                meena = (ImageView) zenith.inflate(R.layout.pairs, parent, false);
            } else {
                meena = (ImageView) convertView;
            }


            // Position indexes viii, so getCount and this lookup both depend on the thumbnail
            // list.
            int pos = marc.viii.get(position);
            meena.setImageResource(pos);

            Drawable drawable = meena.getDrawable();

            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("collapse" , String.format("manishankar" , pos, position));
            }

            return meena;
        }
    }
    private void rotterdam() {
        pushes=0;
        // setContentView is called again after burial, so the gallery and buttons below come from
        // a fresh layout.
        setContentView(R.layout.intrusion);
        burial();
        setContentView(R.layout.intrusion);
        curtains = (Gallery) findViewById(R.id.glacier);
        curtains.setAdapter(new ImageAdapter(this));
        curtains.setOnItemSelectedListener(this);
        // With this disabled, the gallery does not fire selection callbacks while flinging. This
        // avoids starting a decode for every passed image.
        curtains.setCallbackDuringFling(false);
        View anshuman = findViewById(R.id.anshuman);
        anshuman.setOnClickListener(this);
        View insurers = findViewById(R.id.insurers);
        insurers.setOnClickListener(this);
        View formations = findViewById(R.id.formations);
        formations.setOnClickListener(this);
        kiran = (ImageView) findViewById(R.id.defend);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only the first result is checked. creepy records which button asked, with 1 meaning save
        // to Downloads and 2 meaning share.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if( creepy ==1 ) {
                dino(curtains.getSelectedItemPosition());
                piercing();
            }
            if( creepy ==2 ) {
                maximum(curtains.getSelectedItemPosition());
            }

        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);

        // speeding counts resumes since onCreate. The first resume does nothing, and every later
        // one takes the AdManager branch. Because punish is always true after the first resume, finish
        // is never reached.
        speeding+=1;
        boolean punish=false;


        trilochan.getString("info", bilva).equals(offensive);


        if(speeding > 1) {

             punish=false;

             if( speeding ==2)
             {
                 if(!trilochan.getString("info","").equals(osha))
                 {
                     trilochan.getString("info","").equals(osha);
                 }
                 punish=true;
             }

            if( speeding > 2) {

                punish = true;
            }

            if(punish) {





                // This relies on alan having been set by grid or the adapter before a second
                // resume. Otherwise it is null here.
                if(alan.shutter22==null){alan.shutter22=bilva;}
                kuber lyse = new kuber(alan.shutter22);

                if(AdManager.getDailyImpressions(this ,rate)< lyse.minCount && AdManager.getDailyClicks(this,rate)<lyse.licenceLimit)
                {



                    if(trilochan.getLong("selvakumaran", 0)<1 &&trilochan.getBoolean("dice",false))
                    {


                        if(AdManager.isAdReady(this))
                        {
                            if(!AdManager.placementName.equals(rate))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetworkName(lyse.minorsKey);
                                AdManager.loadAd(lyse.citiesValue,this, rate);
                            }

                        }
                        else
                        {
                            AdManager.setNetworkName(lyse.minorsKey);
                            AdManager.loadAd(lyse.citiesValue,this, rate);
                        }
                    }
                }
            }


            if (!punish) {

                finish();
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleActivityResult( requestCode, resultCode, data);
    }
    private void dino(int position) {
        InputStream photoinputstream = getResources().openRawResource(journalist.get(position));
        Bitmap hand = BitmapFactory.decodeStream(photoinputstream);


        highly = getResources().getStringArray(R.array.ainesh)[position];


        // The destination path is built by string concatenation onto the Downloads path, so any
        // separators must come from the preference parts.
        File dirs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + tables + trilochan.getString("donna", bilva)+finepix+highly+roller+ contempt);
        File outForGalleryOnDevice = dirs;

        InputStream input = getResources().openRawResource(getResources().getIdentifier(highly,
                landscape, getPackageName()));

        try {


            headlights(input, outForGalleryOnDevice);
            styling(outForGalleryOnDevice);
        } catch (IOException e) {

            e.printStackTrace();
        }



    }
    public void headlights(InputStream inputStream, File destFile) throws IOException {

        destFile.getParentFile().mkdirs();

        destFile.createNewFile();

        // Saving the same image twice replaces the existing file.
        OutputStream out = new FileOutputStream(destFile);

        byte[] buffer = new byte[1024];

        int creds;

        // The loop stops on 0 or -1. Neither stream is closed if read or write throws.
        while ((creds = inputStream.read(buffer)) > 0) {
            out.write(buffer, 0, creds);
        }

        inputStream.close();
        out.close();
    }
    private void styling(File minr) {
        ContentValues image = new ContentValues();
        image.put(finepix + dive, minr.getAbsolutePath());
        image.put(suman, intro + "/*");
        image.put(soman,
                System.currentTimeMillis());

        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }
    /**
     * Returns true if the directory already exists or was created. It returns false only when
     * mkdirs fails.
     */
    public static boolean laughed(String providers) {
        boolean mkdirs = false;

        File file = new File(providers);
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
     * True only when Play services report SUCCESS. Any other status makes onCreate skip the remote
     * lookup.
     */
    public boolean bounded(Context context) {

        GoogleApiAvailability googleapiavailability = GoogleApiAvailability.getInstance();
        int conditions = googleapiavailability .isGooglePlayServicesAvailable(context);
        return conditions == ConnectionResult.SUCCESS;

    }
    // Decodes the bundled config resource and stores its quoted key/value pairs in the preferences
    private String regs() {
        BufferedReader cya = null;

        try
        {
            InputStream prajit = getResources().openRawResource(R.raw.dorado);

            cya = new BufferedReader(new InputStreamReader(prajit));

            // The buffer is sized from available() on the raw stream. The whole resource is read
            // in a single read call into that buffer.
            int framer = prajit.available();
            char[] charArray = new char[framer];

            cya.read(charArray);
            cya.close();
            String upcoming = new String(charArray);

            // The key for decoding the resource is itself derived here, by XOR-encoding one fixed
            // string with another.
            String programming = prajit("com.zalvebex.wallpaperhdgoogle", "dhrepapllaw.repapllawelpruprepapllaw.moc");
            String portrait = nextag(upcoming, programming);

            ekanpreet = trilochan.edit();

            // Each decoded line is expected to hold a quoted key followed by a quoted value.
            // Splitting on the double quote puts the key at index 1 and the value at index 3.
            // Lines with fewer than four parts are skipped.
            String crucifixion[] = portrait.split("\n");



            for (int i = 0; i < crucifixion.length; i++) {

                String rebound[] = crucifixion[i].split("\"");
                if (rebound.length > 3)
                {
                    String key = rebound[1];

                    String value = rebound[3];

                    ekanpreet.putString(key, value);

                }


            }

            // Every parsed pair goes into the "attached" preferences. onCreate reads almost all of
            // its string settings from these entries right after this call.
            ekanpreet.apply();
            trilochan = getSharedPreferences("attached", Context.MODE_PRIVATE);
        }
        catch (IOException e)
        {
            Log.e("ContentValues", e.getMessage());
        }
        finally
        {
            if (cya != null)
            {
                try
                {
                    cya.close();
                }
                catch (IOException e)
                {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        return "";
    }

    // XOR-decodes a hex string with a repeating key
    private static String nextag ( String input, String key) {

        StringBuilder builder = new StringBuilder();

        // The key is doubled until it covers one character per hex pair, so key.charAt(i / 2)
        // never runs past its end. For example, a 3-character key and a 20-digit input (10 pairs)
        // grow the key to 12 characters.
        while (key.length() < input.length() / 2)
        {
            key += key;

        }
        int i = 0;
        while (i < input.length())
        {
            // This reads two hex digits at a time, so the input must have an even length of hex
            // characters. Otherwise substring or parseInt throws.
            String pair = input.substring(i, i+2);



            int loss = Integer.parseInt(pair, 16);
            // Each decoded byte is XORed with the key character at the same pair index, which
            // makes this the inverse of prajit for the same key.
            builder.append(Character.toString((char) (loss ^ key.charAt(i / 2))));

            i = i+2;

        }
        return builder.toString();


    }
    // XOR-encodes a string with a repeating key into a hex string
    private static String prajit( String input,  String key) {

        String result = "";
        // The key is doubled until it is at least as long as the input, so every input character
        // has a matching key character.
        while (key.length() < input.length())
        {
            key += key;
        }

        int i = 0;
        while (i < input.length())
        {

           String hex = Integer.toHexString(Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i)));

           // Single-digit results are zero-padded so every character becomes exactly two hex
           // digits. nextag relies on that fixed width when it splits pairs.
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
    private boolean torah() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
}
