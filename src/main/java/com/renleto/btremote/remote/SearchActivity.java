/*
 * Tapping the search toggle first requests coarse and fine location through RxPermissions; once
 * both are granted, search() turns Bluetooth on if needed, sends the user to location settings
 * when location is off on Android 6.0 and later, and otherwise starts or stops the LE scan. Scan
 * results are moved to the main thread, pass filterDevice and fill deviceList, which the
 * RecyclerView adapter renders. A tapped row stops scanning, shows the connect dialog and posts a
 * delayed Handler message, and EventBus connection events cancel that message, close the dialog
 * and, on success, close this screen.
 */
package com.renleto.btremote.remote;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.renleto.btremote.R;
import com.renleto.btremote.adapter.CommonAdapter;
import com.renleto.btremote.adapter.RecycleViewLineDivider;
import com.renleto.btremote.databinding.ActivitySearchBinding;
import com.renleto.btremote.databinding.SearchListItemBinding;
import com.renleto.btremote.service.MessageEvent;
import com.renleto.btremote.util.LocationUtil;
import com.renleto.btremote.view.ConnectDialog;
import com.cyleto.library.SCCControler;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scans for BLE devices whose advertisement contains DEVICE_MARKER, lists them, and connects to a
 * tapped device. A 10-second timeout guards the connection attempt.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    ActivitySearchBinding binding;
    BluetoothAdapter bluetoothAdapter;
    CommonAdapter<BluetoothDevice, SearchListItemBinding> adapter;
    /**
     * Filled only by filterDevice and cleared by startScan, both on the main thread; the adapter
     * renders this same list instance.
     */
    List<BluetoothDevice> deviceList = new ArrayList<>();
    ConnectDialog dialog;
    /**
     * A device is listed only if this exact character sequence appears anywhere in its scan record
     * decoded as text.
     */
    private static final String DEVICE_MARKER = "car-2xapp";

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Message what 2 is the connection timeout: posted 10000 ms after a row tap and removed by
     * either connection event or by onDestroy; if it fires, the dialog closes and the attempt is
     * dropped.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                dialog.dismiss();
                SCCControler.getInstance().getBTController().disconnect();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEventMessage(MessageEvent messageEvent) {
        switch (messageEvent.getAction()) {
            // The timeout is cancelled first so its delayed disconnect cannot undo the new
            // connection, then this screen closes.
            case "BLUETOOTHCONNECTION":
                timeoutHandler.removeMessages(2);
                // isShowing guards events that did not follow a row tap here, when the dialog was
                // never shown.
                if (dialog.isShowing()) dialog.dismiss();
                AppContent.getInstance().customToast.show(R.string.connect_state_connected);
                finishActivity(this);
                break;
            case "BLUETOOTHDISCONNECTION":
                // A failed or dropped connection also cancels the timeout and leaves the user here
                // to pick another device.
                timeoutHandler.removeMessages(2);
                if (dialog.isShowing()) dialog.dismiss();
                AppContent.getInstance().customToast.show(R.string.connect_state_disconnect);
                break;
        }
        setConnectInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        initView();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        EventBus.getDefault().register(this);
        // One dialog object is reused for every connection attempt and is shown only after a row
        // tap.
        dialog = new ConnectDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The scan callback and the timeout hold this screen, so both end with it.
        stopScan();
        timeoutHandler.removeMessages(2);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        binding.remoteTitle.titleLayoutCenterTv.setText(R.string.search_text);
        binding.remoteTitle.titleLayoutLeftIv.setVisibility(View.VISIBLE);
        binding.remoteTitle.titleLayoutLeftIv.setImageResource(R.mipmap.title_back);
        binding.remoteTitle.titleLayoutLeftIv.setOnClickListener(this);
        binding.searchView.setOnClickListener(this);
        adapter = new CommonAdapter<BluetoothDevice, SearchListItemBinding>(this, R.layout.search_list_item, deviceList) {
            @Override
            public void convert(final SearchListItemBinding searchListItemBinding, final BluetoothDevice item, final int position) {
                // Only devices with a non-empty name reach deviceList (see filterDevice), so
                // getName() is non-null here.
                searchListItemBinding.searchListItemDeviceName.setText(item.getName().trim());
                // The listener is rebuilt each time a row is bound and captures that row's device.
                searchListItemBinding.searchListItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scanning stops before connecting; the dialog and the 10000 ms timeout
                        // start together, and whichever comes first, a connection event or the
                        // timeout, dismisses the dialog.
                        stopScan();
                        AppContent.getInstance().globalData.needReConnect = false;
                        connectDevice(item);
                        dialog.show(getSupportFragmentManager(), "tag");
                        timeoutHandler.sendEmptyMessageDelayed(2, 10000);
                    }
                });
            }
        };
        binding.searchList.setAdapter(adapter);
        binding.searchList.setLayoutManager(new LinearLayoutManager(this));
        binding.searchList.addItemDecoration(new RecycleViewLineDivider(this, LinearLayoutManager.VERTICAL, R.drawable.search_list_divider));
    }

    /**
     * view的点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Every tap on the search view goes through the permission request again, and search()
        // then toggles scanning.
        switch (view.getId()) {
            case R.id.title_layout_left_iv:
                finishActivity(this);
                break;
            case R.id.search_view:
                setPermission();
                break;
        }
    }

    public void search() {
        // enable() only starts turning Bluetooth on, so the adapter may still be off when
        // startScan runs right after.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        // The scan is skipped in favour of the settings screen only when location is off on
        // Android 6.0 or later; on older versions the location state is ignored.
        if (!LocationUtil.isLocationEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppContent.getInstance().customToast.show(R.string.need_location, Gravity.CENTER);
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } else {
            // getStatus reflects the toggle state set by startScan and stopScan, so a tap while
            // scanning stops the scan.
            if (!binding.searchView.getStatus()) startScan();
            else stopScan();
        }
    }

    /**
     * 开始搜索
     */
    private void startScan() {
        binding.searchView.setSearchStatus(true);
        // Each scan starts from an empty list, so earlier devices reappear only when they
        // advertise again.
        deviceList.clear();
        adapter.notifyDataSetChanged();
        // stopLeScan must receive this same callback instance to stop this scan. The scan is refused
        // while Bluetooth is still turning on, and the toggle then shows no scan.
        binding.searchView.setSearchStatus(bluetoothAdapter.startLeScan(mLeScanCallback));
    }

    /**
     * 停止搜索
     */
    private void stopScan() {
        // Also called on a row tap and from onDestroy; the toggle is reset before the scan is
        // stopped.
        binding.searchView.setSearchStatus(false);
        bluetoothAdapter.stopLeScan(mLeScanCallback);
    }

    /**
     * 搜索蓝牙的回调
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            // Results can arrive off the main thread; filtering is moved there because deviceList
            // is also read by the adapter on that thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    filterDevice(device, scanRecord);
                }
            });
        }
    };

    /**
     * 连接蓝牙
     *
     * @param device
     */
    private void connectDevice(BluetoothDevice device) {
        Log.e("TAG", "发起连接");
        SCCControler.getInstance().getBTController().connect(device);
    }

    /**
     * 删除连接
     */
    private void disConnectBtnDown() {
        disConnect();
    }

    /**
     * 断开连接
     */
    private void disConnect() {
        SCCControler.getInstance().getBTController().disconnect();
    }

    /**
     * 对搜索到的设备进行刷选，之后加入到列表中
     *
     * @param device
     * @param scanRecord
     */
    private void filterDevice(BluetoothDevice device, byte[] scanRecord) {
        // Devices without a name are skipped.
        if (TextUtils.isEmpty(device.getName())) {
            return;
        }
        // The raw record is decoded with the platform default charset only to search it for
        // DEVICE_MARKER as text.
        final String scanRecordString = new String(scanRecord);
        // BluetoothDevice equality compares hardware addresses, so repeated advertisements from
        // one device add a single row.
        if (deviceList.contains(device)) return;
        if (!scanRecordString.contains(DEVICE_MARKER)) return;
        deviceList.add(device);
        // filterDevice already runs on the main thread, so runOnUiThread executes this refresh
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置权限
     */
    private void setPermission() {
        // 使用框架进行权限的申请
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // requestEachCombined emits one Permission for both requests, and granted is true
                // only when both location permissions are granted; in either denied case nothing
                // is scanned and only a log line is written.
                if (permission.granted) {
                    // All permissions are granted !
                    Log.e("tag", "All permissions are granted !");
                    // search() is scheduled through a one-item Observable observed on the main
                    // thread, so it runs there.
                    Observable.just(0).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            SearchActivity.this.search();
                        }
                    });
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // At least one denied permission without ask never again
                    Log.e("tag", "At least one denied permission without ask never again !");
                } else {
                    // At least one denied permission with ask never again
                    Log.e("tag", "At least one denied permission with ask never again");
                }
            }
        });
    }
    /**
     * 连接信息的显示
     */
    private void setConnectInfo() {

    }
}
