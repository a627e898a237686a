/*
 * Checks that each of ShortcutActionRunner's five launchers starts an activity from a view with
 * its own intent action. It also checks that run, used as a combineTransform transform, and
 * complete, used as a catch handler, give the expected single results.
 */
package app.iconpack

import android.app.DownloadManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortcutActionRunnerTest {
    @Test
    fun eachLauncherStartsItsIntentFromTheView() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val runner = ShortcutActionRunner
        val expected = mapOf(
            runner.startAction to DownloadManager.ACTION_VIEW_DOWNLOADS,
            runner.openHtmlGuide to Intent.ACTION_VIEW,
            runner.openDateTimeSettings to Settings.ACTION_DATE_SETTINGS,
            runner.openAppSettings to Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS,
            runner.openLocationSettings to Settings.ACTION_LOCATION_SOURCE_SETTINGS,
        )
        for ((launcher, action) in expected) {
            // Each launcher gets a LaunchContext and a fresh View; the shadow application queues
            // the started intent, and nextStartedActivity takes it back off that queue.
            launcher(LaunchContext(app), View(app))
            val started = shadowOf(app).nextStartedActivity
            assertEquals(action, started.action)
            // Only the app-settings intent carries data, a package URI naming bitpit.launcher.
            if (launcher == runner.openAppSettings) assertEquals("package:bitpit.launcher", started.dataString)
        }
    }

    @Test
    fun runPicksTheFirstRealItemAndCompleteTurnsFailuresIntoAResult() = runBlocking {
        val item = ShortcutItem()
        val none: ShortcutItem = NoShortcutItem
        // With a NoShortcutItem flow followed by a real item, the combined flow emits the item;
        // with only the NoShortcutItem flow, it emits that.
        assertEquals(item, combineTransform(listOf(flowOf(none), flowOf(item)), ShortcutActionRunner.run).single())
        assertEquals(none, combineTransform(listOf(flowOf(none)), ShortcutActionRunner.run).single())
        val failing = flow<ShortcutResult> { throw IllegalStateException() }
        // complete, used as the catch handler, turns the thrown exception into one
        // ShortcutResult(true) instead of letting it propagate.
        assertEquals(ShortcutResult(true), failing.catch(ShortcutActionRunner.complete).single())
    }
}
