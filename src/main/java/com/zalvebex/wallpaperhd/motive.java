/*
 * Shows a full-screen black-backed message centred in white, taken from the "elango" extra. It
 * also writes the "rwiju" preference into "info", the countdownMarker that flaws.onResume accepts.
 * When the "voyager" extra is positive, the screen closes itself after that many milliseconds with
 * RESULT_OK.
 */
package com.zalvebex.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class motive extends Activity{
    String messageText, resultKey;
    Bundle extras;
    SharedPreferences prefs;
    /**
     * Zero or negative means no timer starts, so the screen stays until the user leaves it.
     */
    long durationMs;
    CountDownTimer timer;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras() ;
        // Without extras there is no timer and the text is empty.
        if (extras == null)
        {
            durationMs = 0;
            messageText = "";

        }
        else
        {
            durationMs = extras.getLong("voyager");
            messageText = extras.getString("elango");
        }

        prefs = getSharedPreferences("attached", Context.MODE_PRIVATE);
        // Key name for the result extra set when the timer ends.
        resultKey = prefs.getString("sage","");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("info", prefs.getString("rwiju",""));
        editor.apply();

        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);




        RelativeLayout layout = new RelativeLayout(this);
        final TextView tv = new TextView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        // Configure the TextView
        tv.setText(messageText);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv, layoutParams);


        setContentView(layout);


        if (durationMs > 0)
        {
            // Tick interval equals the whole duration, so onTick has nothing to do and onFinish
            // runs once after durationMs.
            timer = new CountDownTimer(durationMs,durationMs)
            {
                public void onTick(long millisUntilFinished)
                {

                }

                public void onFinish()
                {
                    Intent returnIntent = new Intent();
                    // The result carries only the key with an empty value, returned to the
                    // caller's onActivityResult.
                    returnIntent.putExtra(resultKey,"");
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
            };

            timer.start();
        }

    }



    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling setResult and finish after the activity is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
