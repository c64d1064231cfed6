/*
 * Each subclass only fixes which of message, title and data it carries, and the alias getters read
 * those three fields back.
 */
package app.state

/** State of a screen, posted by its ViewModel: loading, an error, or a success with its message. */
abstract class UiState(val message: String? = null, val title: String? = null, val data: Any? = null) {
    /**
     * Six aliases read title, description reads message, and result, value and action read data,
     * so state.code returns the title text.
     */
    val details: String? get() = title
    val description: String? get() = message
    val code: String? get() = title
    val tag: String? get() = title
    val client: String? get() = title
    val extra: String? get() = title
    val type: String? get() = title
    val result: Any? get() = data
    val value: Any? get() = data
    val action: Any? get() = data

    /**
     * Loading carries no message, title or data; loading mirrors isLoading.
     */
    class Loading(val isLoading: Boolean) : UiState() {
        val loading: Boolean get() = isLoading
    }

    class Error(message: String?, title: String? = null, data: Any? = null) : UiState(message, title, data)

    open class Success(message: String? = null, title: String? = null, data: Any? = null) : UiState(message, title, data) {
        /**
         * The companion is itself a Success with all fields null, so UiState.Success can be posted
         * as a value.
         */
        companion object : Success()
    }

    open class Success2(message: String?, title: String? = null, data: Any? = null) : UiState(message, title, data)

    /**
     * This is a Success2, not a Success, so an is Success check does not match it.
     */
    class SuccessWithMessage(message: String?, title: String?, success: Any?) : Success2(message, title, success)

    class SuccessMessage(message: String?, title: String?) : UiState(message, title)

    class Message(message: String?, title: String?, data: Any?) : UiState(message, title, data)

    class Completed(message: String? = null, title: String? = null, data: Any? = null) : UiState(message, title, data)

    object Deleted : UiState()

    object None : UiState()
}
