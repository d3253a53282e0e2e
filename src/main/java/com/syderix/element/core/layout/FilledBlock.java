/*
 * A rectangle tied to one Layout. draw fills the block's own rectangle, shifted by the caller's
 * origin (l, t), in its fill colour.
 */
package com.syderix.element.core.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class FilledBlock extends Block {
	public Layout layout;
	
	public FilledBlock()
	{
		layout = null;
	}
	
	public void draw(Canvas canvas, Paint paint, int l, int t) {		
		fillColor.updatePaint(paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new RectF(l + getLeft(), t + getTop(), l + getLeft() + getWidth(), t + getTop() + getHeight()), paint);
	}
}
