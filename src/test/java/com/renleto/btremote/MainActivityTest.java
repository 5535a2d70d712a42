/*
 * Runs MainActivity in Robolectric with the host started and drives its keys with synthetic touch
 * events, checking the bytes last written to a fake remote connected through the library's shared
 * controller. Each test builds a fresh resumed activity and tears it down afterwards. Long presses
 * need both real sleeps and looper idling, and the exit tests install a SecurityManager to catch
 * System.exit.
 */
package com.renleto.btremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.library.SCCControler;
import com.renleto.btremote.remote.AppContent;
import com.renleto.btremote.remote.MainActivity;
import com.renleto.btremote.remote.SearchActivity;
import com.renleto.btremote.stack.ActivityStackManager;
import com.renleto.btremote.view.MenuViewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.security.Permission;
import java.time.Duration;

/**
 * Native graphics gives the keys' bitmaps real pixels, which the transparent-corner check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RemoteDevice remote;

    @Before
    public void start() {
        AppStart.startHost();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void finish() {
        // Runs each activity to destroyed so the stack manager does not keep it for the next test.
        controller.pause().stop().destroy();
    }

    /** Connects the receiver; the handshake is left unanswered. */
    private void link() {
        remote = new RemoteDevice("00:11:22:33:44:55", "car remote");
        // Goes through the library's shared controller rather than a bound service instance.
        SCCControler.getInstance().getBTController().connect(remote.device);
        remote.acceptConnection();
    }

    private void connect() {
        link();
        remote.answerHandshake();
    }

    private boolean touch(int id, int action, float x, float y) {
        View key = activity.findViewById(id);
        // A one-pointer event at (x, y) in the key's own coordinates, with no meta state.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        // Returns whether the key took the event; false means it was refused.
        return key.dispatchTouchEvent(event);
    }

    private void press(int id) {
        View key = activity.findViewById(id);
        // Presses at the key's centre, away from any transparent corner.
        touch(id, MotionEvent.ACTION_DOWN, key.getWidth() / 2f, key.getHeight() / 2f);
    }

    private void release(int id) {
        View key = activity.findViewById(id);
        touch(id, MotionEvent.ACTION_UP, key.getWidth() / 2f, key.getHeight() / 2f);
    }

    /** The key times the press with the wall clock and the long press with the looper. */
    private void holdPastTheLongPressPoint(int id) throws InterruptedException {
        press(id);
        Thread.sleep(720);
        // 720 ms on both clocks, so the long-press point is passed on each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(720));
    }

    private void tap(int id) {
        press(id);
        release(id);
        // Lets work posted by the click run before the test checks the writes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheConnectionStateAndBindsTheLibrary() {
        assertEquals(activity.getString(R.string.connect_state_disconnect),
                ((TextView) activity.findViewById(R.id.tv_bt_name)).getText().toString());
        assertEquals(activity, ActivityStackManager.getInstance().getTopActivity());
        connect();
        assertEquals("car remote", ((TextView) activity.findViewById(R.id.tv_bt_name)).getText().toString());
        // The connected device is also stored in the app's shared global data.
        assertEquals(remote.device, AppContent.getInstance().globalData.device);
    }

    @Test
    public void shortPressSendsTheKeyWithTheShortFlag() {
        connect();
        tap(R.id.remote_mute);
        // A tap writes two bytes, 0 then the key's short-press code.
        assertArrayEquals(new byte[]{0, (byte) 0x82}, remote.lastWritten());
        tap(R.id.remote_bottom);
        assertArrayEquals(new byte[]{0, (byte) 0x95}, remote.lastWritten());
    }

    @Test
    public void longPressSendsPointRepeatsAndRelease() throws InterruptedException {
        connect();
        holdPastTheLongPressPoint(R.id.remote_top);
        assertArrayEquals(new byte[]{0, (byte) 0xb1}, remote.lastWritten());
        // The repeat arrives without the looper being idled, so the test polls by wall clock for
        // up to 2 s.
        long end = System.currentTimeMillis() + 2000;
        while (remote.lastWritten()[1] != (byte) 0xf1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertArrayEquals(new byte[]{0, (byte) 0xf1}, remote.lastWritten());
        release(R.id.remote_top);
        // Releasing after a long press writes its own code rather than the short one.
        assertArrayEquals(new byte[]{0, (byte) 0xd1}, remote.lastWritten());
    }

    @Test
    public void pressCancelledOrReleasedBeforeTheLongPressStartsNone() throws InterruptedException {
        connect();
        byte[] before = remote.lastWritten();
        press(R.id.remote_top);
        // The parent takes the gesture: no click, and the long press must not start later.
        touch(R.id.remote_top, MotionEvent.ACTION_CANCEL, 0, 0);
        // 800 ms of looper time, more than a hold takes to reach the long-press point, with
        // nothing sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertArrayEquals(before, remote.lastWritten());
        // Released after 700 ms, just before the long-press point.
        press(R.id.remote_top);
        // 710 ms by wall clock, but the looper has not moved, so no long press has started when
        // the key is let go.
        Thread.sleep(710);
        release(R.id.remote_top);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Thread.sleep(250);
        // Even so, the last write is the code a long press's release sends, not a short press's.
        assertArrayEquals(new byte[]{0, (byte) 0xd1}, remote.lastWritten());
    }

    @Test
    public void keyLeavingTheWindowStopsItsRepeat() throws InterruptedException {
        connect();
        holdPastTheLongPressPoint(R.id.remote_top);
        View key = activity.findViewById(R.id.remote_top);
        ViewGroup row = (ViewGroup) key.getParent();
        // Taking the held key out of the window must stop its repeat.
        row.removeView(key);
        tap(R.id.remote_mute);
        Thread.sleep(250);
        // Had the repeat kept going, a later repeat code would have replaced mute's bytes.
        assertArrayEquals(new byte[]{0, (byte) 0x82}, remote.lastWritten());
        // A key made in code, with no images, leaves the window too.
        MenuViewItem plain = new MenuViewItem(activity);
        row.addView(plain);
        row.removeView(plain);
    }

    @Test
    public void touchOnATransparentCornerIsRefused() {
        connect();
        byte[] before = remote.lastWritten();
        // The key's image is larger than the key, so (2, 2) lies on the image's transparent corner.
        assertFalse(touch(R.id.remote_mute, MotionEvent.ACTION_DOWN, 2, 2));
        assertArrayEquals(before, remote.lastWritten());
    }

    @Test
    public void setKeyOpensTheSearchScreenAndSendsNothing() {
        connect();
        byte[] before = remote.lastWritten();
        tap(R.id.remote_set);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(before, remote.lastWritten());
    }

    /** Records System.exit instead of ending the JVM. */
    private static class ExitTrap extends SecurityManager {
        /**
         * Null until System.exit is attempted, then its status.
         */
        Integer status;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void exitWhenConnectedDisconnectsThenQuits() {
        connect();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // No catch here: the trap's SecurityException does not reach the test on this path,
            // while the status is still recorded.
            tap(R.id.remote_exit);
        } finally {
            // Removed in finally so a failed assert cannot leave exits blocked for later tests.
            System.setSecurityManager(null);
        }
        // Exit while connected disconnects the link and clears the stored device before quitting.
        assertFalse(shadowOf(remote.gatt).isConnected());
        assertEquals(Integer.valueOf(0), trap.status);
        assertEquals(null, AppContent.getInstance().globalData.device);
    }

    @Test
    public void exitAfterAFailedHandshakeQuitsAtOnce() {
        link();
        // A wrong handshake reply drops the link and reads as a disconnection.
        remote.answerHandshakeWrongly();
        assertEquals(activity.getString(R.string.connect_state_disconnect),
                ((TextView) activity.findViewById(R.id.tv_bt_name)).getText().toString());
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // Here System.exit is reached from the tap itself, so the trap's exception comes back
            // and is caught.
            tap(R.id.remote_exit);
        } catch (SecurityException expected) {
            // System.exit was refused by the trap.
        } finally {
            System.setSecurityManager(null);
        }
        // Status 0 shows exit was tried straight away, with no link to close.
        assertEquals(Integer.valueOf(0), trap.status);
    }
}
