package bitpit.launcher.util.exception

/** The backend could not be reached or refused a request. */
open class ServerConnectionException(message: String?, cause: Throwable?) : Exception(message, cause)

/** The backend answered with an error status; cause is its error body, when it sent one. */
class HttpException(code: Int, cause: Throwable?) : ServerConnectionException("HTTP $code", cause)
