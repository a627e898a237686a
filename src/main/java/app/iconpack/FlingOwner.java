package app.iconpack;

import android.animation.ValueAnimator;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

/**
 * A view that FlingTouchListener drags and flings. Its translation is in view sizes: 1 moves it by
 * its own width (x) or height (y).
 */
public final class FlingOwner {
    static final long FLING_MILLIS = 1000;

    public final View view;
    public final VelocityTracker velocityTracker = VelocityTracker.obtain();
    public final Axis xAnimator = new Axis(true);
    public final Axis yAnimator = new Axis(false);
    public final Releaser releaser = new Releaser();
    public final float maxVelocity;
    public float translationX;
    public float translationY;
    public boolean flinging;

    public FlingOwner(View view) {
        this.view = view;
        maxVelocity = ViewConfiguration.get(view.getContext()).getScaledMaximumFlingVelocity();
    }

    public void applyTranslation() {
        view.setTranslationX(translationX * view.getWidth());
        view.setTranslationY(translationY * view.getHeight());
    }

    /**
     * Carries the translation on from the given velocities (view sizes per second), then springs it
     * back to rest at 0. As in FlingTouchListener's drag, the axes are crossed: the first velocity,
     * from horizontal movement, moves translationY.
     */
    public void fling(float velocityY, float velocityX) {
        yAnimator.fling(velocityY);
        xAnimator.fling(velocityX);
    }

    /**
     * One axis of a fling: a critically damped spring that sets off from the translation at the
     * fling's velocity and comes to rest at 0 within FLING_MILLIS.
     */
    public final class Axis {
        /** The spring's rate, per second: the larger, the sooner it comes to rest. */
        static final float SPRING = 10f;
        private final boolean horizontal;
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        private float from;
        private float velocity;

        Axis(boolean horizontal) {
            this.horizontal = horizontal;
            animator.setDuration(FLING_MILLIS);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                // x(t) = (from + (velocity + SPRING * from) * t) * e^(-SPRING * t): x(0) is from,
                // x'(0) is velocity. By the end e^(-SPRING * t) is below 1e-4, so it lands on 0.
                float t = a.getAnimatedFraction() * FLING_MILLIS / 1000f;
                float value = a.getAnimatedFraction() == 1f ? 0f
                        : (from + (velocity + SPRING * from) * t) * (float) Math.exp(-SPRING * t);
                if (horizontal) translationX = value;
                else translationY = value;
                applyTranslation();
            });
        }

        void fling(float velocity) {
            reset();
            from = horizontal ? translationX : translationY;
            this.velocity = velocity;
            animator.start();
        }

        /** Stops the fling where it is. */
        public void reset() {
            animator.cancel();
        }
    }

    /** Keeps the view's parents from taking over its touches. */
    public static final class Releaser {
        public void release(View view) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
