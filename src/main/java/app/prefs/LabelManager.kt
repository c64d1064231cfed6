/*
 * Keeps UI label text and language settings in the app's default SharedPreferences, with all
 * labels stored as one JSON string under "labels". getLabel parses that string once into
 * cachedLabels and looks each name up there, falling back to the Android string resource of that
 * name and then to the name itself. setLabels saves new JSON, refreshes both in-memory copies and
 * stores the comma-separated "locales" label as the supported set, which getLocale compares with
 * the device language.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvinia.jallalin.App
import java.util.HashSet
import java.util.Locale
import org.json.JSONObject

object LabelManager {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance())

    /**
     * Read once when the object initializes; afterwards only setLabels changes it, whereas
     * getLabelsJson always reads preferences directly.
     */
    private var labelsJson: String? =
        preferences.getString("labels", null)

    private var cachedLabels: JSONObject? = null

    val instance: LabelManager get() = this

    @get:JvmName("locale")
    val locale: Locale get() = getLocale()

    fun getLabelVersion(): String {
        return preferences.getString("label_version", "1.0.0") ?: "1.0.0"
    }

    fun getLabelsJson(): String? {
        return preferences.getString("labels", null)
    }


    fun getLanguage2(): String {
        return preferences.getString("language", "en") ?: "en"
    }

    private fun getLocales(): Array<String> {
        var locales = preferences.getStringSet("locales", null)?.toTypedArray()
        if (locales == null) {
            // Without a saved set, English, French, German and Spanish language codes are assumed.
            locales = arrayOf("", "", "", "")
            locales[0] = Locale.ENGLISH.language
            locales[1] = Locale.FRANCE.language
            locales[2] = Locale.GERMAN.language
            locales[3] = "es"
        }
        return locales
    }

    private fun getStringResource(name: String): String {
        val context: Context = App.getInstance().applicationContext
        val resource: Int = context.resources.getIdentifier(name, "string", context.packageName)
        return context.getString(resource)
    }

    /**
     * Returns the whole device default Locale, region included, when its language is in the
     * supported set, else English; a de_AT device gives de_AT when "de" is in the set.
     */
    fun getLocale(): Locale {
        var locale: String? = null
        val locales: Array<String> = getLocales()
        for (item in locales) {
            if (item == Locale.getDefault().language) {
                locale = item
                break
            }
        }
        return if (locale != null) Locale.getDefault() else Locale.ENGLISH
    }

    fun getLabel(name: String): String {
        try {
            if (cachedLabels == null) {
                val json = labelsJson
                if (json != null && json.isNotEmpty()) {
                    cachedLabels = JSONObject(json)
                }

            }
            // JSONObject.getString throws on a missing key, and a null cache gives null; either
            // way the string resource is tried.
            try {
                val label = cachedLabels?.getString(name)
                if (label == null || label.isEmpty()) {
                    return getStringResource(name)
                }
                return label
            } catch (error: Throwable) {
                return getStringResource(name)
            }
        } catch (error: Throwable) {
            // Reached when the JSON cannot be parsed or no string resource matches; the error is
            // reported and the key itself is returned.
            FirebaseCrashlytics.getInstance().recordException(error)
        }
        return name

    }

    fun setLanguage(language: String) {
        val editor = preferences.edit()
        editor.putString("language", language)
        editor.apply()
    }

    fun setLabels(labels: String) {
        val editor = preferences.edit()
        editor.putString("labels", labels)
        editor.apply()
        labelsJson = labels
        cachedLabels = JSONObject(labels)

        saveLocales(getLabel("locales").split(","))

    }

    fun setLabelChanged(value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("label_changed", value)
        editor.apply()
    }

    private fun saveLocales(supportedLocales: List<String>) {
        val locales = HashSet<String>()
        locales.addAll(supportedLocales)

        val editor = preferences.edit()
        editor.putStringSet("locales", locales)
        editor.apply()
    }


}
