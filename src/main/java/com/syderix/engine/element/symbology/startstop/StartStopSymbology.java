/*
 * Builds Codabar by framing the prepared data with the chosen start and stop characters before the
 * okapi Codabar symbol encodes it.
 */
package com.syderix.engine.element.symbology.startstop;

import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;

import uk.org.okapibarcode.backend.Codabar;

/** Codabar: the data between a start and a stop character, each A to D. */
public class StartStopSymbology extends Symbology {
	private char startCode = 'A';
	private char stopCode = 'A';

	public StartStopSymbology(int type) {
		super(type);
	}

	public void setStartCode(char value) {
		startCode = value;
	}

	public void setStopCode(char value) {
		stopCode = value;
	}

	@Override
	public int prepare(RenderContext context) {
		if (super.prepare(context) != 0) return 1;
		// Runs only after the base prepare succeeds, so data is set; with the defaults, 1234567
		// becomes A1234567A.
		data = startCode + data + stopCode;
		return 0;
	}

	@Override
	protected uk.org.okapibarcode.backend.Symbol createSymbol(RenderContext context) {
		return new Codabar();
	}
}
