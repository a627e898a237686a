/*
 * Turns drags on a view into translation of a FlingOwner and hands the release velocity to the
 * owner's fling. On ACTION_DOWN it records the touch point and starting translation in shared
 * FlingCoordinate holders, resets both animators and clears flinging. ACTION_MOVE then reads those
 * holders to set the translation. UP or CANCEL starts a fling.
 */
package app.iconpack;

import android.view.MotionEvent;
import android.view.View;

public final class FlingTouchListener implements View.OnTouchListener {

    public final FlingOwner owner;
    public final FlingCoordinate downX;
    public final FlingCoordinate downY;
    public final FlingCoordinate startX;
    public final FlingCoordinate startY;
    public final float scale;

    public FlingTouchListener(FlingOwner owner, FlingCoordinate downX, FlingCoordinate downY,
                              FlingCoordinate startX, FlingCoordinate startY, float scale) {
        this.owner = owner;
        this.downX = downX;
        this.downY = downY;
        this.startX = startX;
        this.startY = startY;
        this.scale = scale;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every event is fed to the tracker first, so the release velocity includes the final
        // event.
        owner.velocityTracker.addMovement(event);

        int action = event.getAction();
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                // The axes are crossed, and the horizontal delta is negated: with scale 2, a
                // finger moving 100 px right gives deltaX −0.25, which lowers translationY by
                // 0.125.
                float deltaX = (event.getX() - downX.value) * -0.0025f;
                float deltaY = (event.getY() - downY.value) * 0.0025f;
                owner.translationX = startX.value + (deltaY / scale);
                owner.translationY = startY.value + (deltaX / scale);
                owner.applyTranslation();
            } else if (action == MotionEvent.ACTION_DOWN) {
                downX.value = event.getX();
                downY.value = event.getY();
                startX.value = owner.translationX;
                startY.value = owner.translationY;
                owner.xAnimator.reset();
                owner.yAnimator.reset();
                owner.releaser.release(owner.view);
                owner.flinging = false;
            }
        } else {
            // Velocity is in pixels per second, capped at maxVelocity. 1000 px/s along x becomes
            // 1000 × −0.0025 × 5 = −12.5 for fling's first argument.
            owner.velocityTracker.computeCurrentVelocity(1000, owner.maxVelocity);
            owner.fling(
                    owner.velocityTracker.getXVelocity() * -0.0025f * 5.0f,
                    owner.velocityTracker.getYVelocity() * 0.0025f * 5.0f
            );
            owner.releaser.release(owner.view);
            owner.flinging = true;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
