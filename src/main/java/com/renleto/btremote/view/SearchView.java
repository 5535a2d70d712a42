/*
 * Switches between a button text view and a spinning progress image, both inflated from
 * search_view into this FrameLayout. onFinishInflate finds the two children and builds an endless
 * linear rotation for the image. setSearchStatus then swaps their visibility, starts, resumes or
 * pauses the rotation, and records the status that getStatus returns.
 */
package com.renleto.btremote.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleto.btremote.R;

/**
 * 一个自定义的搜索view，自使用了framelauout
 * 内部包含2个view，一个是正常的textview，另外一个是正在搜索的view，自带旋转动画，两个view根据搜索状态来切换
 */

public class SearchView extends FrameLayout {
    public static final boolean SEARCHING = true;
    public static final boolean SEARCH_NORAML = false;
    private ImageView searchProgress;
    private TextView searchBtn;
    ObjectAnimator rotation;
    boolean status = false;

    public SearchView(Context context) {
        super(context, null, 0);

    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the layout to this view makes its children available to findViewById in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchBtn = findViewById(R.id.search_btn);
        searchProgress = findViewById(R.id.search_progress);
        // Two turns every 3000 ms, which is 240 degrees per second.
        rotation = ObjectAnimator.ofFloat(searchProgress, "rotation", 0f, 720f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setDuration(3000);

    }

    /**
     * 切换两个view的显示隐藏，来达到搜索的效果
     *
     */
    public void setSearchStatus(boolean status) {
        if (status) {
            searchBtn.setVisibility(GONE);
            searchProgress.setVisibility(VISIBLE);
            // Resuming continues from the angle where the pause stopped it, rather than restarting
            // at 0.
            if (rotation.isPaused())
                rotation.resume();
            else
                rotation.start();
        } else {
            searchBtn.setVisibility(VISIBLE);
            searchProgress.setVisibility(GONE);
            // The paused angle is kept for the next resume.
            rotation.pause();
        }
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
