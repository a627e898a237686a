/*
 * Checks that ActionRegistry gives a Collector one Binding per action, keyed by Target class in
 * index order, and that it stops adding once the collector is closed.
 */
package app.iconpack

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ActionRegistryTest {
    private fun key(n: Int) = Keys.of(Class.forName("app.iconpack.Target$n"))

    @Test
    fun bindsEachActionToItsTargetInOrder() {
        val collector = Collector()
        ActionRegistry.INSTANCE.apply(collector)
        assertEquals((0..147).map(::key), collector.bindings.map { it.key })
        collector.bindings.forEachIndexed { n, binding ->
            assertSame(Class.forName("app.iconpack.Action$n").getField("INSTANCE").get(null), binding.action)
            // Each action builds an instance whose class gives the same key as its binding.
            assertEquals(binding.key, Keys.of(binding.action.invoke()!!.javaClass))
        }
    }

    @Test
    fun closedCollectorGetsNoneAndOneClosingMidwayKeepsItsAdds() {
        val closed = Collector().apply { close() }
        ActionRegistry.INSTANCE.apply(closed)
        assertEquals(0, closed.bindings.size)
        val closing = object : Collector() {
            // Closes after the tenth add, so exactly the first ten bindings stay.
            override fun add(binding: Binding) = super.add(binding).also { if (bindings.size == 10) close() }
        }
        ActionRegistry.INSTANCE.apply(closing)
        assertEquals((0..9).map(::key), closing.bindings.map { it.key })
    }
}
