/*
 * Stores the reveal's origin coordinates as intent extras and turns off the default activity
 * transition animation.
 */
package com.xe.currency.support;

import android.content.Intent;
import android.os.Bundle;

public class CircularRevealExtras {
	public static void putCircularRevealExtras(Intent intent, int x, int y) {
		Bundle extras = new Bundle();
		extras.putInt("circular_reveal_x", x);
		extras.putInt("circular_reveal_y", y);
		intent.putExtras(extras);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}
}
