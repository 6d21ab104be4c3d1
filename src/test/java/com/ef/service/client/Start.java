/*
 * Drives the whole app from its launch intent under Robolectric and prints what each screen shows.
 * start first brings up the web service replacement and a fixed last known location, then follows
 * the launch intent. If -Dcall is given and MainActivity appeared, it installs the fake contacts
 * and calls that payMentPlus method with a Page wrapping MainActivity. It then follows any screen
 * the call started and prints the JS the page received. follow sets main, and start reads it.
 */
package com.ef.service.client;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;

import com.ef.service.client.plus.payMentPlus;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.common.DHInterface.IWebview;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the way Android launches it, and follows each screen it opens;
 * then, in the H5 page's part, calls the payMentPlus method named by -Dcall with the JSON array
 * -Dargs through the running MainActivity. Not a test: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private Activity main;

    @Test
    public void start() throws Exception {
        // This must run first, so the app's request classes see the replacement's address when
        // they load.
        System.out.println("web service at " + TestSupport.service());
        // The device's last known position, for getLocation and the map.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // A fixed position, so any location output is the same on every run.
        here.setLatitude(30.66);
        here.setLongitude(104.06);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        String call = System.getProperty("call");
        // Without -Dcall, or if the launch never reached MainActivity, only the screens are
        // printed.
        if (call == null || main == null) {
            return;
        }
        TestSupport.contacts();
        TestSupport.Page page = new TestSupport.Page(main);
        // The method is looked up by name with the (IWebview, JSONArray) signature; a missing one
        // throws NoSuchMethodException. args defaults to an empty array.
        Object result = payMentPlus.class.getMethod(call, IWebview.class, JSONArray.class)
                .invoke(new payMentPlus(), page, new JSONArray(System.getProperty("args", "[]")));
        System.out.println(call + " returned " + result);
        settle();
        follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (String js : page.scripts) {
            System.out.println("JS callback: " + js);
        }
    }

    /**
     * Opens the screen the intent names, prints it, and so on for each screen it opens in turn.
     */
    private void follow(Intent intent) throws Exception {
        while (intent != null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            // An implicit intent that no activity in the app resolves is printed and skipped.
            if (intent.getComponent() == null && info == null) {
                System.out.println("asks the system: " + intent.getAction());
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                continue;
            }
            // An explicit component takes precedence; otherwise the resolved activity's class is
            // used.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            if (name.endsWith(".MainActivity")) {
                main = activity;
            }
            settle();
            System.out.println("screen " + name + ": " + TestSupport.texts(activity.getWindow().getDecorView()));
            // The next screen is whatever this one started, so the loop ends at a screen that
            // starts none.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /**
     * Lets the app's requests and posted work finish.
     */
    private void settle() throws Exception {
        // Waits a fixed 1.5 seconds instead of for a condition, with waitFor idling the main
        // looper until then; this stays well under waitFor's ten-second limit.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }
}
