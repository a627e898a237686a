/*
 * Sets up the launcher screen and ties everything it starts to the activity's lifetime. onCreate
 * builds the shared component and its builder, registers an ItemsController and makes it the
 * component's parent, then asks the builder's registry to launch it. It also lets the image be
 * dragged and flung, and starts a crossfade loop that shows each app in turn. The widget host
 * listens only between onStart and onStop, and onDestroy cancels the loop's scope and then the
 * controller.
 */
package app.iconpack

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import bitpit.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The launcher's screen: the launchable apps in turn, each by its label and icon. Its controller
 * is registered and launched while the screen lives.
 */
class LauncherActivity : Activity() {
    private val scope = MainScope()
    private val services get() = (application as LauncherApp).services
    lateinit var controller: BaseScopeController
    lateinit var loop: kotlinx.coroutines.Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        val component = ComponentHolder()
        val builder = ComponentBuilder(
            lazy { component }, lazy { ViewModelState(null) }, this, services.preferences, Scheduler(),
            NavigatorImpl(), OwnerHost(), EventDispatcher(), ControllerRegistry(Dispatchers.Main)
        )
        controller = ItemsController(builder, ControllerKey(), null, 4)
        controller.register()
        component.parentController = controller
        // Its launch is a request that the registry runs on the main thread.
        builder.registry.run(SuspendAction({ (it as BaseScopeController).launch() }, ActionState(controller)))

        val title = findViewById<TextView>(R.id.title)!!
        val image = findViewById<ImageView>(R.id.image)!!
        image.setOnTouchListener(
            FlingTouchListener(
                FlingOwner(image), FlingCoordinate(), FlingCoordinate(), FlingCoordinate(), FlingCoordinate(),
                resources.displayMetrics.density
            )
        )
        // The loop runs in scope, so cancelling scope in onDestroy ends it.
        loop = scope.launch { CrossfadeLoop(title, image, Loader(this@LauncherActivity, services.iconPackManager), Delayer()).run(this) }
    }

    override fun onStart() {
        super.onStart()
        // Widget updates are taken only while the screen is visible.
        services.widgetHost.startListening()
    }

    override fun onStop() {
        services.widgetHost.stopListening()
        super.onStop()
    }

    override fun onDestroy() {
        // The registry's coroutines run under its own SupervisorJob, not under scope, so
        // cancelling scope does not reach them and the controller is cancelled separately.
        scope.cancel()
        controller.cancel()
        super.onDestroy()
    }
}
