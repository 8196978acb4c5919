// Stand-in for the PanningView library: an ImageView that scales its image to fill the view's height and pans slowly across it, once, left to right.
package com.fourmob.panningview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PanningView extends ImageView {
	private static final long DURATION = 10000;
	private ValueAnimator animator;

	public PanningView(Context context) {
		this(context, null);
	}

	public PanningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Panning starts by itself whenever the size or image changes, and there are no
		// startPanning or stopPanning methods, unlike the library, where the caller starts and
		// stops the panning.
		startPan();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		startPan();
	}

	private void startPan() {
		Drawable d = getDrawable();
		if (animator != null) {
			animator.cancel();
		}
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		final float scale = Math.max((float) getHeight() / d.getIntrinsicHeight(), (float) getWidth() / d.getIntrinsicWidth());
		final float extra = d.getIntrinsicWidth() * scale - getWidth(); // how far the image reaches past the view
		final Matrix matrix = new Matrix();
		animator = ValueAnimator.ofFloat(0, extra);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				matrix.setScale(scale, scale);
				matrix.postTranslate(-(Float) animation.getAnimatedValue(), 0);
				setImageMatrix(matrix);
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}
}
