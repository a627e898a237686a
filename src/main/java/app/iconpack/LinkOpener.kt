package app.iconpack

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a link in the viewer activity that handles it.
 */
object LinkOpener {
    fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
