package app.iconpack

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until this animation ends; cancelling the caller cancels the animation.
 */
suspend fun ViewPropertyAnimator.awaitEnd() = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The view keeps its animator: the next animation must not resume this caller again.
            setListener(null)
            continuation.resume(Unit)
        }
    })
}
