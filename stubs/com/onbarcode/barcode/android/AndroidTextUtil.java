/*
 * Stand-in for the outside drawing helpers that the library imports: metrics of
 * the font that an android.graphics.Paint holds. Only the members that the
 * library calls.
 */
package com.onbarcode.barcode.android;

import android.graphics.Paint;

public class AndroidTextUtil {
	public static float GetTextDescent(Paint paint) {
		return paint.getFontMetrics().descent;
	}

	public static float GetTextLeading(Paint paint) {
		return paint.getFontMetrics().leading;
	}
}
