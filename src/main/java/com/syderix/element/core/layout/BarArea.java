package com.syderix.element.core.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.onbarcode.barcode.android.AndroidColor;

/**
 * The bars, the add-on bars and the module grid. A bar's layout gives its width
 * in modules (scale), whether it is dark (enabled), the part of the bar height
 * that it covers (orientation and ratio) and how many modules it reaches below
 * the bars (spacing).
 */
class BarArea extends Block {
	public FilledBlock[] bars;
	public FilledBlock[] extraBars;
	public FilledBlock[][] barGrid;

	private AndroidColor barColor = AndroidColor.black;
	private AndroidColor spaceColor = AndroidColor.white;
	private int moduleWidth = 1;
	private int barHeight;
	private int barMode;
	private float primaryFactor = 1;
	private float secondaryFactor = 1;
	private int extraHeight;
	private int margin;

	public void layoutBars() {
		// The grid is used only when the mode asks for it and a grid was built; otherwise the bars
		// are laid out as rows.
		if (barMode != 0 && barGrid != null) {
			for (int j = 0; j < barGrid.length; j++) {
				for (int i = 0; i < barGrid[j].length; i++) {
					place(barGrid[j][i], getLeft() + i * moduleWidth, getTop() + j * barHeight, moduleWidth, barHeight);
				}
			}
			// The width comes from the first row, so the grid needs at least one row and every row
			// as long as the first.
			setWidth(barGrid[0].length * moduleWidth);
			setHeight(barGrid.length * barHeight);
			return;
		}
		int right = layoutRow(bars, getLeft(), barHeight, primaryFactor);
		if (extraBars != null)
			right = layoutRow(extraBars, right + margin, extraHeight, secondaryFactor);
		int bottom = getTop() + barHeight;
		// The height grows to cover bars whose spacing reaches below the bar height.
		for (FilledBlock[] row : new FilledBlock[][] { bars, extraBars }) {
			if (row == null) continue;
			for (FilledBlock bar : row)
				bottom = Math.max(bottom, bar.getTop() + bar.getHeight());
		}
		setWidth(right - getLeft());
		setHeight(bottom - getTop());
	}

	/** Places a row of bars from x, bottom-aligned with the main bars; returns its right edge. */
	private int layoutRow(FilledBlock[] row, int x, int height, float factor) {
		if (row == null) return x;
		float position = 0;
		// Rows of different heights are placed so they end at the same bottom edge.
		int top = getTop() + barHeight - height;
		for (FilledBlock bar : row) {
			Layout layout = bar.layout;
			// Each edge is rounded from the running total, so rounding never accumulates and
			// neighbouring bars leave no gaps. For example, scales 1.5 and 1.5 at width 1 give
			// edges 0, 2 and 3, so the widths are 2 and 1.
			int left = x + Math.round(position * moduleWidth * factor);
			position += layout.getScale();
			int width = x + Math.round(position * moduleWidth * factor) - left;
			int h = Math.round(height * layout.getRatio());
			int y = top; // top part, or the whole bar at ratio 1
			switch (layout.getAlignment()) {
			case Layout.ALIGN_END: // bottom part
				y = top + height - h;
				break;
			case Layout.ALIGN_CENTER: // centred part
				y = top + (height - h) / 2;
				break;
			}
			// Spacing lengthens the bar below its part at any ratio.
			place(bar, left, y, width, h + Math.round(layout.getSpacing() * moduleWidth));
		}
		return x + Math.round(position * moduleWidth * factor);
	}

	private void place(FilledBlock block, int left, int top, int width, int height) {
		block.setLeft(left);
		block.setTop(top);
		block.setWidth(width);
		block.setHeight(height);
		// A disabled layout is painted in the space colour, not skipped.
		block.fillColor = block.layout.isEnabled() ? barColor : spaceColor;
	}

	/**
	 * l and t offset every bar; the bars keep their own coordinates.
	 */
	public void draw(Canvas canvas, Paint paint, int l, int t) {
		if (barMode != 0 && barGrid != null) {
			for (FilledBlock[] row : barGrid)
				drawRow(canvas, paint, row, l, t);
			return;
		}
		drawRow(canvas, paint, bars, l, t);
		drawRow(canvas, paint, extraBars, l, t);
	}

	private void drawRow(Canvas canvas, Paint paint, FilledBlock[] row, int l, int t) {
		if (row == null) return;
		for (FilledBlock bar : row)
			bar.draw(canvas, paint, l, t);
	}

	public void setBarColor(AndroidColor value) {
		barColor = value;
	}

	public void setSpaceColor(AndroidColor value) {
		spaceColor = value;
	}

	public void setModuleWidth(int value) {
		moduleWidth = value;
	}

	public void setBarHeight(int value) {
		barHeight = value;
	}

	public void setBarMode(int value) {
		barMode = value;
	}

	public void setPrimaryFactor(float value) {
		primaryFactor = value;
	}

	public void setSecondaryFactor(float value) {
		secondaryFactor = value;
	}

	public void setExtraHeight(int value) {
		extraHeight = value;
	}

	public void setMargin(int value) {
		margin = value;
	}
}
