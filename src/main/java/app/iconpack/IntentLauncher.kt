package app.iconpack

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View

/**
 * What the shortcut launchers run on: the context that starts their activities.
 */
class LaunchContext(val context: Context)

object IntentLauncher {
    /** Starts the intent's activity in its own task, growing it out of the view. */
    fun launch(context: Context, intent: Intent, view: View) {
        val options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options.toBundle())
    }
}
