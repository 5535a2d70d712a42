/*
 * Image button that accepts a touch only on a non-zero pixel of its normal bitmap. It reports
 * click, long press, repeated keep-press and long-press release to an OnCustomTouch listener,
 * passing the RemoteMode given to setOnCostomTouch. ACTION_DOWN shows the pressed image and posts
 * message 0 with a 720 ms delay; for a long-capable mode the handler then reports longPressPoint
 * and starts a Timer that repeats keepPress. ACTION_UP or ACTION_CANCEL restores the normal image
 * and stops the pending message and the timer. Detaching also recycles both bitmaps.
 */
package com.renleto.btremote.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renleto.btremote.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义点击事件可以监听点击长按放开事件
 *
 */
public class MenuViewItem extends AppCompatImageView {

	/**
	 * keepPress runs on the Timer's own thread, not on the thread that delivers touches.
	 */
	public interface OnCustomTouch {
		public void click(RemoteMode code);

		public void keepPress(RemoteMode code);

		public void longPressPoint(RemoteMode code);

		public void longPressUp(RemoteMode code);
	}

	private Bitmap pressBitmap;
	private Bitmap normalBitmap;
	private RemoteMode mode;
	/**
	 * Set from the view size and normal bitmap on the first touch only, so later resizes or
	 * setNormalBitmap calls do not change hit testing.
	 */
	private int width = -1;
	private int height = -1;
	private Bitmap bitmap;
	private OnCustomTouch listen;
	private Timer timer;
	private boolean isLong = false;
	private long pressTime = -1;
	/**
	 * Milliseconds used as both the first delay and the period of keepPress.
	 */
	private int longPressSpec;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// For a mode that is not long this does nothing, and the later ACTION_UP reports a
			// click.
			case 0:
				if (!isLong) {
					return;
				}
				if (listen != null) {
					listen.longPressPoint(mode);
				}
				if (timer == null) {
					timer = new Timer();
				}
				// For example, longPressSpec 100 fires keepPress about 820, 920 and 1020 ms after
				// the press, until the release cancels the timer.
				timer.schedule(new TimerTask() {
					public void run() {
						if (listen != null) {
							listen.keepPress(mode);
						}
					}
				}, longPressSpec, longPressSpec);
				break;
			}
		}
	};

	public MenuViewItem(Context context) {
		super(context);
	}

	public MenuViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.press_img);
		pressBitmap = BitmapFactory.decodeResource(getResources(),
				typedArray.getResourceId(1, 0));
		normalBitmap = BitmapFactory.decodeResource(getResources(),
				typedArray.getResourceId(0, 0));

		typedArray.recycle();
		if (normalBitmap != null) {
			setImageBitmap(normalBitmap);
		}
	}

	public MenuViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPressBitmap(Bitmap pressBitmap) {
		this.pressBitmap = pressBitmap;
	}

	public void setNormalBitmap(Bitmap normalBitmap) {
		this.normalBitmap = normalBitmap;
		setImageBitmap(normalBitmap);
	}

	public void beClick() {
		if (listen != null) {
			listen.click(mode);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		mHandler.removeMessages(0);
		mHandler = null;
		// A view made in code has no images until they are set.
		if (pressBitmap != null) pressBitmap.recycle();
		if (normalBitmap != null) normalBitmap.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Returning false on a miss means this view gets no further events from that gesture.
			if (!isInView(event.getX(), event.getY())) {
				return false;
			}
			if (pressBitmap != null) {
				setImageBitmap(pressBitmap);
			}

			if (!mHandler.hasMessages(0)) {
				mHandler.sendEmptyMessageDelayed(0, 720);// 设置长按时间间隔
				pressTime = System.currentTimeMillis();
			}
			break;
		case MotionEvent.ACTION_UP:
			setImageBitmap(normalBitmap);
			// For example, a 500 ms press removes message 0 before it fires and reports a click.
			if ((System.currentTimeMillis() - pressTime) <= 700) {
				mHandler.removeMessages(0);
				if (listen != null) {
					listen.click(mode);
				}

			} else {
				// A release between 700 and 720 ms still has the long press pending.
				mHandler.removeMessages(0);
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timer = null;
				}
				if (listen != null) {
					// A long hold on a non-long mode still counts as a click.
					if (!isLong) {
						listen.click(mode);
					} else {
						listen.longPressUp(mode);
					}
				}

			}
			pressTime = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			// The parent took the gesture: no click or release is reported, and the long press stops.
			setImageBitmap(normalBitmap);
			mHandler.removeMessages(0);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			pressTime = -1;
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * isLong is copied here, so later setLong calls on the mode have no effect on this view.
	 */
	public void setOnCostomTouch(OnCustomTouch listen,int longPressSpec, RemoteMode mode) {
		this.listen = listen;
		this.isLong=mode.isLong();
		this.longPressSpec=longPressSpec;
		this.mode=mode;
	}

	private boolean isInView(float x, float y) {
		boolean inView = false;
		if (width == -1 || height == -1) {
			bitmap = normalBitmap;
			width = getWidth();
			height = getHeight();
		}

		// The bitmap is treated as drawn centered at its own size. For example, a 200x200 view
		// with a 100x100 bitmap gives a box from 50 to 150, exclusive. A touch at (100,100)
		// samples pixel (50,50), because the touch is scaled by the view size, not the box size.
		if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
			int center_w = width >> 1;
			int center_h = height >> 1;
			int l = center_w - (bitmap.getWidth() >> 1);
			int t = center_h - (bitmap.getHeight() >> 1);

			int r = center_w + (bitmap.getWidth() >> 1);
			int b = center_h + (bitmap.getHeight() >> 1);
			if (x <= l || x >= r || y <= t || y >= b) {// 在图片区域外，不处理点击事件
				inView = false;
			} else {
				float xpoint = x / width;
				float ypoint = y / height;

				int color = bitmap.getPixel(
						(int) (bitmap.getWidth() * xpoint),
						(int) (bitmap.getHeight() * ypoint));
				inView = color != 0;
			}

		}

		return inView;
	}
}
