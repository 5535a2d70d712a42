/*
 * Covers three helpers: ActivityStackManager's top activity, background and foreground notices and
 * finishAll, driven by Robolectric lifecycle controllers; DateTimeUtils' duration strings; and the
 * app's shared custom toast.
 */
package com.renleto.btremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renleto.btremote.remote.AppContent;
import com.renleto.btremote.remote.MainActivity;
import com.renleto.btremote.stack.ActivityStackManager;
import com.renleto.btremote.stack.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void stackManagerTracksTheTopActivityAndTheAppGoingToTheBackground() {
        AppStart.startHost();
        final List<String> events = new ArrayList<>();
        ActivityStackManager manager = ActivityStackManager.getInstance();
        ActivityStackManager.OnAppBackgroundListener listener = new ActivityStackManager.OnAppBackgroundListener() {
            @Override
            public void onForeground() {
                events.add("foreground");
            }

            @Override
            public void onBackground() {
                events.add("background");
            }
        };
        // The manager is one shared instance, so the listener is removed in finally to keep it out
        // of later tests.
        manager.addOnAppBackgroundListener(listener);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // setup() runs the activity to resumed, which already gave the first foreground
            // notice.
            assertEquals(controller.get(), manager.getTopActivity());
            // Home: paused and stopped, nothing resumed.
            controller.pause().stop();
            // Back again, then away for good.
            controller.restart().start().resume();
            controller.pause().stop();
            assertEquals(Arrays.asList("foreground", "background", "foreground", "background"), events);
            controller.destroy();
            // Destroying the only activity leaves no top activity.
            assertEquals(null, manager.getTopActivity());

            ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
            manager.finishAll();
            // finishAll calls finish on the tracked activity, visible as isFinishing.
            assertTrue(other.get().isFinishing());
            // Runs the finished activity to destroyed so it does not outlive the test.
            other.pause().stop().destroy();
        } finally {
            manager.removeOnAppBackgroundListener(listener);
        }
    }

    @Test
    public void distanceTimeKeepsSmallerUnitsOnceALargerOneShows() {
        // 90061000 ms = 86400000 + 3600000 + 60000 + 1000, one each of day, hour, minute and
        // second.
        assertEquals("1天1小时1分钟1秒", DateTimeUtils.getDistanceTimeStr(90061000L));
        // An exact hour still lists minutes and seconds, as zero.
        assertEquals("1小时0分钟0秒", DateTimeUtils.getDistanceTimeStr(3600000L));
        assertEquals("2分钟5秒", DateTimeUtils.getDistanceTimeStr(125000L));
        // Whole seconds only: 999 ms rounds down to 0 seconds.
        assertEquals("0秒", DateTimeUtils.getDistanceTimeStr(999L));
        // The two-argument form formats the gap between the times: 61000 − 1000 = 60000 ms, one
        // minute.
        assertEquals("1分钟0秒", DateTimeUtils.getDistanceTimeStr(1000L, 61000L));
        assertEquals(60000L, DateTimeUtils.getDistanceTime(61000L, 1000L));
    }

    @Test
    public void customToastShowsTheLatestText() {
        AppContent.getInstance().customToast.show(R.string.connect_state_connected);
        AppContent.getInstance().customToast.show("second");
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }
}
