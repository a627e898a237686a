package b

import bitpit.launcher.icon.anycon_voting.AppVoteRecord
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

typealias LaunchScope = CoroutineScope

// The app whose icon is voted for.
class VoteApp(val packageName: String)

// Sends votes for app icons to the launcher's backend at baseUrl.
class VoteClient(private val baseUrl: String)
{
    // Posts one vote for the app's icon and returns the votes that the server now counts for it.
    fun vote(app: VoteApp): Int
    {
        val connection = URL("$baseUrl/votes").openConnection() as HttpURLConnection
        try
        {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(JSONObject().put("packageName", app.packageName).toString().toByteArray()) }
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() }).getInt("votes")
        }
        finally
        {
            connection.disconnect()
        }
    }
}

// Sends the vote for the app's icon; the server's count is kept in the app's record and is the outcome.
class VoteSubmitTask(
    private val client: VoteClient,
    scope: LaunchScope,
    private val app: VoteApp,
    private val record: AppVoteRecord,
    completion: CoroutineContinuation?) : suspend () -> Any?
{
    override suspend fun invoke(): Any?
    {
        record.votes = client.vote(app)
        return record.votes
    }
}
