/*
 * Turns text segments into placed, painted text beside the bars. measure() sets each segment's
 * width, height and ascent from its font. layoutText() then places each segment against bars that
 * must already have their positions, and gathers the union of all text boxes in textBounds. draw()
 * paints each segment at its baseline. So the calls run in that order: measure, bar layout,
 * layoutText, draw.
 */
package com.syderix.element.core.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.onbarcode.barcode.android.AndroidColor;
import com.onbarcode.barcode.android.AndroidFont;

/** The human-readable text: measures, places and paints the text segments. */
class TextArea extends Block {
	public TextSegment[] segments;
	public RectF textBounds;
	public AndroidFont font;
	public AndroidFont smallFont;
	public AndroidColor fontColor = AndroidColor.black;
	public AndroidColor smallFontColor = AndroidColor.black;

	private final Paint measurePaint = new Paint();

	public void measure() {
		if (segments == null) return;
		for (TextSegment segment : segments) {
			(segment.small ? smallFont : font).updatePaint(measurePaint);
			Paint.FontMetrics metrics = measurePaint.getFontMetrics();
			// FontMetrics gives ascent as a negative offset from the baseline, so it is negated
			// into a positive top-to-baseline distance.
			segment.ascent = -metrics.ascent;
			segment.setWidth(measurePaint.measureText(segment.text));
			segment.setHeight(metrics.descent - metrics.ascent);
		}
	}

	public void layoutText() {
		// Cleared first, so a layout in which no segment has bars leaves textBounds null rather
		// than holding stale bounds.
		textBounds = null;
		if (segments == null) return;
		for (TextSegment segment : segments) {
			FilledBlock[] bars = segment.bars;
			if (bars == null || bars.length == 0) continue;
			// A last index past the row, such as Integer.MAX_VALUE, is clamped so the segment runs
			// to the final bar.
			int end = Math.min(bars.length - 1, segment.last);
			FilledBlock first = bars[segment.first];
			FilledBlock last = bars[end];
			int top = first.getTop();
			int bottom = top;
			// The bottom is the lowest bar edge in the range, so bars reaching below the others
			// through their spacing push BELOW text down.
			for (int i = segment.first; i <= end; i++)
				bottom = Math.max(bottom, bars[i].getTop() + bars[i].getHeight());
			// A gap that grows with the font. For example, an ascent of 20 gives 20/8 = 2.5, cut
			// to 2, plus 1, which is 3 pixels.
			int gap = (int) (segment.ascent / 8) + 1;
			int right = last.getLeft() + last.getWidth();
			if (segment.side < 0)
				segment.setLeft(first.getLeft() - gap - segment.getWidth());
			else if (segment.side > 0)
				segment.setLeft(right + gap);
			else
				segment.setLeft((first.getLeft() + right - segment.getWidth()) / 2);
			if (segment.anchor == TextSegment.ABOVE)
				segment.setTop(top - segment.offset - segment.getHeight());
			else if (segment.anchor == TextSegment.FROM_TOP)
				segment.setTop(top + segment.offset);
			else
				segment.setTop(bottom + segment.offset);
			// union() then grows this new RectF and not the one that getBounds returns.
			RectF bounds = new RectF(segment.getBounds());
			if (textBounds == null)
				textBounds = bounds;
			else
				textBounds.union(bounds);
		}
	}

	public void draw(Canvas canvas, Paint paint, int l, int t) {
		if (segments == null) return;
		for (TextSegment segment : segments) {
			(segment.small ? smallFontColor : fontColor).updatePaint(paint);
			(segment.small ? smallFont : font).updatePaint(paint);
			// drawText takes the baseline as y, so the stored ascent is added to the segment's
			// top.
			canvas.drawText(segment.text, l + segment.getBounds().left, t + segment.getBounds().top + segment.ascent, paint);
		}
	}
}
