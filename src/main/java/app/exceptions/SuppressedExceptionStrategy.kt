/*
 * Records the second throwable as suppressed on the first via addSuppressed.
 */
package app.exceptions

import app.platform.AbstractSuppressor

open class SuppressedExceptionStrategy : AbstractSuppressor() {
    override fun suppress(cause:Throwable, exception:Throwable) {
        cause.addSuppressed(exception)
    }
}
