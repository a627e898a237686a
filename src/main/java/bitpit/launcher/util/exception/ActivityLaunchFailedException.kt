package bitpit.launcher.util.exception

// An activity that could not be started: none handles the intent, or it may not be started.
class ActivityLaunchFailedException(cause: Throwable) : Exception(cause)
