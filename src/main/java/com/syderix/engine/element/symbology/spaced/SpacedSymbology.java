/*
 * Wraps the okapi AztecCode symbol, allowing any size or only compact ones, and reads its modules
 * as a grid.
 */
package com.syderix.engine.element.symbology.spaced;

import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;

import uk.org.okapibarcode.backend.AztecCode;

/** Aztec Code; compact gives a compact symbol only. */
public class SpacedSymbology extends Symbology {
	private boolean compact;

	public SpacedSymbology(int type) {
		super(type);
	}

	public void setCompact(boolean value) {
		compact = value;
	}

	@Override
	protected uk.org.okapibarcode.backend.Symbol createSymbol(RenderContext context) {
		return new AztecCode(compact ? AztecCode.Mode.COMPACT : AztecCode.Mode.ANY);
	}

	@Override
	protected int[] toCodes(uk.org.okapibarcode.backend.Symbol symbol) {
		// No added quiet zone on either axis, unlike the quietCount and spacingCount that Data
		// Matrix passes.
		return gridCodes(symbol, 1, 0, 0);
	}
}
