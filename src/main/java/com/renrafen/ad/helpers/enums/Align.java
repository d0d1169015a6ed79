/*
 * Converts between Android Gravity bit combinations and a fixed set of placements, in both
 * directions. fromGravity compares the whole int against exact combinations, so a value with extra
 * or missing bits falls to NONE. For example, Gravity.LEFT alone (3) is not CENTER_VERTICAL|LEFT
 * (19), so it gives NONE.
 */
package com.renrafen.ad.helpers.enums;

import android.view.Gravity;

/**
 * <p>
 * mapping of Gravity.*
 * </p>
 */

public enum Align {
	NONE,
	TOP,
	BOTTOM,
	CENTER,
	RIGHT,
	LEFT, 
	TOP_RIGHT,
	TOP_LEFT,
	BOTTOM_RIGHT,
	BOTTOM_LEFT,
	UNKNOWN;
	
	public static Align fromGravity (int gravity) {
		Align pos = NONE;
		switch (gravity) {
			case Gravity.CENTER:
				pos = CENTER; break;
			case Gravity.CENTER_VERTICAL | Gravity.LEFT:
				pos = LEFT; break;
			case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
				pos = RIGHT; break;
			// a bare TOP gravity is treated as top-left
			case Gravity.TOP:
				pos = TOP_LEFT; break;
			case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
				pos = TOP; break;
			case Gravity.TOP | Gravity.LEFT:
				pos = TOP_LEFT; break;
			case Gravity.TOP | Gravity.RIGHT:
				pos = TOP_RIGHT; break;
			case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
				pos = BOTTOM; break;
			case Gravity.BOTTOM | Gravity.LEFT:
				pos = BOTTOM_LEFT; break;
			case Gravity.BOTTOM | Gravity.RIGHT:
				pos = BOTTOM_RIGHT; break;
			default: pos = NONE;
		}
		return pos;
	}

	/**
	 * NONE and UNKNOWN match no case and give 0, and fromGravity(0) returns NONE. So UNKNOWN never
	 * survives a round trip through toGravity and fromGravity, while every other value comes back
	 * unchanged.
	 */
	public int toGravity() {
		int gravity = 0;
		switch (this) {
			case TOP:
				gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				break;
			case BOTTOM:
				gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				break;
			case CENTER:
				gravity = Gravity.CENTER;
				break;
			case RIGHT:
				gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				break;
			case LEFT:
				gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				break;
			case TOP_RIGHT:
				gravity = Gravity.TOP | Gravity.RIGHT;
				break;
			case TOP_LEFT:
				gravity = Gravity.TOP | Gravity.LEFT;
				break;
			case BOTTOM_RIGHT:
				gravity = Gravity.BOTTOM | Gravity.RIGHT;
				break;
			case BOTTOM_LEFT:
				gravity = Gravity.BOTTOM | Gravity.LEFT;
				break;
		}

		return gravity;
	}
}
