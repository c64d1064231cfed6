/*
 * Gson TypeToken subclass that captures NotificationDataValue as the type to deserialize into.
 */
package app.schedule2

import com.google.gson.reflect.TypeToken
import com.solvinia.jallalin.network.notification.NotificationDataValue

class NotificationDataTypeToken : TypeToken<NotificationDataValue>()
