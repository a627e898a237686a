/*
 * Loads a list of items off the main thread, then shows them in turn in a title and image view,
 * loading each image during a fixed pause.
 */
package app.iconpack

import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CrossfadeLoop(private val titleView: TextView, private val imageView: ImageView, private val loader: Loader, private val delayer: Delayer) {

    suspend fun run(scope: CoroutineScope) {
        val loaded = withContext(Dispatchers.IO) { loader.loadItems() }
        // An empty list returns at once, which also keeps the modulo below from dividing by zero.
        if (loaded.isEmpty()) return
        var index = 0
        // Cycles through the items forever, fading each one in and out
        while (true) {
            val item = loaded[index % loaded.size]
            // The drawable load starts in the given scope before the 600 ms pause, so loading
            // overlaps the wait and await only suspends if it takes longer.
            val pre = scope.async(Dispatchers.Default) { loader.loadDrawable(item, delayer) }
            delay(600)
            val drawable = pre.await()
            titleView.text = item.title
            imageView.setImageDrawable(drawable)
            index++
            imageView.animate().alpha(1f).setInterpolator(Interpolators.fastOutSlowIn).setDuration(300)
            titleView.animate().alpha(1f).setInterpolator(Interpolators.fastOutSlowIn).setDuration(300)
            delay(1200)
            imageView.animate().alpha(0f).setInterpolator(Interpolators.linearOutSlowIn).setDuration(250)
            titleView.animate().alpha(0f).setInterpolator(Interpolators.linearOutSlowIn).setDuration(250).awaitEnd()
        }
    }
}
