/*
 * Whether a list row may be swiped, dragged, both, or neither.
 */
package com.xe.currency.utils.enums;

public enum ListModifyAbility {
    NONE,
    SWIPE,
    DRAG,
    BOTH
}
