/*
 * Checks that SheetTile gives each of kinds 0 to 3 its own layout that inflates, that kind 4
 * throws NoWhenBranchMatchedException, and how tiles sort and match by key.
 */
package app.iconpack

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import kotlin.NoWhenBranchMatchedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SheetTileTest {
    @Test
    fun eachKindInflatesItsLayoutAndTilesSortAndMatchByKey() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // The arguments are title, key and kind; here both the key and the kind are the index.
        val layouts = (0..3).map { SheetTile(Title("t$it"), it.toLong(), it).layoutRes }
        assertEquals(4, layouts.distinct().size)
        layouts.forEach { assertNotNull(inflater.inflate(it, null)) }

        val tiles = mutableListOf(SheetTile(Title("b"), 1, 0), SheetTile(Title("c"), 2, 1), SheetTile(Title("a"), 1, 3))
        // After sorting, the titles read a, b, c, with the two key-1 tiles ahead of the key-2 one.
        tiles.sort()
        assertEquals(listOf("a", "b", "c"), tiles.map { it.title.text })
        // a and b share key 1 even though their titles and kinds differ, so they match; a and c do
        // not.
        assertTrue(tiles[0].sameKeyAs(tiles[1]))
        assertFalse(tiles[0].sameKeyAs(tiles[2]))
    }

    @Test(expected = NoWhenBranchMatchedException::class)
    fun unknownKindThrows() {
        SheetTile(Title("x"), 0, 4).layoutRes
    }
}
