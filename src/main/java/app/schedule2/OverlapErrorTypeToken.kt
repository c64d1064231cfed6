/*
 * Gives Gson the full type UnpublishedShiftOverlapError so it can deserialize that class.
 */
package app.schedule2

import com.google.gson.reflect.TypeToken
import com.solvinia.jallalin.network.unpublishetshiftoverlaperror.UnpublishedShiftOverlapError

class OverlapErrorTypeToken : TypeToken<UnpublishedShiftOverlapError>()
