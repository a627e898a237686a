package app.iconpack

import android.content.Context
import android.os.Handler
import android.util.Log
import android.widget.Toast
import bitpit.launcher.backend.takeout.model.TakeoutRequestOkResponse
import bitpit.launcher.util.exception.HttpException
import bitpit.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Asks the backend at baseUrl to send the user's data to email. */
class TakeoutController(context: Context, private val baseUrl: String, private val email: String) {
    val handler = MessageHandler(context)
    val errorReporter = ErrorReporter()

    private suspend fun request() = withContext(Dispatchers.IO) {
        TakeoutRequestOkResponse(Backend.post("$baseUrl/takeout", JSONObject().put("email", email)).getString("message"))
    }

    companion object {
        /** Returns the TakeoutRequestOkResponse, or COROUTINE_SUSPENDED and resumes continuation with it. */
        fun requestTakeout(controller: TakeoutController, continuation: Continuation<Any?>): Any? =
            suspend { controller.request() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

/** The launcher's backend, reached over HTTP. */
object Backend {
    /**
     * Posts request and returns the JSON answer. An error status becomes HttpException, with the
     * ErrorResponse that the backend sent as its cause; no connection, ServerConnectionException.
     */
    fun post(url: String, request: JSONObject): JSONObject {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(request.toString().toByteArray()) }
            val code = connection.responseCode
            // An error status may come with no body, and then there is no error stream.
            val body = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (code >= 400) {
                throw HttpException(code, runCatching { ErrorResponse(JSONObject(body).getString("message")) }.getOrNull())
            }
            return JSONObject(body)
        } catch (e: IOException) {
            throw ServerConnectionException(e.message, e)
        } finally {
            connection.disconnect()
        }
    }
}

/** The backend's error answer. */
class ErrorResponse(message: String) : Exception(message)

class ErrorReporter {
    fun report(e: Throwable, text: String) {
        Log.e("ErrorReporter", text, e)
    }
}

/** The main thread's handler, with the context that messages are shown in. */
class MessageHandler(val context: Context) : Handler(context.mainLooper)

object MainThread {
    fun post(handler: MessageHandler, action: TakeoutResultAction) = handler.post { action.show(handler.context) }
}

/** Shows the backend's message; id tells the original call site apart and is not needed. */
open class TakeoutResultAction(private val message: String, id: Int) {
    fun show(context: Context) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

class TakeoutErrorAction(text: String, error: ErrorResponse, controller: TakeoutController, e: HttpException, id: Int) :
    TakeoutResultAction("$text: ${error.message}", id)
