/*
 * Holds suspend lambdas with receivers: the LaunchContext ones each build one Intent for a system
 * screen, a help page or the downloads list and hand it, with the clicked view, to IntentLauncher,
 * while the FlowCollector ones choose which shortcut item or result to emit.
 */
package app.iconpack

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal object ShortcutActionRunner {
    /**
     * Each launcher reads context from its LaunchContext receiver, so it must be invoked on one.
     */
    val startAction: suspend LaunchContext.(View) -> Unit = { view ->
        val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
        IntentLauncher.launch(context, intent, view)
    }

    val openHtmlGuide: suspend LaunchContext.(View) -> Unit = { view ->
        val uri = Uri.parse("https://help.example/article/132-unsupported-shortcuts")
        IntentLauncher.launch(context, Intent(Intent.ACTION_VIEW, uri), view)
    }

    val openDateTimeSettings: suspend LaunchContext.(View) -> Unit = { view ->
        val intent = Intent(Settings.ACTION_DATE_SETTINGS)
        IntentLauncher.launch(context, intent, view)
    }

    /**
     * The package URI built from context.packageName points the open-by-default screen at this
     * app's own entry.
     */
    val openAppSettings: suspend LaunchContext.(View) -> Unit = { view ->
        val intent = Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, Uri.parse("package:${context.packageName}"))
        IntentLauncher.launch(context, intent, view)
    }

    val openLocationSettings: suspend LaunchContext.(View) -> Unit = { view ->
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        IntentLauncher.launch(context, intent, view)
    }

    // Emits the first item that is not the empty placeholder, or the placeholder when all of them are.
    val run: suspend FlowCollector<ShortcutItem>.(Array<ShortcutItem>) -> Unit = { actions ->
        val target = actions.firstOrNull { it != NoShortcutItem } ?: NoShortcutItem
        emit(target)
    }

    /**
     * Ignores the thrown error and always emits a result of true.
     */
    val complete: suspend FlowCollector<ShortcutResult>.(Throwable) -> Unit = {
        emit(ShortcutResult(true))
    }
}
