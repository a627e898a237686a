package b

import app.iconpack.Backend
import bitpit.launcher.icon.anycon_voting.AppVoteRecord
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation

// The app whose icon is voted for.
class VoteApp(val packageName: String)

// Sends votes for app icons to the launcher's backend at baseUrl.
class VoteClient(private val baseUrl: String)
{
    // Posts one vote for the app's icon and returns the votes that the server now counts for it.
    fun vote(app: VoteApp): Int =
        Backend.post("$baseUrl/votes", JSONObject().put("packageName", app.packageName)).getInt("votes")
}

// Sends the vote for the app's icon; the server's count is kept in the app's record and is the outcome.
class VoteSubmitTask(
    private val client: VoteClient,
    scope: CoroutineScope,
    private val app: VoteApp,
    private val record: AppVoteRecord,
    completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Any?
{
    override suspend fun invoke(scope: CoroutineScope): Any?
    {
        record.votes = client.vote(app)
        return record.votes
    }
}
