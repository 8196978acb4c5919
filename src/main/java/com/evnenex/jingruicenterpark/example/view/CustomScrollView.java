/*
 * Scroll view that animates itself to a target vertical offset one pixel at a time, and ignores
 * touch while it does so. roreydiuAotuScroll starts a worker thread that sleeps between steps and
 * posts one message per pixel to the handler, which calls scrollBy. isScrolling rejects
 * overlapping calls. state set to 1 makes onTouchEvent return false until the worker resets both
 * fields.
 */
package com.evnenex.jingruicenterpark.example.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义滚动
 */
public class CustomScrollView extends ScrollView {
    //启动线程中控制移动像素的常量
    private final int POSITIVE_MOVE_Y = 1;
    private final int NAGATIVE_MOVE_Y = -1;
    /**
     * Pause between one-pixel steps, so a 500-pixel move takes at least about 500 ms.
     */
    private final int SLEEP_EVERY_TIME = 1;//毫秒
    private final int POSITIVE_MARK = 0;
    private final int NAGATIVE_MARK = 1;

    private boolean isScrolling;
    private int state;//1表示正在自动滚动，此时屏蔽触屏

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Number of one-pixel steps for the current run, computed inside the worker thread.
     */
    private int range;
    /**
     * Created without a Looper argument, so messages run on the thread that constructed the view;
     * each message moves one pixel in the direction given by its what code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POSITIVE_MARK:
                    CustomScrollView.this.scrollBy(0, POSITIVE_MOVE_Y);
                    break;
                case NAGATIVE_MARK:
                    CustomScrollView.this.scrollBy(0, NAGATIVE_MOVE_Y);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 自动滚动到制定位置
     *
     * @param moveToY
     */
    public void roreydiuAotuScroll(final int moveToY) {
        // A negative target, a target equal to the current offset, or a call while a scroll is
        // running returns without effect.
        if (moveToY < 0) return;
        if (moveToY == getScrollY()) return;
        if (isScrolling) return;
        // Set before the thread starts, so a second call right after this one is ignored.
        isScrolling = true;
        state = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Downward targets above 10500 are clamped: from scrollY 200 with moveToY
                    // 12000, range is 10300 steps, ending at offset 10500.
                    if (moveToY - getScrollY() >= 0) {//正数
                        //一次移动距离太快时间短，方便从头部移动到底部
                        if (moveToY > 10500)
                            range = 10500 - getScrollY();
                        else
                            range = moveToY - getScrollY();
                        for (int i = 0; i < range; i++) {
                            Thread.sleep(SLEEP_EVERY_TIME);
                            Log.i("===", "1");
                            handler.sendEmptyMessage(POSITIVE_MARK);
                        }
                    } else {
                        //负数
                        range = getScrollY() - moveToY;
                        for (int i = 0; i < range; i++) {
                            Thread.sleep(SLEEP_EVERY_TIME);
                            handler.sendEmptyMessage(NAGATIVE_MARK);
                        }
                    }
                    // Reset after every step message has been posted; the handler may still be
                    // applying the last steps at this point.
                    state = 0;
                    isScrolling = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //控制触屏的
        switch (state) {
            // Only state 0 passes touches to ScrollView; during an auto scroll, returning false
            // leaves the event unconsumed.
            case 0:
                return super.onTouchEvent(ev);
            default:
                return false;
        }
    }
}
