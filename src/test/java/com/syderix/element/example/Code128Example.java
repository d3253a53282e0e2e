package com.syderix.element.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syderix.element.BarcodeItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Draws a Code 128 onto a Bitmap and writes it to target/code128.png; run under Robolectric, the host here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Code128Example {
	@Test
	public void drawCode128() throws Exception {
		BarcodeItem barcode = new BarcodeItem();
		barcode.setType(BarcodeItem.TYPE_2);
		barcode.setText("ABC-12345");
		barcode.setPaddingLeft(2);   // module width, px
		barcode.setPaddingRight(80); // bar height, px

		Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		barcode.draw(new Canvas(probe), new Paint(), new RectF(0, 0, 1, 1)); // lays it out to learn its size
		// The second draw fills a bitmap of exactly the laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(barcode.getLayoutWidth(), barcode.getLayoutHeight(), Bitmap.Config.ARGB_8888);
		barcode.draw(new Canvas(bitmap), new Paint(), new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));

		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		File file = new File("target/code128.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getAbsolutePath() + " (" + bitmap.getWidth() + " x " + bitmap.getHeight() + ")");
	}
}
