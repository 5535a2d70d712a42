/*
 * Reserves room for one divider after each laid-out row and paints the drawable into that room.
 * getItemOffsets adds a gap the size of the drawable, and onDraw fills the gap through
 * drawVertical or drawHorizontal, chosen by the orientation kept at construction. Both paths use
 * only the drawable's intrinsic size, so the reserved gap and the painted line match.
 */
package com.renleto.btremote.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable as a line after each row: below it for a vertical list, to its right for a
 * horizontal one.
 */
public class RecycleViewLineDivider extends RecyclerView.ItemDecoration {

    /**
     * Loaded once in the constructor and reused for every row, with new bounds set before each
     * draw.
     */
    private Drawable mDivider;
    /**
     * Any value other than LinearLayoutManager.VERTICAL takes the horizontal path in both onDraw
     * and getItemOffsets.
     */
    private int mOrientation;

    /**
     * @param orientation LinearLayoutManager.VERTICAL or LinearLayoutManager.HORIZONTAL
     */
    public RecycleViewLineDivider(Context context, int orientation, int drawableId) {
        this.mOrientation = orientation;
        this.mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Reserves the drawable's height below each row, or its width to the right.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * The line spans the list's width inside its padding and starts below the child's bottom
     * margin. For example, a child ending at 200 with a bottom margin of 8 and a drawable 2 high
     * gets bounds from 208 to 210.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Mirrors drawVertical. The line spans the height inside the padding and starts to the right
     * of the child's right margin.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
