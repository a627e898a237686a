/*
 * Drives AssistantIconLambda through its suspend (Any?, Any?) entry with each kind of target it
 * accepts, and checks what results: preferences and icon pack state, started activities, toasts,
 * dialogs, the clipboard, widget views and error logs. The constructor's last number selects the
 * body, and each test pairs it with the target that body expects. The two call arguments default
 * to a shown dialog and a view; tests that need a loader scope, a context or another dialog pass
 * those instead.
 */
package app.iconpack

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import bitpit.launcher.R
import bitpit.launcher.analytics.Analytics
import bitpit.launcher.backend.BackendServer
import bitpit.launcher.util.exception.HttpException
import bitpit.launcher.util.exception.ServerConnectionException
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AssistantIconLambdaTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val dialog by lazy { LauncherDialog(activity, null).apply { show() } }
    private val view by lazy { View(activity) }
    private val prefs = app.getSharedPreferences("launcher", 0)
    private val registry = ListenerRegistry()
    /**
     * Shares prefs and registry with the controllers built in the tests, so what they change can
     * be read back through this manager.
     */
    private val manager = IconPackManager(
        app, prefs, PackInfoProvider(app), IconPackCaches(), EventBroadcaster(app), PackageResolver(app), PrefsRepository(prefs), registry
    )

    /** Invokes the body as its caller does: a suspend call with two values. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun call(lambda: AssistantIconLambda, first: Any?, second: Any?) =
        (lambda as suspend (Any?, Any?) -> Any?)(first, second)

    /**
     * Runs the body to completion and then idles the main looper, because results such as toasts
     * arrive there as posted messages, the way MainThread.post delivers the takeout result.
     */
    private fun run(lambda: AssistantIconLambda, first: Any? = dialog, second: Any? = view) =
        runBlocking { call(lambda, first, second) }.also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun disablingTheAssistantClearsOnlyItsOwnPack() {
        val other = ActivityInfo().apply { packageName = "com.example.pack" }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), ResolveInfo().apply { activityInfo = other })
        // There are two passes: disabling clears the pack when it is the default one, leaving
        // null, but keeps any other current pack.
        for ((pack, kept) in listOf(IconPack.DEFAULT_PACKAGE to null, other.packageName to other.packageName)) {
            manager.saveIconPack(IconPackSelection(pack, "Pack", 1L, true))
            assertEquals(pack, manager.getCurrentIconPack()!!.packageName)
            // Each pass re-enables the assistant before its controller is built, so both passes
            // start from the enabled state.
            prefs.edit().putBoolean("bitpit.launcher.key.ICON_ASSISTANT_ENABLED", true).apply()
            val controller = IconAssistantController(prefs, manager, registry)
            val disable = LauncherDialog(activity, null)
            run(AssistantIconLambda(controller, null, 0), disable)
            assertEquals(kept, manager.iconPackPackage)
            assertFalse(prefs.getBoolean("bitpit.launcher.key.ICON_ASSISTANT_ENABLED", true))
            assertFalse(controller.enabledState.enabled)
            assertTrue(disable.options.handled)
        }
    }

    @Test
    fun clicksReachTheBoundListenerOrAction() {
        val clicked = mutableListOf<View>()
        run(AssistantIconLambda(ClickBinding { clicked += it }, null, 1))
        run(AssistantIconLambda(ViewActionHolder { clicked += it }, null, 4))
        run(AssistantIconLambda(View.OnClickListener { clicked += it }, null, 8))
        // All three listener types get the view passed as the second argument.
        assertEquals(listOf(view, view, view), clicked)
    }

    @Test
    fun pageHostOpensPageAndShowsMessage() {
        val host = PageHost(activity)
        run(AssistantIconLambda(host, PageRequest(Intent("bitpit.launcher.PAGE")), null, 2))
        run(AssistantIconLambda(host, PageMessage("saved"), null, 3))
        assertEquals("bitpit.launcher.PAGE", shadowOf(activity).nextStartedActivity.action)
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
    }

    private fun inputDialog() =
        LauncherDialog(activity, activity.layoutInflater.inflate(R.layout.dialog_text_input, null)).apply { show() }

    @Test
    fun textInputDialogClosesWithoutCallback() {
        val input = inputDialog()
        run(AssistantIconLambda(null, null, 5), input)
        // With no callback, the body just closes the text input dialog.
        assertFalse(input.isShowing)
    }

    @Test
    fun iconPackEntryIsApplied() {
        run(AssistantIconLambda(IconPackRepository(manager), IconPackSelection("com.example.pack", "Pack", 3L, true), null, 6))
        assertEquals("com.example.pack", manager.iconPackPackage)
        assertEquals("Pack", manager.iconPackLabel)
    }

    @Test
    fun drawablesLoadAndIconViewShowsItsSource() {
        val repository = IconPackRepository(manager)
        // Here the first argument is a LoaderScope and the second the context, in place of the
        // dialog and the view.
        assertTrue(run(AssistantIconLambda(repository, null, 7), LoaderScope(), app) is BitmapDrawable)
        val source = DrawableIconSource(R.drawable.ic_ip_act_squircle)
        assertTrue(run(AssistantIconLambda(source, null, 19), LoaderScope(), app) is BitmapDrawable)
        val target = IconTargetView(app)
        // Shows the same source's drawable in the target's icon view.
        run(AssistantIconLambda(target, source, null, 14))
        assertTrue(target.iconView.drawable is BitmapDrawable)
    }

    @Test
    fun badgingPromptOpensNotificationSettingsAndLogs() {
        run(AssistantIconLambda(BadgingPrompt(PromptHost(activity), Analytics()), null, 9))
        val started = shadowOf(activity).nextStartedActivity
        // The extra names the badging setting, and the positive choice is logged exactly once
        // under the Analytics tag.
        assertEquals("android.settings.NOTIFICATION_SETTINGS", started.action)
        assertEquals("notification_badging", started.getStringExtra(":settings:fragment_args_key"))
        assertEquals("notif_badging_dialog_positive", ShadowLog.getLogsForTag("Analytics").single().msg)
    }

    @Test
    fun dialogAndItemActionsRunInTheirHostsScope() {
        val ran = mutableListOf<Any>()
        runBlocking {
            // These calls skip run and go inside the runBlocking scope that both hosts were given.
            // runBlocking returns only after the work launched in that scope ends, so both actions
            // have run, in call order, before the assertion.
            call(AssistantIconLambda(DialogActionHost(this) { ran += it }, null, 10), dialog, view)
            call(AssistantIconLambda(ScopeOwner(this), ActionItem { ran += "item" }, null, 11), dialog, view)
        }
        assertEquals(listOf(dialog, "item"), ran)
    }

    private fun takeout(server: BackendServer, email: String) =
        AssistantIconLambda(TakeoutController(app, backendAt(server.port()), email), null, 12)

    /** The backend setting, pointed at the test's server port. */
    private fun backendAt(port: Int) = app.getString(R.string.backend_url).substringBeforeLast(':') + ":" + port

    @Test
    fun takeoutClosesDialogAndShowsServersMessage() {
        val server = BackendServer.start(0)
        try {
            // The toast shows the message the server returned, and the dialog passed as the first
            // argument is dismissed.
            run(takeout(server, "me@example.org"))
            assertFalse(dialog.isShowing)
            assertEquals("Your data will be sent to me@example.org (request 1)", ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
        }
    }

    @Test
    fun copiedTextIsOnClipboard() {
        run(AssistantIconLambda("copied", null, 13))
        assertEquals("copied", activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.dialog_debug_copied_text_confirmation), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun popupHostRunsQueuedAction() {
        run(AssistantIconLambda(DefaultPopupHost(), activity, null, 15))
        // The popup must be a new LauncherDialog, not the test's own dialog.
        assertTrue(ShadowDialog.getLatestDialog().let { it is LauncherDialog && it.isShowing && it !== dialog })
    }

    @Test
    fun linkOpensInViewer() {
        run(AssistantIconLambda(app, "https://example.org/help", null, 16))
        assertEquals("https://example.org/help", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun widgetIsReboundAndUpdated() {
        val widgets = AppWidgetManager.getInstance(app)
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, "Widget") }
        shadowOf(widgets).addInstalledProvider(info)
        // Binding is allowed here, so bindAppWidgetIdIfAllowed succeeds and rebind goes on to
        // host.update.
        shadowOf(widgets).setAllowedToBindAppWidgets(true)
        val controller = WidgetController(app, LauncherWidgetHost(app, 1))
        val item = WidgetItem(5, info.provider)
        // This body takes a WeakReference, which WidgetController.rebind dereferences; the test
        // still holds item strongly, so get() returns it.
        run(AssistantIconLambda(controller, WeakReference(item), null, 18))
        assertSame(info, widgets.getAppWidgetInfo(5))
        val bound = item.view!!
        assertSame(info, bound.appWidgetInfo)
        run(AssistantIconLambda(controller, item, null, 17))
        // update creates a view each time, so the second call replaces the first view.
        assertNotSame(bound, item.view)
        assertEquals(5, item.view!!.appWidgetId)
    }

    @Test
    fun takeoutErrorIsShownOrReported() {
        val server = BackendServer.start(0)
        // Built while the server runs, so it holds that port. Run after stop, its connection fails
        // with an IOException, which Backend.post turns into a ServerConnectionException.
        val unreachable = takeout(server, "me@example.org")
        run(takeout(server, "no address"))
        // The server's error message comes back as a toast in TakeoutErrorAction's "text: message"
        // form, so this failure is shown rather than logged.
        assertEquals("Request my data: A valid email address is required", ShadowToast.getTextOfLatestToast())
        server.stop()
        run(unreachable)
        // A gateway's error status with no body is reported too.
        val gateway = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A length of -1 sends the 502 with no body, so Backend.post finds no ErrorResponse
            // and the HttpException gets a null cause.
            createContext("/") { it.sendResponseHeaders(502, -1); it.close() }
            start()
        }
        run(AssistantIconLambda(TakeoutController(app, backendAt(gateway.address.port), "me@example.org"), null, 12))
        gateway.stop(0)
        val reported = ShadowLog.getLogsForTag("ErrorReporter").map { it.throwable }
        // Only the two failures without a server message are logged, in call order: the
        // unreachable server first, then the bodiless 502.
        assertTrue(reported[0] is ServerConnectionException && (reported[1] as HttpException).message == "HTTP 502")
    }

    @Test
    fun textInputCallbackCanKeepDialogOpen() {
        val input = inputDialog()
        var text: Any? = null
        // A callback that returns false keeps the dialog open; its third argument is the dialog's
        // EditText.
        run(AssistantIconLambda({ _: Any?, _: Any?, edit: Any? -> text = edit; false }, null, 5), input)
        assertTrue(input.isShowing)
        assertTrue(text is EditText)
    }
}
