/*
 * Shows one full-screen background, chosen by an index from the launching intent, slides it in
 * from the screen position the caller passed, and slides it back out before closing. startActivity
 * packs height, top, width and the index into the intent, and onView reads them back, sets the
 * background and runs the enter slide once the holder is laid out. Back press, the pull-down arrow
 * and the fade-out path all run the same exit slide, and its end callback closes the activity with
 * no window transition. The isPlaying flag is set and cleared by the animator listener, and it
 * makes the first anim overload ignore calls while a slide is still running.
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

/**
 * 门禁
 */

public class DoorActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.image_holder)
    RelativeLayout image_holder;
    @InjectView(R.id.top_img)
    ImageView top_img;
    @InjectView(R.id.access_door)
    Button access_door;
    @InjectView(R.id.pull_down)
    ImageView pull_down;
    private Bitmap imageBitmap;
    private static final String EXTRA_IMAGE = "Bitmap";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private List<Bitmap> list;
    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;
    BlurDrawable drawable;
    /**
     * True from the animator's start until it ends or is cancelled. While it is true the first
     * anim overload does nothing, so back presses made during a slide are dropped.
     */
    private boolean isPlaying = false;
    /**
     * Size and vertical screen position of the tapped item. They are read once from the intent,
     * reused for both the enter and the exit slide, and each defaults to 0 when the extra is
     * absent.
     */
    private int height;
    private int width;
    private int top;

    @Override
    protected int viewId() {
        return R.layout.smart_door_act;
    }

    @Override
    protected void onView() {
        Intent intent = getIntent();
        // The index comes under the key "Bitmap", the same string as EXTRA_IMAGE, and defaults to
        // 0. It must be 0 to 3 or the array lookup below throws.
        int position = intent.getIntExtra("Bitmap", 0);
        height = intent.getIntExtra("height", 0);
        width = intent.getIntExtra("width", 0);
        top = intent.getIntExtra("top", 0);
        int[] drawble_imgs = {R.drawable.bg_smart_home, R.drawable.bg_top_huanjing,
                R.drawable.bg_jiankong, R.drawable.bg_door};
        image_holder.setBackgroundResource(drawble_imgs[position]);
        // Deferred with post so it runs after the holder has been laid out, when getY and getWidth
        // hold real values. The callback is empty because nothing has to happen once the enter
        // slide ends.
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
        access_door.setOnClickListener(this);

    }

    @Override
    protected void onData() {

    }


    private void anim(int startWidth, int startHeight, int location, final boolean enter,
                      final Runnable runnable, @Size(3) View... views) {

        // A call made while a slide is playing returns at once without running runnable, so the
        // caller's follow-up, such as closing the screen, does not happen either.
        if (!isPlaying) {
            final View bg_img = views[0];
            float ratio = (float) startWidth / startHeight;
            float[] yValues = new float[2];

            // Start offset of the slide: the caller's top minus the view's current y, with the
            // status bar height also subtracted, but only on entry. For example, top 400, status
            // bar 60 and y 0 give 340 on entry, so the view starts 340 px down and moves to 0. On
            // exit it moves from 0 to 400.
            yValues[0] = location - ((enter ? StatusbarUtils.getStatusBarOffsetPx(this) : 0) + bg_img.getY());
            yValues[1] = 0;

            // Both scale axes run from 1 to 1, so only the vertical translation changes visibly.
            float[] scaleXValues = new float[]{1, 1};
            float[] scaleYValues = new float[]{1, 1};
            // Pivot at the horizontal centre and the top edge, so any scaling grows downward from
            // the top.
            bg_img.setPivotX(bg_img.getWidth() / 2);
            bg_img.setPivotY(0);

            // Entry plays from the offset to 0 and exit plays the reverse. The scale animators
            // follow the same enter flag.
            Animator translationY = ObjectAnimator.ofFloat
                    (bg_img, View.TRANSLATION_Y, enter ? yValues[0] : yValues[1],
                            enter ? yValues[1] : yValues[0]);
            Animator scaleX = ObjectAnimator.ofFloat
                    (bg_img, View.SCALE_X, enter ? scaleXValues[0] : scaleXValues[1],
                            enter ? scaleXValues[1] : scaleXValues[0]);
            Animator scaleY = ObjectAnimator.ofFloat
                    (bg_img, View.SCALE_Y, enter ? scaleYValues[0] : scaleYValues[1],
                            enter ? scaleYValues[1] : scaleYValues[0]);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationY
                    , scaleX, scaleY
            );
            animatorSet.setDuration(300);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    DoorActivity.this.isPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DoorActivity.this.isPlaying = false;
                    runnable.run();
                }

                // Cancelling clears the flag so later calls work again, but runnable is not run on
                // this path.
                @Override
                public void onAnimationCancel(Animator animation) {
                    DoorActivity.this.isPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Accelerate interpolation starts the 300 ms slide slowly and speeds up toward its
            // end.
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.start();
        }
    }

    /**
     * View-animation variant that scales uniformly by the width/height ratio of position and moves
     * the view vertically between position.top and 0. For width 200 and height 100 the scale is 2,
     * so entry grows the view from 1 to 2 while it slides from top to 0, and exit reverses both.
     * Fill-after keeps the final frame, and the listener l receives the set's callbacks.
     */
    void anim(final View view, Position position, final Runnable run, final boolean isEnter, Animation.AnimationListener l) {


        float fromX;
        float toX;
        float fromY;
        float toY;
        //注意4个参数分别为起始x轴的缩放,结束x轴缩放,起始y轴缩放,结束y轴缩放
        float scale = (float) position.width / position.height;
        if (isEnter) {
            fromX = 1;
            toX = scale;
            fromY = position.top;
            toY = 0;
        } else {
            fromX = scale;
            toX = 1;
            fromY = 0;
            toY = position.top;
        }
        // The x values are passed for both axes, which keeps the scale uniform. The pivot is the
        // centre of the view's width and its top edge.
        Animation scaleAnimation = new ScaleAnimation(fromX, toX, fromX, toX,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        Animation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
        // Passing true makes the child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimation);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setAnimationListener(l);
        set.setDuration(300);
        view.startAnimation(set);
    }

    /**
     * Reads a Position parcelable stored under EXTRA_POSITION, and yields null when the intent
     * carries none.
     */
    private static Position getPosition(Intent intent) {
        return intent.getParcelableExtra(EXTRA_POSITION);
    }

    /**
     * The parameter order is height, top, width. These are the values onView uses for both slides,
     * and position selects the background.
     */
    public static void startActivity(Context context, int height, int top, int width, int position) {
        Intent intent = new Intent(context, DoorActivity.class);
        intent.putExtra("height", height);
        intent.putExtra("top", top);
        intent.putExtra("width", width);
        intent.putExtra(EXTRA_IMAGE, position);
        context.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Plays the exit slide instead of closing at once. The activity finishes only from that
        // slide's end callback.
        back_to_main();

    }


    /**
     * 设置渐隐渐现动画
     *
     * @param view
     * @param duration
     */
    public void setHideAnimation(final View view, int duration) {
        // A null view or a negative duration makes the call do nothing.
        if (null == view || duration < 0) {
            return;
        }

        // Cancels an earlier fade still held in this field before replacing it.
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }

        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始，与之对应的是onAnimationEnd
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            // 动画的结束，与之对应的是onAnimationStart
            @Override
            public void onAnimationEnd(Animation arg0) {
                // After the fade, both the faded view and the pull-down arrow are hidden. The exit
                // slide then runs and closes the screen the same way back_to_main does.
                view.setVisibility(View.GONE);
                pull_down.setVisibility(View.GONE);
                anim(width, height, top, false, new Runnable() {
                    @Override
                    public void run() {
                        DoorActivity.super.onBackPressed();
                        overridePendingTransition(0, 0);
                    }
                }, image_holder);
            }
        });
        view.startAnimation(mHideAnimation);
    }

    /**
     * 设置渐显渐现动画
     *
     * @param view
     * @param duration
     */
    public void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }

        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(null);
        // The view is made visible before the fade starts so the fade from alpha 0 is actually
        // drawn, and fill-after keeps it at full alpha.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mShowAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_down:
                back_to_main();
                break;
            case R.id.access_door:
                // Opens the door detail screen on top, and this activity stays on the back stack.
                startActivity(new Intent(this, DoorDetailActivity.class));
                break;
        }
    }

    private void back_to_main() {
        anim(width, height, top, false, new Runnable() {
            @Override
            public void run() {
                DoorActivity.super.onBackPressed();
                // Passing 0 for both animations suppresses the system's close transition, since
                // the slide already served as one.
                overridePendingTransition(0, 0);
            }
        }, image_holder);
    }
}
