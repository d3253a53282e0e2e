package com.syderix.engine.element.symbology.multi;

import com.syderix.element.core.layout.Layout;
import com.syderix.element.core.layout.TextSegment;
import com.syderix.engine.element.context.RenderContext;
import com.syderix.engine.element.symbology.Symbology;

import java.util.ArrayList;
import java.util.List;

import uk.org.okapibarcode.backend.Ean;
import uk.org.okapibarcode.backend.EanUpcAddOn;
import uk.org.okapibarcode.backend.HumanReadableLocation;
import uk.org.okapibarcode.backend.Upc;

/**
 * The EAN/UPC family: EAN-8, EAN-13, UPC-A and, through the subclasses, ISBN,
 * ISSN and UPC-E, each alone, with a 2 digit or with a 5 digit add-on. Digits stand under the bars between the guard bars,
 * which reach GUARD modules further down; centred, the bars are flat and the
 * digits one line under them.
 */
public class TextSymbology extends Symbology {
	/** Shows the line above the bars that ISBN and ISSN give. */
	public boolean humanReadable = true;
	/** The line above the bars, null for none. */
	protected String line;
	private boolean centered;

	public TextSymbology(int type) {
		super(type);
	}

	/** Digits of the add-on that the type carries, 0 for none. */
	protected int supplementLength() {
		// Type numbers with a 2 digit add-on come first, then those with a 5 digit one.
		switch (type) {
		case 14: case 16: case 19: case 22: case 25: case 44:
			return 2;
		case 46: case 47: case 20: case 23: case 31: case 45:
			return 5;
		default:
			return 0;
		}
	}

	@Override
	public boolean hasSupplement() {
		return supplementLength() > 0;
	}

	@Override
	public float getExtraHeightRatio() {
		return supplementGap;
	}

	/** Digits of the symbol, check digit included. */
	protected int dataLength() {
		// Types 18 to 20 carry 8 digits, types 24, 25 and 31 carry 12, and every other type
		// carries 13.
		return type >= 18 && type <= 20 ? 8 : type == 24 || type == 25 || type == 31 ? 12 : 13;
	}

	@Override
	public int prepare(RenderContext context) {
		String label = context.getLabel();
		// An empty label means no add-on. Otherwise the label must hold exactly supplementLength()
		// digits.
		if (hasSupplement() && !label.isEmpty() && !label.matches("\\d{" + supplementLength() + "}"))
			return 1;
		data = completeData(context.getText());
		return data == null ? 1 : 0;
	}

	/** The digits to encode, check digit included; null when the text can't be encoded. */
	protected String completeData(String text) {
		return checkedDigits(text, dataLength());
	}

	@Override
	protected uk.org.okapibarcode.backend.Symbol createSymbol(RenderContext context) {
		uk.org.okapibarcode.backend.Symbol symbol;
		// The UPC-E types (43 to 45) and the 12 digit types go to Upc; the rest go to Ean by
		// length.
		if (type >= 43 && type <= 45 || dataLength() == 12) {
			Upc upc = new Upc(type >= 43 && type <= 45 ? Upc.Mode.UPCE : Upc.Mode.UPCA);
			upc.setGuardPatternExtraHeight(GUARD);
			symbol = upc;
		} else {
			Ean ean = new Ean(dataLength() == 8 ? Ean.Mode.EAN8 : Ean.Mode.EAN13);
			ean.setGuardPatternExtraHeight(GUARD);
			symbol = ean;
		}
		symbol.setBarHeight(BASE);
		// The check digit is cut off here, and each call removes another digit, so this must run
		// once per prepare.
		data = data.substring(0, data.length() - 1);
		return symbol;
	}

	@Override
	protected int[] toCodes(uk.org.okapibarcode.backend.Symbol symbol) {
		return barCodes(symbol, BASE);
	}

	@Override
	public boolean resolveCentered(boolean center) {
		centered = center;
		return center;
	}

	/** Flat bars: no guard bar reaches below the others. */
	@Override
	public int[] adjustCodes(int[] codes) {
		int[] flat = codes.clone();
		// Every fourth entry from index 4 is a bar's height. Capping each at codes[0] lifts the
		// guard bars to the height of the others.
		for (int i = 4; i < flat.length; i += 4)
			flat[i] = Math.min(flat[i], flat[0]);
		return flat;
	}

	@Override
	public Layout[] buildExtraLayouts(int[] digits, int count) {
		EanUpcAddOn addOn = new EanUpcAddOn();
		addOn.setModuleWidth(1);
		addOn.setHumanReadableLocation(HumanReadableLocation.NONE);
		addOn.setContent(new String(digits, 0, digits.length));
		Layout[] layouts = buildBarLayouts(barCodes(addOn, addOn.getHeight()));
		for (Layout layout : layouts)
			layout.setSpacing(centered ? 0 : GUARD);
		return layouts;
	}

	@Override
	public TextSegment[] buildTextSegments(int[] textCodes, boolean centered) {
		String digits = new String(textCodes, 0, textCodes.length);
		List<TextSegment> segments = new ArrayList<>();
		if (centered) {
			segments.add(segment(digits, 0, Integer.MAX_VALUE, 0));
		} else {
			// runs of the bars that are not guard bars each take two bars a digit;
			// one digit left over stands left of the bars, a second right of them
			List<int[]> runs = new ArrayList<>();
			// Each bar takes four entries after codes[0].
			int bars = (codes.length - 1) / 4;
			for (int bar = 0; bar < bars; bar++) {
				// Bars taller than codes[0] are guard bars, and they break a run.
				if (codes[4 * bar + 4] > codes[0]) continue;
				int[] last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
				// Only a bar directly after the run's last bar extends the run.
				if (last != null && last[1] == bar - 1)
					last[1] = bar;
				else
					runs.add(new int[] { bar, bar });
			}
			int inRuns = 0;
			for (int[] run : runs)
				inRuns += (run[1] - run[0] + 1) / 2;
			int next = 0;
			// EAN-13 has two runs of 12 bars, each holding 6 digits. Of its 13 digits, the first
			// therefore stands left of the bars.
			if (digits.length() > inRuns)
				segments.add(segment(digits.substring(0, ++next), 0, 0, -1));
			for (int[] run : runs) {
				int count = (run[1] - run[0] + 1) / 2;
				segments.add(segment(digits.substring(next, next + count), 2 * run[0], 2 * run[1], 0));
				next += count;
			}
			if (next < digits.length())
				segments.add(segment(digits.substring(next), 2 * (bars - 1), 2 * (bars - 1), 1));
		}
		// The line is added only when humanReadable is set and a subclass has filled in line.
		if (humanReadable && line != null)
			segments.add(new TextSegment(line, 0, Integer.MAX_VALUE, 0, TextSegment.ABOVE, 0, true));
		return segments.toArray(new TextSegment[0]);
	}

	private TextSegment segment(String text, int first, int last, int side) {
		return new TextSegment(text, first, last, side, TextSegment.FROM_TOP, -textBaseline, false);
	}

	@Override
	public TextSegment[] buildExtraTextSegments(int[] subCodes, boolean centered, int count) {
		// With no add-on digits the result is null rather than an empty array.
		if (subCodes == null || subCodes.length == 0) return null;
		return new TextSegment[] { new TextSegment(new String(subCodes, 0, subCodes.length), 0, Integer.MAX_VALUE, 0,
				TextSegment.ABOVE, 0, true) };
	}
}
