package app.iconpack

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CancellationException

/**
 * A controller's job, active from register until cancel.
 */
class ScopeJob(val job: Job)

object JobFactory {
    /** A child of the registry's job. */
    @JvmStatic
    fun createJob(registry: ControllerRegistry) = ScopeJob(SupervisorJob(registry.job))
}

object ScopeCanceller {
    @JvmStatic
    fun cancel(job: ScopeJob?, e: CancellationException) {
        job?.job?.cancel(e)
    }
}
