/*
 * Adapts a coroutine Job to a Guava ListenableFuture whose value comes from complete(), with every
 * future method forwarding to the wrapped SettableFuture. When the Job ends, its outcome is
 * checked against the future or settles it; cancelling the future never touches the Job.
 */
package app.worker

import androidx.work.impl.utils.futures.SettableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import com.google.common.util.concurrent.ListenableFuture

class JobListenableFuture<R>(
    private val job: Job,
    private val underlying: SettableFuture<R> = SettableFuture.create()) : ListenableFuture<R> {

    init {
        // If the job has already ended, invokeOnCompletion runs the handler at once, on this
        // thread.
        job.invokeOnCompletion(JobCompletionHandler())
    }

    fun complete(result: R) {
        underlying.set(result)
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        underlying.addListener(runnable, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
            underlying.cancel(mayInterruptIfRunning)

    override fun isCancelled(): Boolean = underlying.isCancelled

    override fun isDone(): Boolean = underlying.isDone

    override fun get(): R = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit): R = underlying.get(timeout, unit)

    private inner class JobCompletionHandler : (Throwable?) -> Unit {
        override operator fun invoke(cause: Throwable?) = onCompleted(cause)

        fun onCompleted(e: Throwable?) {
            // A normal end requires complete() to have run first, or require throws
            // IllegalArgumentException inside the handler; for other failures the wrapped cause is
            // stored if there is one, else the error itself.
            if (e == null) {
                // Job successfully finished.
                // The result is expected to have already been set.
                require(underlying.isDone)

            } else if (e is CancellationException) {
                // A cancelled job cancels the future.
                underlying.cancel(true)

            } else {
                // Unexpected failure.
                underlying.setException(e.cause ?: e)
            }
        }
    }
}
