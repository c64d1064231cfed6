package v8

/** A call's outcome as a screen reads it: whether it succeeded, and what came back. */
data class ApiResult<T>(val status: ResultStatus, val data: T)
