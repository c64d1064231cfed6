package app.schedule2

import com.solvinia.jallalin.network.notification.NotificationDataValue

class NotificationDataTypeToken : l3.b_2<NotificationDataValue>()
