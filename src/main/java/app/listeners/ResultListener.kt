package app.listeners

/** Hands the list that a picker screen ends with back to the screen that opened it. */
fun interface ResultListener {
    fun onResult(items: List<Any>)
}
