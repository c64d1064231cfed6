package app.events

/** A target fragment that reloads when the fragment it opened hands back data or closes. */
interface Reloadable {
    fun reload(data: Any? = null)
}
