/*
 * Tests controllers built from one shared ComponentBuilder that wires a ComponentHolder, a
 * ViewModelState starting at "top", a navigator, an owner host and a registry on
 * Dispatchers.Unconfined. The holder's parentController decides which controller is current: only
 * that one writes the view model's value, and attachment follows it. The tests also cover
 * registering, launching and cancelling a controller, equality by key, SuspendAction handing over
 * the current request, and ContextInitCoroutine returning its initializer's result.
 */
package app.iconpack

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScopeControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val component = ComponentHolder()
    private val viewModel = ViewModelState("top")
    private val navigator = NavigatorImpl()
    private val host = OwnerHost()
    private val registry = ControllerRegistry(Dispatchers.Unconfined)
    private val builder = ComponentBuilder(lazy { component }, lazy { viewModel }, context,
        context.getSharedPreferences("scopes", 0), Scheduler(), navigator, host, EventDispatcher(), registry)
    /**
     * A getter, so every read shows the view model's value as it is now.
     */
    private val value get() = viewModel.valueHolder.value

    /**
     * The mask defaults to 4; the attachment test passes 0x14 to build a child.
     */
    private fun items(mask: Int = 4) = ItemsController(builder, ControllerKey(), null, mask)

    @Test
    fun registeredControllerLaunchesItsItemsAndChildrenThenCancels() {
        val c = items()
        c.items = listOf("a")
        val child = items()
        c.children = listOf(child)
        c.register()
        // register alone puts the controller in the navigator and the host's scopes and starts its
        // job, before any launch.
        assertTrue(c in navigator && c in host.scopes && c.job.job.isActive)
        // c is made the parent before launch because only the current parent writes the value.
        component.parentController = c
        c.launch()
        assertEquals(listOf("a"), value)
        assertSame(c, viewModel.owner)
        // The children start only once the main looper has run, not inside launch itself.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(c.started && child.started)
        c.cancel()
        assertTrue(c.job.job.isCancelled)
        assertFalse(c in navigator || c in host.scopes)
    }

    @Test
    fun onlyTheCurrentParentWritesAndAScrollableOneSetsTheInitialValueOnce() {
        val list = items()
        val scroll = ScrollableController(builder, ControllerKey(), null, 4)
        // list is not the parent, so syncState writes nothing and value and owner stay null.
        list.syncState()
        assertNull(value)
        assertNull(viewModel.owner)
        component.parentController = scroll
        // As parent, the scrollable controller sets the value to the view model's initial "top".
        scroll.syncState()
        assertEquals("top", value)
        viewModel.valueHolder.value = "scrolled"
        // A repeated sync while it is still the parent keeps the scrolled value instead of
        // resetting it.
        scroll.syncState()
        assertEquals("scrolled", value)
        component.parentController = list
        list.syncState()
        // An ItemsController with no items writes an empty list when it syncs as parent.
        assertEquals(emptyList<Any>(), value)
        component.parentController = scroll
        scroll.syncState()
        // Taking the parent role again resets the value to "top", so the initial value is set once
        // each time the controller becomes parent.
        assertEquals("top", value)
    }

    @Test
    fun attachmentFollowsTheParentScopeAndTheKeyDecidesEquality() {
        val root = items()
        assertFalse(root.isAttachedToParent)
        component.parentController = root
        assertTrue(root.isAttachedToParent)
        // The child with mask 0x14 reports attached while root is the parent, and stops once a new
        // controller takes over.
        val child = items(0x14)
        assertTrue(child.isAttachedToParent)
        component.parentController = items()
        assertFalse(child.isAttachedToParent)
        // Equality goes by key alone: a new controller made with root's key equals root.
        assertEquals(root, ItemsController(builder, root.key, null, 4))
        assertNotEquals(root, child)
    }

    @Test
    fun suspendActionHandsTheCurrentRequestToTheHandler() {
        val handled = mutableListOf<Any?>()
        val state = ActionState("open")
        val action = SuspendAction({ handled += it }, state)
        registry.run(action)
        state.request = "close"
        // The handler receives the request as it stands at each run, so changing state.request
        // between runs changes what arrives.
        registry.run(action)
        assertEquals(listOf("open", "close"), handled)
    }

    @Test
    fun contextInitCoroutineReturnsTheInitializersResult() {
        // runBlocking waits for the suspending run, which passes the context to the initializer
        // and returns whatever the initializer returns.
        val result = runBlocking { ContextInitCoroutine { it.packageName }.run(context) }
        assertEquals(context.packageName, result)
    }
}
