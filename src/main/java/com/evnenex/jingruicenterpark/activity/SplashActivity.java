/*
 * Shows a full-screen splash with a panning view that slides left for three seconds and then opens
 * LoginActivity. The window flags are set in viewId, before the layout is used. When the animation
 * ends, the launchBundle and launchBundle_login extras, when present, are forwarded to
 * LoginActivity and the splash is finished.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import butterknife.InjectView;

import com.fourmob.panningview.library.PanningView;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @InjectView(R.id.panningView)
    PanningView panningView;
    @InjectView(R.id.hori_scroll)
    HorizontalScrollView hori_scroll;

    @Override
    protected int viewId() {
        // Both translucent flags are added before the layout id is returned, letting the splash
        // draw under the status and navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.splash_act;
    }

    @Override
    protected void onView() {
        // setAnimation attaches the animation to the view, which runs it the next time the view is
        // drawn; onAnimationEnd drives the move to login.
        panningView.setAnimation(inFromLeftAnimation());
        animation_scrollto();
    }

    private void animation_scrollto() {
    }

    @Override
    protected void onEvent() {

    }

    @Override
    protected void onData() {

    }

    /**
     * 右到左
     */
    protected Animation inFromLeftAnimation() {
        // Moves the view from its own position to half its own width to the left, e.g. 1000 px on
        // a 2000 px wide view, speeding up over the 3000 ms.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        inFromLeft.setDuration(3000);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        inFromLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                if (getIntent().getBundleExtra("launchBundle") != null)//bundle
                {
                    intent.putExtra("launchBundle", getIntent().getBundleExtra("launchBundle"));
                }
                if (getIntent().getBundleExtra("launchBundle_login") != null)//bundle
                {
                    intent.putExtra("launchBundle_login", getIntent().getBundleExtra("launchBundle_login"));
                }
                startActivity(intent);
                // Finishing the activity keeps the splash out of the back stack once login is
                // shown.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return inFromLeft;
    }
}
