// Stand-in for the swipemenuview module: a swipe-to-reveal list row (on the swipemenulib stand-in) that reports taps on its menu and on its content with the row's position.
package com.example.swipemenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeMenuLayout extends com.mcxtzhang.swipemenulib.SwipeMenuLayout {
	private int position;
	private OnMenuClickListener listener;

	public interface OnMenuClickListener {
		void onMenuClick(View v, int position);

		void onItemClick(View v, int position);

		void onInterceptTouch();

		void onInterceptTouch_end();
	}

	public SwipeMenuLayout(Context context) {
		this(context, null);
	}

	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// every child after the content is a menu item
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMenuClick(v, position);
					}
				}
			});
		}
	}

	/** Account type "4" sees the rows read-only (as in the family list): no swipe, so no delete menu. */
	public void setAccountType(String accountType) {
		setSwipeEnable(!"4".equals(accountType));
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnMenuClickListener(OnMenuClickListener listener) {
		this.listener = listener;
	}

	/** Closes whichever row has its menu open. */
	public static void clearSideView() {
		if (openView != null) {
			openView.quickClose();
		}
	}

	/** While a finger is on the row the listener is told, so the screen around it can leave the gesture to the row. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && listener != null) {
			listener.onInterceptTouch();
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
			listener.onInterceptTouch_end();
		}
		return handled;
	}
}
