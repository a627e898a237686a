/*
 * Runs one of several suspending actions selected by `kind`: opening a changelog link, submitting
 * a vote on the IO dispatcher, applying an edited icon pack config, or starting an activity when
 * no other handler takes the launch. Each instance holds up to three captured values. Calling
 * invoke with three arguments makes invokeOnView or invokeScoped build a new instance with the
 * same captures. That instance gets the first argument in `arg` and starts invokeSuspend with a
 * successful Unit result. invokeSuspend is a resumable state machine: `label` 0 runs the first
 * step, and 1 continues after a suspending call that returned COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package b

import android.content.Context
import android.content.Intent
import android.view.View
import app.iconpack.CoroutineBuilders
import app.iconpack.LinkOpener
import bitpit.launcher.icon.anycon_voting.AppVoteRecord
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig
import bitpit.launcher.util.exception.ActivityLaunchFailedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// One coroutine lambda class shared by several actions; `kind` picks the action:
// 0-1 open a changelog blog post, 2 runs an app vote task on a background dispatcher,
// 3-7 apply a changed NLD icon pack config, 8 launches an intent from a view.
class LauncherActionLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?>
{
    /**
     * Resume state: 0 before the first step. It is set to 1 just before a suspending call, so the
     * later resume takes the post-call branch. Any other value throws.
     */
    var label = 0
    /**
     * Receiver of the run: a ViewActionScope for kinds 0, 1 and 8, a CoroutineScope for kind 2,
     * and a Context for kinds 3-7. invokeOnView or invokeScoped sets it before calling
     * invokeSuspend.
     */
    var arg: Any? = null
    /**
     * Fixed at construction and checked by every method. Any value outside 0-7 falls through to
     * the intent launch branch.
     */
    val kind: Int
    /**
     * Meaning depends on kind: changelog host (0, 1), vote app (2), variant (3), config holder
     * (4-7) or launch source (8). firstCapture is mutable because kind 8 stores the view there
     * after construction.
     */
    val secondCapture: Any?
    val thirdCapture: Any?
    var firstCapture: Any? = null

    /**
     * Kind 8 leaves firstCapture null until invokeOnView stores the clicked view in it.
     */
    constructor(source: IntentLaunchSource, intent: Intent, completion: Continuation<Any?>?) : super(3, completion)
    {
        kind = 8
        secondCapture = source
        thirdCapture = intent
    }

    /**
     * The factory goes into thirdCapture and the variant into secondCapture, the reverse of the
     * parameter order. invokeScoped and invokeSuspend read them back in that same layout.
     */
    constructor(
    store: NldConfigStore,
    configFactory: Function1<Any?, Any?>,
    variant: NldConfig.NldVariant,
    completion: Continuation<Any?>?)
        : super(3, completion)
    {
        kind = 3
        firstCapture = store
        thirdCapture = configFactory
        secondCapture = variant
    }

    /**
     * Values are stored by position, so their runtime types must match what the chosen kind's
     * branch casts them to, or a ClassCastException is thrown when the action runs.
     */
    constructor(
    first: Any?,
    second: Any?,
    third: Any?,
    completion: Continuation<Any?>?,
    kind: Int)
        : super(3, completion)
    {
        this.kind = kind
        firstCapture = first
        secondCapture = second
        thirdCapture = third
    }

    /**
     * Dispatches on kind without casting captures yet. For example, kind 5 called with (scope,
     * context, continuation) goes to invokeScoped, which builds a kind-5 instance with `arg` =
     * context and runs it immediately.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any?
    {
        when (kind)
        {
            0 -> return invokeOnView(first as ViewActionScope, second as View, third as Continuation<Any?>)
            1 -> return invokeOnView(first as ViewActionScope, second as View, third as Continuation<Any?>)
            2 -> return invokeScoped(first as CoroutineScope, second as Context, third as Continuation<Any?>)
            3 -> return invokeScoped(first as CoroutineScope, second as Context, third as Continuation<Any?>)
            4 -> return invokeScoped(first as CoroutineScope, second as Context, third as Continuation<Any?>)
            5 -> return invokeScoped(first as CoroutineScope, second as Context, third as Continuation<Any?>)
            6 -> return invokeScoped(first as CoroutineScope, second as Context, third as Continuation<Any?>)
            7 -> return invokeScoped(first as CoroutineScope, second as Context, third as Continuation<Any?>)
            else -> return invokeOnView(first as ViewActionScope, second as View, third as Continuation<Any?>)
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any?
    {
        when (kind)
        {
            // Kind 0 has no suspension point, so a single call opens the link, logs the event,
            // runs the callback and returns Unit.
            0 ->
            {
                if (label != 0)
                {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Rethrows a failure carried by the starting result. The starting result is always
                // a success from invokeOnView.
                result.getOrThrow()
                // The link is opened with the context of the view scope stored in `arg`, not with
                // any captured context.
                LinkOpener.open((arg as ViewActionScope).context, (firstCapture as ChangelogPost).blogUrl)
                (secondCapture as ChangelogHost).tracker.log("changelog_blogpost_opened")
                // The callback is optional. When it is null, only the link opening and the
                // tracking event happen.
                val callback = thirdCapture as Function1<Any?, Any?>?
                if (callback != null)
                {
                    callback.invoke(firstCapture as ChangelogPost)
                }
                return Unit
            }
            // Same steps as kind 0, but the captured item is a ChangelogNote instead of a
            // ChangelogPost.
            1 ->
            {
                if (label != 0)
                {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                LinkOpener.open((arg as ViewActionScope).context, (firstCapture as ChangelogNote).blogUrl)
                (secondCapture as ChangelogHost).tracker.log("changelog_blogpost_opened")
                val callback = thirdCapture as Function1<Any?, Any?>?
                if (callback != null)
                {
                    callback.invoke(firstCapture as ChangelogNote)
                }
                return Unit
            }
            // Kind 2 suspends at most once, while the vote task runs.
            2 ->
            {
                val outcome: Any?
                if (label != 0)
                {
                    if (label != 1)
                    {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, the outcome is the value produced by the background run. If that
                    // run failed, getOrThrow rethrows its error here.
                    outcome = result.getOrThrow()
                }
                else
                {
                    result.getOrThrow()
                    val scope = arg as CoroutineScope
                    // The task receives the client, the caller's CoroutineScope from `arg`, the
                    // app and the vote record.
                    val task = VoteSubmitTask(firstCapture as VoteClient, scope, secondCapture as VoteApp,
                        thirdCapture as AppVoteRecord, null)
                    // The label must be set before the call. If runIn suspends and later resumes
                    // this object, invokeSuspend then enters the label-1 branch instead of
                    // starting a second task.
                    label = 1
                    // Runs the task on Dispatchers.IO with this object as the continuation. Either
                    // a finished value or the suspension marker comes back.
                    outcome = CoroutineBuilders.runIn(this, Dispatchers.IO, task)
                    if (outcome === COROUTINE_SUSPENDED)
                    {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Returns the same task outcome whether it came back directly or after a resume.
                return outcome
            }
            3 ->
            {
                val outcome: Any?
                if (label != 0)
                {
                    if (label != 1)
                    {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = result.getOrThrow()
                }
                else
                {
                    result.getOrThrow()
                    val context = arg as Context
                    val store = firstCapture as NldConfigStore
                    // The config is produced by calling the captured factory with the captured
                    // variant.
                    val config = (thirdCapture as Function1<Any?, Any?>)
                        .invoke(secondCapture as NldConfig.NldVariant) as NldConfig
                    label = 1
                    // The store may suspend while applying. In that case the resume delivers its
                    // result through the label-1 branch.
                    outcome = store.applyConfig(context, config, this)
                    if (outcome === COROUTINE_SUSPENDED)
                    {
                        return COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            4 ->
            {
                val outcome: Any?
                if (label != 0)
                {
                    if (label != 1)
                    {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = result.getOrThrow()
                }
                else
                {
                    result.getOrThrow()
                    val context = arg as Context
                    val store = firstCapture as NldConfigStore
                    // Only the shade of a copy of the holder's current material config is replaced.
                    val config = ((secondCapture as NldConfigHolder).config as NldConfig.Material)
                        .copy(shade = thirdCapture as NldConfig.Material.Shade)
                    // Kinds 4-7 share this shape: copy the holder's current config with one
                    // property changed, then apply the copy to the store.
                    label = 1
                    outcome = store.applyConfig(context, config, this)
                    if (outcome === COROUTINE_SUSPENDED)
                    {
                        return COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            5 ->
            {
                val outcome: Any?
                if (label != 0)
                {
                    if (label != 1)
                    {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = result.getOrThrow()
                }
                else
                {
                    result.getOrThrow()
                    val context = arg as Context
                    val store = firstCapture as NldConfigStore
                    // Only the thickness is replaced.
                    val config = ((secondCapture as NldConfigHolder).config as NldConfig.Material)
                        .copy(thickness = thirdCapture as NldConfig.Material.Thickness)
                    label = 1
                    outcome = store.applyConfig(context, config, this)
                    if (outcome === COROUTINE_SUSPENDED)
                    {
                        return COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            6 ->
            {
                val outcome: Any?
                if (label != 0)
                {
                    if (label != 1)
                    {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = result.getOrThrow()
                }
                else
                {
                    result.getOrThrow()
                    val context = arg as Context
                    val store = firstCapture as NldConfigStore
                    // Only the fill type of an outline config is replaced. The cast fails if the
                    // holder currently holds a different config type.
                    val config = ((secondCapture as NldConfigHolder).config as NldConfig.Outline)
                        .copy(fillType = thirdCapture as NldConfig.Outline.FillType)
                    label = 1
                    outcome = store.applyConfig(context, config, this)
                    if (outcome === COROUTINE_SUSPENDED)
                    {
                        return COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            7 ->
            {
                val outcome: Any?
                if (label != 0)
                {
                    if (label != 1)
                    {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = result.getOrThrow()
                }
                else
                {
                    result.getOrThrow()
                    val context = arg as Context
                    val store = firstCapture as NldConfigStore
                    // Only the outline thickness is replaced. This is distinct from the material
                    // thickness handled by kind 5.
                    val config = ((secondCapture as NldConfigHolder).config as NldConfig.Outline)
                        .copy(thickness = thirdCapture as NldConfig.Outline.Thickness)
                    label = 1
                    outcome = store.applyConfig(context, config, this)
                    if (outcome === COROUTINE_SUSPENDED)
                    {
                        return COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            else ->
            {
                // Kind 8, and any unknown kind, asks a shared handler first and starts the
                // captured intent only when the handler declines.
                val view: View
                val scope: ViewActionScope
                val handled: Any?
                if (label != 0)
                {
                    if (label != 1)
                    {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Locals do not survive a suspension, so on resume the view and scope are read
                    // back from the fields saved before the call.
                    view = firstCapture as View
                    scope = arg as ViewActionScope
                    handled = result.getOrThrow()
                }
                else
                {
                    result.getOrThrow()
                    scope = arg as ViewActionScope
                    view = firstCapture as View
                    val item = (secondCapture as IntentLaunchSource).item
                    // Both values are written back to fields before suspending so that the resume
                    // branch can recover them.
                    arg = scope
                    firstCapture = view
                    label = 1
                    // The handler's result is treated as a Boolean meaning "handled". It may also
                    // return the suspension marker.
                    handled = LaunchHandler.shared.tryHandle(item, view, this)
                    if (handled === COROUTINE_SUSPENDED)
                    {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Only start the activity when nothing else handled the launch
                if (!(handled as Boolean))
                {
                    // Only ActivityLaunchFailedException is caught. Any other exception from the
                    // launch propagates to the caller.
                    try
                    {
                        val intent = thirdCapture as Intent
                        // The view is passed along with the scope's context when starting the
                        // activity.
                        ActivityLauncher.startActivity(scope.context, intent, view)
                    }
                    catch (e: ActivityLaunchFailedException)
                    {
                        // launch failures are ignored
                    }
                }
                // Returns Unit whether the launch was handled elsewhere, started here, or failed.
                return Unit
            }
        }
    }

    /**
     * Builds and starts a fresh instance for kinds 2-7. Only kind 2 keeps the CoroutineScope;
     * kinds 3-7 store the Context as `arg`.
     */
    fun invokeScoped(scope: CoroutineScope, context: Context, completion: Continuation<Any?>?): Any?
    {
        when (kind)
        {
            2 ->
            {
                // The new instance copies this one's captures, so a single template instance can
                // be invoked many times.
                val lambda = LauncherActionLambda(firstCapture as VoteClient, secondCapture as VoteApp,
                    thirdCapture as AppVoteRecord, completion, 2)
                lambda.arg = scope
                // Runs the first step right away. The result is either the final value or
                // COROUTINE_SUSPENDED.
                return lambda.invokeSuspend(Result.success(Unit))
            }
            3 ->
            {
                // Kind 3 uses its dedicated constructor, which stores the captures in the same
                // layout they are read from here.
                val lambda = LauncherActionLambda(firstCapture as NldConfigStore, thirdCapture as Function1<Any?, Any?>,
                    secondCapture as NldConfig.NldVariant, completion)
                lambda.arg = context
                return lambda.invokeSuspend(Result.success(Unit))
            }
            4 ->
            {
                val lambda = LauncherActionLambda(firstCapture as NldConfigStore, secondCapture as NldConfigHolder,
                    thirdCapture as NldConfig.Material.Shade, completion, 4)
                lambda.arg = context
                return lambda.invokeSuspend(Result.success(Unit))
            }
            5 ->
            {
                val lambda = LauncherActionLambda(firstCapture as NldConfigStore, secondCapture as NldConfigHolder,
                    thirdCapture as NldConfig.Material.Thickness, completion, 5)
                lambda.arg = context
                return lambda.invokeSuspend(Result.success(Unit))
            }
            6 ->
            {
                val lambda = LauncherActionLambda(firstCapture as NldConfigStore, secondCapture as NldConfigHolder,
                    thirdCapture as NldConfig.Outline.FillType, completion, 6)
                lambda.arg = context
                return lambda.invokeSuspend(Result.success(Unit))
            }
            else ->
            {
                // This branch also receives any kind that is not 2-6 and always builds a kind-7
                // instance.
                val lambda = LauncherActionLambda(firstCapture as NldConfigStore, secondCapture as NldConfigHolder,
                    thirdCapture as NldConfig.Outline.Thickness, completion, 7)
                lambda.arg = context
                return lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Builds and starts a fresh instance for kinds 0, 1 and 8, with the view scope as `arg`.
     */
    fun invokeOnView(scope: ViewActionScope, view: View, completion: Continuation<Any?>?): Any?
    {
        when (kind)
        {
            0 ->
            {
                val lambda = LauncherActionLambda(firstCapture as ChangelogPost, secondCapture as ChangelogHost,
                    thirdCapture as Function1<Any?, Any?>?, completion, 0)
                lambda.arg = scope
                return lambda.invokeSuspend(Result.success(Unit))
            }
            1 ->
            {
                val lambda = LauncherActionLambda(firstCapture as ChangelogNote, secondCapture as ChangelogHost,
                    thirdCapture as Function1<Any?, Any?>?, completion, 1)
                lambda.arg = scope
                return lambda.invokeSuspend(Result.success(Unit))
            }
            else ->
            {
                // Any kind other than 0 or 1 produces a kind-8 instance through the intent
                // constructor, taking the launch source and intent from this instance.
                val lambda = LauncherActionLambda(secondCapture as IntentLaunchSource, thirdCapture as Intent, completion)
                lambda.arg = scope
                // The view from the call is stored in firstCapture, where the kind-8 branch of
                // invokeSuspend reads it.
                lambda.firstCapture = view
                return lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }
}
