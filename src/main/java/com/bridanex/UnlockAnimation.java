/*
 * Runs a 1500 ms flip of a view around the Y axis, with the pivot at the given centre and the
 * direction chosen by the type flag. A Camera turns each frame's rotation and depth into a 2D
 * matrix.
 */
package com.bridanex;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class UnlockAnimation  extends Animation {
    public static final boolean ROTATE_INCREASE = true;
    public static final boolean ROTATE_DECREASE = false;
    public static final long DURATION = 1500;
    private final float centerX;
    private final float centerY;
    /**
     * Static, so it is shared by every instance, and each constructor resets it to 0; depth stays
     * zero unless it is set after construction.
     */
    public static  float DEPTH_Z = 0.0f;
    private final boolean type;
    private Camera camera;
    public UnlockAnimation(float centerX, float centerY,boolean type){
        this.centerX=centerX;
        this.centerY=centerY;
        this.DEPTH_Z=0.0f;
        this.type = type;
        setDuration(DURATION);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // The camera is created here, so applyTransformation depends on initialize having run
        // first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 0.0f;
        if (this.type == ROTATE_INCREASE){
            degrees = 0.0f+(180.0f-0.0f)*interpolatedTime;
        } else if (this.type == ROTATE_DECREASE){
            // Decrease type runs from 360 down to 180 degrees; increase runs from 0 up to 180.
            degrees = 360.0f-(360.0f-180.0f) * interpolatedTime;
        }

        // Past halfway, the angle is shifted back by 180 so the front face is shown again. For the
        // increase type, 0.6 gives 108 - 180 = -72 and 1.0 ends at 0, so the angle runs 0→90, then
        // -90→0. For the decrease type it runs 360→270, then 90→0.
        if (interpolatedTime > 0.5f) {
            degrees -= 180.f;
        }
        // Depth is 0 at both ends and peaks at 0.5 × DEPTH_Z when interpolatedTime is 0.5.
        float depthZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * DEPTH_Z;
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0.0f, 0.0f, depthZ);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the camera matrix and back after it makes the
        // rotation turn about (centerX, centerY) rather than the view's corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
