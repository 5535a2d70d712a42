package com.renleto.btremote;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.renleto.btremote.remote.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does, with Robolectric as the host (mvn test -Dtest=AppStart):
 * the application class from the manifest, its services, then the launcher activity. Prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The host's part: the phone reports BLE, and the services that the application bound are
     * created and connected (robolectric.bindRealServices, set in the build).
     */
    public static void startHost() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() {
        startHost();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView state = activity.findViewById(R.id.tv_bt_name);
        System.out.println("Main screen: " + state.getText());
    }
}
