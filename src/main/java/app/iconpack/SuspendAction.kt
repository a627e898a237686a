/*
 * Wraps a handler as a suspend function that forwards the state's request, ignoring the registry.
 */
package app.iconpack

class SuspendAction(
    private val handler: RequestHandler,
    private val state: ActionState,
) : suspend (ControllerRegistry) -> Unit {
    override suspend fun invoke(registry: ControllerRegistry) {
        handler.handle(state.request)
    }
}
