package app.iconpack;

import android.animation.ValueAnimator;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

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
     * Carries the translation on from the given velocities (view sizes per second) until it rests.
     * As in FlingTouchListener's drag, the axes are crossed: the first velocity, from horizontal
     * movement, moves translationY.
     */
    public void fling(float velocityY, float velocityX) {
        yAnimator.fling(velocityY);
        xAnimator.fling(velocityX);
    }

    /** One axis of a fling: its speed falls evenly from the fling's velocity to zero. */
    public final class Axis {
        private final boolean horizontal;
        private final ValueAnimator animator = new ValueAnimator();

        Axis(boolean horizontal) {
            this.horizontal = horizontal;
            animator.setDuration(FLING_MILLIS);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(a -> {
                if (horizontal) translationX = (float) a.getAnimatedValue();
                else translationY = (float) a.getAnimatedValue();
                applyTranslation();
            });
        }

        void fling(float velocity) {
            reset();
            float from = horizontal ? translationX : translationY;
            // The decelerating curve starts at twice its mean speed, so half of velocity times
            // duration starts at the fling's own velocity.
            animator.setFloatValues(from, from + velocity * FLING_MILLIS / 2000f);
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
