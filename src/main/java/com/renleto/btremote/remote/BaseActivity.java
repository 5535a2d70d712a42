package com.renleto.btremote.remote;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * While set, Back sends the app to the background instead of closing the activity.
     */
    protected boolean isOpenKeyListener = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isOpenKeyListener && keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startActivitys(Intent intent) {
        startActivity(intent);
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }
}
