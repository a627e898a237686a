package b

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias CoroutineContinuation = Continuation<Any?>
typealias Invocable3 = (Any?, Any?, Any?) -> Any?
typealias SingleArgFunction = (Any?) -> Any?
typealias DispatcherBase = CoroutineDispatcher

// The base of the launcher's coroutine lambdas. A running instance is the continuation that its
// callees resume: invokeSuspend gets a callee's value, or its failed Result, and unless it
// suspends again its outcome resumes the completion. arity is the number of arguments of invoke.
abstract class CoroutineLambda(arity: Int, private val completion: CoroutineContinuation?) : CoroutineContinuation
{
    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>)
    {
        val outcome = try
        {
            val value = invokeSuspend(if (result.isFailure) result else result.getOrNull())
            if (value === CoroutineMarkers.COROUTINE_SUSPENDED) return
            Result.success(value)
        }
        catch (e: Throwable)
        {
            Result.failure<Any?>(e)
        }
        completion!!.resumeWith(outcome)
    }
}

object UnitValue
{
    val INSTANCE = Unit
}

object CoroutineMarkers
{
    val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object ResultChecks
{
    // Rethrows the failure that a callee resumed with.
    fun throwOnFailure(result: Any?)
    {
        if (result is Result<*>) result.exceptionOrNull()?.let { throw it }
    }
}

object DispatcherProvider
{
    val background: DispatcherBase = Dispatchers.IO
}

object ContextRunner
{
    // Runs the task on the dispatcher; returns its result, or COROUTINE_SUSPENDED and later resumes
    // the continuation with it.
    fun runWithin(continuation: CoroutineContinuation, dispatcher: DispatcherBase, task: suspend () -> Any?): Any? =
        suspend { withContext(dispatcher) { task() } }.startCoroutineUninterceptedOrReturn(continuation)
}
