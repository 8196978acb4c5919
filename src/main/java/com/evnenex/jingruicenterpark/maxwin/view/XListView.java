/*
 * ListView that grows a header while the list is at the top and pulled down, and fires onRefresh
 * when released past a trigger height. Releasing after dragging up past the last row by more than
 * that height fires onLoadMore when loading is enabled; so does tapping the footer. Touch handling
 * drives the header height and the mRefreshing, mLoading and mPullUp state. The owner ends each
 * operation with stopRefresh or stopLoadMore, which reset the texts and flags so the next pull can
 * start.
 */
package com.evnenex.jingruicenterpark.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView 带下拉刷新（顶部下拉后松开）和加载更多（点击底部或在底部上拉）。
 * 头部和底部视图在代码里创建。
 */
public class XListView extends ListView {
    /**
     * The drag distance is divided by this before it grows the header, so a 90 px finger move adds
     * 50 px of header.
     */
    private static final float OFFSET_RADIO = 1.8f;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private LinearLayout mHeader;
    private LinearLayout mFooterBox;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooter;
    /**
     * 60 dp in pixels: 120 px at density 2. The footer padding pad = mTrigger / 6 is then 20 px.
     */
    private final int mTrigger;
    /**
     * -1 means no touch is in progress. A MOVE seen without a DOWN then counts as zero distance.
     */
    private float mLastY = -1;
    /**
     * Upward distance dragged while the last row is visible. It is reset on each DOWN and each
     * release.
     */
    private float mPullUp;
    private boolean mPullLoading;
    private boolean mRefreshing;
    private boolean mLoading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        int pad = mTrigger / 6;
        // ListView 不按 0 高度测量列表项，所以头部和底部都用外层容器包住，改变的是里面视图的高度/可见性
        LinearLayout headerBox = new LinearLayout(context);
        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderTime = new TextView(context);
        mHeader.addView(mHeaderHint);
        mHeader.addView(mHeaderTime);
        headerBox.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerBox, null, false);
        mFooterBox = new LinearLayout(context);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterBox.addView(mFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(mFooterBox, null, false);
        // Starts with the footer hidden, load-more off and the header collapsed to zero height.
        setPullLoadEnable(false);
        stopRefresh();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoading = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
        stopLoadMore();
    }

    /**
     * 去掉底部视图。
     */
    public void setFootViewHide() {
        // Removes the footer box itself. setPullLoadEnable only changes the inner text's
        // visibility and does not add the box back.
        removeFooterView(mFooterBox);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - (mLastY < 0 ? ev.getRawY() : mLastY);
                mLastY = ev.getRawY();
                int height = mHeader.getLayoutParams().height;
                // Header drag applies only when not already refreshing and the first row is at the
                // top. In addition, either the header is already open or the finger is moving
                // down. Moving up with an open header shrinks it.
                if (!mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (height + deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(mHeader.getLayoutParams().height > mTrigger ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                    // Consuming the event keeps the list from scrolling while the header is being
                    // resized.
                    return true;
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    mPullUp -= deltaY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && mHeader.getLayoutParams().height > mTrigger) {
                    mRefreshing = true;
                    mHeaderHint.setText("正在刷新...");
                    // While refreshing, the header stays at the trigger height until stopRefresh
                    // collapses it.
                    setHeaderHeight(mTrigger);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                if (mPullUp > mTrigger) {
                    // Checked on every release, apart from the header logic. For example, dragging
                    // 150 px upward at the bottom with a 120 px trigger starts a load.
                    startLoadMore();
                }
                mPullUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (mPullLoading && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
        // Clamped at 0, so a long upward drag cannot produce a negative height.
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }
}
