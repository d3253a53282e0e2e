package com.syderix.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Something that draws itself onto a Canvas within the given bounds. */
public interface Renderable {
	/**
	 * May throw any exception, so callers must handle a failed drawing.
	 */
	void draw(Canvas canvas, Paint paint, RectF bounds) throws Exception;
}
