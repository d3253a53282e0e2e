/*
 * Renders linear and EAN/UPC types by number and checks them by ZXing decoding, pixel sizes, bar
 * extents, per-symbology options, text placement and refused input. READABLE rows pair input text
 * and add-on label with the exact text and add-on a reader must report, so added check digits and
 * start and stop characters appear in the expected strings.
 */
package com.syderix.element;

import static com.syderix.element.BarcodeItemTest.barcode;
import static com.syderix.element.BarcodeItemTest.errorCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.oned.Code39Reader;
import com.onbarcode.barcode.android.AndroidColor;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinearTypesTest {
	/** type, text, label, what a reader reads, the add-on it reads */
	private static final String[][] READABLE = {
		{ "0", "1234567", "", "A1234567A", null },
		{ "3", "CODE39", "", "CODE39W", null }, { "4", "Code39+", "", "Code39+", null },
		{ "5", "CODE 93", "", "CODE 93", null }, { "7", "Code93!", "", "Code93!", null },
		{ "8", "ABC123", "", "ABC123", null }, { "9", "Abc123", "", "Abc123", null }, { "10", "123456", "", "123456", null },
		{ "26", "(01)09501101530003(10)AB12", "", "010950110153000310AB12", null },
		{ "11", "12345678", "", "12345678", null }, { "12", "1234567890123", "", "12345678901231", null },
		{ "32", "56310243031", "", "563102430313", null }, { "33", "2123401234567", "", "21234012345670", null },
		{ "18", "9638507", "", "96385074", null }, { "19", "96385074", "12", "96385074", "12" },
		{ "21", "400638133393", "", "4006381333931", null }, { "23", "4006381333931", "12345", "4006381333931", "12345" },
		{ "24", "03600029145", "", "036000291452", null }, { "25", "036000291452", "12", "036000291452", "12" },
		{ "43", "123456", "", "01234565", null }, { "45", "1234565", "12345", "01234565", "12345" },
		{ "13", "978-0-306-40615", "", "9780306406157", null }, { "14", "9780306406157", "12", "9780306406157", "12" },
		{ "15", "0317-8471", "", "9770317847001", null }, { "47", "0317847", "12345", "9770317847001", "12345" },
	};

	@Test
	public void readableTypesDecodeToTheirData() throws Exception {
		for (String[] row : READABLE) {
			BarcodeItem barcode = barcode(Integer.parseInt(row[0]), row[1]);
			barcode.setLabel(row[2]);
			Bitmap bitmap = Drawing.render(barcode);
			// Type 4 is read in extended mode with check digit handling, so the reader drops the
			// check character; type 3 uses the plain reader, which keeps it, hence CODE39W.
			Result result = Drawing.decode(bitmap, row[0].equals("4") ? new Code39Reader(true, true) : new MultiFormatReader());
			// Row 18 shows a check digit being added: 9638507 weighted 3, 1, 3 from the right sums
			// to 86, so 4 makes 96385074.
			assertEquals("type " + row[0], row[3], result.getText());
			// A null add-on column passes only when the reader reports no extension.
			assertEquals("type " + row[0], row[4], result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
		}
	}

	@Test
	public void otherLinearTypesDrawBars() throws Exception {
		String[][] samples = { { "1", "123456" }, { "34", "1234567" }, { "35", "1234567" }, { "36", "1234567" },
				{ "40", "1234567" }, { "41", "1234567" }, { "48", "12" }, { "49", "52495" }, { "50", "1234567" },
				{ "52", "1234567" }, { "53", "123-45" } };
		for (String[] sample : samples) {
			Bitmap bitmap = Drawing.render(barcode(Integer.parseInt(sample[0]), sample[1]));
			// Only x = 20 dark and x = 10 light at row 40 are checked, not what the bars encode.
			assertTrue("type " + sample[0], Drawing.dark(bitmap, 20, 40) && !Drawing.dark(bitmap, 10, 40));
		}
	}

	@Test
	public void symbologyOptionsTakeEffect() throws Exception {
		BarcodeItem codabar = barcode(BarcodeItem.TYPE_0, "1234567");
		codabar.setStartCode('B');
		codabar.setStopCode('C');
		// Drawing asks ZXing to return Codabar start and end characters, so B and C appear in the
		// text.
		assertEquals("B1234567C", Drawing.decode(Drawing.render(codabar)).getText());

		BarcodeItem upcE = barcode(BarcodeItem.TYPE_43, "123456");
		upcE.setOrientation(1);
		// Orientation 1 gives 1123456, whose last digit 6 expands it to 11234500006; 3 × 13 + 9 =
		// 48, so the check digit is 2.
		assertEquals("11234562", Drawing.decode(Drawing.render(upcE)).getText());

		// *CODE39W* has eight gaps between characters
		BarcodeItem code39 = barcode(BarcodeItem.TYPE_3, "CODE39");
		int narrow = Drawing.render(code39).getWidth();
		code39.setMagnification(3);
		Bitmap wide = Drawing.render(code39);
		// The expected width counts 2 extra modules of 2 px for each of the eight gaps, and W is
		// still read.
		assertEquals(narrow + 8 * 2 * 2, wide.getWidth());
		assertEquals("CODE39W", Drawing.decode(wide).getText());

		int[] widths = new int[3];
		for (int level = 0; level < 3; level++) {
			BarcodeItem code11 = barcode(BarcodeItem.TYPE_53, "123-45");
			code11.setErrorLevel(level);
			widths[level] = Drawing.render(code11).getWidth();
		}
		// Each error level adds one check character, so the widths must strictly grow.
		assertTrue(widths[0] < widths[1] && widths[1] < widths[2]);
	}

	@Test
	public void postalBarsHaveTheirHeights() throws Exception {
		BarcodeItem postnet = barcode(BarcodeItem.TYPE_37, "12345");
		// With scale 0.5 the short POSTNET bars start halfway down the 80 px height.
		postnet.setScale(0.5f);
		assertEquals(Set.of("0-80", "40-80"), barExtents(Drawing.render(postnet)));
		// full, ascender, descender and tracker
		assertEquals(Set.of("0-80", "0-50", "30-80", "30-50"), barExtents(Drawing.render(barcode(BarcodeItem.TYPE_39, "LE28HS9Z"))));
	}

	/** The top and bottom of each bar, as "top-bottom". */
	private static Set<String> barExtents(Bitmap bitmap) {
		Set<String> extents = new HashSet<>();
		for (int x = 0; x < bitmap.getWidth(); x++) {
			int top = -1, bottom = -1;
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (Drawing.dark(bitmap, x, y)) {
					if (top < 0) top = y;
					// bottom is one past the last dark row, so a full 80 px bar reads 0-80;
					// columns with no dark pixel add nothing.
					bottom = y + 1;
				}
			}
			if (top >= 0) extents.add(top + "-" + bottom);
		}
		return extents;
	}

	@Test
	public void humanReadableTextFollowsTheOptions() throws Exception {
		BarcodeItem plain = barcode(BarcodeItem.TYPE_2, "ABC");
		plain.setLayoutCenter(false);
		// With layoutCenter off the height is just the 80 px bars, with no room for text.
		assertEquals(80, Drawing.render(plain).getHeight());

		// guard bars reach 5 modules below the others; flat bars with showText
		BarcodeItem ean = barcode(BarcodeItem.TYPE_21, "400638133393");
		// Row 85 lies below the 80 px bars, so only guard bars reaching further down darken it;
		// with showText they are flat and it stays light.
		assertTrue(Drawing.dark(Drawing.render(ean), 20, 85));
		ean.setShowText(true);
		Bitmap flat = Drawing.render(ean);
		assertFalse(Drawing.dark(flat, 20, 85));
		assertEquals("4006381333931", Drawing.decode(flat).getText());

		BarcodeItem isbn = barcode(BarcodeItem.TYPE_13, "9780306406157");
		int withLine = Drawing.render(isbn).getHeight();
		isbn.setHumanReadable(false);
		// The ISBN line above the bars adds more than 10 px of height.
		assertTrue(withLine > Drawing.render(isbn).getHeight() + 10);

		BarcodeItem addOn = barcode(BarcodeItem.TYPE_22, "4006381333931");
		addOn.setLabel("12");
		addOn.setLabelColor(AndroidColor.red);
		Bitmap bitmap = Drawing.render(addOn);
		boolean red = false;
		// The add-on's digits, drawn above it in the label colour, are expected as an opaque red
		// pixel in the top 16 rows right of x = 230.
		for (int x = 230; x < bitmap.getWidth(); x++)
			for (int y = 0; y < 16; y++)
				red |= bitmap.getPixel(x, y) == 0xFFFF0000;
		assertTrue(red);
	}

	@Test
	public void invalidDataIsRefused() throws Exception {
		assertEquals(BarcodeException.INVALID_DATA, errorCode(barcode(BarcodeItem.TYPE_21, "12345ABC")));
		BarcodeItem wrongLabel = barcode(BarcodeItem.TYPE_23, "400638133393");
		// Type 23 carries a 5 digit add-on, so a 2 digit label is refused.
		wrongLabel.setLabel("12");
		assertEquals(BarcodeException.INVALID_DATA, errorCode(wrongLabel));
		BarcodeItem noCheck = barcode(BarcodeItem.TYPE_21, "400638133393");
		// Without autoFit the 12 digits lack their check digit; then 2 is refused because the
		// check digit is 1.
		noCheck.setAutoFit(false);
		assertEquals(BarcodeException.INVALID_DATA, errorCode(noCheck));
		noCheck.setText("4006381333932");
		assertEquals(BarcodeException.INVALID_DATA, errorCode(noCheck));

		// GS1-128 draws nothing for data that is not (AI)value
		BarcodeItem gs1 = barcode(BarcodeItem.TYPE_26, "0109501101530003");
		Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		gs1.draw(new Canvas(bitmap), new Paint(), new RectF(0, 0, 50, 50));
		// The pixel stays transparent 0: draw shows nothing rather than throwing.
		assertEquals(0, bitmap.getPixel(25, 25));
		// drawn again as a type that is not GS1, it is drawn
		gs1.setType(BarcodeItem.TYPE_2);
		assertEquals("0109501101530003", Drawing.decode(Drawing.render(gs1)).getText());
	}
}
