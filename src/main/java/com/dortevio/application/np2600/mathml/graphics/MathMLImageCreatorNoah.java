package com.dortevio.application.np2600.mathml.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.mimetex.Latex2img;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.util.CommonLog;
import com.dortevio.application.np2600.mathml.util.Replaces;

/**
 * Draws a formula into a Bitmap with the mathml editor (HandleMathML, BoxBasic): the job that
 * GongshiView's MathMLImageCreator does with Handle and Box.
 */
public class MathMLImageCreatorNoah {

	private Canvas mCanvas = null;
	private int mGSSize = 2;
	private HandleMathML handle;

	/**
	 * "<latex>..</latex>" goes to Latex2img at size 5, "<math ...>..</math>" is laid out by
	 * HandleMathML and painted; anything else, or a formula with no size, gives null.
	 */
	public Bitmap create(String mathml) {
		if (mathml == null) {
			return null;
		}
		if (mathml.matches("<latex>.*?</latex>")) {
			byte[] bt = Latex2img.latex2gif(mathml.replace("<latex>", "").replace("</latex>", ""), 5);
			return BitmapFactory.decodeByteArray(bt, 0, bt.length);
		}
		if (!mathml.matches("<math.*?>.*?</math>")) {
			return null;
		}
		CommonLog.i("MathMLImageCreatorNoah", "create " + mathml);

		// The handle is set to this creator and its scale on every call; a canvas stands while the
		// formula is laid out, and is replaced once the root box size is known.
		handle = HandleMathML.getInstance();
		handle.setMathmlImageCreator(this);
		handle.setScale(mGSSize);
		mCanvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		handle.allotMathML_to_child(Replaces.replace(mathml));
		if (handle.getRootBox() == null) {
			return null;
		}
		// The picture reaches past the root box's far corner: HandleMathML places it at y 20.
		int width = (int) (handle.getRootBox().getX() + handle.getRootBox().getWidth()) + 5;
		int height = (int) (handle.getRootBox().getY() + handle.getRootBox().getHeight()) + 5;
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(bitmap);
		handle.repaint();
		return bitmap;
	}

	/**
	 * Takes effect on the next create call; InputFont sizes tell scales 1 to 3 apart.
	 */
	public void setGSSize(int size) {
		mGSSize = size;
	}

	public void repaint() {
		handle.getRootBox().paint(mCanvas);
	}

	public Canvas getCanvas() {
		return mCanvas;
	}
}
