package app.iconpack

import android.app.Application
import android.content.Context
import b.NldConfigHolder
import b.NldConfigStore
import b.VoteClient
import bitpit.launcher.R
import bitpit.launcher.analytics.Analytics
import kotlinx.coroutines.runBlocking

/**
 * The launcher app: it builds its app-wide objects once, at start, through ContextInitCoroutine.
 */
class LauncherApp : Application() {
    lateinit var services: AppServices

    override fun onCreate() {
        super.onCreate()
        services = runBlocking { ContextInitCoroutine(AppServices).run(this@LauncherApp) } as AppServices
    }
}

/**
 * The objects that the whole app shares; the handlers' callers take them from here.
 */
class AppServices(context: Context) {
    val preferences = context.getSharedPreferences("launcher", Context.MODE_PRIVATE)!!
    val listenerRegistry = ListenerRegistry()
    val iconPackManager = IconPackManager(
        context, preferences, PackInfoProvider(context), IconPackCaches(), EventBroadcaster(context),
        PackageResolver(context), PrefsRepository(preferences), listenerRegistry
    )
    val iconAssistant = IconAssistantController(preferences, iconPackManager, listenerRegistry)
    val nldConfigStore = NldConfigStore
    val nldConfigHolder = NldConfigHolder(context)

    // The backend's address is a setting, which points at this machine unless it is changed.
    private val backendUrl = preferences.getString("bitpit.launcher.key.BACKEND_URL", null)
        ?: context.getString(R.string.backend_url)
    val takeoutController = TakeoutController(
        context, backendUrl, preferences.getString("bitpit.launcher.key.TAKEOUT_EMAIL", null) ?: ""
    )
    val voteClient = VoteClient(backendUrl)
    val widgetHost = LauncherWidgetHost(context, 1)
    val analytics = Analytics()

    /** The app's bindings: the registry's, and no more once it has applied them. */
    val collector = Collector().also {
        ActionRegistry.INSTANCE.apply(it)
        it.close()
    }

    companion object : ContextInitializer {
        override suspend fun initialize(context: Context) = AppServices(context)
    }
}
