package com.syderix.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/** Draws a BarcodeItem as a caller does and reads the result back. */
final class Drawing {
	private Drawing() {
	}

	/** Lays the barcode out, then draws it onto a Bitmap of its size, or of a square of its longer side when turned. */
	static Bitmap render(BarcodeItem barcode) throws Exception {
		// The first draw lays the barcode out, so getLayoutWidth and getLayoutHeight hold its size
		// afterwards.
		barcode.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), new Paint(), new RectF(0, 0, 1, 1));
		int w = barcode.getLayoutWidth(), h = barcode.getLayoutHeight();
		// Odd render modes turn the symbol, and a square of the longer side holds it either way.
		if (barcode.getRenderMode() % 2 == 1)
			w = h = Math.max(w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		barcode.draw(new Canvas(bitmap), new Paint(), new RectF(0, 0, w, h));
		return bitmap;
	}

	/** Decodes the drawn symbol, on a white margin; null when no reader finds one. */
	static Result decode(Bitmap bitmap) {
		return decode(bitmap, new MultiFormatReader());
	}

	static Result decode(Bitmap bitmap, Reader reader) {
		// A 20 px white margin on every side gives readers a quiet zone even when the symbol has
		// none.
		int margin = 20, w = bitmap.getWidth() + 2 * margin, h = bitmap.getHeight() + 2 * margin;
		int[] pixels = new int[w * h];
		java.util.Arrays.fill(pixels, 0xFFFFFFFF);
		for (int y = 0; y < bitmap.getHeight(); y++)
			bitmap.getPixels(pixels, (y + margin) * w + margin, w, 0, y, bitmap.getWidth(), 1);
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		// Codabar text keeps its start and stop characters, as the tests expect.
		hints.put(DecodeHintType.RETURN_CODABAR_START_END, Boolean.TRUE);
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
		} catch (ReaderException e) {
			return null;
		}
	}

	static boolean dark(Bitmap bitmap, int x, int y) {
		// Only the blue channel is tested, so a pixel never drawn (0, transparent) counts as dark.
		return (bitmap.getPixel(x, y) & 0xFF) < 128;
	}
}
