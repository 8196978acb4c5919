/*
 * Shows one of four background images, picked by an index passed in the intent. The holder then
 * slides from a given top offset to its laid-out place. On back the slide is reversed, and the
 * activity finishes only when that slide ends, with no window transition. The static startActivity
 * packs the index and the height, top and width values that both slides read back, and isPlaying
 * keeps a new slide from starting while one is running.
 */
package com.evnenex.jingruicenterpark.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Size;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.StatusbarUtils;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.widget.Position;
import com.evnenex.jingruicenterpark.widget.blur.BlurDrawable;

import java.util.List;

public class DetailActivity extends BaseActivity {

    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Extra key for the background index, an int, stored by startActivity.
     */
    private static final String EXTRA_IMAGE = "Bitmap";
    @InjectView(R.id.image_holder)
    RelativeLayout image_holder;
    /**
     * True from the start of a slide until its end or cancel; any anim call while it is true is
     * ignored.
     */
    private boolean isPlaying = false;


    /**
     * Height, width and top come from the intent and are used again by onBackPressed for the exit
     * slide.
     */
    private int height;
    private int width;
    private int top;
    private List<Bitmap> list;
    private Bitmap imageBitmap;
    BlurDrawable drawable;

    @Override
    protected int viewId() {
        return R.layout.fragment_image_detailed_card;
    }

    @Override
    protected void onView() {
        int position = getIntent().getIntExtra(EXTRA_IMAGE, 0);
        height = getIntent().getIntExtra("height", 0);
        width = getIntent().getIntExtra("width", 0);
        top = getIntent().getIntExtra("top", 0);
        int[] bitmaps = {R.drawable.bg_smart_home, R.drawable.bg_top_huanjing, R.drawable.bg_jiankong, R.drawable.bg_door};
        image_holder.setBackgroundResource(bitmaps[position]);
        // Posting waits until after layout, so getY and getWidth in anim read measured values
        // rather than 0.
        image_holder.post(new Runnable() {
            @Override
            public void run() {
                anim(width, height, top, true, new Runnable() {
                    @Override
                    public void run() {
                        //完成
                    }
                }, image_holder);
            }
        });
    }

    @Override
    protected void onEvent() {

    }

    @Override
    protected void onData() {
    }


    /**
     * The movement is done by translationY, since both scale animators run from 1 to 1. Example:
     * with t=400, getY()=100 and a 60px status bar, entering slides from 400-(100+60)=240 to 0;
     * exiting slides from 0 to 400-100=300, because the status-bar offset only applies on enter.
     */
    private void anim(int w, int h, int t, final boolean enter, Runnable onFinished, @Size(3) View... views) {
        if (!isPlaying) {
            View detailImg = views[0];
            float scale = w / (float) h;
            float[] yValues = {t - (detailImg.getY() + (enter ? StatusbarUtils.getStatusBarOffsetPx(this) : 0)), 0};
            float[] scaleValues = {1, 1};
            // The pivot is the top centre, so any scaling would keep the top edge in place.
            detailImg.setPivotX(detailImg.getWidth() / 2);
            detailImg.setPivotY(0);
            Animator translationY = ObjectAnimator.ofFloat(detailImg, View.TRANSLATION_Y, enter ? yValues[0] : yValues[1], enter ? yValues[1] : yValues[0]);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(detailImg, View.SCALE_X, enter ? scaleValues[0] : scaleValues[1], enter ? scaleValues[1] : scaleValues[0]);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(detailImg, View.SCALE_Y, enter ? scaleValues[0] : scaleValues[1], enter ? scaleValues[1] : scaleValues[0]);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translationY, scaleX, scaleY);
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isPlaying = true;
                }

                // Only a normal end clears the flag and runs onFinished. After a cancel,
                // onFinished never runs, so a pending back press would not close the screen.
                @Override
                public void onAnimationEnd(Animator animator) {
                    isPlaying = false;
                    onFinished.run();


                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    isPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.setInterpolator(new AccelerateInterpolator());
            set.start();
        }
    }


    /**
     * Uses view Animations rather than property animators. "in" scales from 1 to width/height and
     * moves from position.top to 0, and "out" reverses it. Example: width 300 and height 200 give
     * a scale of 1.5.
     */
    void anim(View view, Position position, Runnable runnable, boolean in, Animation.AnimationListener listener) {
        float scale = position.width / (float) position.height;
        float fromScale, toScale;
        float fromY, toY;
        if (in) {
            fromScale = 1;
            toScale = scale;
            fromY = position.top;
            toY = 0;
        } else {
            fromScale = scale;
            toScale = 1;
            fromY = 0;
            toY = position.top;
        }
        // Pivot type 1 is Animation.RELATIVE_TO_SELF: the x pivot is half the view's width and the
        // y pivot is its top.
        Animation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, 1, 0.5f, 1, 0);
        Animation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimation);
        set.setFillEnabled(true);
        // Fill-after keeps the view at the final scale and offset once the animation ends.
        set.setFillAfter(true);
        set.setAnimationListener(listener);
        set.setDuration(300);
        view.startAnimation(set);
    }


    private static Position getPosition(Intent intent) {
        // Returns null when the intent carries no Position under EXTRA_POSITION.
        return intent.getParcelableExtra(EXTRA_POSITION);
    }

    /**
     * Note the parameter order: height, top, width, then index. Each value goes under the key
     * onView reads it from.
     */
    public static void startActivity(Context context, int height, int top, int width, int position) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("height", height);
        intent.putExtra("top", top);
        intent.putExtra("width", width);
        intent.putExtra(EXTRA_IMAGE, position);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only in the finish callback, after the exit slide. If a slide is
        // already playing, anim does nothing, so that back press is ignored.
        anim(width, height, top, false, new Runnable() {
            @Override
            public void run() {
                DetailActivity.super.onBackPressed();
                // Passing 0 and 0 turns off the default close animation, so only the slide is
                // seen.
                overridePendingTransition(0, 0);
            }
        }, image_holder);
    }

}
