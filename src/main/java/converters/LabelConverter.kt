/*
 * Room calls these two converters to turn a Label into a JSON string for one column and back
 * again.
 */
package converters

import androidx.room.TypeConverter
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.solvinia.jallalin.network.schedule.Label

/** Stores a [Label] of a today's shift as JSON in one column. */
class LabelConverter {
    /**
     * Unknown JSON keys are ignored, so stored text that has extra fields still reads.
     */
    private val mapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @TypeConverter
    fun fromList(label: Label?): String? = label?.let { mapper.writeValueAsString(it) }

    /**
     * A null column gives a default Label instead of null, so callers never receive null here.
     */
    @TypeConverter
    fun toList(value: String?): Label = value?.let { mapper.readValue<Label>(it) } ?: Label("", "")
}
