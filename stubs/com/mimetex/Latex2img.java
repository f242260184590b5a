// Stand-in for the mimetex LaTeX renderer of the device (a native library that is not served
// anywhere). It does not typeset: it draws the LaTeX source as one line of text, in a size that
// grows with the mimetex size (0 to 7), and returns the image as PNG bytes, which
// BitmapFactory decodes as it does the renderer's GIF.
package com.mimetex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

public final class Latex2img {

	private Latex2img() {
	}

	public static byte[] latex2gif(String latex, int size) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(10 + 3 * Math.max(0, Math.min(size, 7)));
		String text = latex == null ? "" : latex;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)) + 4);
		int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 4;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawText(text, 2, 2 - metrics.ascent, paint);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		bitmap.recycle();
		return out.toByteArray();
	}
}
