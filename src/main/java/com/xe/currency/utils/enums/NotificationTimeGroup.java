/*
 * Time spans used to group notifications: day, week or month.
 */
package com.xe.currency.utils.enums;

public enum NotificationTimeGroup {
    DAY,
    WEEK,
    MONTH
}
