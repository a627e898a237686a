/*
 * Tests LauncherActionLambda by calling it as a suspending function from runBlocking, with an
 * integer argument choosing the kind of action. The changelog kinds open a blog URL, log an
 * analytics event, and call the callback if one is given. Kind 2 votes through a local
 * BackendServer. The NldConfig actions switch the variant or set a single shade, thickness or
 * fill. The launch action starts its intent unless the component belongs to the launcher, and
 * ignores a start that fails. A server error while voting reaches the caller as HttpException.
 */
package b

import android.content.ComponentName
import android.content.Intent
import android.view.View
import bitpit.launcher.analytics.Analytics
import bitpit.launcher.backend.BackendServer
import bitpit.launcher.icon.anycon_voting.AppVoteRecord
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig.Material
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig.NldVariant
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig.Outline
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import bitpit.launcher.util.exception.HttpException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class LauncherActionLambdaTest {
    private val app = RuntimeEnvironment.getApplication()
    private val view = View(app)

    // Invokes the action as its caller does and waits for its outcome; kinds 2-7 get the caller's scope.
    private fun run(action: LauncherActionLambda, second: Any, scope: Any? = null) = runBlocking {
        // The continuation is passed as invoke's third argument; a value returned at once is the
        // result, while COROUTINE_SUSPENDED makes runBlocking wait for the resume.
        suspendCoroutineUninterceptedOrReturn<Any?> { action.invoke(scope ?: this, second, it) }
    }

    private fun withServer(body: (BackendServer) -> Unit) {
        // Port 0 lets the system pick a free port, read back through port(); the finally stops the
        // server even when body throws.
        val server = BackendServer.start(0)
        try { body(server) } finally { server.stop() }
    }

    @Test
    fun changelogOpensBlogPostLogsAndCallsBackOnce() {
        val host = ChangelogHost(Analytics())
        val called = mutableListOf<Any?>()
        val items = listOf(ChangelogPost("https://blog.example/post"), ChangelogNote("https://blog.example/note"))
        // The index is used as the kind, 0 for the post and 1 for the note, and each item runs
        // once without a callback and once with one.
        items.forEachIndexed { kind, item ->
            for (callback in listOf<Function1<Any?, Any?>?>(null, { called.add(it) })) {
                run(LauncherActionLambda(item, host, callback, null, kind), view, ViewActionScope(app))
                val url = if (item is ChangelogPost) item.blogUrl else (item as ChangelogNote).blogUrl
                assertEquals(url, shadowOf(app).nextStartedActivity.dataString)
            }
        }
        // There are two runs with a callback, so called holds each item exactly once, in order.
        assertEquals(items, called)
        // Four opens give four log lines, since the event is logged whether or not there is a
        // callback.
        assertEquals(4, ShadowLog.getLogsForTag("Analytics").count { it.msg == "changelog_blogpost_opened" })
    }

    @Test
    fun votesAreCountedByTheBackend() = withServer { server ->
        val record = AppVoteRecord()
        val vote = LauncherActionLambda(VoteClient("http://127.0.0.1:${server.port()}"), VoteApp("org.example.app"), record, null, 2)
        // Each vote returns the backend's running count for the package, 1 and then 2, and the
        // record ends up holding 2.
        assertEquals(1, run(vote, app))
        assertEquals(2, run(vote, app))
        assertEquals(2, record.votes)
    }

    @Test
    fun nldConfigIsAppliedAndReadBack() {
        val holder = NldConfigHolder(app)
        fun apply(kind: Int, value: Any) = run(LauncherActionLambda(NldConfigStore, holder, value, null, kind), app)
        for (variant in listOf(NldVariant.OUTLINE, NldVariant.MATERIAL)) {
            // With no kind given, the action applies the variant's default; defaultConfig is
            // passed as a value here and called directly on the next line for comparison.
            run(LauncherActionLambda(NldConfigStore, NldConfigHolder.defaultConfig, variant, null), app)
            assertEquals(NldConfigHolder.defaultConfig(variant), holder.config)
        }
        // Kinds 4 and 5 each change one part of the Material config: the shade becomes DARK while
        // the thickness stays at the default REGULAR, then the thickness becomes BOLD while DARK
        // is kept.
        apply(4, Material.Shade.DARK)
        assertEquals(Material(Material.Shade.DARK, Material.Thickness.REGULAR), holder.config)
        apply(5, Material.Thickness.BOLD)
        assertEquals(Material(Material.Shade.DARK, Material.Thickness.BOLD), holder.config)
        // The variant is switched to OUTLINE first, because kinds 6 and 7 set the Outline fill and
        // thickness.
        run(LauncherActionLambda(NldConfigStore, NldConfigHolder.defaultConfig, NldVariant.OUTLINE, null), app)
        apply(6, Outline.FillType.FILLED)
        assertEquals(Outline(Outline.FillType.FILLED, Outline.Thickness.REGULAR), holder.config)
        apply(7, Outline.Thickness.BOLD)
        assertEquals(Outline(Outline.FillType.FILLED, Outline.Thickness.BOLD), holder.config)
    }

    @Test
    fun launchStartsTheIntentUnlessTheLauncherHandlesItAndIgnoresAFailedStart() {
        val shadow = shadowOf(app)
        val intent = Intent(Intent.ACTION_MAIN).setClassName("org.example.app", "org.example.app.Main")
        fun launch(item: ComponentName) = run(LauncherActionLambda(IntentLaunchSource(item), intent, null), view, ViewActionScope(app))
        // A component in this app named bitpit.launcher.Settings starts no activity.
        launch(ComponentName(app, "bitpit.launcher.Settings"))
        assertNull(shadow.nextStartedActivity)
        launch(intent.component!!)
        assertEquals(intent.component, shadow.nextStartedActivity.component)
        // With checkActivities(true), the shadow refuses intents that no installed activity
        // resolves; org.example.app has none, so the start fails, the action swallows the failure,
        // and nothing is started.
        shadow.checkActivities(true)
        launch(intent.component!!)
        assertNull(shadow.nextStartedActivity)
    }

    @Test
    fun aFailureThatResumesTheActionReachesItsCaller() = withServer { server ->
        val vote = LauncherActionLambda(VoteClient("http://127.0.0.1:${server.port()}"), VoteApp(""), AppVoteRecord(), null, 2)
        // An empty package name makes the server answer 400, and run rethrows that as
        // HttpException.
        assertThrows(HttpException::class.java) { run(vote, app) }
    }
}
