package app.iconpack

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The icon assistant: its setting, the icon pack that it chooses, and the icons that follow it. */
class IconAssistantController(val preferences: SharedPreferences, val iconPackManager: IconPackManager, registry: ListenerRegistry) {
    val iconPackSelection = SelectionState(iconPackManager)
    val iconLoader = IconLoader(registry)
    val enabledState = EnabledState(preferences.getBoolean("bitpit.launcher.key.ICON_ASSISTANT_ENABLED", false))
}

class SelectionState(private val manager: IconPackManager) {
    fun select(selection: IconPackSelection?) = manager.saveIconPack(selection)
}

/** Reloads icons: every icon pack listener drops the icons that it holds. */
class IconLoader(private val registry: ListenerRegistry) {
    fun reload() = registry.clearCaches()
}

class EnabledState(enabled: Boolean) {
    var enabled = enabled
        private set

    fun update(value: Boolean) {
        enabled = value
    }
}

class CurrentIconPackLambda(private val controller: IconAssistantController, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> IconPackInfo? {
    override suspend fun invoke(scope: CoroutineScope) = controller.iconPackManager.getCurrentIconPack()
}

class IconPackRepository(private val manager: IconPackManager) {
    /** Makes entry the launcher's icon pack. */
    fun applyEntry(entry: IconPackSelection, continuation: Continuation<Any?>): Any? =
        suspend { withContext(Dispatchers.IO) { manager.saveIconPack(entry) } }.startCoroutineUninterceptedOrReturn(continuation)

    fun loadDrawable(resId: Int, context: Context, continuation: Continuation<Any?>): Any? =
        DrawableIconSource(resId).load(context, continuation)
}

/** The receiver of the loaders that give an icon for a context. */
class LoaderScope

interface IconSource {
    fun drawable(context: Context): Drawable?
}

class DrawableIconSource(private val resId: Int) : IconSource {
    override fun drawable(context: Context): Drawable? = context.getDrawable(resId)

    /** Loads the drawable on the background dispatcher. */
    fun load(context: Context, continuation: Continuation<Any?>): Any? =
        suspend { withContext(Dispatchers.IO) { drawable(context) } }.startCoroutineUninterceptedOrReturn(continuation)
}

class IconView(context: Context) : ImageView(context) {
    fun setSource(source: IconSource) = setImageDrawable(source.drawable(context))
}

interface IconTarget

class IconTargetView(context: Context) : FrameLayout(context), IconTarget {
    val iconView = IconView(context).also { addView(it) }
}
