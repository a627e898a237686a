package b

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import app.iconpack.IntentLauncher
import bitpit.launcher.util.exception.ActivityLaunchFailedException
import kotlin.coroutines.Continuation

// A launcher item that an intent starts.
class IntentLaunchSource(val item: ComponentName)

class LaunchHandler private constructor()
{
    // The launcher's own items are handled by the launcher itself, which is already running.
    @Suppress("UNUSED_PARAMETER")
    fun tryHandle(item: ComponentName, view: View, continuation: Continuation<Any?>): Any? =
        item.packageName == view.context.packageName

    companion object
    {
        val shared = LaunchHandler()
    }
}

object ActivityLauncher
{
    // Starts the intent in a new task, scaling up from the view.
    fun startActivity(context: Context, intent: Intent, view: View)
    {
        try
        {
            IntentLauncher.launch(context, Intent(intent), view)
        }
        catch (e: ActivityNotFoundException)
        {
            throw ActivityLaunchFailedException(e)
        }
        catch (e: SecurityException)
        {
            throw ActivityLaunchFailedException(e)
        }
    }
}
