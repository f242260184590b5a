/*
 * Builds a vertical panel with a fillable picture on top and a strip of ten color swatches below
 * it. The swatch colors come first from the answer colors in the fill infos, without duplicates.
 * Any remaining slots get random colors kept away from the ones already chosen. The colors are
 * then shuffled, and each swatch view shows the color at its own index. Tapping a swatch hands its
 * color to the picture view, and the panel passes checking, saving and replaying of fills on to
 * that view.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortevio.primaryexam.PicFillSubInfo;
import com.dortevio.primaryexam.PicFillSubInfo.PicFillPosInfo;
import com.dortevio.primaryexam.QuickFill;
import com.dortevio.primaryexam.QuickFill.Line;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.utils.BitmapUtil;
import com.dortevio.primaryexam.widget.PicFillColorImageView.FillTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PicFillColorActorView extends LinearLayout {

	Context mContext = null;
	private final int SELECT_COLOR_COUNT = 10;
	/**
	 * Swatch colors by index; each index equals the swatch view's id and its position in
	 * mSelectColorIVList, which the click listener relies on to map a tapped view back to its
	 * color.
	 */
	private int[] mSelectColors = new int[SELECT_COLOR_COUNT];
	List<PicFillPosInfo> mFillInfos;
	private PicFillColorImageView mPic2FillIV = null;
	private LinearLayout mSelectColorsLinear = null;
	private ArrayList<CheckImageView> mSelectColorIVList = null;
	private ImageButton mPenBtn = null;
	private int mWidth = 0;
	private boolean mEditAble = true;
	private String mFillPicPath = "";

	public PicFillColorActorView(Context context,
			List<PicFillSubInfo.PicFillPosInfo> infos, String fillPicPath,
			int width) {
		super(context);
		mContext = context;
		mWidth = width;
		mFillPicPath = fillPicPath;
		mFillInfos = infos;
		setOrientation(LinearLayout.VERTICAL);
		initUI();
	}

	private void initUI() {
		mPic2FillIV = new PicFillColorImageView(mContext);
		mPic2FillIV.setBackgroundColor(Color.TRANSPARENT);
		mPic2FillIV.setMarkEdge(false);
		LayoutParams lparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lparams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_10);
		lparams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(mPic2FillIV, lparams);

		mSelectColorsLinear = new LinearLayout(mContext);
		mSelectColorsLinear.setOrientation(LinearLayout.HORIZONTAL);
		mSelectColorsLinear.setBackgroundResource(R.drawable.select_color_bg);
		mSelectColorsLinear.setGravity(Gravity.CENTER_HORIZONTAL);
		lparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.LEFT;
		lparams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_40);
		lparams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_40);
		addView(mSelectColorsLinear, lparams);

		mSelectColorIVList = new ArrayList<CheckImageView>();
		SelectColorClickListener listener = new SelectColorClickListener();
		int initColor = Color.argb(0, 0, 0, 0);
		int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pic_fill_color_item_w);
		int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pic_fill_color_item_h);
		int rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_12);
		// Each swatch gets id i so the listener can find mSelectColors[i]. Views are inserted at
		// position 0, so on screen the last index sits leftmost and index 0 rightmost, while the
		// list keeps index order.
		for (int i = 0; i < SELECT_COLOR_COUNT; ++i) {
			CheckImageView checkIV = new CheckImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.width = itemWidth;
			params.height = itemHeight;
			if (i != 0) {
				params.rightMargin = rightMargin;
			}

			params.gravity = Gravity.CENTER;
			checkIV.setLayoutParams(params);
			checkIV.setId(i);
			checkIV.setOnClickListener(listener);
			mSelectColorsLinear.addView(checkIV, 0);
			mSelectColorIVList.add(checkIV);
			mSelectColors[i] = initColor;
		}

		mPenBtn = new ImageButton(mContext);
		mPenBtn.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams lparams1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lparams1.leftMargin = 40;
		lparams1.rightMargin = 20;
		mSelectColorsLinear.addView(mPenBtn, lparams1);

		int count = 0;
		// The bitmap is passed on only when it decoded, because setFillBitmap needs a non-null
		// bitmap.
		Bitmap bm = BitmapUtil.createScaleBitmapCatchException(mFillPicPath);
		if (bm != null)
			mPic2FillIV.setFillBitmap(bm);

		// Collects distinct answer colors in order, adding a leading '#' when it is missing so
		// that Color.parseColor accepts forms like ff0000. Unparsable strings are logged and
		// skipped, and collection stops once every slot is taken.
		if (mFillInfos != null) {
			for (int i = 0; i < mFillInfos.size(); i++) {
				ArrayList<String> answerColor = mFillInfos.get(i).answerList;
				if (answerColor != null)
					for (int ans_i = 0; ans_i < answerColor.size(); ans_i++) {
						try {
							String colorString = answerColor.get(ans_i);
							if (!colorString.startsWith("#"))
								colorString = "#" + colorString;
							int color = Color.parseColor(colorString);
							if (ArrayContains(mSelectColors, color)) {
								continue;
							}
							if (count >= SELECT_COLOR_COUNT)
								break;
							mSelectColors[count++] = color;
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				if (count >= SELECT_COLOR_COUNT)
					break;
			}
		}

		// Fills the remaining slots with random RGB colors (each channel 0..254). A color is
		// accepted only if it is neither within HSV distance 120 nor within QuickFill tolerance 40
		// of any color already picked. After three seconds the loop gives up and leaves unfilled
		// slots at their transparent start value.
		long currentTime = System.currentTimeMillis();
		while (count < SELECT_COLOR_COUNT) {
			int r = (int) (Math.random() * 255);
			int g = (int) (Math.random() * 255);
			int b = (int) (Math.random() * 255);
			int color = Color.rgb(r, g, b);

			if (!colorsContains(mSelectColors, count, color, 120.0f)
					&& !colorsContains(mSelectColors, count, color, 40))
				mSelectColors[count++] = color;

			if (System.currentTimeMillis() - currentTime > 3000)
				break;
		}

		// The shuffle spreads the answer colors among the random ones instead of leaving them at
		// the front.
		shuffleArray(mSelectColors);

		for (int i = 0; i < SELECT_COLOR_COUNT; i++) {
			ImageView iv = mSelectColorIVList.get(i);
			iv.setBackgroundColor(mSelectColors[i]);
		}

		// The last slot is preselected: the picture starts with its color, and its swatch is drawn
		// checked.
		if (mSelectColors.length == SELECT_COLOR_COUNT) {
			mPic2FillIV.setFillColor(mSelectColors[SELECT_COLOR_COUNT - 1]);
			mSelectColorIVList.get(SELECT_COLOR_COUNT - 1).setChecked(true);
		}

		mPenBtn.setVisibility(View.GONE);
		int paddingBottom = this
				.getResources().getDimensionPixelSize(R.dimen.padding_15);
		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
	}

	/**
	 * Shuffles in place from the end: each i from the last index down to 1 is swapped with a
	 * random index in 0..i.
	 */
	public void shuffleArray(int[] array) {
		int index, temp;
		Random ran = new Random();
		for (int i = array.length - 1; i > 0; i--) {
			index = ran.nextInt(i + 1);
			if (index < 0) {
				index = -index;
			}
			temp = array[i];
			array[i] = array[index];
			array[index] = temp;
		}
	}

	/**
	 * Reports whether any of the first len entries is within nTolerance of compare by
	 * QuickFill.compareColor. len is capped at the array length, and a len of 0 gives false.
	 */
	public boolean colorsContains(int[] array, int len, int compare,
			int nTolerance) {
		if (len > array.length)
			len = array.length;

		boolean bIn = false;
		for (int i = 0; i < len; i++) {
			if (QuickFill.compareColor(array[i], compare, nTolerance)) {
				bIn = true;
				break;
			}
		}
		return bIn;
	}

	/**
	 * HSV variant: converts compare once, then converts each of the first len entries and stops at
	 * the first one closer than fTolerance by compareColorHSV.
	 */
	public boolean colorsContains(int[] array, int len, int compare,
			float fTolerance) {
		if (len > array.length)
			len = array.length;

		boolean bIn = false;
		float[] hsvOne = new float[3];
		float[] hsvTwo = new float[3];
		Color.colorToHSV(compare, hsvTwo);
		for (int i = 0; i < len; i++) {
			Color.colorToHSV(array[i], hsvOne);
			if (compareColorHSV(hsvOne, hsvTwo, fTolerance)) {
				bIn = true;
				break;
			}
		}
		return bIn;
	}

	/**
	 * Euclidean distance in HSV, where hue is in degrees (0..360) and saturation and value (0..1)
	 * are scaled by 360 so that each axis carries similar weight. Example: a hue difference of 30,
	 * a saturation difference of 0.1 and a value difference of 0.2 give sqrt(900 + 1296 + 5184) ≈
	 * 85.9, which is below 120, so the colors count as close.
	 */
	public boolean compareColorHSV(float[] hsvOne, float[] hsvTwo, float fTolerance) {
		float fEuclideanDis = (float) Math.sqrt(Math.pow(hsvOne[0] - hsvTwo[0], 2) + Math
				.pow((hsvOne[1] - hsvTwo[1]) * 360, 2) + Math.pow((hsvOne[2] - hsvTwo[2]) * 360, 2));
		if (fEuclideanDis < fTolerance)
			return true;
		else
			return false;
	}

	/**
	 * Exact equality over the whole array, including slots that still hold their start value.
	 */
	public boolean ArrayContains(int[] array, int compare) {
		boolean bIn = false;
		int len = array.length;
		for (int i = 0; i < len; i++) {
			if (array[i] == compare) {
				bIn = true;
				break;
			}
		}
		return bIn;
	}

	/**
	 * Read-only mode hides the swatch strip and disables the picture, whose click and touch
	 * handlers then ignore input.
	 */
	public void setCando(boolean bEditAble) {
		mEditAble = bEditAble;
		if (!mEditAble) {
			mSelectColorsLinear.setVisibility(View.GONE);
			mPic2FillIV.setEnabled(false);
		} else {
			mSelectColorsLinear.setVisibility(View.VISIBLE);
			mPic2FillIV.setEnabled(true);
		}
	}

	public boolean matchAtPoint(int x, int y, int color) {
		return mPic2FillIV.matchAtPoint(x, y, color);
	}

	public List<FillTrack> getFillTrack() {
		return mPic2FillIV.getFillTrack();
	}

	/**
	 * Replays saved fills onto the current bitmap in list order, so a later track overwrites an
	 * earlier one on shared pixels. Nothing happens without tracks or a bitmap. In normal mode
	 * each track's spans are refreshed from the replay so later taps can find its region, and the
	 * list then becomes the view's track list.
	 */
	public void restoreUserInput(List<FillTrack> fillTracks) {
		if (fillTracks == null)
			return;
		Bitmap fillBmp = mPic2FillIV.getFillBitmap();
		if (fillBmp == null)
			return;

		FillTrack item;
		List<Line> lineList;
		for (int i = 0; i < fillTracks.size(); i++) {
			item = fillTracks.get(i);
			lineList = mPic2FillIV.fillRegion(fillBmp, new Rect(0, 0,
					fillBmp.getWidth(), fillBmp.getHeight()), item.touchX,
					item.touchY, item.fillColor);
			if (!mPic2FillIV.isMarkEdge())
				item.lineList = lineList;
		}

		mPic2FillIV.setFillTrack(fillTracks);
	}

	/**
	 * Swatch view that draws an orange stroke rectangle over its background while checked;
	 * setChecked does not redraw, so callers invalidate afterwards.
	 */
	private class CheckImageView extends ImageView {
		private Paint mPaint = null;
		private boolean m_bChecked = false;

		public CheckImageView(Context context) {
			super(context);
			init();
		}

		public CheckImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public void init() {
			int strokeW8 = getResources().getDimensionPixelSize(R.dimen.stroke_w_8);
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setStrokeWidth(strokeW8);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.rgb(249, 158, 0));
		}

		public void setChecked(boolean bCheck) {
			m_bChecked = bCheck;
		}

		public boolean isChecked() {
			return m_bChecked;
		}

		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!m_bChecked)
				return;

			canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		}
	}

	private class SelectColorClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Only swatch ids 0..9 index mSelectColors. In edge-marking mode the color is painted
			// straight into the outlined region; otherwise it becomes the color for the next tap.
			// Every checked swatch is then cleared and redrawn before the tapped one is checked.
			if (v.getId() < 10) {
				int color = mSelectColors[v.getId()];
				if (mPic2FillIV.isMarkEdge()) {
					mPic2FillIV.fillBitmap(color);
				} else {
					mPic2FillIV.setFillColor(color);
				}

				for (int i = 0; i < SELECT_COLOR_COUNT; i++) {
					if (mSelectColorIVList.get(i).isChecked()) {
						mSelectColorIVList.get(i).setChecked(false);
						mSelectColorIVList.get(i).invalidate();
					}
				}
				((CheckImageView) v).setChecked(true);
				v.invalidate();
			}
		}
	}
}
