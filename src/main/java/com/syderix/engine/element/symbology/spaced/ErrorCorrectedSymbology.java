/*
 * Draws Code 11 with the okapi Code11 symbol at 0, 1 or 2 check digits; level 0 still encodes with
 * one check digit, then cuts that character out of the bar codes and sets the readable text to the
 * bare data.
 */
package com.syderix.engine.element.symbology.spaced;

import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;

import uk.org.okapibarcode.backend.Code11;

/** Code 11 with 0, 1 or 2 check digits. */
public class ErrorCorrectedSymbology extends Symbology {
	private int errorLevel = 2;

	public ErrorCorrectedSymbology(int type) {
		super(type);
	}

	public void setErrorLevel(int value) {
		errorLevel = value;
	}

	@Override
	protected uk.org.okapibarcode.backend.Symbol createSymbol(RenderContext context) {
		Code11 code11 = new Code11();
		// Level 0 asks for one digit here, which toCodes then removes.
		code11.setCheckDigitCount(Math.max(errorLevel, 1));
		return code11;
	}

	/** Without check digits: the check character (three bars) left out and the stop character moved in. */
	@Override
	protected int[] toCodes(uk.org.okapibarcode.backend.Symbol symbol) {
		int[] codes = super.toCodes(symbol);
		if (errorLevel != 0) return codes;
		int stop = codes.length - 12, check = stop - 12;
		int[] shorter = java.util.Arrays.copyOf(codes, stop);
		System.arraycopy(codes, stop, shorter, check, 12);
		// Subtracting the gap between the two characters' first values moves each stop bar back to
		// where the check character began; with 49 values, check is 25 and stop 37.
		for (int i = check; i < stop; i += 4)
			shorter[i] -= codes[stop] - codes[check];
		return shorter;
	}

	@Override
	public int encode(RenderContext context) {
		int status = super.encode(context);
		if (status == 0 && errorLevel == 0)
			context.setReadable(data);
		return status;
	}
}
