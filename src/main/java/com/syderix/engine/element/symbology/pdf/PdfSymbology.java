package com.syderix.engine.element.symbology.pdf;

import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;

import uk.org.okapibarcode.backend.Pdf417;
import uk.org.okapibarcode.util.Gs1;

/**
 * PDF417, rows barHeight modules high. errorCorrectionLevel: 0-8; dataColumns:
 * 0 chooses them. Macro PDF417 from the parameters 2756608 ((count << 16) +
 * position) and 2756609 (file id). Parameter 2753537: GS1 data written with GS
 * separators; 2753538: the same led by the application indicator that it holds.
 */
public class PdfSymbology extends Symbology {
	public int errorCorrectionLevel;
	public int dataColumns;

	public PdfSymbology(int type) {
		super(type);
	}

	@Override
	public float getHeightRatio() {
		return barHeight;
	}

	@Override
	protected uk.org.okapibarcode.backend.Symbol createSymbol(RenderContext context) {
		Pdf417 symbol = new Pdf417();
		// Each row is one unit high; getHeightRatio scales it by barHeight.
		symbol.setBarHeight(1);
		symbol.setPreferredEccLevel(errorCorrectionLevel);
		if (dataColumns > 0)
			symbol.setDataColumns(dataColumns);
		Integer indicator = context.getParameters().get(2753538);
		// Either parameter makes the data GS1, but only 2753538 puts its value in front.
		if (context.getParameters().get(2753537) != null || indicator != null)
			data = (indicator != null ? String.valueOf(indicator) : "") + Gs1.verify(toBrackets(data), "\u001d");
		Integer macro = context.getParameters().get(2756608);
		if (macro != null) {
			symbol.setStructuredAppendIncludeSegmentCount(true);
			// The count is in the high 16 bits and the position in the low 16: (3 << 16) + 2 =
			// 196610 gives 3 and 2.
			symbol.setStructuredAppendTotal(macro >> 16);
			symbol.setStructuredAppendPosition(macro & 0xFFFF);
			// The file id is written with at least three digits, so 7 becomes 007.
			symbol.setStructuredAppendFileId(String.format("%03d", context.getParameters().get(2756609)));
		}
		return symbol;
	}

	@Override
	protected int[] toCodes(uk.org.okapibarcode.backend.Symbol symbol) {
		return gridCodes(symbol, 1, 0, 0);
	}
}
