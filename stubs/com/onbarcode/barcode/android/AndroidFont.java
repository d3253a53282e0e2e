/*
 * Stand-in for the outside drawing helpers that the library imports: a font
 * (family name, Typeface style and size in pixels) handed to an
 * android.graphics.Paint. Only the members that the library calls.
 */
package com.onbarcode.barcode.android;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.Serializable;

public class AndroidFont implements Serializable {
	private final String family;
	private final int style;
	private final int size;

	public AndroidFont(String family, int style, int size) {
		this.family = family;
		this.style = style;
		this.size = size;
	}

	public void updatePaint(Paint paint) {
		paint.setTypeface(Typeface.create(family, style));
		paint.setTextSize(size);
	}
}
