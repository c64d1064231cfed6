/*
 * Round-trips a time entry between JSON and Android Parcels: writeToParcel and
 * CREATOR.createFromParcel hand-code the same field order, boxing the nullable Ints through
 * writeValue/readValue and flattening breaks to a count followed by four values each.
 */
package com.solvinia.jallalin.network.timeEntry

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/** A manual work-hours or time-off entry of a time sheet, as sent to and read back from the server. */
data class NewTimeEntryRequest(
    @JsonProperty("id") var id: String = "",
    @JsonProperty("user_id") var userId: Int = 0,
    @JsonProperty("date") var date: String = "",
    @JsonProperty("dates") var dates: List<String> = arrayListOf(),
    @JsonProperty("start_time") var startTime: String? = null,
    @JsonProperty("end_time") var endTime: String? = null,
    @JsonProperty("all_day") var allDay: Boolean = false,
    @JsonProperty("hours") var hours: String? = null,
    @JsonProperty("time_off_id") var timeOffId: Int? = null,
    @JsonProperty("time_off_name") var timeOffName: String? = null,
    @JsonProperty("position") var position: Int? = null,
    @JsonProperty("location") var location: Int? = null,
    @JsonProperty("note") var note: String? = null,
    @JsonProperty("breaks") var breaks: List<Break> = arrayListOf(),
    @JsonProperty("deleted_time_sheets") var deletedTimeSheets: ArrayList<Int> = arrayListOf()
) : Parcelable {
    @JsonIgnore
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(userId)
        parcel.writeString(date)
        parcel.writeStringList(dates)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeInt(if (allDay) 1 else 0)
        parcel.writeString(hours)
        parcel.writeValue(timeOffId)
        parcel.writeString(timeOffName)
        parcel.writeValue(position)
        parcel.writeValue(location)
        parcel.writeString(note)
        // The count comes first so the reader knows how many breaks follow; two breaks write 2 and
        // then eight values. isValid is not written, so rebuilt breaks take its default of true.
        parcel.writeInt(breaks.size)
        breaks.forEach {
            parcel.writeInt(it.id); parcel.writeInt(it.type); parcel.writeString(it.length); parcel.writeInt(if (it.deleted) 1 else 0)
        }
        // Written as a generic list of Integers and read back with readList into a fresh
        // ArrayList.
        parcel.writeList(deletedTimeSheets)
    }

    companion object CREATOR : Parcelable.Creator<NewTimeEntryRequest> {
        override fun createFromParcel(parcel: Parcel): NewTimeEntryRequest {
            // javaObjectType is java.lang.Integer, whose class loader readValue and readList use
            // for the boxed Ints.
            val loader = Int::class.javaObjectType.classLoader
            // The argument order matches the constructor and writeToParcel. readString()!! on id
            // and date holds because both were written as non-null Strings, and a break count of
            // zero maps to an empty list.
            return NewTimeEntryRequest(
                parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
                parcel.createStringArrayList()!!, parcel.readString(), parcel.readString(),
                parcel.readInt() == 1, parcel.readString(), parcel.readValue(loader) as Int?,
                parcel.readString(), parcel.readValue(loader) as Int?, parcel.readValue(loader) as Int?,
                parcel.readString(),
                (0 until parcel.readInt()).map { Break(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt() == 1) },
                ArrayList<Int>().apply { parcel.readList(this as MutableList<Any?>, loader) }
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<NewTimeEntryRequest?> = arrayOfNulls(size)
    }
}
