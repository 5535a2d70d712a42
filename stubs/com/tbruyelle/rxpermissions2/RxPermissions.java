// Stands in for com.tbruyelle.rxpermissions2.RxPermissions of the RxPermissions library, which
// is not served; a small version with only the members the app uses.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Requests runtime permissions for an activity and emits the result as an Observable.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one combined Permission. When every permission is already granted it is emitted at
     * once; otherwise Android is asked and the result is emitted when it arrives, on the main
     * thread. Call on the main thread.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        String name = TextUtils.join(", ", permissions);
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            return Observable.just(new Permission(name, true, false));
        }
        return getFragment().request(name, permissions);
    }

    /**
     * Finds the headless fragment in the activity, adding it first when missing.
     */
    private PermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Headless fragment that asks Android and receives the answer. One request runs at a time: a
     * request made while one is pending shares its result.
     */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private PublishSubject<Permission> subject;
        private String name;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across configuration changes, so a pending result still reaches its subject.
            setRetainInstance(true);
        }

        Observable<Permission> request(String name, String[] permissions) {
            if (subject == null) {
                subject = PublishSubject.create();
                this.name = name;
                requestPermissions(permissions, REQUEST_CODE);
            }
            return subject;
        }

        /**
         * Granted only when every result is granted; an interrupted request (no results) counts as
         * denied.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || subject == null) return;
            boolean granted = grantResults.length > 0;
            boolean showRationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        showRationale = true;
                    }
                }
            }
            PublishSubject<Permission> result = subject;
            subject = null;
            result.onNext(new Permission(name, granted, showRationale));
            result.onComplete();
        }
    }
}
