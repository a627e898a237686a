/*
 * Checks that PixelSize compares and hashes by its pixel count and that a size of 0 is refused
 * with IllegalArgumentException.
 */
package app.iconpack

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class PixelSizeTest {
    @Test
    fun positiveSizesCompareByPixelsAndZeroIsRefused() {
        assertEquals(PixelSize(24), PixelSize(24))
        assertEquals(PixelSize(24).hashCode(), PixelSize(24).hashCode())
        assertNotEquals(PixelSize(24), PixelSize(25))
        assertEquals(IllegalArgumentException::class.java, runCatching { PixelSize(0) }.exceptionOrNull()?.javaClass)
    }
}
