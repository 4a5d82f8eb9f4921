/*
 * Runs an exit screen that either shows an exit interstitial through AdManager or offers a rating
 * prompt, then preloads a second interstitial for the secondary button. Texts, placement names,
 * URL prefixes and counters come from the "attached" shared preferences, and ad settings come from
 * the roma JSON stored under "dragonfly". The "info" preference works as a handshake between this
 * activity, motive and the click listeners. onCreate, onResume and onDestroy write infoValue into
 * it, while motive and the link button write markers. From the second onResume on, the activity
 * closes unless "info" holds an accepted value.
 */
package com.zalvebex.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class flaws extends Activity{

    /**
     * Each of these is read from preferences in onCreate and is "" when its key is absent; the
     * placement names key AdManager's daily counters.
     */
    String infoValue, exitPlacement,  pendingText, exitPreloadPlacement,totalPlacement, adMarker, countdownMarker,
            viewUriPrefix, storePackage, fallbackUrlPrefix, readmeUrlPrefix, coveredName, referencesName, linkMarker;
    Button primaryButton, secondaryButton;
    String fracturesValue, enablesValue, snyderValue, contemptValue, wakefieldValue, defaultFlagsText,
            realityValue, tablesValue, introValue, rollerValue;
    /**
     * Flags added to the link intent in PrimaryListener.
     */
    int intentFlags;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    roma config;
    private InterstitialAd interstitialAd;
    /**
     * Counts onResume calls since onCreate; the first resume follows creation itself, so only
     * later ones run the handshake check.
     */
    long resumeCount;
    /**
     * ratedCount mirrors "selvakumaran" and promptCount mirrors "anchor"; both are kept in step in
     * memory when the stored values are incremented.
     */
    long sessionWallpapers, sessionSaves, allWallpapers, allSaves, promptCount, launchCount, ratedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        resumeCount = 0;



        config = new roma();

        prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);

        infoValue = prefs.getString("virendra","");
        exitPlacement = prefs.getString("resign","");
        exitPreloadPlacement = prefs.getString("cabins","");
        countdownMarker = prefs.getString("rwiju","");
        adMarker = prefs.getString("lands","");
        linkMarker = prefs.getString("ved","");
        totalPlacement = prefs.getString("fern","");
        coveredName = prefs.getString("santa","");
        referencesName = prefs.getString("amol","");
        storePackage = prefs.getString("payod","");
        pendingText = "";
        enablesValue = prefs.getString("world","");
        introValue = prefs.getString("delightful","");
        rollerValue = prefs.getString("titled","");
        snyderValue = prefs.getString("thor","");
        tablesValue = prefs.getString("piazza","");
        realityValue = prefs.getString("harbor","");
        contemptValue = prefs.getString("tracy","");
        viewUriPrefix = prefs.getString("stuff","");
        fallbackUrlPrefix = prefs.getString("membranes","");
        readmeUrlPrefix = prefs.getString("cookware","");
        wakefieldValue = prefs.getString("deviations","");
        defaultFlagsText = prefs.getString("forest","");
        fracturesValue = prefs.getString("nathan","");


        // Falls back to the "forest" text when "sudama" is absent; whichever value is used must be
        // decimal integer text, or parseInt throws NumberFormatException.
        intentFlags = Integer.parseInt(prefs.getString("sudama",defaultFlagsText));


        {
            // Seeds "info" with infoValue, the value onResume accepts when no other marker has
            // been written.
            SharedPreferences.Editor editor = getSharedPreferences("attached", MODE_PRIVATE).edit();
            editor.putString("info", infoValue);
            editor.apply();
        }


        Gson gson = new Gson();


        // "dragonfly" must hold a JSON object for the field reads below; shutter31 and shutter32
        // carry the comma settings that kuber parses.
        roma stored = gson.fromJson(prefs.getString("dragonfly",""),roma.class);
        sessionWallpapers = prefs.getLong("pagan",0);
        sessionSaves = prefs.getLong("voodoo",0);
        allWallpapers = prefs.getLong("protests",0L);
        allSaves = prefs.getLong("sapiens",0L);
        launchCount = prefs.getLong("drank",0);
        ratedCount = prefs.getLong("selvakumaran",0);
        promptCount = prefs.getLong("anchor",0);




        setContentView(R.layout.defendants);
        primaryButton = findViewById(R.id.wrote);
        primaryButton.setText(prefs.getString("swell",""));
        secondaryButton = findViewById(R.id.datatype);
        secondaryButton.setText(prefs.getString("circular",""));
        primaryButton.setOnClickListener(new PrimaryListener(this));
        secondaryButton.setOnClickListener(new SecondaryListener(this));
        Button closeButton = findViewById(R.id.marquis);
        RatingBar ratingBar = findViewById(R.id.social);
        // Hidden by default; only the rating prompt branch makes it visible.
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseListener(this));

        if (stored.shutter31 == null)
            stored.shutter31 = "";
        // Initialised before any AdManager counter is queried below.
        AdManager.init(this);

        kuber exitConfig = new kuber(stored.shutter31);




        // With a default kuber (every number 0), impressions < 0 is false, so an unparsable
        // shutter31 never shows the exit ad. A positive "selvakumaran", meaning the user already
        // went to the store page, also blocks it.
        boolean interstitialshow =
                (AdManager.getDailyImpressions(this,exitPlacement)<exitConfig.impressionLimit &&
                        AdManager.getDailyClicks(this,exitPlacement)<exitConfig.clickLimit &&
                        prefs.getLong("selvakumaran",0)<1 &&
                        prefs.getBoolean("dice",false) &&
                        AdManager.shouldShow(this,exitPlacement,exitConfig.startOffset,exitConfig.interval,exitConfig.rollLimit)
                        );



        // The rating prompt is shown only while ratedCount is 0 and fewer than 5 prompts have been
        // counted.
        if(AdManager.getDailyImpressions(this,totalPlacement)==0 && !interstitialshow && ratedCount < 1 && promptCount < 5)
        {

            TextView textView = findViewById(R.id.relying);
            textView.setText(prefs.getString("trina",""));
            ratingBar.setVisibility(View.VISIBLE);

            stored = gson.fromJson(prefs.getString("dragonfly",""), roma.class);

            if (stored.shutter32 == null)
                stored.shutter32 = "";


            new kuber(stored.shutter32);

             // True when "dice" is false or totalPlacement has no impressions today; the enclosing
             // test already requires zero impressions, so it is true in this branch.
             final boolean ratelater =(!prefs.getBoolean("dice",false) ||
                    AdManager.getDailyImpressions(this,totalPlacement)==0);



            // The session's wallpapers and saves are always added together. The second branch
            // fires after more than 15 in all and at least two in this session, whatever ratelater
            // is.
            if (
                    (ratelater
                        && sessionWallpapers+sessionSaves > stored.pesos
                        && stored.porcelain.equals(fracturesValue))
                    || (allWallpapers+allSaves > 15 && ((sessionWallpapers+sessionSaves))>1))

            {


                // Example: with pesos 3, a session count of 2+2=4 and a matching porcelain, the
                // prompt switches to one button. A history of 10+6=16 with a session count of
                // 1+1=2 does the same.
                findViewById(R.id.datatype).setVisibility(View.GONE);
                Button btn = findViewById(R.id.wrote);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)btn.getLayoutParams();
                // A value of 0 removes the right alignment, RelativeLayout.TRUE adds
                // centering, so the lone button is centered after the other is hidden.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                btn.setLayoutParams(params);
                // Shares the prefsEditor field that PrimaryListener also assigns.
                prefsEditor = prefs.edit();
                // Incremented in both storage and memory, so the promptCount < 5 limit holds
                // within this session as well.
                prefsEditor.putLong("anchor",prefs.getLong("anchor",0)+1);
                prefsEditor.apply();
                prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);

                promptCount = promptCount +1;

            }
        }
        else
        {
            // Shows the "injected" text instead of the "trina" prompt text, and the RatingBar
            // stays hidden.
            TextView textView = findViewById(R.id.relying);
            textView.setText(prefs.getString("injected",""));
        }

        // These two labels are filled whichever branch ran.
        TextView textView = findViewById(R.id.laundering);
        textView.setText(prefs.getString("binder",""));
        TextView textView1 = findViewById(R.id.elephants);
        textView1.setText(prefs.getString("dindayal",""));








        // Loads and shows the exit ad after exitConfig.countdownMs, counted under exitPlacement.
        if (interstitialshow)
        {
            AdManager.setNetworkName(exitConfig.network);
            AdManager.loadAndShowAd(exitConfig.adId,this,exitConfig.countdownMs,exitPlacement);

        }

        if (stored.shutter32 == null)
            stored.shutter32 = "";


        // shutter32 settings govern exitPreloadPlacement here, in onResume and in
        // SecondaryListener.
        kuber networkConfig = new kuber(stored.shutter32);



        // Same gate as above but without AdManager.shouldShow, and it uses exitPreloadPlacement and the shutter32
        // config.
        interstitialshow =
                (AdManager.getDailyImpressions(this,exitPreloadPlacement)<networkConfig.impressionLimit &&
                        AdManager.getDailyClicks(this,exitPreloadPlacement)<networkConfig.clickLimit &&
                        prefs.getLong("selvakumaran",0)<1 &&
                        prefs.getBoolean("dice",false));



        if (interstitialshow)
        {
            AdManager.setNetworkName(networkConfig.network);

            // Only loads the ad; SecondaryListener shows it once AdManager reports it ready.
            AdManager.loadAd(networkConfig.adId,this,exitPreloadPlacement);

        }




    }

    @Override
    protected void onDestroy() {
        // Leaves "info" at infoValue when the screen goes away.
        SharedPreferences.Editor editor = getSharedPreferences("attached", MODE_PRIVATE).edit();
        editor.putString("info", infoValue);
        editor.apply();
        super.onDestroy();


    }

    @Override
    protected void onResume()
    {

        super.onResume();
        // The first call after onCreate makes this 1 and skips the check.
        resumeCount = resumeCount + 1;

        if (resumeCount > 1)

        {
            boolean flag;
            // Stay open when "info" equals countdownMarker, or equals adMarker while AdManager.shownPlacement
            // matches exitPlacement, or otherwise equals infoValue. Any other value finishes the
            // activity. The outer resumeCount test is always true here.
            if(resumeCount > 1 ? (getSharedPreferences("attached", MODE_PRIVATE).getString("info","").equals(countdownMarker) ? true : (getSharedPreferences("attached", MODE_PRIVATE).getString("info","").equals(adMarker) ? AdManager.shownPlacement.equals(exitPlacement) :
                    getSharedPreferences("attached", MODE_PRIVATE).getString("info","").equals(infoValue))) : false)
                flag = true;
            else
                flag = false;

            if (flag)
            {
                // Re-reads "dragonfly" on each qualifying resume, so the preload uses the current
                // shutter32 settings.
                roma stored = new Gson().fromJson(prefs.getString("dragonfly",""), roma.class);

                if (stored.shutter32 == null)

                    stored.shutter32 = "";
                kuber networkConfig = new kuber(stored.shutter32);



                boolean interstitialshow;

                interstitialshow =
                        (AdManager.getDailyImpressions(this,exitPreloadPlacement)<networkConfig.impressionLimit &&
                                AdManager.getDailyClicks(this,exitPreloadPlacement)<networkConfig.clickLimit &&
                                prefs.getLong("selvakumaran",0)<1 &&
                                prefs.getBoolean("dice",false)
                        );
                if (interstitialshow)
                {
                    // When AdManager.isAdReady holds, the ad runs only if AdManager.placementName differs from exitPreloadPlacement;
                    // when it does not, it runs unconditionally.
                    if (AdManager.isAdReady(this))
                    {
                        if (!AdManager.placementName.equals(exitPreloadPlacement))
                        {
                            // The ready ad belongs to another placement, so it is destroyed before
                            // the exitPreloadPlacement ad is requested.
                            AdManager.destroyAds(this);
                            AdManager.setNetworkName(networkConfig.network);
                            AdManager.loadAd(networkConfig.adId, this, exitPreloadPlacement);
                        }
                    }
                    else
                    {
                        AdManager.setNetworkName(networkConfig.network);
                        AdManager.loadAd(networkConfig.adId, this, exitPreloadPlacement);

                    }
                }
            }

            // Both paths restore "info" to infoValue, so a later resume with no new marker written
            // passes the check.
            if (!flag)
            {

                SharedPreferences.Editor editor = getSharedPreferences("attached", MODE_PRIVATE).edit();
                editor.putString("info", infoValue);
                editor.apply();
                finish();
            }
            else
            {
                SharedPreferences.Editor editor = getSharedPreferences("attached", MODE_PRIVATE).edit();
                editor.putString("info", infoValue);
                editor.apply();
            }
        }

    }




    /**
     * Closes the screen with no ad or counter change.
     */
    class CloseListener implements View.OnClickListener
    {

        flaws activity;
        CloseListener(flaws activity)
        {
            this.activity = activity;
        }
        public void onClick(View v)
        {
            activity.finish();


        }
    }




    /**
     * Handles the main button: rate, open a link or move to opal, depending on counters and
     * config.
     */
    class PrimaryListener implements View.OnClickListener
    {
        flaws activity;
        PrimaryListener(flaws activity)
        {
            this.activity = activity;
        }

        /**
         * Parsed once, when the listener is built in onCreate; balamurugan must be non-null for
         * the lowercase comparisons in onClick.
         */
        roma config = new Gson().fromJson(prefs.getString("dragonfly",""),roma.class);
        public void onClick(View v)
        {

            // Same counter test as the rating prompt in onCreate. While it holds, a click counts
            // as going to rate the app.
            if(AdManager.getDailyImpressions(activity,totalPlacement)==0 && activity.ratedCount < 1 &&
                    activity.promptCount < 5)
            {
                try
                {
                    // Passes this app's package name as the link. ActivityNotFoundException can
                    // only come from the fallback launch, and when it does the lines below are
                    // skipped, so nothing is counted.
                    openStorePage(activity,activity.getPackageName());

                    prefsEditor = activity.prefs.edit();
                    prefsEditor.putLong("selvakumaran",activity.prefs.getLong("selvakumaran",0)+1);
                    prefsEditor.apply();
                    // Reopens the same file. This assigns the outer field, not activity.prefs.
                    prefs = getSharedPreferences("attached", MODE_PRIVATE);
                    // Once this reaches 1, later clicks take the else branch, and the
                    // "selvakumaran" value of at least 1 blocks every interstitial test in this
                    // class.
                    activity.ratedCount = activity.ratedCount + 1;
                }
                catch (ActivityNotFoundException anfe)
                {
                    activity.finish();
                }
            }

            else
            {
                // Example: 3 wallpapers plus 1 save gives 4, which is even, so a balamurugan
                // matching coveredName opens the link; a match with referencesName opens it at any
                // count.
                if ((((activity.sessionWallpapers + activity.sessionSaves)%2 == 0) && (config.balamurugan.toLowerCase().equals(coveredName))) || (config.balamurugan.toLowerCase().equals(referencesName)))
                {
                    // The target is readmeUrlPrefix followed by the "conception" preference.
                    Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(readmeUrlPrefix + activity.prefs.getString("conception","")));
                    i.addFlags(intentFlags);

                    try
                    {

                        SharedPreferences.Editor editor = getSharedPreferences("attached", MODE_PRIVATE).edit();
                        // Sets "info" to linkMarker before leaving. On return onResume keeps the
                        // screen only if linkMarker matches one of its accepted values.
                        editor.putString("info", linkMarker);
                        editor.apply();

                        activity.startActivity(i);
                    }
                    catch (ActivityNotFoundException anfe)
                    {

                        activity.finish();
                    }
                }
                else
                {
                    // "info" is left unchanged here, so on return onResume compares it against
                    // infoValue.
                    activity.startActivity(new Intent(activity, opal.class));

                }
            }
        }

    }

    /**
     * Handles the second button: shows the preloaded ad when allowed and ready, otherwise closes
     * the screen.
     */
    class SecondaryListener implements View.OnClickListener
    {
        flaws activity;
        SecondaryListener(flaws activity)
        {
            this.activity = activity;
        }

        public void onClick(View v)
        {
            Gson gson = new Gson();

            // Reads the config on every click, using the outer activity's prefs.
            roma stored = gson.fromJson(prefs.getString("dragonfly",""), roma.class);

            if (stored.shutter32 == null)
                stored.shutter32 = "";
            kuber interstitialConfig = new kuber(stored.shutter32);

            boolean interstitialshow;
            // The same test onResume uses for preloading, plus AdManager.shouldShow with the
            // shutter32 startOffset, interval and rollLimit.
            interstitialshow =
                    (AdManager.getDailyImpressions(activity,exitPreloadPlacement)<interstitialConfig.impressionLimit &&
                    AdManager.getDailyClicks(activity,exitPreloadPlacement)<interstitialConfig.clickLimit &&
                    prefs.getLong("selvakumaran",0)<1 &&
                    prefs.getBoolean("dice",false)) && AdManager.shouldShow(activity,exitPreloadPlacement,interstitialConfig.startOffset,interstitialConfig.interval,interstitialConfig.rollLimit);

            if (interstitialshow)
            {

                if (AdManager.isAdReady(activity))
                {
                    // Shows the ad after countdownMs, recorded under exitPreloadPlacement; the
                    // activity is not finished here.
                    AdManager.showAd(activity,interstitialConfig.countdownMs,exitPreloadPlacement);
                }
                else
                {
                    // Nothing is ready to show, so the screen closes at once instead of waiting.
                    activity.finish();
                }
            }
            else
            {
                activity.finish();
            }


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result goes to AdManager, which interprets the requestCode; super is not
        // called.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens viewUriPrefix+link in the app whose package is storePackage. If no matching
     * handler is found, it opens fallbackUrlPrefix+link instead, which throws
     * ActivityNotFoundException when nothing can handle it.
     */
    public void openStorePage(Context ctx, String link )
    {
        boolean isFound = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( viewUriPrefix + link ));
        PackageManager pm = ctx.getPackageManager();

        // Takes the first resolved activity whose package equals storePackage; the order is
        // whatever queryIntentActivities returns.
        for(ResolveInfo ri : pm.queryIntentActivities( intent, 0 ))
        {
            if(ri.activityInfo.applicationInfo.packageName.equals(storePackage))
            {
                ActivityInfo activityInfo = ri.activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name );
                // Starts the store activity in its own task, reset if needed, with activities
                // above it cleared.
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent( name );
                ctx.startActivity( intent );
                isFound = true;
                break;
            }
        }

        if(!isFound) {
            intent = new Intent( Intent.ACTION_VIEW, Uri.parse( fallbackUrlPrefix + link ) );
            ctx.startActivity( intent );
        }
    }

}
