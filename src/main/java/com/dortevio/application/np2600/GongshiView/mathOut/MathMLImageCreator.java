/*
 * Renders a formula string to an Android Bitmap. create sends <latex> input straight to the LaTeX
 * image library. For <math><mrow> input it normalizes the markup, hands it to the shared Handle
 * instance for layout at scale mGSSize, measures the root box, and repaints into a bitmap sized to
 * it. The Handle is given this creator, and mCanvas is swapped for the sized canvas before the
 * Handle repaints; repaint here draws the root box onto whatever mCanvas holds.
 */
package com.dortevio.application.np2600.GongshiView.mathOut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.mimetex.Latex2img;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.font.InputColor;
import com.dortevio.application.np2600.mathml.util.Replaces;
import com.dortevio.latex2mathml.LatexRever2MathML;

/**
 * @ClassName: MathMLImageCreator.java
 */
public class MathMLImageCreator {

	private Canvas mCanvas = null;
	private int mGSSize = 2;
	private Paint mPaint;
	private Handle handle;			
	private String save;
	private String fontface;

	public MathMLImageCreator(String fontFace) {
		this.fontface = fontFace;
		mPaint = new Paint();
	}
	
	public MathMLImageCreator() {
		mPaint = new Paint();
	}

	/**
	 * 去除a标签的部分
	 * @param str
	 * @return
	 */
	public String filterHref(String str) {
		// Each pass removes every copy of the first opening tag up to its first '>', and the
		// closing tags go afterwards; e.g. "<mi><a href="x">y</a></mi>" becomes "<mi>y</mi>".
		while (str.contains("<a href=")) {								
			int index_start = str.indexOf("<a href=");							
			for (int i = index_start; i < str.length(); i++) {							
				String c = String.valueOf(str.charAt(i));								
				if (c.equals(">")) {										
					str = str.replace(str.substring(index_start, i + 1), "");
					break;
				}
			}
		}
		str = str.replace("</a>", "");							
		return str;

	}

	/**
	 * 处理&sdot；
	 * @param mathml
	 * @return
	 */
	public String handleSdot(String mathml) {					
		String marker = "&sdot;";
		String appendStr = "</mn><mo>&sdot;</mo><mn>";
		int pos_mul = 0;
		// The search starts 6 characters (the marker length) past the last hit, so an entity in
		// the first six characters is never examined. The re-inserted entity follows "<mo>", so
		// the '>' test keeps it from being split again. Example: "<mn>3&sdot;4</mn>" becomes
		// "<mn>3</mn><mo>&sdot;</mo><mn>4</mn>".
		while ((pos_mul = mathml.indexOf(marker, pos_mul + 6)) != -1) {
			// A marker right after another entity, whose last character is ';', is also left as it
			// is.
			if (mathml.charAt(pos_mul - 1) != '>' && mathml.charAt(pos_mul - 1) != ';') {// 如果直接跟着数字，那
																							// 就替换
				mathml = mathml.substring(0, pos_mul) + appendStr
						+ mathml.substring(pos_mul + 6);
			}
		}
		return mathml;
	}
	
	/**
	 * Unlike create, this converts MathML to LaTeX first and lets the caller pick the size;
	 * decodeByteArray gives null if the bytes are not a decodable image.
	 */
	public static Bitmap createMathML(String mathmlStr, int size){
		String latexStr = LatexRever2MathML.MathMLToLatex(mathmlStr);
		byte[] bt = Latex2img.latex2gif(latexStr, size);
		Bitmap bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length);
		return bmp;
	}
	
	public Bitmap latex2bitmp(String str){
		String latexStr = str;
		latexStr = latexStr.replace("<latex>", "").replace("</latex>", "");
		// Every <latex> tag pair is stripped, and the size is fixed at 5.
		byte[] bt = Latex2img.latex2gif(latexStr, 5);
		Bitmap bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length);
		return bmp;		
	}

	public Bitmap create(String mathml) {
		if (mathml == null) {
			return null;
		}

		if (mathml != null && mathml.length() == 0) {
		}

		Log.i("MathMLImageCreator", "public...:create-" + mathml);
		// matches needs the whole string to fit, and without DOTALL '.' stops at line breaks, so
		// multi-line input skips both branches and returns null.
		if (mathml.matches("<latex>.*?</latex>")) {
			Log.i("lyl", "call latex2bitmp:" + mathml);
			return latex2bitmp(mathml);	
		}

		if (!mathml.matches("<math><mrow>.*?</mrow></math>")) {
			return null;
		}

		Log.i("lyl", "call mathml-->bitmp:" + mathml);
		

		if (mathml != null) {
			mathml = Replaces.replace(mathml);					
		}
		Log.v("liming", "Bitmap create mathml=" + mathml);
		
		mathml = filterHref(mathml);	//去除a标签的部分			
		mathml = handleSdot(mathml);
		
		// Wrappers around mi, mn and mo are dropped first, then any remaining mtext is renamed mi,
		// then doubled mi tags collapse; e.g. "<mtext>ab</mtext>" becomes "<mi>ab</mi>".
		mathml = mathml.replace("<mtext><mi>", "<mi>")
				.replace("</mi></mtext>", "</mi>")
				.replace("<mtext><mn>", "<mn>")
				.replace("</mn></mtext>", "</mn>")
				.replace("<mtext><mo>", "<mo>")
				.replace("</mo></mtext>", "</mo>")
				.replace("mtext", "mi")
				.replace("<mi><mi>", "<mi>")
				.replace("</mi></mi>", "</mi>");
		

		handle = Handle.getInstance();
		handle.setFontFace(fontface);
		handle.setMathmlImageCreator(this);
		
		handle.setScale(mGSSize);
		// A 100 by 100 scratch canvas is set before layout, so mCanvas holds a canvas while the
		// Handle lays out the MathML.
		Bitmap mBitmap = Bitmap.createBitmap(100, 100,
				Bitmap.Config.ARGB_4444);
		mCanvas = new Canvas(mBitmap);
		handle.allotMathML_to_child(mathml);
		// A 5-pixel margin is added to each measured side.
		int width = (int) handle.getRootBox().getWidth()+5;
		int height = (int) handle.getRootBox().getHeight()+5;
		if (width <= 0 || height <= 0) {
			return null;
		}		
		Bitmap bt = outImageStream(width, height, mathml);
		return bt;
	}


	private Bitmap outImageStream(int width, int height, String mathml) {
		Bitmap mBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		mCanvas = new Canvas(mBitmap);
		mPaint.setColor(InputColor.standard);
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		handle.repaint();
		return mBitmap;
	}

	public void setGSSize(int size) {
		mGSSize = size;
	}

	public void repaint() {
		handle.getRootBox().paint(mCanvas);
	}

	/**
	 * @return the paint
	 */
	public Paint getPaint() {
		return mPaint;
	}

	/**
	 * @return the canvas
	 */
	public Canvas getCanvas() {
		return mCanvas;
	}

}
