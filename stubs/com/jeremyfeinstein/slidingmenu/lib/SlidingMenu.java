// Stand-in for the SlidingMenu library: a view that keeps a menu behind the activity's content and slides the content aside to show it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private boolean fadeEnabled = true;
	private float fadeDegree;
	private float offsetFadeDegree;
	private boolean menuShowing;
	private ValueAnimator animator;
	private final int touchSlop;
	private final int margin;
	private float downX, downY, lastX;
	private boolean dragging, tracking;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/** LEFT is the only mode the callers use: the menu sits at the left and the content slides right. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		applyOffset(above.getTranslationX());
	}

	/** How much the menu darkens while it is closed (0 = never, 1 = fully). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		applyOffset(above.getTranslationX());
	}

	/** How much the content darkens as it slides aside to show the menu. */
	public void setOffsetFadeDegree(float degree) {
		offsetFadeDegree = degree;
		applyOffset(above.getTranslationX());
	}

	/** Wraps the activity's content (SLIDING_CONTENT) or its whole window below the decor (SLIDING_WINDOW). */
	public void attachToActivity(Activity activity, int slideStyle) {
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup parent;
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		View child = parent.getChildAt(0);
		parent.removeViewAt(0);
		above.addView(child);
		if (background != 0) {
			above.setBackgroundResource(background);
		}
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		slideTo(menuWidth());
	}

	public void showContent() {
		menuShowing = false;
		slideTo(0);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(float x) {
		if (animator != null) {
			animator.cancel();
		}
		if (getWidth() == 0) { // not laid out yet: onLayout places the content
			applyOffset(0);
			return;
		}
		animator = ValueAnimator.ofFloat(above.getTranslationX(), x);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void applyOffset(float x) {
		above.setTranslationX(x);
		float open = menuWidth() == 0 ? 0 : x / menuWidth();
		behind.setAlpha(fadeEnabled ? 1 - fadeDegree * (1 - open) : 1);
		above.setAlpha(1 - offsetFadeDegree * open);
		behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		behind.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging && (animator == null || !animator.isRunning())) {
			applyOffset(menuShowing ? menuWidth() : 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int edge = (int) above.getTranslationX();
		if (shadow != null && edge > 0) {
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				dragging = false;
				// with the menu open, the strip of content left showing takes the touch (a tap closes the menu)
				tracking = menuShowing ? downX >= above.getTranslationX()
						: touchModeAbove == TOUCHMODE_FULLSCREEN || (touchModeAbove == TOUCHMODE_MARGIN && downX <= margin);
				return menuShowing && tracking;
			case MotionEvent.ACTION_MOVE:
				if (tracking && (menuShowing || touchModeAbove != TOUCHMODE_NONE) && startDrag(ev)) {
					return true;
				}
				break;
		}
		return false;
	}

	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			dragging = true;
			lastX = ev.getX();
			if (animator != null) {
				animator.cancel();
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragging || startDrag(ev)) {
					float x = above.getTranslationX() + ev.getX() - lastX;
					applyOffset(Math.max(0, Math.min(menuWidth(), x)));
					lastX = ev.getX();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					if (above.getTranslationX() > menuWidth() / 2f) {
						showMenu();
					} else {
						showContent();
					}
				} else if (menuShowing) {
					showContent();
				}
				dragging = tracking = false;
				return true;
		}
		return true;
	}
}
