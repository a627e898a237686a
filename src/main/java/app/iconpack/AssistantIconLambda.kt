/*
 * Bundles many small three-argument suspendable callbacks into one class, and caseId picks which
 * one runs. They cover dialog button actions, click forwarding, page navigation, a data takeout
 * request, clipboard copy, widget updates and icon drawable loading. A factory instance holds
 * receiver, and sometimes argument. When invoke is called, it builds a fresh instance with the
 * same caseId (19 for the drawable-source case), puts the per-call value into argument and runs
 * invokeSuspend with a successful Unit result. Branches that call suspend functions set label to 1
 * before the call and return COROUTINE_SUSPENDED if the callee suspends. On resumption they
 * re-enter with label 1 and read the callee's value from result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.iconpack

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import android.widget.Toast
import bitpit.launcher.R
import bitpit.launcher.backend.takeout.model.TakeoutRequestOkResponse
import bitpit.launcher.util.exception.HttpException
import bitpit.launcher.util.exception.ServerConnectionException
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The arity 3 passed to super matches Function3; the third invoke parameter is the completion
 * continuation, so callers supply two real arguments.
 */
class AssistantIconLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Resumption point: 0 on first entry and 1 once a branch has started its suspending call. Any
     * other value makes invokeSuspend throw.
     */
    var label = 0
    /**
     * Selects the branch in invoke, runWithContext, invokeForView and invokeSuspend. Ids 0 to 18
     * other than 7 go through invokeForView, while 7 and anything above 18 go through
     * runWithContext.
     */
    val caseId: Int
    /**
     * The captured object the branch acts on; its expected type differs per caseId, for example
     * IconAssistantController for 0, TakeoutController for 12 and String for 16.
     */
    val receiver: Any?
    var argument: Any? = null

    /**
     * Used for capture-only instances; argument stays null until the caller sets it, as
     * runWithContext and invokeForView do right after construction.
     */
    constructor(target: Any?, completion: Continuation<Any?>?, caseId: Int) : super(3, completion) {
        this.caseId = caseId
        receiver = target
    }

    /**
     * Used when both captured values are known up front. invokeForView passes its own argument
     * here, so these cases ignore the dialog or view handed to invoke.
     */
    constructor(argument: Any?, target: Any?, completion: Continuation<Any?>?, caseId: Int) : super(3, completion) {
        this.caseId = caseId
        this.argument = argument
        receiver = target
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseId) {
            // 7 is tested before the 0..18 range so that this case takes the scope/context path
            // rather than the dialog/view path. The casts throw ClassCastException if the caller
            // passes other types.
            7 -> runWithContext(p1 as LoaderScope, p2 as Context, p3 as Continuation<Any?>?)
            in 0..18 -> invokeForView(p1 as LauncherDialog, p2 as View, p3 as Continuation<Any?>?)
            else -> runWithContext(p1 as LoaderScope, p2 as Context, p3 as Continuation<Any?>?)
        }
    }

    /**
     * Runs one step of the branch selected by caseId. result carries the value a callee resumed
     * with, and getOrThrow rethrows a failure, so an exception from a suspended call surfaces in
     * the branch that made it.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            0 -> {
                when (label) {
                    0 -> {
                        // On a fresh start result holds Unit from the entry call; it is checked
                        // only so that a failure propagates.
                        result.getOrThrow()
                        (argument as LauncherDialog).options.handled = true
                        val controller = receiver as IconAssistantController
                        // The assistant is switched off and its enabled date removed in one
                        // batched asynchronous write, before the pack lookup starts.
                        val editor: SharedPreferences.Editor = controller.preferences.edit()
                        editor.putBoolean("bitpit.launcher.key.ICON_ASSISTANT_ENABLED", false)
                        editor.remove("bitpit.launcher.key.ICON_ASSISTANT_ENABLED_DATE")
                        editor.apply()
                        // Set before the call so that, if runIn suspends, the resumption enters
                        // branch 1 and continues with the returned pack info.
                        label = 1
                        // Looks up the current icon pack on the IO dispatcher; the returned value
                        // is either COROUTINE_SUSPENDED or the IconPackInfo? itself.
                        val value = CoroutineBuilders.runIn(this, Dispatchers.IO, CurrentIconPackLambda(controller, null))
                        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        val info = value as IconPackInfo?
                        if (info != null) {
                            // Only when the active pack is the assistant's own pack are the
                            // selection cleared and icons reloaded; a null info or any other pack
                            // leaves the selection as is.
                            if (IconPack.isAssistantPack(info.packageName)) {
                                controller.iconPackSelection.select(null)
                                controller.iconLoader.reload()
                            }
                        }
                        // Reached on every path through this branch, so enabledState ends false
                        // whether or not a pack was cleared.
                        controller.enabledState.update(false)
                        return Unit
                    }
                    // Resumed after runIn suspended: the same tail as the immediate path, with the
                    // pack info taken from result.
                    1 -> {
                        val value = result.getOrThrow()
                        val controller = receiver as IconAssistantController
                        val info = value as IconPackInfo?
                        if (info != null) {
                            if (IconPack.isAssistantPack(info.packageName)) {
                                controller.iconPackSelection.select(null)
                                controller.iconLoader.reload()
                            }
                        }
                        controller.enabledState.update(false)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            1 -> {
                // Branches without a suspending call finish in one pass, so any label other than 0
                // is rejected.
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val view = argument as View
                (receiver as ClickBinding).listener.onClick(view)
                return Unit
            }
            // Opens the captured PageRequest on the host; a null host makes this branch do
            // nothing.
            2 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                (argument as PageHost?)?.open(receiver as PageRequest)
                return Unit
            }
            // Shows the captured PageMessage on the host; a null host makes this branch do
            // nothing.
            3 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                (argument as PageHost?)?.show(receiver as PageMessage)
                return Unit
            }
            // Runs the holder's action with the clicked view.
            4 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val view = argument as View
                (receiver as ViewActionHolder).action.perform(view)
                return Unit
            }
            5 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val dialog = argument as LauncherDialog
                // requireNotNull throws IllegalArgumentException when the dialog has no custom
                // view, and the !! throws if the layout id is not found in it.
                val view = requireNotNull(dialog.customView)
                val layout = view.findViewById<TextInputLayout>(R.id.edit_text_input_layout)!!
                val text = layout.findViewById<EditText>(R.id.edit_text)
                // A null callback means the dialog is always dismissed. Otherwise the callback
                // receives the dialog, layout and text field, and its Boolean result decides
                // whether the dialog closes, so returning false keeps it open.
                val callback = receiver as Function3<Any?, Any?, Any?, Any?>?
                if (callback == null || callback.invoke(dialog, layout, text) as Boolean) {
                    dialog.dismiss()
                }
                return Unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        // Applies the captured selection through the repository. Its return value
                        // is ignored and only suspension is checked.
                        if ((argument as IconPackRepository).applyEntry(receiver as IconPackSelection, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // Resumed after applyEntry finished; its value is discarded and only a failure
                    // is rethrown.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        // Loads the fixed squircle drawable for the given context. The loaded
                        // value becomes this lambda's result, unlike most branches, which return
                        // Unit.
                        val value = (receiver as IconPackRepository).loadDrawable(R.drawable.ic_ip_act_squircle, argument as Context, this)
                        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        return value
                    }
                    // Resumed after loadDrawable suspended: the drawable it produced is passed
                    // straight through as the result.
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            8 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                (receiver as View.OnClickListener).onClick(argument as View)
                return Unit
            }
            9 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val view = argument as View
                val prompt = receiver as BadgingPrompt
                // The settings intent is tagged with the notification_badging key, then started
                // from the host activity with the clicked view passed along.
                val intent = Intent("android.settings.NOTIFICATION_SETTINGS")
                SettingsIntents.highlightKey(intent, "notification_badging")
                SettingsIntents.start(prompt.host.activity, intent, view)
                // Logged after the start call returns, so an exception from start skips the
                // analytics event.
                prompt.analytics.log("notif_badging_dialog_positive")
                return Unit
            }
            10 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val actionHost = receiver as DialogActionHost
                // Launches a new coroutine in the host's scope and returns at once; this branch
                // does not wait for DialogActionLambda to finish.
                actionHost.scope.launch(block = DialogActionLambda(actionHost, argument as LauncherDialog, null))
                return Unit
            }
            // Like case 10, this only launches ItemActionLambda in the owner's scope and returns
            // without waiting.
            11 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                (argument as ScopeOwner).scope.launch(block = ItemActionLambda(receiver as ActionItem, null))
                return Unit
            }
            12 -> {
                val dialog = argument as LauncherDialog?
                val takeout = receiver as TakeoutController
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The try covers the request and the handling of its response. A
                        // ServerConnectionException becomes a user-facing error instead of
                        // propagating; other exceptions still propagate.
                        try {
                            // Set before requestTakeout so that a suspended request resumes in
                            // branch 1 with the same success and error handling.
                            label = 1
                            val value = TakeoutController.requestTakeout(takeout, this)
                            if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            val message = (value as TakeoutRequestOkResponse).message
                            dialog!!.dismiss()
                            // The success message is not shown here; it is posted to the
                            // controller's handler through MainThread.
                            MainThread.post(takeout.handler, TakeoutResultAction(message, 12))
                        } catch (e: ServerConnectionException) {
                            dialog!!.dismiss()
                            val cause = e.cause
                            val text = dialog.context.getString(R.string.analytics_request_data)
                            // Only an HttpException whose cause is an ErrorResponse gets the error
                            // action built with the parsed response. Any other connection failure
                            // goes to errorReporter with the same text.
                            if (e is HttpException && cause is ErrorResponse) {
                                MainThread.post(takeout.handler, TakeoutErrorAction(text, cause, takeout, e, 7))
                            } else {
                                takeout.errorReporter.report(e, text)
                            }
                        }
                        return Unit
                    }
                    // On resumption a request failure arrives through result.getOrThrow, which
                    // sits inside this try, so the same catch applies as on the immediate path.
                    1 -> {
                        try {
                            val value = result.getOrThrow()
                            val message = (value as TakeoutRequestOkResponse).message
                            dialog!!.dismiss()
                            MainThread.post(takeout.handler, TakeoutResultAction(message, 12))
                        } catch (e: ServerConnectionException) {
                            dialog!!.dismiss()
                            val cause = e.cause
                            val text = dialog.context.getString(R.string.analytics_request_data)
                            if (e is HttpException && cause is ErrorResponse) {
                                MainThread.post(takeout.handler, TakeoutErrorAction(text, cause, takeout, e, 7))
                            } else {
                                takeout.errorReporter.report(e, text)
                            }
                        }
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            13 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val context = (argument as LauncherDialog).context
                // The same text serves as both the clip label and the clip content.
                val sequence = receiver as CharSequence
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(sequence, sequence))
                // The confirmation toast is shown after setPrimaryClip returns, so it appears only
                // when the copy call did not throw.
                Toast.makeText(context, R.string.dialog_debug_copied_text_confirmation, Toast.LENGTH_SHORT).show()
                return Unit
            }
            // Sets the captured icon source on the target's icon view.
            14 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                (argument as IconTargetView).iconView.setSource(receiver as IconSource)
                return Unit
            }
            15 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                val host = argument as DefaultPopupHost
                // Queues a popup action on the host that carries the captured context.
                host.enqueue(PopupAction(host, 6, receiver as Context))
                return Unit
            }
            16 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                // Hands the captured string to LinkOpener together with the context.
                LinkOpener.open(argument as Context, receiver as String)
                return Unit
            }
            // Pushes the captured widget item to the controller's host, passing false as the flag.
            17 -> {
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                (argument as WidgetController).host.update(receiver as WidgetItem, false)
                return Unit
            }
            18 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        // Rebinds through the controller using the captured weak reference; only
                        // suspension is checked, and the value is not used.
                        if (WidgetController.rebind(argument as WidgetController, receiver as WeakReference<*>, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // Reached for caseId 19, which runWithContext creates. It loads the captured
                // drawable source with the context and returns the loaded value, like case 7.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        val value = (receiver as DrawableIconSource).load(argument as Context, this)
                        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        return value
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }

    /**
     * Entry point for scope/context callers; the scope parameter is not read. A new instance takes
     * the same receiver and the context as argument and starts at label 0, so the factory instance
     * itself is never advanced. Case 7 keeps its id, and every other id maps to 19.
     */
    fun runWithContext(scope: LoaderScope, context: Context, completion: Continuation<Any?>?): Any? {
        return when (caseId) {
            7 -> {
                val lambda = AssistantIconLambda(receiver as IconPackRepository, completion, 7)
                lambda.argument = context
                lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val lambda = AssistantIconLambda(receiver as DrawableIconSource, completion, 19)
                lambda.argument = context
                lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Entry point for dialog/view callers. Cases that act on the dialog or view store it as the
     * new instance's argument. For example, caseId 1 with view v builds an instance whose argument
     * is v, and its invokeSuspend passes v to the ClickBinding listener.
     */
    fun invokeForView(dialog: LauncherDialog, view: View, completion: Continuation<Any?>?): Any? {
        return when (caseId) {
            0 -> {
                val lambda = AssistantIconLambda(receiver as IconAssistantController, completion, 0)
                lambda.argument = dialog
                lambda.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val lambda = AssistantIconLambda(receiver as ClickBinding, completion, 1)
                lambda.argument = view
                lambda.invokeSuspend(Result.success(Unit))
            }
            // The PageHost comes from this factory's own argument, not from the dialog parameter.
            2 -> AssistantIconLambda(argument as PageHost?, receiver as PageRequest, completion, 2)
                .invokeSuspend(Result.success(Unit))
            3 -> AssistantIconLambda(argument as PageHost?, receiver as PageMessage, completion, 3)
                .invokeSuspend(Result.success(Unit))
            4 -> {
                val lambda = AssistantIconLambda(receiver as ViewActionHolder, completion, 4)
                lambda.argument = view
                lambda.invokeSuspend(Result.success(Unit))
            }
            5 -> {
                val lambda = AssistantIconLambda(receiver as Function3<Any?, Any?, Any?, Any?>?, completion, 5)
                lambda.argument = dialog
                lambda.invokeSuspend(Result.success(Unit))
            }
            // Repository and selection both come from this factory's fields, so each call applies
            // the same captured selection.
            6 -> AssistantIconLambda(argument as IconPackRepository, receiver as IconPackSelection, completion, 6)
                .invokeSuspend(Result.success(Unit))
            8 -> {
                val lambda = AssistantIconLambda(receiver as View.OnClickListener, completion, 8)
                lambda.argument = view
                lambda.invokeSuspend(Result.success(Unit))
            }
            9 -> {
                val lambda = AssistantIconLambda(receiver as BadgingPrompt, completion, 9)
                lambda.argument = view
                lambda.invokeSuspend(Result.success(Unit))
            }
            10 -> {
                val lambda = AssistantIconLambda(receiver as DialogActionHost, completion, 10)
                lambda.argument = dialog
                lambda.invokeSuspend(Result.success(Unit))
            }
            11 -> AssistantIconLambda(argument as ScopeOwner, receiver as ActionItem, completion, 11)
                .invokeSuspend(Result.success(Unit))
            12 -> {
                val lambda = AssistantIconLambda(receiver as TakeoutController, completion, 12)
                lambda.argument = dialog
                lambda.invokeSuspend(Result.success(Unit))
            }
            13 -> {
                val lambda = AssistantIconLambda(receiver as CharSequence, completion, 13)
                lambda.argument = dialog
                lambda.invokeSuspend(Result.success(Unit))
            }
            // The target and source come from this factory's fields; the view passed to invoke is
            // not used.
            14 -> AssistantIconLambda(argument as IconTarget, receiver as IconSource, completion, 14)
                .invokeSuspend(Result.success(Unit))
            15 -> AssistantIconLambda(argument as PopupHost, receiver as Context, completion, 15)
                .invokeSuspend(Result.success(Unit))
            16 -> AssistantIconLambda(argument as Context, receiver as String, completion, 16)
                .invokeSuspend(Result.success(Unit))
            // Case 17 and the final else both reuse this factory's WidgetController; the else
            // builds case 18 with the captured weak reference.
            17 -> AssistantIconLambda(argument as WidgetController, receiver as WidgetItem, completion, 17)
                .invokeSuspend(Result.success(Unit))
            else -> AssistantIconLambda(argument as WidgetController, receiver as WeakReference<*>, completion, 18)
                .invokeSuspend(Result.success(Unit))
        }
    }
}
