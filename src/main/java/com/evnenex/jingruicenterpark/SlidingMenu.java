/*
 * Stacks two frames, the menu below and the content above. The menu opens by shifting the content
 * right by mOffset pixels, from 0 up to the menu's measured width. Every position change, from the
 * animator, a drag or a layout pass, goes through setOffset, which clamps the value and moves both
 * frames. attachToActivity moves the activity's content into the upper frame, and setMenu fills
 * the lower one. onInterceptTouchEvent decides when to take a gesture from the content, and
 * onTouchEvent decides where to settle when the finger lifts.
 */
package com.evnenex.jingruicenterpark;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在左边的底层，内容（整个窗口或 activity 的内容）在上层，滑动内容露出菜单。
 */
public class SlidingMenu extends ViewGroup {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    /**
     * 标题栏/ActionBar 也随内容滑动
     */
    public static final int SLIDING_WINDOW = 0;
    /**
     * 只有 activity 的内容滑动
     */
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final Paint mFadePaint = new Paint();
    /**
     * The minimum movement, in pixels, before a move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Width of the left-edge strip where a closed menu can be dragged open in margin mode: 48 dp,
     * so 96 px at density 2.
     */
    private final int mMarginWidth;
    private Drawable mShadowDrawable;
    private int mShadowWidth;
    /**
     * The lower frame is measured as the view's width minus this value. For example, 1080 − 200 =
     * 880 px of menu.
     */
    private int mBehindOffset;
    private boolean mFadeEnabled;
    private float mFadeDegree;
    private float mOffsetFadeDegree;
    private int mTouchMode = TOUCHMODE_MARGIN;
    private boolean mMenuShowing;
    /**
     * 内容向右移动的距离：0 关闭，getMenuWidth() 打开
     */
    private int mOffset;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    /**
     * The offset when the finger went down; a drag adds the finger's movement to it.
     */
    private int mDownOffset;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        // The lower frame is added first, so it draws beneath the content.
        addView(mBehind);
        addView(mAbove);
        mFadePaint.setColor(Color.BLACK);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMarginWidth = (int) (48 * getResources().getDisplayMetrics().density);
    }

    /**
     * 菜单只在左边（LEFT）。
     */
    public void setMode(int mode) {
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * 菜单打开时内容露出的宽度
     */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * 滑动时菜单是否由暗变亮
     */
    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
    }

    /**
     * 菜单关闭时的变暗程度（0..1）
     */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /**
     * 滑动时菜单随内容移动的比例（0 菜单不动，1 菜单跟内容一起移动）
     */
    public void setOffsetFadeDegree(float degree) {
        mOffsetFadeDegree = degree;
        // Re-applies the current offset so the menu's position reflects the new ratio at once.
        setOffset(mOffset);
    }

    public void setTouchModeAbove(int mode) {
        mTouchMode = mode;
    }

    /**
     * 把 activity 的窗口内容（SLIDING_WINDOW）或内容视图（SLIDING_CONTENT）放进上层。
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        View content;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
            content = parent.getChildAt(0);
            // The window background normally sits on the decor view. The moved child is given it
            // so the content is not see-through over the menu.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            content.setBackgroundResource(a.getResourceId(0, 0));
            a.recycle();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        }
        // The view is detached before it is re-added, because a view that still has a parent
        // cannot be added to another.
        parent.removeView(content);
        mAbove.addView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        mBehind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mBehind, true);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        // Before the first measure the menu width is 0, so this animates to 0. onLayout then snaps
        // to the full width because mMenuShowing is true.
        animateTo(getMenuWidth());
    }

    public void showContent() {
        mMenuShowing = false;
        animateTo(0);
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int getMenuWidth() {
        return mBehind.getMeasuredWidth();
    }

    private void animateTo(int target) {
        // A running animation is cancelled first so two animators never set the offset at the same
        // time; the new one starts from the current offset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        // Clamped to the range from 0 to the menu width. With an 880 px menu, 1000 becomes 880 and
        // −50 becomes 0.
        mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
        mAbove.setTranslationX(mOffset);
        // The menu lags the content by the hidden width times the ratio. With 880 px, offset 440
        // and ratio 0.5, it sits at −220 px; with ratio 0 it stays at −440 px.
        mBehind.setTranslationX(-(getMenuWidth() - mOffset) * mOffsetFadeDegree);
        // 关闭时菜单不显示（内容的背景可能是透明的）
        mBehind.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Clamped at 0 so a side offset wider than the view cannot give a negative size.
        mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mBehind.layout(0, 0, mBehind.getMeasuredWidth(), b - t);
        mAbove.layout(0, 0, r - l, b - t);
        // An open, settled menu is pinned to the new full width, for example after a rotation.
        // Otherwise the current offset is re-applied and clamped to the new width.
        setOffset(mMenuShowing && (mAnimator == null || !mAnimator.isRunning()) ? getMenuWidth() : mOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shade covers only the exposed strip from 0 to mOffset and is skipped once the menu
        // is fully open.
        if (mFadeEnabled && getMenuWidth() > 0 && mOffset < getMenuWidth()) {
            // Alpha falls as the menu opens. With fade 0.6 and the menu half open, 255 × 0.6 × 0.5
            // gives 76.
            mFadePaint.setAlpha((int) (255 * mFadeDegree * (1 - mOffset / (float) getMenuWidth())));
            canvas.drawRect(0, 0, mOffset, getHeight(), mFadePaint);
        }
        if (mShadowDrawable != null && mShadowWidth > 0) {
            // The shadow is drawn in a strip just left of the content's left edge.
            mShadowDrawable.setBounds(mOffset - mShadowWidth, 0, mOffset, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    /**
     * 横向拖动超过 touchSlop 时接管触摸；菜单打开时点到内容上也接管（松开时关闭菜单）。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                // When the menu is open, a press on the content (x ≥ mOffset) is taken so the
                // content never gets the tap; onTouchEvent then closes the menu.
                return mMenuShowing && mDownX >= mOffset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // The gesture is taken only if dragging is allowed, the move passes the slop, it
                // is more horizontal than vertical, and it heads the way the offset can still
                // move.
                if (canDrag() && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && (dx > 0 ? mOffset < getMenuWidth() : mOffset > 0)) {
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the following events of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canDrag() && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The offset follows the finger from where it started; setOffset clamps it.
                    setOffset((int) (mDownOffset + ev.getX() - mDownX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a drag the nearer end wins: with an 880 px menu, a release at 500 opens it
                // and one at 400 closes it. A tap keeps an open menu only if it landed on the menu
                // side of the content edge.
                if (mDragging ? mOffset > getMenuWidth() / 2 : mMenuShowing && mDownX < mOffset) {
                    showMenu();
                } else {
                    showContent();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean canDrag() {
        if (mMenuShowing) {
            return true;
        }
        // In TOUCHMODE_NONE, and for any value not handled, a closed menu cannot be dragged open.
        switch (mTouchMode) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                return mDownX <= mMarginWidth;
            default:
                return false;
        }
    }
}
