package com.renleto.btremote;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renleto.btremote.remote.AppContent;
import com.renleto.btremote.remote.SearchActivity;
import com.renleto.btremote.view.ConnectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static final byte[] MARKED = "\u0002\u0001\u0006car-2xapp".getBytes();
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private ShadowBluetoothAdapter adapter;
    private ConnectDialog dialog;

    @Before
    public void start() {
        AppStart.startHost();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
    }

    @After
    public void finish() {
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private void location(boolean on) {
        ShadowLocationManager manager = shadowOf(activity.getSystemService(LocationManager.class));
        manager.setLocationEnabled(on);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Idles the main looper until done, as the app hops to a new thread and back. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
    }

    private void tapSearch(BooleanSupplier done) throws InterruptedException {
        activity.findViewById(R.id.search_view).performClick();
        idleUntil(done);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.search_list);
    }

    private void startScan() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        location(true);
        tapSearch(() -> !adapter.getLeScanCallbacks().isEmpty());
    }

    private void found(BluetoothDevice device, byte[] scanRecord) {
        adapter.getSingleLeScanCallback().onLeScan(device, -60, scanRecord);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backArrowClosesTheScreen() {
        activity.findViewById(R.id.title_layout_left_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchWithLocationOffOpensLocationSettingsInsteadOfScanning() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        location(false);
        tapSearch(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.need_location), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
    }

    @Test
    public void searchTapStartsThenStopsTheScan() throws InterruptedException {
        startScan();
        assertFalse(adapter.getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, visibility(R.id.search_progress));
        assertEquals(View.GONE, visibility(R.id.search_btn));
        tapSearch(() -> adapter.getLeScanCallbacks().isEmpty());
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertEquals(View.GONE, visibility(R.id.search_progress));
        assertEquals(View.VISIBLE, visibility(R.id.search_btn));
    }

    @Test
    public void searchAsksForLocationPermissionAndScansOnceGranted() throws InterruptedException {
        location(true);
        tapSearch(() -> shadowOf(activity).getLastRequestedPermission() != null);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> !adapter.getLeScanCallbacks().isEmpty());
        assertFalse(adapter.getLeScanCallbacks().isEmpty());
    }

    @Test
    public void scanListsNamedMarkedDevicesOnce() throws InterruptedException {
        startScan();
        RemoteDevice remote = new RemoteDevice("00:11:22:33:44:55", "car remote");
        found(remote.device, MARKED);
        found(remote.device, MARKED);
        found(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"), MARKED);
        found(new RemoteDevice("00:11:22:33:44:77", "headphones").device, new byte[]{2, 1, 6});
        found(new RemoteDevice("00:11:22:33:44:88", "car remote 2").device, MARKED);
        assertEquals(2, list().getAdapter().getItemCount());
        TextView name = list().getChildAt(0).findViewById(R.id.search_list_item_device_name);
        assertEquals("car remote", name.getText().toString());
    }

    @Test
    public void newScanDropsTheRowsOfTheLastOne() throws InterruptedException {
        startScan();
        found(new RemoteDevice("00:11:22:33:44:55", "car remote").device, MARKED);
        tapSearch(() -> adapter.getLeScanCallbacks().isEmpty());
        tapSearch(() -> !adapter.getLeScanCallbacks().isEmpty());
        assertEquals(0, list().getChildCount());
    }

    @Test
    public void searchShowsNoScanWhenTheScanCannotStart() throws InterruptedException {
        // Bluetooth is off; the tap turns it on, but in airplane mode LE is not on yet for the scan.
        adapter.setEnabled(false);
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        location(true);
        tapSearch(() -> BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, visibility(R.id.search_btn));
        assertEquals(View.GONE, visibility(R.id.search_progress));
    }

    private RemoteDevice tapListedDevice() throws InterruptedException {
        startScan();
        RemoteDevice remote = new RemoteDevice("00:11:22:33:44:55", "car remote");
        found(remote.device, MARKED);
        list().getChildAt(0).findViewById(R.id.search_list_item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (ConnectDialog) activity.getSupportFragmentManager().findFragmentByTag("tag");
        return remote;
    }

    @Test
    public void tapOnADeviceConnectsAndClosesTheScreen() throws InterruptedException {
        RemoteDevice remote = tapListedDevice();
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, visibility(R.id.search_btn));
        assertTrue(dialog.isShowing());
        remote.acceptConnection();
        remote.answerHandshake();
        assertEquals(activity.getString(R.string.connect_state_connected), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(remote.device, AppContent.getInstance().globalData.device);

        remote.dropConnection();
        assertEquals(activity.getString(R.string.connect_state_disconnect), ShadowToast.getTextOfLatestToast());
        assertNull(AppContent.getInstance().globalData.device);
    }

    @Test
    public void connectionNotReadyAfterTenSecondsIsAbandoned() throws InterruptedException {
        RemoteDevice remote = tapListedDevice();
        // The link comes up but the device never offers its services, so no connection is reported.
        BluetoothGatt gatt = shadowOf(remote.device).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyConnection(remote.device.getAddress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(gatt).isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(gatt).isConnected());
        assertEquals(activity.getString(R.string.connect_state_disconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheScreenStopsTheScanAndTheTimeout() throws InterruptedException {
        RemoteDevice remote = tapListedDevice();
        BluetoothGatt gatt = shadowOf(remote.device).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyConnection(remote.device.getAddress());
        tapSearch(() -> !adapter.getLeScanCallbacks().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(gatt).isConnected());
    }
}
