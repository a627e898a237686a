package app.iconpack

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A widget on the launcher: its id, its provider, and the view that shows it. */
class WidgetItem(val appWidgetId: Int, val provider: ComponentName) {
    var view: AppWidgetHostView? = null
}

class LauncherWidgetHost(private val context: Context, hostId: Int) : AppWidgetHost(context, hostId) {
    /** Makes the item's view anew from its widget's current info. */
    fun update(item: WidgetItem, animate: Boolean) {
        val info = AppWidgetManager.getInstance(context).getAppWidgetInfo(item.appWidgetId)
        item.view = createView(context, item.appWidgetId, info)
    }
}

class WidgetController(context: Context, val host: LauncherWidgetHost) {
    private val manager = AppWidgetManager.getInstance(context)

    /** Binds the item's widget to its provider again and shows it, unless the item is gone. */
    private suspend fun rebind(item: WidgetItem?) {
        item ?: return
        if (withContext(Dispatchers.IO) { manager.bindAppWidgetIdIfAllowed(item.appWidgetId, item.provider) }) {
            host.update(item, false)
        }
    }

    companion object {
        fun rebind(controller: WidgetController, item: WeakReference<*>, continuation: Continuation<Any?>): Any? =
            suspend { controller.rebind(item.get() as WidgetItem?) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
