package app.iconpack

/**
 * Handles the requests that actions hand on; the program implements it.
 */
fun interface RequestHandler {
    suspend fun handle(request: Any?)
}
