package app.json

import com.google.gson.Gson

/** The app's one Gson instance. */
object JsonParser {
    private val gson = Gson()

    fun getGson(): Gson = gson
}
