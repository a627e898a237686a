package b

import android.content.Context
import bitpit.launcher.analytics.Analytics

// What a view action runs in: the context that it opens or launches from.
class ViewActionScope(val context: Context)

class ChangelogPost(val blogUrl: String)

class ChangelogNote(val blogUrl: String)

class ChangelogHost(val tracker: Analytics)
