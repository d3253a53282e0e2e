package com.syderix.engine.element.symbology.datamatrix;

import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;

import uk.org.okapibarcode.backend.DataMatrix;

/**
 * Data Matrix. shape: 0 any, 1 square, 2 rectangle; gridSize: the
 * preferred size number; quietCount / spacingCount: its own quiet zone left and
 * right / top and bottom, in modules; gs1: GS1 data. Structured append from
 * the parameters 2756608 (count * 100000 + position) and 2756609 (file id).
 */
public class DataMatrixSymbology extends Symbology {
	public int shape;
	public int gridSize;
	public int quietCount;
	public int spacingCount;
	public boolean gs1;

	public DataMatrixSymbology(int type) {
		super(type);
	}

	@Override
	protected uk.org.okapibarcode.backend.Symbol createSymbol(RenderContext context) {
		DataMatrix symbol = new DataMatrix();
		// shape indexes this array, so it must be 0, 1 or 2; any other value throws
		// ArrayIndexOutOfBoundsException.
		DataMatrix.ForceMode[] shapes = { DataMatrix.ForceMode.NONE, DataMatrix.ForceMode.SQUARE, DataMatrix.ForceMode.RECTANGULAR };
		symbol.setForceMode(shapes[shape]);
		symbol.setPreferredSize(gridSize);
		if (gs1) {
			symbol.setDataType(uk.org.okapibarcode.backend.Symbol.DataType.GS1);
			data = toBrackets(data);
		}
		Integer append = context.getParameters().get(2756608);
		if (append != null) {
			// The parameter packs count * 100000 + position, so 300002 gives a total of 3 and
			// position 2.
			symbol.setStructuredAppendTotal(append / 100000);
			symbol.setStructuredAppendPosition(append % 100000);
			symbol.setStructuredAppendFileId(context.getParameters().get(2756609));
		}
		return symbol;
	}

	/** Encodes at the preferred size, or at the size that the data needs when it does not fit. */
	@Override
	public int encode(RenderContext context) {
		// A status of 0 means the preferred size worked. Otherwise the encode runs again with
		// gridSize 0, so the symbol can take the size the data needs.
		if (super.encode(context) == 0) return 0;
		int preferred = gridSize;
		gridSize = 0;
		int status = super.encode(context);
		// Restored so that the next encode tries the preferred size first again.
		gridSize = preferred;
		return status;
	}

	@Override
	protected int[] toCodes(uk.org.okapibarcode.backend.Symbol symbol) {
		return gridCodes(symbol, 1, quietCount, spacingCount);
	}

	/** Its own quiet zone is in the grid. */
	@Override
	public int resolveQuietZoneMode(int quietZoneIndex) {
		// A negative index becomes 0; every other index passes through unchanged.
		return quietZoneIndex >= 0 ? quietZoneIndex : 0;
	}
}
