/*
 * Tests a BarcodeItem end to end: it is rendered to a bitmap, read back with ZXing, and its
 * failures are checked through the code of the BarcodeException it throws.
 */
package com.syderix.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeItemTest {
	/**
	 * Padding left and right act as module width and bar height in these tests, so each symbol has
	 * 2 px modules and 80 px bars.
	 */
	static BarcodeItem barcode(int type, String text) {
		BarcodeItem barcode = new BarcodeItem();
		barcode.setType(type);
		barcode.setText(text);
		barcode.setPaddingLeft(2);
		barcode.setPaddingRight(80);
		return barcode;
	}

	/**
	 * Returns 0 when rendering succeeds; only a BarcodeException is turned into its code.
	 */
	static int errorCode(BarcodeItem barcode) throws Exception {
		try {
			Drawing.render(barcode);
		} catch (BarcodeException e) {
			return e.getCode();
		}
		return 0;
	}

	@Test
	public void code128IsDrawnAndReadBack() throws Exception {
		Bitmap bitmap = Drawing.render(barcode(BarcodeItem.TYPE_2, "ABC-12345"));
		Result result = Drawing.decode(bitmap);
		assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());
		assertEquals("ABC-12345", result.getText());
		// black bars, white quiet zone, text under the bars
		assertTrue(Drawing.dark(bitmap, 20, 40));
		assertTrue(!Drawing.dark(bitmap, 10, 40));
		boolean text = false;
		for (int x = 0; x < bitmap.getWidth(); x++)
			text |= Drawing.dark(bitmap, x, 95);
		assertTrue(text);
	}

	@Test
	public void emptyTextAndZeroModuleWidthThrowTheirCodes() throws Exception {
		assertEquals(BarcodeException.INVALID_DATA, errorCode(barcode(BarcodeItem.TYPE_2, "")));
		BarcodeItem thin = barcode(BarcodeItem.TYPE_2, "ABC");
		thin.setPaddingLeft(0);
		// A zero module width fails as a size error, while the unknown type -1 fails as a data
		// error.
		assertEquals(BarcodeException.INVALID_SIZE, errorCode(thin));
		assertEquals(BarcodeException.INVALID_DATA, errorCode(barcode(-1, "ABC")));
	}
}
