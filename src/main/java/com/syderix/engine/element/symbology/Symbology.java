package com.syderix.engine.element.symbology;

import com.syderix.element.core.layout.Layout;
import com.syderix.element.core.layout.TextSegment;
import com.syderix.engine.element.context.RenderContext;

import java.util.ArrayList;
import java.util.List;

import uk.org.okapibarcode.backend.Code128;
import uk.org.okapibarcode.backend.Code2Of5;
import uk.org.okapibarcode.backend.Code3Of9;
import uk.org.okapibarcode.backend.Code3Of9Extended;
import uk.org.okapibarcode.backend.Code93;
import uk.org.okapibarcode.backend.EanUpcAddOn;
import uk.org.okapibarcode.backend.HumanReadableLocation;
import uk.org.okapibarcode.backend.KixCode;
import uk.org.okapibarcode.backend.MsiPlessey;
import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.backend.Postnet;
import uk.org.okapibarcode.backend.RoyalMail4State;
import uk.org.okapibarcode.graphics.Rectangle;

/**
 * A symbology encoded by okapibarcode. This class serves the linear types that
 * need no class of their own, configured by type.
 *
 * Codes of a linear symbol: the bar height, then x, y, width and height of each
 * bar; x and width in hundredths of a module, y and height in the units of the
 * bar height (a bar taller than it reaches that many modules below the bars).
 * Codes of a matrix symbol: columns, rows, then 1 for each dark module.
 */
public class Symbology extends com.syderix.element.core.symbology.Symbology {
	public static int sharedCounter;

	/**
	 * x and width are kept in hundredths of a module, so fractional modules survive as ints.
	 */
	protected static final int UNIT = 100;
	/** Bar height at which EAN/UPC bars are encoded; guard bars reach GUARD modules further. */
	protected static final int BASE = 50;
	protected static final int GUARD = 5;
	/**
	 * Only these characters are accepted for type 5; any other refuses the data.
	 */
	private static final String CODE93_CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";

	protected final int type;
	protected boolean autoFit = true;
	protected float barHeight = 2;
	protected int textBaseline;
	protected float supplementGap;
	protected float magnification = 1;
	protected boolean checksumEnabled;
	protected float scale = 0.4f;
	/** The data as prepare() made it ready for the encoder. */
	protected String data;
	/** The codes of the last encoding. */
	protected int[] codes;

