/*
 * A single lifecycle-callback object that keeps every live activity in creation order, counts
 * started and resumed activities, and forwards each lifecycle event to registered callbacks. It
 * reports app foreground and background changes to listeners. Foreground fires when the started
 * count goes from 0 to 1. Background fires when an activity stops while no activity is resumed.
 * The activity and callback lists are copy-on-write, so code can loop over them while activities
 * finish. The foreground/background listener list is a plain ArrayList, and it is guarded by LOCK.
 */
package com.renleto.btremote.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自动管理 Activity 的堆栈类
 */
public class ActivityStackManager extends SimpleActivityLifecycleCallbacks {
    /**
     * Created eagerly during class initialisation, so getInstance needs no locking.
     */
    private static ActivityStackManager sInstance = new ActivityStackManager();

    private static final String BOUNDARY = "============================";
    private static final String TAG = "ActivityStackManager";
    private int mCreateCount = 0;
    private int mStartCount = 0;
    private int mResumeCount = 0;

    /**
     * Copy-on-write lists let clearStack, finishAll and finishActivity loop while
     * onActivityDestroyed removes entries, without a ConcurrentModificationException; each loop
     * sees a snapshot.
     */
    private List<Activity> mActivities = new CopyOnWriteArrayList<>();
    private List<Application.ActivityLifecycleCallbacks> mActivityLifecycleCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Created lazily on the first add; the notify methods treat null the same as an empty list.
     */
    private List<OnAppBackgroundListener> mOnAppBackgroundListeners;// 应用程序置于后台 和 前台时的监听器
    /**
     * Zero-length array used only as the monitor for the listener list.
     */
    private static final byte[] LOCK = new byte[0];

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        Log.d(TAG, BOUNDARY + " 进入 [" + activity.getClass().getSimpleName() + "@" + activity.hashCode() + "] " + DateTimeUtils.getCurDateTime() + BOUNDARY);
        mCreateCount++;
        // Appended in creation order, so getTopActivity returns the most recently created activity
        // that is still alive, which is not always the one on screen.
        mActivities.add(activity);
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycleCallbacks) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        mStartCount++;
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycleCallbacks) {
            callbacks.onActivityStarted(activity);
        }
        // Fires only on the 0-to-1 step; for example, A starts (count 1, fires), then B starts (2,
        // silent).
        if (mStartCount == 1) {
            // 置于前台
            notifyOnAppForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        mResumeCount++;
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycleCallbacks) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        mResumeCount--;
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycleCallbacks) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        mStartCount--;
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycleCallbacks) {
            callbacks.onActivityStopped(activity);
        }
        // Checks the resumed count, not the started count, and relies on pause coming before stop.
        // When the app switches from A to B, A pauses (0), B resumes (1), then A stops, so this
        // does not fire. When Home is pressed, A pauses (0) and then stops (0), so this fires.
        if (mResumeCount == 0) {
            // 置于后台
            notifyOnAppBackground();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        Log.d(TAG, BOUNDARY + " 退出 [" + activity.getClass().getSimpleName() + "@" + activity.hashCode() + "] " + DateTimeUtils.getCurDateTime() + BOUNDARY);
        mActivities.remove(activity);
        mCreateCount--;
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycleCallbacks) {
            callbacks.onActivityDestroyed(activity);
        }
    }

    public int getStartCount() {
        return mStartCount;
    }

    public int getResumeCount() {
        return mResumeCount;
    }

    public Activity getTopActivity() {
        // Returns null when no activity is alive, so callers must check before using the result.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void addActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        // Adding the same callback twice is ignored, so each event reaches it once.
        if (!mActivityLifecycleCallbacks.contains(callbacks)) {
            mActivityLifecycleCallbacks.add(callbacks);
        }
    }

    public void removeActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (mActivityLifecycleCallbacks != null) {
            mActivityLifecycleCallbacks.remove(callbacks);
        }
    }

    /**
     * Activities are finished first; when their onActivityDestroyed calls come later, the remove
     * finds nothing left in the cleared list.
     */
    public void clearStack() {
        for (Activity activity : mActivities) {
            activity.finish();
        }
        mActivities.clear();
    }

    /**
     * 结束所有的 Activity
     */
    public void finishAll() {
        // The copy-on-write iterator does not support remove, so entries are removed through the
        // list instead. mCreateCount still drops only later, in onActivityDestroyed.
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            next.finish();
            mActivities.remove(next);
        }
    }

    /**
     * 置于 前台或后台时 的监听器
     * 如果需要在 Activity 中使用, 请养成成对使用的习惯
     */
    public interface OnAppBackgroundListener {
        /**
         * 应用程序 在前台
         */
        void onForeground();

        /**
         * 应用程序 在后台
         */
        void onBackground();
    }

    /**
     * 添加 应用程序 切换时的回调
     */
    public void addOnAppBackgroundListener(OnAppBackgroundListener listener) {
        synchronized (LOCK) {
            if (mOnAppBackgroundListeners == null) {
                mOnAppBackgroundListeners = new ArrayList<>();
            }
            // Duplicate listeners are skipped, so pairing one add with one remove fully
            // unregisters it.
            if (!mOnAppBackgroundListeners.contains(listener)) {
                mOnAppBackgroundListeners.add(listener);
            }
        }
    }

    public void removeOnAppBackgroundListener(OnAppBackgroundListener listener) {
        synchronized (LOCK) {
            if (mOnAppBackgroundListeners != null) {
                mOnAppBackgroundListeners.remove(listener);
            }
        }
    }

    public void notifyOnAppBackground() {
        synchronized (LOCK) {
            if (mOnAppBackgroundListeners == null || mOnAppBackgroundListeners.isEmpty()) {
                return;
            }
            // Listeners are called while LOCK is held on the plain ArrayList, so a listener must
            // not add or remove listeners from inside onBackground or onForeground.
            for (OnAppBackgroundListener listener : mOnAppBackgroundListeners) {
                listener.onBackground();
            }
        }
    }

    public void notifyOnAppForeground() {
        synchronized (LOCK) {
            if (mOnAppBackgroundListeners == null || mOnAppBackgroundListeners.isEmpty()) {
                return;
            }
            for (OnAppBackgroundListener listener : mOnAppBackgroundListeners) {
                listener.onForeground();
            }
        }
    }

    /**
     * Matches the exact class only, not subclasses; the entries leave the list later, through
     * onActivityDestroyed.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

}
