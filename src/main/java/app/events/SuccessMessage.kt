package app.events

/** A success message to show in a snackbar (posted on [EventBus] channel 0). */
data class SuccessMessage(val title: String?, val message: String?) {
    constructor(message: String?) : this(null, message)
}
