package app.iconpack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Home of the controllers' coroutines: their jobs are children of [job], and blocks such as
 * [SuspendAction] run in [context] with the registry as receiver.
 */
class ControllerRegistry(private val context: CoroutineContext) {
    val job = SupervisorJob()

    fun run(block: suspend ControllerRegistry.() -> Unit): Job = CoroutineScope(context + job).launch { block() }
}
