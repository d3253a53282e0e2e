package com.syderix.element.core.symbology;

import com.syderix.element.core.data.RenderContext;
import com.syderix.element.core.layout.Layout;
import com.syderix.element.core.layout.TextSegment;

/** What {@link com.syderix.element.core.layout.LabelBlock} asks of a symbology. */
public abstract class Symbology {
	public static int counter;

	/** The codes that the symbology's encoding left in the context. */
	public int[] encode(RenderContext context) {
		// Null when the encoding left no codes.
		return context.getSymbolCodes();
	}

	public boolean resolveCentered(boolean center) {
		// By default the request is ignored and the text is never centred.
		return false;
	}

	/** Quiet zone: -1 asks for the symbology's own. */
	public int resolveQuietZoneMode(int quietZoneIndex) {
		return quietZoneIndex;
	}

	/** Bearer bars: 0 asks for the symbology's own. */
	public int resolveBearerMode(int bearerIndex) {
		return bearerIndex;
	}

	public boolean resolveTextVisible(boolean drawText) {
		return drawText;
	}

	public int[] adjustCodes(int[] codes) {
		return codes;
	}

	/**
	 * Each build method may return null when the symbology has no such part.
	 */
	public abstract Layout[] buildBarLayouts(int[] codes);

	public abstract Layout[][] buildBarGrid(int[] codes);

	public abstract Layout[] buildExtraLayouts(int[] digits, int count);

	public abstract TextSegment[] buildTextSegments(int[] textCodes, boolean centered);

	public abstract TextSegment[] buildExtraTextSegments(int[] subCodes, boolean centered, int count);

	/** Cell height in module widths for a matrix symbology; 0: the bar height is given. */
	public float getHeightRatio() {
		return 0;
	}

	/** 0 bars, 1 a grid of modules. */
	public int getBarMode() {
		return 0;
	}

	/** Width factor of the main bars. */
	public float getPrimaryFactor() {
		return 1;
	}

	/** Width factor of the add-on bars. */
	public float getSecondaryFactor() {
		return 1;
	}

	/** Add-on bar height as a part of the main bar height. */
	public float getExtraHeightRatio() {
		return 0;
	}
}
