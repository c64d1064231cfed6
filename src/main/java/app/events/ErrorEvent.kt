package app.events

/** An error to show in a snackbar (posted on [EventBus] channel 0). */
data class ErrorEvent(val title: String?, val message: String?) {
    constructor(message: String?) : this(null, message)
}
