/*
 * Robolectric tests for MainActivity and TimeService, measuring against a local HTTP site whose
 * address comes from the netspeed.site system property. Results reach the screen through the main
 * looper, so each test calls Start.measured() before it reads buttons, averageSpeed or toasts. A
 * test that changes the property restores the previous value afterwards.
 */
package com.ralreza.myinternetspeed.mynetspeed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void site() throws Exception {
        // One server with no pause between blocks serves every test in the class.
        System.setProperty("netspeed.site", Site.start(0));
    }

    @Test
    public void openShowsFiguresAndStartsTimeService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before the looper is drained, the first button still has no text.
        assertEquals(0, activity.buttons[0].length());
        Start.measured();
        for (int i = 0; i < 5; i++) assertTrue(Float.parseFloat(activity.buttons[i].getText().toString()) > 0);
        String text = activity.averageSpeed.getText().toString();
        // The average line must contain the first and fifth figures, each followed by " Mbps".
        assertTrue(text.contains(activity.buttons[4].getText() + " Mbps") && text.contains(activity.buttons[0].getText() + " Mbps"));
        // Robolectric records started services instead of running them, so this checks the
        // recorded intent's target.
        assertEquals(TimeService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refreshMeasuresAgainOrShowsNoInternet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.measured();
        CharSequence text = activity.averageSpeed.getText();
        activity.refresh.performClick();
        Start.measured();
        // The assertion compares identity, so a new text object shows that refresh set the display
        // again.
        assertNotSame(text, activity.averageSpeed.getText());
        // Nothing is expected to listen on port 1, so the measurement fails. setProperty returns
        // the old address for restoring.
        String site = System.setProperty("netspeed.site", "http://127.0.0.1:1/");
        activity.refresh.performClick();
        Start.measured();
        System.setProperty("netspeed.site", site);
        assertEquals("NO INTERNET", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeServiceCancelsTimerWhenDestroyed() {
        ServiceController<TimeService> controller = Robolectric.buildService(TimeService.class).create();
        controller.destroy();
        // A cancelled Timer throws IllegalStateException on schedule, which shows onDestroy
        // cancelled it.
        assertThrows(IllegalStateException.class, () -> controller.get().timer.schedule(new UpdateTask(), 0));
    }

    @Test
    public void lastRateIsMeanOfFive() throws Exception {
        List<String> rates = new NetSpeed().calculateAverageDownloadRate();
        float sum = 0;
        for (int i = 0; i < 5; i++) sum += Float.parseFloat(rates.get(i));
        assertEquals(6, rates.size());
        // The tolerance is a thousandth of the mean; for example, a mean of 50 allows ±0.05.
        assertEquals(sum / 5, Float.parseFloat(rates.get(5)), sum / 5000);
    }

    @Test
    public void rateIsInMegabitsPerSecond() throws Exception {
        // At 1000 bytes per 100 ms the site sends about 10000 B/s, which is 0.08 Mbps, so a result
        // below 0.12 shows the unit is Mbps.
        String site = System.setProperty("netspeed.site", Site.start(100));
        float rate = new NetSpeed().calculateDownloadRate(500);
        System.setProperty("netspeed.site", site);
        assertTrue(rate < 0.12);
    }
}
