package bitpit.launcher.backend.takeout.model

/** The backend's answer to an accepted data takeout request. */
class TakeoutRequestOkResponse(val message: String)
