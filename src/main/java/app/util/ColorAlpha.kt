package app.util

object ColorAlpha {
    /** [color] with its alpha channel replaced by [alpha] (0–255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or (alpha shl 24)
}
