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
		code11.setCheckDigitCount(errorLevel);
		return code11;
	}
}
