/*
 * Detail screen that shows one of four backgrounds and slides its image holder between the
 * launching screen's position and its own. startActivity packs height, top, width and a background
 * index into the intent. onView reads them back, picks the background and, once the holder is laid
 * out, plays the entering animation. A back press or a tap on pull_down plays the reverse
 * animation and only then finishes with no window transition, while access_smart_home opens
 * SmartHomeSecondActivity. The isPlaying flag, set and cleared by the animator listener, makes
 * anim ignore calls while a run is in progress.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.StatusbarUtils;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.widget.Position;
import com.evnenex.jingruicenterpark.widget.blur.BlurDrawable;

import java.util.List;

public class SmartHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Launch geometry read from the intent extras, 0 when absent; kept so the exit animation
     * returns the holder to the same place.
     */
    private int height;
    private int width;
    private int top;
    private Bitmap imageBitmap;
    @InjectView(R.id.top_img)
    ImageView top_img;
    private List<Bitmap> list;
    private boolean isPlaying = false;
    /**
     * Key for the int background index, not for a bitmap.
     */
    private static final String EXTRA_IMAGE = "Bitmap";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    @InjectView(R.id.access_smart_home)
    Button access_smart_home;

    @Override
    protected int viewId() {
        return R.layout.smart_home_act;
    }

    @Override
    protected void onView() {
        int position = getIntent().getIntExtra(EXTRA_IMAGE, 0);
        height = getIntent().getIntExtra("height", 0);
        width = getIntent().getIntExtra("width", 0);
        top = getIntent().getIntExtra("top", 0);
        // The index must be 0 to 3, and any other value throws an ArrayIndexOutOfBoundsException
        // here; the default 0 selects bg_smart_home.
        image_holder.setBackgroundResource(new int[]{R.drawable.bg_smart_home,
                R.drawable.bg_top_huanjing, R.drawable.bg_jiankong,
                R.drawable.door_bg}[position]);
        // Posted so the animation starts after layout, when getY and getWidth hold real values for
        // the offset and the pivot.
        image_holder.post(new Runnable() {
            @Override
            public void run() {
                anim(width, height, top, true, new Runnable() {
                    @Override
                    public void run() {

                    }
                }, image_holder);
            }
        });
    }

    @Override
    protected void onEvent() {
        pull_down.setOnClickListener(this);
        access_smart_home.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    /**
     * Moves views[0] vertically between the launch top and its laid-out position over 300 ms, then
     * runs runnable when the set ends. in chooses the direction: entering goes from the offset to
     * 0, leaving goes from 0 to the offset. Only views[0] is used.
     */
    private void anim(int width, int height, int top, final boolean in, final Runnable runnable, @Size(3) View... views) {

        // While a run is in progress the call is dropped entirely and its runnable never runs, so
        // a second back press during the exit animation does nothing.
        if (!isPlaying) {
            // The start offset is top minus the view's current y, plus the status bar height only
            // when entering. For example, top 400, y 100 and a 60 px status bar give 240 on entry
            // (animate 240 to 0); on exit the same values give 300 (animate 0 to 300).
            final View detail_img = views[0];
            //动画的宽高比
            float ratio = (float) width / height;
            //detail_img的位子和大小信息
            float[] y_img = {top - (detail_img.getY() + (in ? StatusbarUtils.getStatusBarOffsetPx(SmartHomeActivity.this) : 0)), 0};
            // Scale stays at 1 in both directions, so only the translation is visible.
            float[] s_img = {1, 1};
//            各种动画
            detail_img.setPivotX(detail_img.getWidth() / 2);
            detail_img.setPivotY(0);

            Animator desp_trans_Y = ObjectAnimator.ofFloat(detail_img,
                    View.TRANSLATION_Y, in ? y_img[0] : y_img[1], in ? y_img[1] : y_img[0]);
            Animator photo_scale_X = ObjectAnimator.ofFloat(detail_img,
                    View.SCALE_X, in ? s_img[0] : s_img[1], in ? s_img[1] : s_img[0]);
            Animator photo_scale_Y = ObjectAnimator.ofFloat(detail_img,
                    View.SCALE_Y, in ? s_img[0] : s_img[1], in ? s_img[1] : s_img[0]);

            AnimatorSet enter_anim_set = new AnimatorSet();
            enter_anim_set.playTogether(desp_trans_Y, photo_scale_X, photo_scale_Y);
            enter_anim_set.setDuration(300);
            enter_anim_set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isPlaying = false;
                    runnable.run();

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Clears the flag so later anim calls are not blocked after a cancel.
                    isPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            enter_anim_set.setInterpolator(new AccelerateInterpolator());//一直加速的效果
            enter_anim_set.start();
        }
    }

    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;
    BlurDrawable drawable;


    /**
     * Overload driven by a Position. It scales about the top centre between 1 and width/height
     * while moving from position.top to 0 when entering, and does the reverse when leaving. For
     * width 300 and height 200 the scale is 1.5, so entering grows the view from 1 to 1.5.
     */
    void anim(final View target, Position position, final Runnable endRunnable, boolean in, Animation.AnimationListener al) {
        float scale = (float) position.width / position.height;
        float fromScale, toScale;
        float fromY, toY;
        if (in) {          //进入动画时 in = true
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


        //初始化大图放大动画效果
        Animation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        //初始化图片的移动动画
        Animation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
        //同时进行动画效果
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillEnabled(true);
        // Keeps the final scale and offset after the set ends instead of snapping back.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(al);
        animationSet.setDuration(300);
        target.startAnimation(animationSet);
    }

    @InjectView(R.id.image_holder)
    RelativeLayout image_holder;

    @InjectView(R.id.pull_down)
    ImageView pull_down;

    private static Position getPosition(Intent intent) {
        return intent.getParcelableExtra(EXTRA_POSITION);
    }

    /**
     * Argument order is height, top, width, draw, unlike anim's width, height, top; draw becomes
     * the background index and must be 0 to 3.
     */
    public static void startActivity(Context context, int height, int top, int width, int draw) {
        Intent intent = new Intent(context, SmartHomeActivity.class);
        intent.putExtra("height", height);
        intent.putExtra("top", top);
        intent.putExtra("width", width);
        intent.putExtra(EXTRA_IMAGE, draw);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        back_to_main();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_down:
                back_to_main();
                break;
            case R.id.access_smart_home:
                startActivity(new Intent(SmartHomeActivity.this, SmartHomeSecondActivity.class));
                break;
        }
    }

    private void back_to_main() {
        anim(width, height, top, false, new Runnable() {
            @Override
            public void run() {
                // Calls the base back handling directly, because this class's override would start
                // the exit animation again.
                SmartHomeActivity.super.onBackPressed();
                // Zero resources turn off the window transition, so only the custom animation is
                // seen.
                SmartHomeActivity.this.overridePendingTransition(0, 0);
            }
        }, image_holder);
    }

    /**
     * 消失时动画
     *
     * @param view
     * @param duration
     */
    public void setHideAnimation(final View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }

        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);

        // 保持动画的结束状态
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            // After the fade, the view is removed from layout; then the holder plays the exit
            // animation and the activity finishes, as in back_to_main.
            @Override
            public void onAnimationEnd(Animation arg0) {
                //动画结束后隐藏控件
                view.setVisibility(View.GONE);
                anim(width, height, top, false, new Runnable() {
                    @Override
                    public void run() {
                        SmartHomeActivity.super.onBackPressed();
                        SmartHomeActivity.this.overridePendingTransition(0, 0);
                    }
                }, image_holder);
            }
        });

        view.startAnimation(mHideAnimation);
    }


    /**
     * 显示动画
     *
     * @param view
     * @param duration
     */
    public void setShowAnimation(final View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }

        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);

        // 保持动画的结束状态
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(null);
        // Made visible before the fade starts so that the alpha rise from 0 to 1 can be seen.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mShowAnimation);
    }
}
