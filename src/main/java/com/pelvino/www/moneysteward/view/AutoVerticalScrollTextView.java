/*
 * Shows text in a TextSwitcher whose two TextViews come from makeView and whose changes play a
 * vertical slide. The constructor registers the view as its own factory, then builds one incoming
 * and one outgoing ScrollAnimation and installs them. resetAnimations puts that same pair back if
 * other code replaced them. Each ScrollAnimation reads the switcher's height when it starts, then
 * moves its child by a fraction of that height through a Camera on each frame.
 */
package com.pelvino.www.moneysteward.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * <b>Description</b>: 一个文字在上的上下切换<br>
 * <p>
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements
        ViewSwitcher.ViewFactory {
    /**
     * Kept so resetAnimations can restore this exact pair by reference.
     */
    private ScrollAnimation inAnimation;
    private ScrollAnimation outAnimation;
    private Context context;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before setFactory, because setFactory calls makeView at once and makeView
        // builds each TextView from this context.
        this.context = context;
        this.setFactory(this);
        this.inAnimation = createAnimation(true);
        this.outAnimation = createAnimation(false);
        this.setInAnimation(this.inAnimation);
        this.setOutAnimation(this.outAnimation);
    }

    private ScrollAnimation createAnimation(boolean inAnim) {
        ScrollAnimation anim = new ScrollAnimation(inAnim);
        // Each switch takes 1200 ms. Fill-after false lets each child drop the transform when its
        // animation ends and rest at its laid-out position.
        anim.setDuration(1200);
        anim.setFillAfter(false);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * 重置动画
     */
    public final void resetAnimations() {
        // Compares by reference, so calling this while the own animations are still installed
        // changes nothing.
        if (this.getInAnimation() != this.inAnimation) {
            this.setInAnimation(this.inAnimation);
        }
        if (this.getOutAnimation() != this.outAnimation) {
            this.setOutAnimation(this.outAnimation);
        }
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT);
        tv.setTextSize(13);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    /**
     * 文字滚动动画
     */
    final class ScrollAnimation extends Animation {
        private final boolean inDirection;
        private final boolean upDirection = true;
        private Camera camera;
        private float pivotX;
        private float pivotY;

        public ScrollAnimation(boolean inDirection) {
            this.inDirection = inDirection;
        }

        @Override
        public final void initialize(int width, int height, int parentWidth,
                                     int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.camera = new Camera();
            // The height is read here, when the animation starts, so it follows the current
            // layout. A height of 0 gives no movement.
            pivotY = AutoVerticalScrollTextView.this.getHeight();
            pivotX = AutoVerticalScrollTextView.this.getWidth();
        }

        @Override
        protected final void applyTransformation(float interpolatedTime,
                                                 Transformation trans) {
            final float pivotX = this.pivotX;
            final float pivotY = this.pivotY;
            final Camera camera = this.camera;

            final int direction = this.upDirection ? 1 : -1;

            Matrix matrix = trans.getMatrix();
            camera.save();
            // Example with a height of 40: the accelerate interpolator maps half the elapsed time
            // to 0.25. The incoming child is then offset by 40 × (0.25 − 1) = −30 and the outgoing
            // one by 40 × 0.25 = 10. At the end the offsets are 0 and 40.
            if (inDirection) {
                camera.translate(0.0F, direction * pivotY
                        * (interpolatedTime - 1.0F), 0.0F);
            } else {
                camera.translate(0.0F, direction * pivotY * interpolatedTime,
                        0.0F);
            }
            // Save and restore around this step keep the shared Camera from piling up translations
            // across frames.
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
    }
}
