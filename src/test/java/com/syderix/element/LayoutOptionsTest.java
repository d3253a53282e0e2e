/*
 * Checks how layout options change a rendered Code 128 of ABC: which sides get a quiet zone, a
 * bearer frame or bars, margins, filling or aligning in a requested size, rotation, and sizes in
 * units. Every assertion is an exact bitmap size or pixel, tied to the symbol's 68 modules.
 */
package com.syderix.element;

import static com.syderix.element.BarcodeItemTest.errorCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.syderix.element.core.layout.Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutOptionsTest {
	/** Code 128 of ABC (68 modules) at 1 px modules and 40 px bars, no text. */
	private static BarcodeItem code128() {
		BarcodeItem barcode = BarcodeItemTest.barcode(BarcodeItem.TYPE_2, "ABC");
		barcode.setPaddingLeft(1);
		barcode.setPaddingRight(40);
		barcode.setLayoutCenter(false);
		return barcode;
	}

	private static int firstDark(Bitmap bitmap, int y) {
		for (int x = 0; x < bitmap.getWidth(); x++)
			if (Drawing.dark(bitmap, x, y)) return x;
		return -1;
	}

	@Test
	public void quietZoneTakesItsSides() throws Exception {
		BarcodeItem barcode = code128();
		// Align 0 draws no quiet zone; 2 adds 10 px left and right, moving the first bar to x =
		// 10; 1 adds the 20 px to the height instead.
		barcode.setLayoutAlign(0);
		Bitmap none = Drawing.render(barcode);
		assertEquals(68, none.getWidth());
		barcode.setLayoutAlign(2);
		Bitmap sides = Drawing.render(barcode);
		assertEquals(none.getWidth() + 20, sides.getWidth());
		assertEquals(10, firstDark(sides, 20));
		barcode.setLayoutAlign(1);
		assertEquals(none.getHeight() + 20, Drawing.render(barcode).getHeight());
	}

	@Test
	public void bearerBarsFrameOrBoundTheSymbol() throws Exception {
		BarcodeItem barcode = code128();
		barcode.setLayoutAlign(0);
		// Offset 1 frames the symbol: width grows by 2 × 3 and height by 2 × 4, so module width
		// and ratio set the side and the top and bottom thickness; offset 2 keeps only top and
		// bottom bars.
		barcode.setLayoutOffset(1);
		barcode.setModuleWidth(3);
		barcode.setRatio(4);
		Bitmap box = Drawing.render(barcode);
		assertEquals(68 + 6, box.getWidth());
		assertEquals(40 + 8, box.getHeight());
		assertTrue(Drawing.dark(box, 2, 20) && !Drawing.dark(box, 5, 20)); // left side, first bar, space
		assertTrue(Drawing.dark(box, 30, 3) && Drawing.dark(box, 30, 44));
		barcode.setLayoutOffset(2);
		Bitmap bars = Drawing.render(barcode);
		assertEquals(68, bars.getWidth());
		assertTrue(Drawing.dark(bars, 30, 3) && Drawing.dark(bars, 30, 44) && !Drawing.dark(bars, 30, 20));
	}

	@Test
	public void marginsMoveTheSymbolAndAddToItsSize() throws Exception {
		BarcodeItem barcode = code128();
		barcode.setLayoutAlign(0);
		barcode.setBorderLeft(5);
		barcode.setBorderRight(6);
		barcode.setBorderTop(7);
		barcode.setBorderBottom(8);
		Bitmap bitmap = Drawing.render(barcode);
		// Borders add 5 + 6 to the width and 7 + 8 to the height; the first bar starts at x = 5
		// and covers rows 7 to 46.
		assertEquals(68 + 11, barcode.getLayoutWidth());
		assertEquals(40 + 15, barcode.getLayoutHeight());
		assertEquals(5, firstDark(bitmap, 20));
		assertFalse(Drawing.dark(bitmap, 5, 6));
		assertTrue(Drawing.dark(bitmap, 5, 7) && Drawing.dark(bitmap, 5, 46) && !Drawing.dark(bitmap, 5, 47));
	}

	@Test
	public void requestedSizeIsFilledOrAligned() throws Exception {
		BarcodeItem barcode = code128();
		barcode.setLayoutAlign(0);
		barcode.setTotalWidth(3 * 68);
		barcode.setTotalHeight(60);
		// Fitting stretches 68 modules to 204 px, 3 px each, and the bars to 60 rows, so the
		// 2-module first bar covers x = 0 to 5.
		barcode.setFitToBounds(true);
		Bitmap fitted = Drawing.render(barcode);
		assertEquals(3 * 68, fitted.getWidth());
		assertEquals(0, firstDark(fitted, 30));
		assertTrue(Drawing.dark(fitted, 5, 30) && !Drawing.dark(fitted, 6, 30)); // the first bar, 2 modules
		assertTrue(Drawing.dark(fitted, 0, 59));

		barcode.setFitToBounds(false);
		int[] lefts = new int[3];
		// lefts is indexed by the align constants, which must be 0, 1 and 2; the 68 px symbol then
		// starts at 0, (204 − 68) / 2 = 68 and 136.
		for (int align : new int[] { Layout.ALIGN_START, Layout.ALIGN_CENTER, Layout.ALIGN_END }) {
			barcode.setGridAlign(align);
			lefts[align] = firstDark(Drawing.render(barcode), 30);
		}
		assertEquals(0, lefts[0]);
		assertEquals(68, lefts[1]);
		assertEquals(2 * 68, lefts[2]);
	}

	@Test
	public void rotatedSymbolStillDecodes() throws Exception {
		BarcodeItem barcode = BarcodeItemTest.barcode(BarcodeItem.TYPE_2, "ABC-12345");
		barcode.setRenderMode(1);
		Bitmap bitmap = Drawing.render(barcode);
		assertEquals("ABC-12345", Drawing.decode(bitmap).getText());
		// Render mode 1 turns the symbol and Drawing squares the bitmap; a column crossing many
		// bars shows they now run across.
		int x = bitmap.getWidth() - 40;
		int changes = 0;
		for (int y = 1; y < bitmap.getHeight(); y++)
			if (Drawing.dark(bitmap, x, y) != Drawing.dark(bitmap, x, y - 1)) changes++;
		assertTrue(changes > 40); // the bars run across
	}

	@Test
	public void unitsConvertEverySize() throws Exception {
		BarcodeItem barcode = code128();
		barcode.setLayoutAlign(0);
		// Scale mode 1 reads sizes in units of fontSize pixels: at 300, 0.01 gives 3 px modules,
		// 0.2 gives 60 px bars, and computeWidth turns 204 px back into units.
		barcode.setScaleMode(1);
		barcode.setFontSize(300);
		barcode.setPaddingLeft(0.01f);
		barcode.setPaddingRight(0.2f);
		Bitmap bitmap = Drawing.render(barcode);
		assertEquals(3 * 68, bitmap.getWidth());
		assertEquals(60, bitmap.getHeight());
		assertEquals(3 * 68 / 300f, barcode.computeWidth(), 1e-6);
		// At 254, 0.02 and 0.4 give 2 px modules and 40 px bars, and 68 × 2 px is 1.36.
		barcode.setScaleMode(2);
		barcode.setFontSize(254); // 100 px a centimetre
		barcode.setPaddingLeft(0.02f);
		barcode.setPaddingRight(0.4f);
		assertEquals(40, Drawing.render(barcode).getHeight());
		assertEquals(1.36f, barcode.computeWidth(), 1e-5);
		barcode.setScaleMode(1);
		barcode.setFontSize(72);
		// 0.001 at 72 is a 0.072 px module, refused as a size error.
		barcode.setPaddingLeft(0.001f);
		assertEquals(BarcodeException.INVALID_SIZE, errorCode(barcode));
	}
}
