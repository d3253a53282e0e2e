package com.syderix.element;

/**
 * Converts sizes between pixels, inches (the primary unit) and centimetres (the
 * secondary unit) at a resolution in dpi. A conditioned value is rounded to the
 * nearest pixel; any other is cut to the whole pixels that it fills.
 */
public class UnitConverter {
	private static final float CM_PER_INCH = 2.54f;

	public static int toPixels(float value, boolean conditioned) {
		// The 0.001 tolerance keeps float error from losing a filled pixel, so 0.99999 gives 1,
		// not 0.
		return conditioned ? Math.round(value) : (int) Math.floor(value + 0.001f);
	}

	public static int primaryUnitToPixels(int dpi, float inches, boolean conditioned) {
		return toPixels(inches * dpi, conditioned);
	}

	public static int secondaryUnitToPixels(int dpi, float centimetres, boolean conditioned) {
		// For example, 2.54 cm at 300 dpi gives 300 pixels.
		return toPixels(centimetres / CM_PER_INCH * dpi, conditioned);
	}

	public static float pixelsToPrimaryUnit(int dpi, int pixels) {
		return (float) pixels / dpi;
	}

	public static float pixelsToSecondaryUnit(int dpi, int pixels) {
		return (float) pixels / dpi * CM_PER_INCH;
	}
}
