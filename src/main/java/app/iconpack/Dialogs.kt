package app.iconpack

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import bitpit.launcher.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A dialog of the launcher, showing its custom view when it has one. */
class LauncherDialog(context: Context, val customView: View?) : Dialog(context) {
    val options = DialogOptions()

    init {
        customView?.let { setContentView(it) }
    }
}

class DialogOptions {
    /** Set by a button action that has handled the click itself. */
    var handled = false
}

object CoroutineBuilders {
    /** Runs block in context for the coroutine that continuation resumes; returns its value or COROUTINE_SUSPENDED. */
    fun runIn(continuation: Continuation<Any?>, context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
        suspend { withContext(context, block) }.startCoroutineUninterceptedOrReturn(continuation)
}

open class ScopeOwner(val scope: CoroutineScope)

/** Runs its dialog action in its own scope. */
class DialogActionHost(scope: CoroutineScope, val action: suspend (LauncherDialog) -> Unit) : ScopeOwner(scope)

class DialogActionLambda(private val host: DialogActionHost, private val dialog: LauncherDialog, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = host.action(dialog)
}

class ActionItem(val action: suspend () -> Unit)

class ItemActionLambda(private val item: ActionItem, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = item.action()
}

class ClickBinding(val listener: View.OnClickListener)

fun interface ViewAction {
    fun perform(view: View)
}

class ViewActionHolder(val action: ViewAction)

class PageRequest(val intent: Intent)

class PageMessage(val text: CharSequence)

/** Opens the launcher's pages and shows its short messages. */
class PageHost(private val activity: Activity) {
    fun open(request: PageRequest) = activity.startActivity(request.intent)

    fun show(message: PageMessage) = Toast.makeText(activity, message.text, Toast.LENGTH_SHORT).show()
}

interface PopupHost

/** Queues popups on the main thread, each shown once the ones before it have run. */
class DefaultPopupHost : PopupHost {
    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(action: PopupAction) = handler.post(action)
}

class PopupAction(host: PopupHost, id: Int, private val context: Context) : Runnable {
    override fun run() = LauncherDialog(context, null).show()
}

class PromptHost(val activity: Activity)

class BadgingPrompt(val host: PromptHost, val analytics: Analytics)

object SettingsIntents {
    /** Makes the settings screen scroll to and highlight the preference with this key. */
    fun highlightKey(intent: Intent, key: String) {
        intent.putExtra(":settings:fragment_args_key", key)
        intent.putExtra(":settings:show_fragment_args", Bundle().apply { putString(":settings:fragment_args_key", key) })
    }

    /** Starts the settings screen growing out of view. */
    fun start(activity: Activity, intent: Intent, view: View) = IntentLauncher.launch(activity, intent, view)
}
