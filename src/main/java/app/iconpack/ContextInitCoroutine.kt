/*
 * Runs a given context initializer from a suspending call, returning its result.
 */
package app.iconpack

import android.content.Context

class ContextInitCoroutine(private val initializer: ContextInitializer) {
    suspend fun run(context: Context): Any? = initializer.initialize(context)
}
