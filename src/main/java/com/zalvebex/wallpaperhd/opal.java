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
 * link through four().
 */
public class opal extends Activity { 
    
    
    public void exits(View v)
    {
        finish();
    }

    SharedPreferences prefs;
    String radiohead;
    String pawn;

    String shadow;
    String ward;
    String coil;
    String payod;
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

        // Every key is read with an empty-string default, so a missing key shows blank text and
        // yields an empty link fragment, not null.
        prefs =getSharedPreferences("attached", Context.MODE_PRIVATE);
        String nope = "";
        radiohead = prefs.getString("radiohead",nope);
        pawn = prefs.getString("zakariya",nope);
        shadow = prefs.getString("stuff",nope);
        ward = prefs.getString("membranes",nope);
        coil = prefs.getString("cookware",nope);
        pretexts = prefs.getString("deviations",nope);
        payod = prefs.getString("payod",nope);
        pandit = prefs.getString("concept",nope);
        grizzly = prefs.getString("ebusiness",nope);
        // Opens the same "attached" file, so this write lands beside the values just read.
        SharedPreferences prefs1 = getSharedPreferences("attached", Context.MODE_PRIVATE);
        // Copies "radiohead" into "info" on every creation; apply() writes asynchronously, so this
        // method does not wait for the write.
        prefs1.edit().putString("info", radiohead).apply();



        TextView appTextView1 = (TextView) findViewById(R.id.kiosk);
        TextView appTextView12 = (TextView) findViewById(R.id.theology);
        TextView appTextView3 = (TextView) findViewById(R.id.gimp);
        ImageView appImageView1 = (ImageView) findViewById(R.id.naughty);

        // Each tile has its own title key, but the third text view always shows "richie".
        appTextView1.setText(prefs.getString("caught",nope));
        appTextView12.setText(prefs.getString("thiruvalluvar",nope));
        appTextView3.setText(prefs.getString("richie",nope));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link key is read at tap time, not at creation, so a value changed while the
                // screen is open is used.
                four(opal.this, prefs.getString("sided", ""));
            }
        });


        // The view variables are reused for each tile; listeners take prefs, not these locals, so
        // reassigning them leaves earlier tiles unchanged.
        appTextView1 = (TextView) findViewById(R.id.physical);
        appImageView1 = (ImageView) findViewById(R.id.disclosed);
        appTextView3 = (TextView) findViewById(R.id.elilarasan);

        appTextView1.setText(prefs.getString("chats",nope));
        appTextView3.setText(prefs.getString("richie",nope));

        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four(opal.this, prefs.getString("reflective", ""));
            }
        });




        appTextView1 = (TextView) findViewById(R.id.orchid);
        appImageView1 = (ImageView) findViewById(R.id.tamil);
        appTextView3 = (TextView) findViewById(R.id.latin);

        appTextView1.setText(prefs.getString("remarkable",nope));
        appTextView3.setText(prefs.getString("richie",nope));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four(opal.this, prefs.getString("pathin", ""));
            }
        });


        appTextView1 = (TextView) findViewById(R.id.stockholm);
        appImageView1 = (ImageView) findViewById(R.id.sanjay);
        appTextView3 = (TextView) findViewById(R.id.indulgence);

        appTextView1.setText(prefs.getString("evans",nope));
        appTextView3.setText(prefs.getString("richie",nope));

        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four(opal.this, prefs.getString("methane", ""));
            }
        });





        appTextView1 = (TextView) findViewById(R.id.bakhtawar);
        appImageView1 = (ImageView) findViewById(R.id.hart);
        appTextView3 = (TextView) findViewById(R.id.gong);

        appTextView1.setText(prefs.getString("syrian",nope));
        appTextView3.setText(prefs.getString("richie",nope));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four(opal.this, prefs.getString("kabir", ""));
            }
        });

        appTextView1 = (TextView) findViewById(R.id.expansion);
        appImageView1 = (ImageView) findViewById(R.id.hockey);
        appTextView3 = (TextView) findViewById(R.id.queries);
        appTextView1.setText(prefs.getString("isolated",nope));
        appTextView3.setText(prefs.getString("richie",nope));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four(opal.this, prefs.getString("lingerie", ""));
            }
        });

        appTextView1 = (TextView) findViewById(R.id.helps);
        appImageView1 = (ImageView) findViewById(R.id.alliance);
        appTextView3 = (TextView) findViewById(R.id.pdfs);

        appTextView1.setText(prefs.getString("tanav",nope));
        appTextView3.setText(prefs.getString("richie",nope));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four(opal.this, prefs.getString("ifdef", ""));
            }
        });


        appTextView1 = (TextView) findViewById(R.id.panorama);
        appImageView1 = (ImageView) findViewById(R.id.triggered);
        appTextView3 = (TextView) findViewById(R.id.namdev);

        appTextView1.setText(prefs.getString("jaipal",nope));
        appTextView3.setText(prefs.getString("richie",nope));
        appImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four(opal.this, prefs.getString("flavors", ""));
            }
        });


        RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.rgb(0, 0, 0));

        Gson gson = new Gson();
        // Parses the stored JSON into roma; a missing config or shutter41 is turned into an empty
        // string before kuber receives it.
        String json = prefs.getString("dragonfly", nope);
        roma obj = gson.fromJson(json, roma.class);
        if(obj==null) obj = new roma();
        if(obj.shutter41==null) obj.shutter41 = "";
        // Runs before the condition below, so it happens whether or not that block runs.
        AdManager.init(this);

        kuber mysteries = new kuber(obj.shutter41);

        // && short-circuits, so AdManager.shouldShow only runs once the four cheaper checks pass; a missing
        // "selvakumaran" reads as 0 and passes, while a missing "dice" reads as false and blocks
        // the block.
        if (AdManager.getDailyImpressions(this, pawn) < mysteries.minCount && AdManager.getDailyClicks(this, pawn) < mysteries.licenceLimit
                && prefs.getLong("selvakumaran", 0) < 1 && prefs.getBoolean("dice", false)
                && AdManager.shouldShow(this, pawn, mysteries.observedValue, mysteries.cafeteriaValue, mysteries.sagarValue)) {
            AdManager.setNetworkName(mysteries.minorsKey);
            AdManager.loadAndShowAd(mysteries.citiesValue, this, mysteries.clearsAt, pawn);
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
     * Builds the link as shadow + pack and opens it only in the activity owned by package payod;
     * otherwise opens ward + pack.
     */
    public void four(Context context, String pack) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shadow + pack));
        boolean appFound = false;

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
       // Only the first handler from payod is used; break stops the loop so a single activity is
       // started.
       for(ResolveInfo app : activities) {
            if (app.activityInfo.applicationInfo.packageName.equals(payod)) {
                appFound = true;
                ComponentName componentName = new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name);
                // NEW_TASK is needed because context may not be an Activity; the other two flags
                // reuse an existing task of the target and clear activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component sends the intent straight to the matched activity,
                // skipping the chooser.
                intent.setComponent(componentName);
                context.startActivity(intent);
                break;
            }
        }


        // No matching app installed: open the fallback address instead
        if(!appFound)
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ward +pack)));

    }


    /**
     * Result codes go to AdManager.handleActivityResult; super is not called, so the base handler is skipped.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }


}
