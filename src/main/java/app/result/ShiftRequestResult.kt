/*
 * writeToParcel writes action and requestId, then a flag of 1 or 0 for whether status is present.
 * Only when the flag is 1 does it follow with status's text, color and bgColor. The Parcel
 * constructor reads these back in the same order, so the two must be changed together.
 */
package app.result

import android.os.Parcel
import android.os.Parcelable
import com.solvinia.jallalin.network.timeOff.obmeLio.HeaderStatus

/** What a request's details screen did (1 cancelled, 2 approved, 3 rejected, 4 no longer available), handed back to its list. */
data class ShiftRequestResult(
    val action: Int,
    val requestId: Int,
    val status: HeaderStatus?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 1) HeaderStatus(parcel.readString(), parcel.readString(), parcel.readString()) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(action)
        parcel.writeInt(requestId)
        // With a null status only the 0 flag is written, so reading stops after the third int.
        parcel.writeInt(if (status != null) 1 else 0)
        status?.let {
            parcel.writeString(it.text)
            parcel.writeString(it.color)
            parcel.writeString(it.bgColor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShiftRequestResult> {
        override fun createFromParcel(parcel: Parcel): ShiftRequestResult {
            return ShiftRequestResult(parcel)
        }

        override fun newArray(size: Int): Array<ShiftRequestResult?> {
            return arrayOfNulls(size)
        }
    }
}
