/*
 * Turns a notification group and an offset into a numeric slot: DAY gives 2200+offset, WEEK
 * 2300+offset, MONTH 2400+offset and any other group 2000, e.g. WEEK with 5 gives 2305.
 */
package com.xe.currency.support;

import com.xe.currency.utils.enums.NotificationTimeGroup;

public class NotificationTimes {
    public static int getNotificationTimeSlot(NotificationTimeGroup notificationTimeGroup, int offset) {
        int slot = (notificationTimeGroup.equals(NotificationTimeGroup.DAY) ? offset + 200 : 0) + 2000;
        if (notificationTimeGroup.equals(NotificationTimeGroup.WEEK)) {
            slot += offset + 300;
        }
        return notificationTimeGroup.equals(NotificationTimeGroup.MONTH) ? slot + offset + 400 : slot;
    }
}
