/*
 * Builds a screen of eight tiles. Each tile's labels and link suffix come from the private
 * "attached" preferences, and a tap on a tile's image calls openStorePage. openStorePage first
 * tries the activity of the package named in storePackage and otherwise opens a fallback address.
 * onCreate loads the URL prefixes into fields before wiring any listener, so every tap sees them.
 * It then parses a JSON config from the same preferences into roma, hands shutter41 to kuber, and
 * asks AdManager to show an ad under the moreAppsPlacement key only when counters and flags allow.
 * Activity results are forwarded to AdManager.
 */
package com.zalvebex.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen listing eight tiles from the "attached" preferences; tapping a tile's image opens its
 * link through openStorePage().
 */
public class opal extends Activity { 
    
    
    /**
     * Closes the screen the same way as the darshan button's listener in onCreate.
     */
    public void exits(View v)
    {
        finish();
    }

    /**
     * Set in onCreate and read again inside every tile listener, so it must be assigned before any
     * tap can happen.
     */
    SharedPreferences prefs;
    /**
     * Read from "radiohead" and copied unchanged into the "info" key of the same preferences file.
     */
    String radiohead;
    /**
     * Placement key passed to every AdManager counter, check and show call, so impressions and
     * clicks are counted per placement.
     */
    String moreAppsPlacement;

