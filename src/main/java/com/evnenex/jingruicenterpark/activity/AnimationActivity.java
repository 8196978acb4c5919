/*
 * Shows the clearpan layout, with its clear button sliding in from the bottom. Tapping that button
 * opens a dialog built from a second copy of the same layout, placed at the bottom of the screen.
 * In the dialog, clear closes the dialog and ends the activity, while cancel only closes the
 * dialog.
 */
package com.evnenex.jingruicenterpark.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.evnenex.jingruicenterpark.R;

public class AnimationActivity extends AppCompatActivity {
    private Button mBtu;
    private String mStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearpan);
        mBtu = (Button) findViewById(R.id.clearall);
        mBtu.setOnClickListener(new OnClickListener() {
            private AlertDialog dlg = null;
            Button mClearAllBtn = null;
            Button mCancelBtn = null;

            @Override
            public void onClick(View v) {
                // A new dialog and a new layout are built on each tap, and the listener's fields
                // keep only the latest ones.
                dlg = new AlertDialog.Builder(AnimationActivity.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.clearpan, null);
                Animation localAnimation =
                        AnimationUtils.loadAnimation(AnimationActivity.this, R.anim.slide_bottom_to_top);
                layout.setAnimation(localAnimation);
                Window window = dlg.getWindow();
                // The window content is set after show(), because an AlertDialog installs its own
                // content when it is first shown and would replace a layout set earlier.
                dlg.show();
                window.setContentView(layout);
                window.setGravity(Gravity.BOTTOM);
                // Fills the full width at a fixed height of 280, which Window.setLayout takes as
                // raw pixels, not dp.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 280);

                // The buttons are looked up in the dialog, not the activity, because the dialog's
                // inflated copy reuses the same ids.
                mClearAllBtn = (Button) dlg.findViewById(R.id.clearall);
                mCancelBtn = (Button) dlg.findViewById(R.id.cancel);
                mClearAllBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        dlg.dismiss();
                        finish();

                    }
                });
                mCancelBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View paramView) {

                        dlg.cancel();
                    }
                });

            }
        });

        // The animation runs when the button is first drawn, so the button slides in as the screen
        // appears.
        mBtu.setAnimation(inFromBottomAnimation());

    }


    protected Animation inFromBottomAnimation() {
        // Moves from one parent height below (Y 1.0) to its own place (Y 0.0) with no X change. It
        // takes 500 ms and speeds up as it goes.
        Animation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT,
                0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        inFromBottom.setDuration(500);
        inFromBottom.setInterpolator(new AccelerateInterpolator());
        return inFromBottom;
    }


}
