package com.zalvebex.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric as the host launches the manifest's launcher activity the way
 * the system does (create, start, resume, visible) and prints what shows. Run it by name:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        // Null when the manifest declares no launcher activity, which then fails on getComponent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalvebex.wallpaperhd");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Gallery gallery = activity.findViewById(R.id.glacier);
        System.out.println("On screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        System.out.println("Gallery: " + gallery.getCount() + " wallpapers");
        // Each id must name a Button in the launched layout, or the cast or getText fails.
        for (int id : new int[] {R.id.anshuman, R.id.insurers, R.id.formations}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
    }
}
