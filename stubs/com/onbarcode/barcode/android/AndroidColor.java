/*
 * Stand-in for the outside drawing helpers that the library imports: a colour
 * handed to an android.graphics.Paint. Only the members that the library calls.
 */
package com.onbarcode.barcode.android;

import android.graphics.Paint;

import java.io.Serializable;

public class AndroidColor implements Serializable {
	public static final AndroidColor black = new AndroidColor(0xFF000000);
	public static final AndroidColor white = new AndroidColor(0xFFFFFFFF);
	public static final AndroidColor red = new AndroidColor(0xFFFF0000);

	private final int argb;

	public AndroidColor(int argb) {
		this.argb = argb;
	}

	public void updatePaint(Paint paint) {
		paint.setColor(argb);
	}

	public static void paint(AndroidColor color, Paint paint) {
		color.updatePaint(paint);
	}
}
