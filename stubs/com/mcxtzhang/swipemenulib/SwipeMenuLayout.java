// Stand-in for the mcxtzhang SwipeMenuLayout library: a list row whose first child is the content and whose other children form a menu revealed by a horizontal swipe.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Only a menu on the right is supported here; the library's left-swipe and iOS-style modes are
 * absent.
 */
public class SwipeMenuLayout extends ViewGroup {
	/** The row whose menu is open; opening another row closes it. */
	protected static SwipeMenuLayout openView;

	private boolean swipeEnable = true;
	private int menuWidth;
	private final int touchSlop;
	private float downX, downY, lastX;
	private boolean dragging;
	private ValueAnimator animator;

	public SwipeMenuLayout(Context context) {
		this(context, null);
	}

	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The attributes are never read, so swipeEnable, ios or leftSwipe set in XML have no effect
	 * here, unlike the library.
	 */
	public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeEnable(boolean swipeEnable) {
		this.swipeEnable = swipeEnable;
	}

	/** Closes the menu at once, without animation. */
	public void quickClose() {
		if (animator != null) {
			animator.cancel();
		}
		scrollTo(0, 0);
		if (openView == this) {
			openView = null;
		}
	}

	private void smoothScroll(int to) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(getScrollX(), to);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		animator.start();
	}

	private void smoothOpen() {
		if (openView != null && openView != this) {
			openView.smoothClose();
		}
		openView = this;
		smoothScroll(menuWidth);
	}

	private void smoothClose() {
		if (openView == this) {
			openView = null;
		}
		smoothScroll(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View content = getChildAt(0);
		measureChild(content, widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
		int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		menuWidth = 0;
		for (int i = 1; i < getChildCount(); i++) {
			View menu = getChildAt(i);
			if (menu.getVisibility() != GONE) {
				menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				menuWidth += menu.getMeasuredWidth();
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
				x += child.getMeasuredWidth();
			}
		}
		if (getScrollX() > menuWidth) {
			scrollTo(menuWidth, 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getRawX();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (openView != null && openView != this) {
					openView.smoothClose();
				}
				downX = lastX = x;
				downY = ev.getRawY();
				dragging = false;
				super.dispatchTouchEvent(ev);
				return true; // the row keeps the gesture so it can be swiped
			case MotionEvent.ACTION_MOVE:
				if (!dragging && swipeEnable && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(ev.getRawY() - downY)) {
					dragging = true;
					lastX = x;
					getParent().requestDisallowInterceptTouchEvent(true);
					cancelChildren(ev);
				}
				if (dragging) {
					scrollTo((int) Math.max(0, Math.min(menuWidth, getScrollX() + lastX - x)), 0);
					lastX = x;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					// The choice depends only on whether more than half the menu shows; the
					// library also opens or closes on a fast fling, whatever the distance.
					if (getScrollX() > menuWidth / 2) {
						smoothOpen();
					} else {
						smoothClose();
					}
					return true;
				}
				if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) { // a tap on the content closes the open menu
					cancelChildren(ev);
					smoothClose();
					return true;
				}
				super.dispatchTouchEvent(ev);
				return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void cancelChildren(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}
}
