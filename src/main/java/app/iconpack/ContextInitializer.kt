package app.iconpack

import android.content.Context

/**
 * Builds something from a Context; the program implements it and runs it through ContextInitCoroutine.
 */
fun interface ContextInitializer {
    suspend fun initialize(context: Context): Any?
}
