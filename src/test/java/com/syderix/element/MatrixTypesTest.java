/*
 * Renders two-dimensional barcodes under Robolectric's native graphics, decodes each bitmap back,
 * and checks the text, the decoder's metadata and the symbol's size in modules. Each test builds
 * an item with symbol(), sets type-specific options through shared setters such as setColorIndex,
 * setPrintMode and the aux fields, then passes it to Drawing.render and Drawing.decode. What each
 * setter selects differs by type, as the assertions show.
 */
package com.syderix.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatrixTypesTest {
	/** A 2D symbol of 4 px modules. */
	private static BarcodeItem symbol(int type, String text) {
		BarcodeItem barcode = BarcodeItemTest.barcode(type, text);
		barcode.setPaddingLeft(4);
		return barcode;
	}

	/** Modules across the drawn symbol, without its 10 module quiet zones. */
	private static int modules(Bitmap bitmap) {
		// Worked example: a 37-module QR code plus two 10-module quiet zones is 57 modules, or 228
		// px, and 228 / 4 - 20 gives 37.
		return bitmap.getWidth() / 4 - 20;
	}

	@Test
	public void dataMatrixTakesItsShape() throws Exception {
		Bitmap square = Drawing.render(symbol(BarcodeItem.TYPE_101, "Hello 2D"));
		assertEquals("Hello 2D", Drawing.decode(square).getText());
		// Subtracting the quiet zones leaves a body as wide as it is tall.
		assertEquals(square.getWidth() - 4 * 6, square.getHeight() - 4 * 10); // own quiet zones: 3 and 5 modules
		BarcodeItem rectangle = symbol(BarcodeItem.TYPE_101, "Hello 2D");
		rectangle.setColorIndex(2);
		Bitmap bitmap = Drawing.render(rectangle);
		assertEquals("Hello 2D", Drawing.decode(bitmap).getText());
		assertTrue(bitmap.getWidth() - 4 * 6 > 2 * (bitmap.getHeight() - 4 * 10));
		BarcodeItem gs1 = symbol(BarcodeItem.TYPE_101, "(01)09501101530003");
		gs1.setGrouped(true);
		// The "]d2" identifier shows the decoder read the grouped text as GS1 data.
		assertEquals("]d2", Drawing.decode(Drawing.render(gs1)).getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
	}

	@Test
	public void pdf417TakesLevelColumnsAndMacro() throws Exception {
		BarcodeItem pdf = symbol(BarcodeItem.TYPE_102, "Hello PDF");
		// Colour index 5 becomes error correction level "5", and mask index 4 sets four data
		// columns.
		pdf.setColorIndex(5);
		pdf.setMaskIndex(4);
		Bitmap bitmap = Drawing.render(pdf);
		Result result = Drawing.decode(bitmap);
		assertEquals("Hello PDF", result.getText());
		assertEquals("5", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
		// 69 modules come from the 17-module start, two 17-module row indicators and the 18-module
		// stop, so 68 + 69 = 137.
		assertEquals(17 * 4 + 69, modules(bitmap)); // start, row indicators, 4 data columns, stop

		BarcodeItem macro = symbol(BarcodeItem.TYPE_102, "Hello PDF");
		macro.setAuxEnabled(true);
		macro.setAuxGroup(3);
		macro.setAuxIndex(2);
		macro.setAuxValue(7);
		PDF417ResultMetadata metadata = (PDF417ResultMetadata) Drawing.decode(Drawing.render(macro)).getResultMetadata()
				.get(ResultMetadataType.PDF417_EXTRA_METADATA);
		assertEquals(3, metadata.getSegmentCount());
		// Aux index 2 is counted from one, while the decoder's segment index is counted from zero.
		assertEquals(1, metadata.getSegmentIndex()); // the second
		assertEquals(7, Integer.parseInt(metadata.getFileId()));

		BarcodeItem gs1 = symbol(BarcodeItem.TYPE_102, "(01)09501101530003(10)AB");
		gs1.setPrintMode(2);
		gs1.setModeValue(7);
		// The mode value 7 leads the decoded text, followed by the element strings without their
		// parentheses.
		assertEquals("7010950110153000310AB", Drawing.decode(Drawing.render(gs1)).getText());
	}

	@Test
	public void qrCodeTakesLevelVersionGs1AndStructuredAppend() throws Exception {
		BarcodeItem high = symbol(BarcodeItem.TYPE_103, "Hello QR");
		high.setColorIndex(3);
		high.setGridSize(5);
		high.setSeparatorWidth(5);
		Bitmap bitmap = Drawing.render(high);
		Result result = Drawing.decode(bitmap);
		assertEquals("Hello QR", result.getText());
		assertEquals("H", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
		// Grid size 5 sets version 5, which is 4 * 5 + 17 = 37 modules across.
		assertEquals(4 * 5 + 17, modules(bitmap));

		BarcodeItem gs1 = symbol(BarcodeItem.TYPE_103, "(01)09501101530003");
		gs1.setPrintMode(1);
		result = Drawing.decode(Drawing.render(gs1));
		assertEquals("0109501101530003", result.getText());
		assertEquals("]Q3", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));

		BarcodeItem append = symbol(BarcodeItem.TYPE_103, "Hello QR");
		append.setAuxEnabled(true);
		append.setAuxGroup(2);
		append.setAuxIndex(1);
		result = Drawing.decode(Drawing.render(append));
		assertEquals("Hello QR", result.getText());
		// The decoder packs the zero-based position into the high nibble and the total minus one
		// into the low nibble.
		assertEquals(0x01, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)); // first of two
		// The expected parity is the XOR of every byte of the text.
		int parity = 0;
		for (byte b : "Hello QR".getBytes())
			parity ^= b;
		assertEquals(parity, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_PARITY));
	}

	@Test
	public void aztecIsCompactWhenAsked() throws Exception {
		BarcodeItem aztec = symbol(BarcodeItem.TYPE_51, "Aztec 123");
		aztec.setCompact(true);
		Bitmap bitmap = Drawing.render(aztec);
		assertEquals("Aztec 123", Drawing.decode(bitmap).getText());
		// 15 modules is the size of a one-layer compact Aztec symbol.
		assertEquals(15, modules(bitmap));
		aztec.setText("Aztec 123 ".repeat(20)); // too long for a compact symbol
		assertEquals(BarcodeException.INVALID_DATA, BarcodeItemTest.errorCode(aztec));
	}

	@Test
	public void refusedPrintModeDrawsNothing() throws Exception {
		// Print mode 1 is refused for both of these.
		BarcodeItem[] refused = { symbol(BarcodeItem.TYPE_2, "(01)09501101530003"), symbol(BarcodeItem.TYPE_103, "Hello") };
		for (BarcodeItem barcode : refused) {
			barcode.setPrintMode(1);
			Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
			barcode.draw(new Canvas(bitmap), new Paint(), new RectF(0, 0, 50, 50));
			// Pixel 0 is fully transparent, so nothing was painted at the centre, and the layout
			// width stays at zero.
			assertEquals(0, bitmap.getPixel(25, 25));
			assertEquals(0, barcode.getLayoutWidth());
		}
	}
}
