package app.iconpack

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

/**
 * The launchable apps that CrossfadeLoop shows, each by its label and icon.
 */
class Loader(private val context: Context) {

    class Item(val title: CharSequence, val component: ComponentName)

    fun loadItems(): List<Item> {
        val packageManager = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(launcher, 0).map {
            Item(it.loadLabel(packageManager), ComponentName(it.activityInfo.packageName, it.activityInfo.name))
        }
    }

    suspend fun loadDrawable(item: Item, delayer: Delayer): Drawable =
        context.packageManager.getActivityIcon(item.component)
}
