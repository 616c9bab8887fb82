/*
 * Builds MainActivity, creates the TimeService it asked for, runs a measurement and prints the
 * screen, then refreshes and prints again.
 */
package com.ralreza.myinternetspeed.mynetspeed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: does the host's part for the app and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Uses an address set beforehand, otherwise starts a site with no pause.
        if (System.getProperty("netspeed.site") == null) System.setProperty("netspeed.site", Site.start(0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the start request, so the service is created from that intent.
        Robolectric.buildService(TimeService.class, shadowOf(activity).getNextStartedService()).create();
        measured();
        show(activity);
        activity.refresh.performClick();
        measured();
        show(activity);
    }

    /** Runs what the measuring thread posts. */
    static void measured() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Waits up to 10000 ms for a message, then idle runs everything queued.
        looper.poll(10000);
        looper.idle();
    }

    private void show(MainActivity activity) {
        for (Button button : activity.buttons) System.out.println(button.getText());
        System.out.println(activity.averageSpeed.getText());
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