    /**
     * Joined in front of the tile suffix for the first view intent; a missing "stuff" key leaves
     * it empty, so the URI becomes the suffix alone.
     */
    String viewUriPrefix;
    /**
     * Joined in front of the suffix when no activity from storePackage can open the first link.
     */
    String fallbackUrlPrefix;
    String readmeUrlPrefix;
    /**
     * Compared by exact string equality with each resolved activity's package name.
     */
    String storePackage;
    String grizzly;
    String pretexts;
    String pandit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    { 
        super.onCreate(savedInstanceState); 
            setContentView(R.layout.jaishankar);
        
        Button exit = findViewById(R.id.darshan);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every read below, including those made later inside click listeners, uses this one
        // private "attached" file.
        prefs =getSharedPreferences("attached", Context.MODE_PRIVATE);
        // Default for each lookup, so a missing key gives empty text and empty prefixes rather
        // than null.
        String empty = "";
        radiohead = prefs.getString("radiohead",empty);
        moreAppsPlacement = prefs.getString("zakariya",empty);
        viewUriPrefix = prefs.getString("stuff",empty);
        fallbackUrlPrefix = prefs.getString("membranes",empty);
        readmeUrlPrefix = prefs.getString("cookware",empty);
        pretexts = prefs.getString("deviations",empty);
        storePackage = prefs.getString("payod",empty);
        pandit = prefs.getString("concept",empty);
        grizzly = prefs.getString("ebusiness",empty);
        // Opens the same "attached" file again; apply() updates the in-memory values at once and
        // writes to disk in the background.
        SharedPreferences prefs1 = getSharedPreferences("attached", Context.MODE_PRIVATE);
        prefs1.edit().putString("info", radiohead).apply();



        // The first tile sets three texts; later tiles reuse these variables and set only two, the
        // second always from "richie".
        TextView appTextView1 = findViewById(R.id.kiosk);
        TextView appTextView2 = findViewById(R.id.theology);
        TextView appTextView3 = findViewById(R.id.gimp);
        ImageView appImageView1 = findViewById(R.id.naughty);

        appTextView1.setText(prefs.getString("caught",empty));
        appTextView2.setText(prefs.getString("thiruvalluvar",empty));
        appTextView3.setText(prefs.getString("richie",empty));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suffix is read at tap time rather than in onCreate, so a value stored after
                // the screen opened is still used.
                openStorePage(opal.this, prefs.getString("sided", ""));
            }
        });


        appTextView1 = findViewById(R.id.physical);
        appImageView1 = findViewById(R.id.disclosed);
        appTextView3 = findViewById(R.id.elilarasan);

        appTextView1.setText(prefs.getString("chats",empty));
        appTextView3.setText(prefs.getString("richie",empty));

        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(opal.this, prefs.getString("reflective", ""));
            }
        });




        appTextView1 = findViewById(R.id.orchid);
        appImageView1 = findViewById(R.id.tamil);
        appTextView3 = findViewById(R.id.latin);

        appTextView1.setText(prefs.getString("remarkable",empty));
        appTextView3.setText(prefs.getString("richie",empty));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(opal.this, prefs.getString("pathin", ""));
            }
        });


        appTextView1 = findViewById(R.id.stockholm);
        appImageView1 = findViewById(R.id.sanjay);
        appTextView3 = findViewById(R.id.indulgence);

        appTextView1.setText(prefs.getString("evans",empty));
        appTextView3.setText(prefs.getString("richie",empty));

        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(opal.this, prefs.getString("methane", ""));
            }
        });





        appTextView1 = findViewById(R.id.bakhtawar);
        appImageView1 = findViewById(R.id.hart);
        appTextView3 = findViewById(R.id.gong);

        appTextView1.setText(prefs.getString("syrian",empty));
        appTextView3.setText(prefs.getString("richie",empty));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(opal.this, prefs.getString("kabir", ""));
            }
        });

        appTextView1 = findViewById(R.id.expansion);
        appImageView1 = findViewById(R.id.hockey);
        appTextView3 = findViewById(R.id.queries);
        appTextView1.setText(prefs.getString("isolated",empty));
        appTextView3.setText(prefs.getString("richie",empty));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(opal.this, prefs.getString("lingerie", ""));
            }
        });

        appTextView1 = findViewById(R.id.helps);
        appImageView1 = findViewById(R.id.alliance);
        appTextView3 = findViewById(R.id.pdfs);

        appTextView1.setText(prefs.getString("tanav",empty));
        appTextView3.setText(prefs.getString("richie",empty));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(opal.this, prefs.getString("ifdef", ""));
            }
        });


        appTextView1 = findViewById(R.id.panorama);
        appImageView1 = findViewById(R.id.triggered);
        appTextView3 = findViewById(R.id.namdev);

        appTextView1.setText(prefs.getString("jaipal",empty));
        appTextView3.setText(prefs.getString("richie",empty));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(opal.this, prefs.getString("flavors", ""));
            }
        });


        // Forces a black background whatever the layout declares.
        RelativeLayout mainLL = findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.BLACK);

        Gson gson = new Gson();
        // Parses the stored JSON into roma; a missing config or shutter41 is turned into an empty
        // string before kuber receives it.
        String json = prefs.getString("dragonfly", empty);
        roma obj = gson.fromJson(json, roma.class);
        if(obj==null) obj = new roma();
        if(obj.shutter41==null) obj.shutter41 = "";
        // Initialised before the counter and show checks below, which all take this activity as
        // context.
        AdManager.init(this);

        // Only its limit, offset, interval, network, ad id and countdown fields are read below.
        kuber moreAppsConfig = new kuber(obj.shutter41);

        // && short-circuits, so AdManager.shouldShow only runs once the four cheaper checks pass; a missing
        // "selvakumaran" reads as 0 and passes, while a missing "dice" reads as false and blocks
        // the block.
        if (AdManager.getDailyImpressions(this, moreAppsPlacement) < moreAppsConfig.impressionLimit && AdManager.getDailyClicks(this, moreAppsPlacement) < moreAppsConfig.clickLimit
                && prefs.getLong("selvakumaran", 0) < 1 && prefs.getBoolean("dice", false)
                && AdManager.shouldShow(this, moreAppsPlacement, moreAppsConfig.startOffset, moreAppsConfig.interval, moreAppsConfig.rollLimit)) {
            // Set just before loading, so loadAndShowAd runs with this config's network name.
            AdManager.setNetworkName(moreAppsConfig.network);
            AdManager.loadAndShowAd(moreAppsConfig.adId, this, moreAppsConfig.countdownMs, moreAppsPlacement);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds the link as viewUriPrefix + pack and opens it only in the activity owned by package storePackage;
     * otherwise opens fallbackUrlPrefix + pack.
     */
    public void openStorePage(Context context, String pack) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + pack));
        boolean appFound = false;

        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for every activity that can handle the intent, in the order the package
        // manager returns them.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
       // Only the first handler from storePackage is used; break stops the loop so a single activity is
       // started.
       for(ResolveInfo app : activities) {
            if (app.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                appFound = true;
                // Setting an explicit component sends the intent straight to that activity, so no
                // app chooser appears.
                ComponentName componentName = new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name);
                // NEW_TASK lets the launch work from any Context; the other two flags reuse and
                // clear an existing task of that app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                break;
            }
        }


        // No matching app installed: open the fallback address instead
        if(!appFound)
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix +pack)));

    }


    /**
     * Result codes go to AdManager.handleActivityResult; super is not called, so the base handler is skipped.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is forwarded, whether or not this screen started that activity.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }


}