	public Symbology(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setAutoFit(boolean value) {
		autoFit = value;
	}

	public void setBarHeight(float value) {
		barHeight = value;
	}

	public void setTextBaseline(int value) {
		textBaseline = value;
	}

	public void setSupplementGap(float value) {
		supplementGap = value;
	}

	public void setMagnification(float value) {
		magnification = value;
	}

	public void setChecksumEnabled(boolean value) {
		checksumEnabled = value;
	}

	public void setScale(float value) {
		scale = value;
	}

	public boolean hasSupplement() {
		return false;
	}

	/** Checks the data and makes it ready for the encoder; 0 when it can be encoded. */
	public int prepare(RenderContext context) {
		data = context.getText();
		// Empty text is refused before any check that depends on the type.
		if (data.isEmpty()) return 1;
		switch (type) {
		case 5:
			for (char c : data.toCharArray())
				if (CODE93_CHARACTERS.indexOf(c) < 0) return 1;
			break;
		case 12:
			// Type 12 needs 14 digits including the check digit, or 13 with autoFit; null refuses
			// the data.
			data = checkedDigits(data, 14);
			break;
		case 48:
		case 49:
			// Type 48 takes exactly two digits and type 49 exactly five.
			if (!data.matches(type == 48 ? "\\d{2}" : "\\d{5}")) return 1;
			break;
		}
		// data can only be null here when checkedDigits refused it.
		return data == null ? 1 : 0;
	}

	/**
	 * The digits with their GS1 mod 10 check digit: added to one digit less when
	 * autoFit is on, checked when they carry it; null when neither holds.
	 */
	protected String checkedDigits(String digits, int length) {
		// Java's \d is ASCII only here, so the arithmetic in checkDigit stays within 0 to 9.
		if (!digits.matches("\\d+")) return null;
		if (digits.length() == length - 1 && autoFit)
			return digits + checkDigit(digits);
		if (digits.length() == length && digits.charAt(length - 1) == checkDigit(digits.substring(0, length - 1)))
			return digits;
		return null;
	}

	protected static char checkDigit(String digits) {
		int sum = 0;
		// Weight 3 falls on the rightmost digit and alternates from there. For "12": 2·3 + 1 = 7,
		// so the check digit is '3'. The outer % 10 turns a sum ending in 0 into check digit 0.
		for (int i = 0; i < digits.length(); i++) {
			int digit = digits.charAt(digits.length() - 1 - i) - '0';
			sum += i % 2 == 0 ? 3 * digit : digit;
		}
		return (char) ('0' + (10 - sum % 10) % 10);
	}

	/** Encodes the prepared data and leaves the codes and the human-readable text in the context; 0 on success. */
	public int encode(RenderContext context) {
		try {
			uk.org.okapibarcode.backend.Symbol symbol = createSymbol(context);
			// These settings place the rectangles in whole modules starting at 0, with no text.
			// Quiet zones and text are laid out separately.
			symbol.setModuleWidth(1);
			symbol.setQuietZoneHorizontal(0);
			symbol.setQuietZoneVertical(0);
			symbol.setHumanReadableLocation(HumanReadableLocation.NONE);
			// Highlight maps to the reader-initialisation flag.
			if (context.getOptions().isHighlight())
				symbol.setReaderInit(true);
			// setContent runs the encoding, and an OkapiException from it makes the result 1.
			// createSymbol must come first because type 26 rewrites data there.
			symbol.setContent(data);
			codes = toCodes(symbol);
			context.setSymbolCodes(codes);
			context.setReadable(symbol.getHumanReadableText());
			return 0;
		} catch (OkapiException e) {
			return 1;
		}
	}

	/**
	 * Any type not listed, 2 among them, gets a default Code128.
	 */
	protected uk.org.okapibarcode.backend.Symbol createSymbol(RenderContext context) {
		switch (type) {
		case 1:
			return new Code2Of5(Code2Of5.ToFMode.INDUSTRIAL);
		case 3:
			Code3Of9 code39 = new Code3Of9();
			code39.setCheckDigit(checksumEnabled ? Code3Of9.CheckDigit.MOD43 : Code3Of9.CheckDigit.NONE);
			return code39;
		case 4:
			Code3Of9Extended code39Extended = new Code3Of9Extended();
			code39Extended.setCheckDigit(checksumEnabled ? Code3Of9Extended.CheckDigit.MOD43 : Code3Of9Extended.CheckDigit.NONE);
			return code39Extended;
		case 5:
		case 7:
			Code93 code93 = new Code93();
			// Check digits are still encoded but left out of the human-readable text.
			code93.setShowCheckDigits(false);
			return code93;
		case 8:
			return new Code128(Code128.CodeSet.A);
		case 9:
			return new Code128(Code128.CodeSet.B);
		case 10:
			return new Code128(Code128.CodeSet.C);
		case 11:
		case 12:
			return new Code2Of5(Code2Of5.ToFMode.INTERLEAVED);
		case 26:
			Code128 gs1 = new Code128();
			gs1.setDataType(uk.org.okapibarcode.backend.Symbol.DataType.GS1);
			// Side effect: the prepared data is rewritten with brackets before setContent reads
			// it.
			data = toBrackets(data);
			return gs1;
		case 32:
			return new Code2Of5(Code2Of5.ToFMode.DP_IDENTCODE);
		case 33:
			return new Code2Of5(Code2Of5.ToFMode.DP_LEITCODE);
		case 34:
		case 35:
		case 36:
		case 40:
		case 41:
			MsiPlessey msi = new MsiPlessey();
			MsiPlessey.CheckDigit[] checks = { MsiPlessey.CheckDigit.NONE, MsiPlessey.CheckDigit.MOD10,
					MsiPlessey.CheckDigit.MOD10_MOD10, MsiPlessey.CheckDigit.MOD11, MsiPlessey.CheckDigit.MOD11_MOD10 };
			// Maps 34, 35 and 36 to NONE, MOD10 and MOD10_MOD10, and 40 and 41 to MOD11 and
			// MOD11_MOD10.
			msi.setCheckDigit(checks[type < 40 ? type - 34 : type - 37]);
			return msi;
		case 37:
		case 38:
			return new Postnet(type == 37 ? Postnet.Mode.POSTNET : Postnet.Mode.PLANET);
		case 39:
			return new RoyalMail4State();
		case 42:
			return new KixCode();
		case 48:
		case 49:
			return new EanUpcAddOn();
		case 50:
			return new Code2Of5(Code2Of5.ToFMode.IATA);
		case 52:
			return new Code2Of5(Code2Of5.ToFMode.MATRIX);
		default:
			return new Code128();
		}
	}

	/** A GS1 element string as okapibarcode reads it: [AI]value instead of (AI)value. */
	protected static String toBrackets(String value) {
		return value.replace('(', '[').replace(')', ']');
	}

	protected int[] toCodes(uk.org.okapibarcode.backend.Symbol symbol) {
		int[] codes = barCodes(symbol, symbol.getHeight());
		// i / 5 is an integer, so the shift grows by one step every five bars. At magnification
		// 1.5, bars 5 to 9 move 50 hundredths (half a module) and bars 10 to 14 move 100.
		if (type == 3 || type == 4) {
			// each character has five bars; widen the gap after each to magnification modules
			for (int i = 0; i * 4 + 1 < codes.length; i++)
				codes[i * 4 + 1] += Math.round((i / 5) * (magnification - 1) * UNIT);
		}
		return codes;
	}

	protected static int[] barCodes(uk.org.okapibarcode.backend.Symbol symbol, int height) {
		List<Rectangle> rectangles = symbol.getRectangles();
		// The array holds one height code and then four codes per rectangle.
		int[] codes = new int[1 + 4 * rectangles.size()];
		codes[0] = height;
		for (int i = 0; i < rectangles.size(); i++) {
			Rectangle r = rectangles.get(i);
			// Only x and width are scaled by UNIT; y and height are rounded to whole units of the
			// height.
			codes[4 * i + 1] = (int) Math.round(r.x * UNIT);
			codes[4 * i + 2] = (int) Math.round(r.y);
			codes[4 * i + 3] = (int) Math.round(r.width * UNIT);
			codes[4 * i + 4] = (int) Math.round(r.height);
		}
		return codes;
	}

	/** 1 for the matrix types (Aztec and 101 on), whose modules form a grid. */
	@Override
	public int getBarMode() {
		// Matrix types are type 51 and every type above 100.
		return type == 51 || type > 100 ? 1 : 0;
	}

	/** Square modules for the matrix types. */
	@Override
	public float getHeightRatio() {
		// 1 gives square cells; 0 means the bar height is given.
		return getBarMode();
	}

	/** Own quiet zone: all four sides of a matrix symbol, left and right of bars. */
	@Override
	public int resolveQuietZoneMode(int quietZoneIndex) {
		return quietZoneIndex >= 0 ? quietZoneIndex : (getBarMode() != 0 ? 1 : 2);
	}

	@Override
	public int resolveBearerMode(int bearerIndex) {
		// A value of 0 or below asks for the symbology's own bearer bars, which only type 12 has.
		return bearerIndex > 0 ? bearerIndex : (type == 12 ? 1 : 0);
	}

	@Override
	public boolean resolveTextVisible(boolean drawText) {
		// No text for matrix types, nor for types 37 to 39 and 42 (Postnet, Planet,
		// RoyalMail4State and KixCode).
		return drawText && getBarMode() == 0 && (type < 37 || type > 42 || type == 40 || type == 41);
	}

	@Override
	public Layout[] buildBarLayouts(int[] codes) {
		if (getBarMode() != 0 || codes == null) return null;
		List<Layout> layouts = new ArrayList<>();
		// Every bar's height is compared with codes[0].
		int height = codes[0];
		int cursor = 0;
		for (int i = 1; i + 3 < codes.length; i += 4) {
			int x = codes[i], y = codes[i + 1], h = codes[i + 3];
			// The gap since the last bar's right edge becomes a space. Bars are assumed to run
			// left to right without overlapping.
			if (x > cursor)
				layouts.add(element(false, x - cursor));
			Layout bar = element(true, codes[i + 2]);
			// A taller bar keeps the full height and reaches below the bars by the excess.
			if (h > height) {
				bar.setSpacing(h - height);
			} else if (h < height) {
				// Postnet and Planet short bars take scale (0.4 by default) instead of their own
				// height ratio.
				float ratio = (type == 37 || type == 38) ? scale : (float) h / height;
				// A bar starting at the top takes the top part, one reaching the bottom takes the
				// bottom part, and any other takes a centred part.
				if (y == 0)
					bar.setStartRatio(ratio);
				else if (y + h >= height)
					bar.setEndRatio(ratio);
				else
					bar.setCenterRatio(ratio);
			}
			layouts.add(bar);
			cursor = x + codes[i + 2];
		}
		return layouts.toArray(new Layout[0]);
	}

	private static Layout element(boolean bar, int width) {
		Layout layout = new Layout();
		layout.setEnabled(bar);
		layout.setScale((float) width / UNIT);
		return layout;
	}

	@Override
	public Layout[][] buildBarGrid(int[] codes) {
		if (getBarMode() == 0 || codes == null) return null;
		int columns = codes[0];
		// codes[1] gives the rows and codes[0] the columns; the modules follow row by row from
		// index 2.
		Layout[][] grid = new Layout[codes[1]][columns];
		for (int j = 0; j < grid.length; j++) {
			for (int i = 0; i < columns; i++) {
				grid[j][i] = new Layout();
				grid[j][i].setEnabled(codes[2 + j * columns + i] != 0);
			}
		}
		return grid;
	}

	/** Matrix codes of the symbol, rowHeight units a row, with blank modules around it. */
	protected static int[] gridCodes(uk.org.okapibarcode.backend.Symbol symbol, int rowHeight, int padColumns, int padRows) {
		int columns = symbol.getWidth() + 2 * padColumns;
		// For example, a height of 42 at rowHeight 2 gives 21 rows, plus padding.
		int rows = symbol.getHeight() / rowHeight + 2 * padRows;
		int[] codes = new int[2 + columns * rows];
		codes[0] = columns;
		codes[1] = rows;
		for (Rectangle r : symbol.getRectangles()) {
			// A rectangle marks rows from the one its top falls in up to, but not including, the
			// one its bottom falls in.
			for (int y = (int) r.y / rowHeight; y < (int) (r.y + r.height) / rowHeight; y++)
				for (int x = (int) r.x; x < (int) (r.x + r.width); x++)
					codes[2 + (y + padRows) * columns + x + padColumns] = 1;
		}
		return codes;
	}

	@Override
	public Layout[] buildExtraLayouts(int[] digits, int count) {
		return null;
	}

	@Override
	public TextSegment[] buildTextSegments(int[] textCodes, boolean centered) {
		if (textCodes == null || textCodes.length == 0) return null;
		// A single segment is centred below all the bars, because layout clamps Integer.MAX_VALUE
		// to the last bar.
		return new TextSegment[] { new TextSegment(new String(textCodes, 0, textCodes.length), 0, Integer.MAX_VALUE, 0,
				TextSegment.BELOW, textBaseline, false) };
	}

	@Override
	public TextSegment[] buildExtraTextSegments(int[] subCodes, boolean centered, int count) {
		return null;
	}
}
