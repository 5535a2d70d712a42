/*
 * Remote-control screen: each button carries a RemoteMode tag and key value, and its touch
 * callbacks turn that value into one byte sent through SCCControler's Bluetooth controller with
 * setDeviceKey. Each gesture type applies its own XOR mask to the key value, so one button yields
 * different bytes for a click, a long-press point, a release after a long press and repeated
 * presses. The connected device's name is shown on resume and refreshed from EventBus connection
 * events, which also complete the exit flow started by the exit button.
 */
package com.renleto.btremote.remote;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renleto.btremote.R;
import com.renleto.btremote.databinding.ActivityMainBinding;
import com.renleto.btremote.service.MessageEvent;
import com.renleto.btremote.view.MenuViewItem;
import com.renleto.btremote.view.RemoteMode;
import com.cyleto.library.SCCControler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MenuViewItem.OnCustomTouch {

    ActivityMainBinding binding;
    /**
     * Set only when exit is pressed while a device is connected; the next connection event then
     * ends the process, so exiting waits for the disconnect to be reported.
     */
    boolean isExitApp = false;
    /**
     * The same spacing value is handed to every button in initView.
     */
    private static final int longPressSpace = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpenKeyListener = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initView();
        // Registered here and unregistered in onDestroy, so connection events still reach this
        // screen while another activity such as SearchActivity is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, such as coming back from SearchActivity, so the
        // label reflects a connection made there.
        refreshConnectInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEventMessage(MessageEvent messageEvent) {
        switch (messageEvent.getAction()) {
            case "BLUETOOTHCONNECTION":
            case "BLUETOOTHDISCONNECTION":
                refreshConnectInfo();
                // Checked for either action, so a pending exit completes on whichever connection
                // event follows the disconnect request.
                if (isExitApp) System.exit(0);
                break;
        }
    }

    /**
     * 刷新连接的信息
     */
    private void refreshConnectInfo() {
        // A non-null globalData.device counts as connected and its name is shown; null shows the
        // disconnected text.
        if (AppContent.getInstance().globalData.device != null) {
            binding.tvBtName.setText(AppContent.getInstance().globalData.device.getName());
        } else {
            binding.tvBtName.setText(R.string.connect_state_disconnect);
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Sending buttons use key values 0x01 to 0x15; set and exit share 0x20, but click routes
        // those two by tag before any key is sent, so their value never reaches setDeviceKey from
        // click.
        binding.remoteSwitch.setOnCostomTouch(this, longPressSpace, new RemoteMode("switch", 0x01, true));
        binding.remoteMute.setOnCostomTouch(this, longPressSpace, new RemoteMode("mute", 0x02, true));
        binding.remote1.setOnCostomTouch(this, longPressSpace, new RemoteMode("1", 0x03, true));
        binding.remote2.setOnCostomTouch(this, longPressSpace, new RemoteMode("2", 0x04, true));
        binding.remote3.setOnCostomTouch(this, longPressSpace, new RemoteMode("3", 0x05, true));
        binding.remote4.setOnCostomTouch(this, longPressSpace, new RemoteMode("4", 0x06, true));
        binding.remote5.setOnCostomTouch(this, longPressSpace, new RemoteMode("5", 0x07, true));
        binding.remote6.setOnCostomTouch(this, longPressSpace, new RemoteMode("6", 0x08, true));
        binding.remoteBnd.setOnCostomTouch(this, longPressSpace, new RemoteMode("bnd", 0x09, true));
        binding.remoteSel.setOnCostomTouch(this, longPressSpace, new RemoteMode("sel", 0x0a, true));
        binding.remoteAps.setOnCostomTouch(this, longPressSpace, new RemoteMode("aps", 0x0b, true));
        binding.remoteInt.setOnCostomTouch(this, longPressSpace, new RemoteMode("int", 0x0c, true));
        binding.remoteRpt.setOnCostomTouch(this, longPressSpace, new RemoteMode("rpt8", 0x0d, true));
        binding.remoteRdm.setOnCostomTouch(this, longPressSpace, new RemoteMode("rdm", 0x0e, true));
        binding.remoteMode.setOnCostomTouch(this, longPressSpace, new RemoteMode("mode",0x0f, true));
        binding.remoteEq.setOnCostomTouch(this, longPressSpace, new RemoteMode("eq", 0x10, true));
        binding.remoteTop.setOnCostomTouch(this, longPressSpace, new RemoteMode("up", 0x11, true));
        binding.remoteLeft.setOnCostomTouch(this, longPressSpace, new RemoteMode("left", 0x12, true));
        binding.remoteCenter.setOnCostomTouch(this, longPressSpace, new RemoteMode("play", 0x13, true));
        binding.remoteRight.setOnCostomTouch(this, longPressSpace, new RemoteMode("right", 0x14, true));
        binding.remoteBottom.setOnCostomTouch(this, longPressSpace, new RemoteMode("down", 0x15, true));
        binding.remoteSet.setOnCostomTouch(this, longPressSpace, new RemoteMode("set", 0x20, false));
        binding.remoteExit.setOnCostomTouch(this, longPressSpace, new RemoteMode("exit", 0x20, false));
    }

    /**
     * 单击事件回调
     *
     * @param remoteMode
     */
    @Override
    public void click(RemoteMode remoteMode) {
        // Tags are matched first, so set opens the search screen and exit leaves the app, neither
        // sending a key.
        if (TextUtils.equals(remoteMode.getTag(), "set")) {
            startActivitys(new Intent(this, SearchActivity.class));
        } else if (TextUtils.equals(remoteMode.getTag(), "exit")) {
            // When connected, exit only requests a disconnect and lets handlerEventMessage call
            // System.exit once the event arrives; with no device the process ends at once.
            if (AppContent.getInstance().globalData.device != null) {
                isExitApp = true;
                SCCControler.getInstance().getBTController().disconnect();
            } else {
                System.exit(0);
            }
        } else {
            // When isLong() is true a click sends the key XOR 0x80, for example play, 0x13, goes
            // out as 0x93; otherwise the raw value is sent.
            if (remoteMode.isLong()) {
                Log.e("tag", String.format("%s    短按     0x%x", remoteMode.getTag(), remoteMode.getKeyValue() ^ 0x80));
                SCCControler.getInstance().getBTController().setDeviceKey((byte) ( remoteMode.getKeyValue() ^ 0x80), 0);
            } else {
                Log.e("tag", String.format("%s    短按     0x%x", remoteMode.getTag(), remoteMode.getKeyValue()));
                SCCControler.getInstance().getBTController().setDeviceKey((byte) remoteMode.getKeyValue(), 0);
            }
        }
    }

    /**
     * 长按事件回调
     *
     * @param remoteMode
     */
    @Override
    public void longPressPoint(RemoteMode remoteMode) {
        Log.e("tag", String.format("%s    长按时间点     0x%x", remoteMode.getTag(), remoteMode.getKeyValue() ^ 0xa0));
        // The long-press point uses mask 0xa0: up, 0x11, is sent as 0xb1.
        SCCControler.getInstance().getBTController().setDeviceKey((byte) (remoteMode.getKeyValue() ^ 0xa0), 0);
    }

    /**
     * 长按后抬手事件回调
     *
     * @param remoteMode
     */
    @Override
    public void longPressUp(RemoteMode remoteMode) {
        Log.e("tag", String.format("%s    长按抬手     0x%x", remoteMode.getTag(), remoteMode.getKeyValue() ^ 0xc0));
        // Release after a long press uses mask 0xc0: left, 0x12, is sent as 0xd2.
        SCCControler.getInstance().getBTController().setDeviceKey((byte) (remoteMode.getKeyValue() ^ 0xc0), 0);
    }

    /**
     * 长按后连按事件回调
     *
     * @param remoteMode
     */
    @Override
    public void keepPress(RemoteMode remoteMode) {
        Log.e("tag", String.format("%s    连按     0x%x", remoteMode.getTag(), remoteMode.getKeyValue() ^ 0xe0));
        // Repeated presses use mask 0xe0: down, 0x15, is sent as 0xf5. Every key value here is at
        // most 0x20, so each masked result fits in the byte cast without losing bits.
        SCCControler.getInstance().getBTController().setDeviceKey((byte) (remoteMode.getKeyValue() ^ 0xe0), 0);
    }
}
