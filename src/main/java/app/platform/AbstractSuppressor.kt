package app.platform

/** How one exception is attached to another (SuppressedExceptionStrategy adds it as suppressed). */
abstract class AbstractSuppressor {
    abstract fun suppress(cause: Throwable, exception: Throwable)
}
