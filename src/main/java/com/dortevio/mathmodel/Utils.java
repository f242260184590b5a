/*
 * Static helpers shared by the math-model views: decoding of header type codes, little-endian
 * integers, GBK strings and bitmaps from byte buffers, bitmap greyscale and mirroring, and
 * decimal-safe float arithmetic. There are two independent lazily created sound players, one for
 * background music and one for short tips. Each player reuses one parameter object whose buffer is
 * replaced on every play call, so a new play request replaces the previous sound on that channel.
 */
package com.dortevio.mathmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.dortevio.SoundPlayer.SoundPlayer;
import com.dortevio.SoundPlayer.SoundPlayerParam;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public class Utils {
    /**
     * The declaration order here differs from the numeric header codes decoded by getType, so
     * ordinals must not be used as file codes.
     */
    public enum LibType{
		ZHUIJI,// 追及问题
		SHIZHONG,// 时钟问题
		ZHOUCHANG,// 周长问题
		FENSHU,// 分数问题
		JISHU,// 计数问题	
		GONGCHENG,// 工程问题
		NONGDU,// 浓度问题
		DAPEI,// 搭配问题	
		JIEJING,// 借镜问题
		DUOBIANXING,
		MULTIPLY,
		ADDSUB,
		COUNTPIC,
	};
	
	public class ChangeUnit
	{  
	     int curX;
	     int nextX;
	     int curLineY;
	     int nextLineY;
		 int changePos;
	}; 

    public static final boolean useRes = true;
	
	/**
	 * Entry i is the largest int with i+1 decimal digits, so the index of the first entry that is
	 * at least x, plus one, gives the digit count of a non-negative x.
	 */
	public static final int[] sizeTable = { 9, 99, 999, 9999, 99999, 999999, 9999999,
			99999999, 999999999, Integer.MAX_VALUE };
	
	
	/**
	 * Number of decimal places kept by add, sub, mul and div.
	 */
	private static int floatScale = 10;
	
	private static SoundPlayer mBgSoundPlayer = null;
	private static SoundPlayerParam mBgSoundPlayerParam = null;
	
	private static SoundPlayer mTipSoundPlayer = null;
	private static SoundPlayerParam mTipSoundPlayerParam = null;

	/**
	 * Saturation 0 removes all colour. The result uses RGB_565, so any alpha in the source is not
	 * kept.
	 */
	public static Bitmap convertToGrayscale(Bitmap bmpOriginal) {
		ColorMatrix cm = new ColorMatrix();// 创建颜色矩阵对象
		cm.setSaturation(0); // 0表示灰色

		Paint p = new Paint();
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		p.setColorFilter(f);

		Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(),
				bmpOriginal.getHeight(), Bitmap.Config.RGB_565);

		Canvas c = new Canvas(bmpGrayscale);
		Rect src = new Rect(0, 0, bmpOriginal.getWidth(),
				bmpOriginal.getHeight());
		Rect dest = new Rect(src);
		c.drawBitmap(bmpOriginal, src, dest, p);

		return bmpGrayscale;
	}

	public static boolean isFileExists(String filepath) {
		if (filepath != null) {
			File file = new File(filepath);
			if (file.exists())
				return true;
		}
		return false;
	}

	/**
	 * Accepts ASCII digits and ASCII letters only.
	 */
	public static boolean isEngAlpah(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a'
				&& c <= 'z';
	}

	
	public static String getStringFromBytes(byte[] bytes, int begin, int len)
			throws Exception {
		byte[] tmpbytes;
		String tmpString;

		// Only begin is checked against the array length; the copy loop still indexes up to
		// begin+len-1.
		if (begin < 0 || len <= 0)
			throw new Exception("parameter error!");

		if ((begin + 1) > bytes.length)
			throw new Exception("parameter error!");

		tmpbytes = new byte[len];

		for (int i = begin; i < (begin + len); i++) {
			tmpbytes[i - begin] = bytes[i];
		}

		// The bytes are decoded as GBK.
		tmpString = new String(tmpbytes, "GBK");

		return tmpString;
	}
	
	// 翻转返回翻转后的图片
	public static Bitmap reverseBitmap(Bitmap b1) {
		if (b1 == null)
			return null;
		Matrix m = new Matrix();
		m.setScale(-1, 1); // 水平翻转
		// The matrix scale of -1 mirrors the bitmap horizontally; createBitmap then places the
		// result back at the origin, and true enables filtering.
		Bitmap b2 = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(),
				m, true);
		return b2;
	}
	
	public static float add(float v1,float v2)
	{
		// Building from String.valueOf uses the float's short decimal form, so 0.1f+0.2f becomes
		// exactly 0.3 before conversion and returns 0.3f.
		BigDecimal b1 = new BigDecimal( String.valueOf(v1) );    
		BigDecimal b2 = new BigDecimal( String.valueOf(v2) );    
		return round(b1.add(b2).floatValue(),floatScale);
	}
	
	public static float sub(float v1,float v2)
	{
		BigDecimal b1 = new BigDecimal( String.valueOf(v1) );    
		BigDecimal b2 = new BigDecimal( String.valueOf(v2) );  
		return round(b1.subtract(b2).floatValue(),floatScale);
	}
	
	public static float mul(float v1,float v2)
	{
		BigDecimal b1 = new BigDecimal( String.valueOf(v1) );    
		BigDecimal b2 = new BigDecimal( String.valueOf(v2) );  
		return round(b1.multiply(b2).floatValue(),floatScale);
	}
	
	public static float div(float v1,float v2)
	{
		BigDecimal b1 = new BigDecimal( String.valueOf(v1) );    
		BigDecimal b2 = new BigDecimal( String.valueOf(v2) );  
		// Rounds the quotient half-up to 10 places, so 1/3 gives 0.3333333333 and then the float
		// 0.33333334. A zero divisor throws ArithmeticException from BigDecimal.
		return b1.divide(b2, floatScale, BigDecimal.ROUND_HALF_UP).floatValue();   
	}  
	
	public static float round(float v,int scale)
	{
		// A negative scale returns the value unchanged.
		if(scale<0)
		{
			return v;
		}
		// Dividing by one at the requested scale rounds half-up, so 2.345 at scale 2 gives 2.35.
		BigDecimal b = new BigDecimal(Double.toString(v));  
		BigDecimal one = new BigDecimal("1");  
		return b.divide(one,scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	// 播放背景音乐byte[]
	public static void playBgSound(byte[] bytes) {
		if (bytes == null) {
			return;
		}
		if (mBgSoundPlayer == null) {
			mBgSoundPlayer = new SoundPlayer();
		}
		if (mBgSoundPlayerParam == null) {
			mBgSoundPlayerParam = new SoundPlayerParam();
		}
		// The shared parameter object is refilled, so the new buffer replaces the one from any
		// earlier call.
		mBgSoundPlayerParam.setBuffer(bytes, 0, bytes.length);
		try {
			if (mBgSoundPlayer.prepare(mBgSoundPlayerParam)) {
				mBgSoundPlayer.play();
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
	}

	// 暂停背景音乐
	public static void pauseBgSound() {
		if (mBgSoundPlayer != null) {
			try {
				mBgSoundPlayer.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 恢复--播放背景音乐
	public static void resumeBgSound() {
		if (mBgSoundPlayer != null) {
			try {
				mBgSoundPlayer.resume();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 停止播放背景音乐
	public static void stopBgSound() {
		if (mBgSoundPlayer != null) {
			try {
				mBgSoundPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 播放音乐提示
	public static void playTipSound( byte[] bytes) {
		if (bytes == null) {
			return;
		}
		if (mTipSoundPlayer == null) {
			mTipSoundPlayer = new SoundPlayer();
		}
		if (mTipSoundPlayerParam == null) {
			mTipSoundPlayerParam = new SoundPlayerParam();
		}
		mTipSoundPlayerParam.setBuffer(bytes , 0, bytes.length);
		try {
			if (mTipSoundPlayer.prepare(mTipSoundPlayerParam)) {
				mTipSoundPlayer.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 暂停音乐提示
	public static void pauseTipSound() {
		if (mTipSoundPlayer != null) {
			try {
				mTipSoundPlayer.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 停止音乐提示
	public static void stopTipSound() {
		if (mTipSoundPlayer != null) {
			try {
				mTipSoundPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 得到每个数学库的类型
	public static LibType getType(int type) {
		Log.i("type","type = "+ type );
		// Maps the header code byte to a LibType; unlisted codes, including negatives, return
		// null.
		switch (type) {
			case 0:
				return LibType.ZHUIJI;
			case 1:
				return LibType.SHIZHONG ;
			case 2:
				return LibType.DUOBIANXING;
			case 3:
				return LibType.ZHOUCHANG;
			case 4:
				return LibType.JISHU ;
			case 5:
				return LibType.FENSHU ;
			case 6:
				return LibType.DAPEI ;
			case 7:
				return LibType.NONGDU ;
			case 8:
				return LibType.GONGCHENG ;
			case 9:
				return LibType.JIEJING ;
			case 10:
				return LibType.MULTIPLY;
			case 11:
				return LibType.ADDSUB;
			case 12:
				return LibType.COUNTPIC;
		}
		return null;
	}

	// 将字节数组中的数据转化为int型数据
	public static int convertToInt(byte[] bytes, int start, int length) {
		int r = 0;
		// Reads the bytes little-endian. With two bytes the result is cast to short, so it is
		// sign-extended: {0x34,0x12} gives 0x1234 = 4660, and {0xFF,0xFF} gives -1.
		if(length==2)
		{
			for (int i = 0; i < length && i < 4; i++) {
				r = (short)( r |((bytes[start + i ] & 0xff) << (i * 8)));
			}
		}else
		{
			// Other lengths read at most four bytes, zero-extended except that a set top bit in
			// the fourth byte makes the result negative.
			for (int i = 0; i < length && i < 4; i++) {
				r |= ((bytes[start + i ] & 0xff) << (i * 8));
			}
		}
		return r;
	}

	// 将字节数组中的数据转化为String型数据 以GBK的编码格式
	public static String byteToString(byte[] bytes, int start, int length) {
		String temp = null;
		byte[] newArray = new byte[length];
		for (int i = 0; i < length; i++) {
			newArray[i] = bytes[start + i];
		}

		// temp stays null only if the GBK charset is unavailable.
		try {
			temp = new String(newArray, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp;
	}

	// 将字节数组中的数据转化为Bitmap型数据
	public static Bitmap byteToBitmap(byte[] bytes, int start, int length) {
		Bitmap bitmap = null;
		try {
			// BitmapFactory returns null for data it cannot decode, so callers must handle a null
			// bitmap.
			bitmap = BitmapFactory.decodeByteArray(bytes, start, length);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bitmap;
	}

	public static byte[] cutByteArray(byte[] bytes, int start, int length) {
		byte[] newArray = null;
		// A negative length or a span past the end of the array is caught and yields null instead
		// of a partial copy.
		try {
			newArray = new byte[length];
			for (int i = 0; i < length; i++) {
				newArray[i] = bytes[start + i];
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return newArray;
	}
	
	public static String subString0(String str)
	{
		String tmpStr = str;
		if(str != null && str.length()> 0)
		{
			 // Strips trailing '0' characters and then one trailing '.', so "12.500" becomes
			 // "12.5" and "3.0" becomes "3".
			 while ( tmpStr.length()>0 && tmpStr.substring(tmpStr.length()-1, tmpStr.length()).equals("0"))
			 {
				 tmpStr = tmpStr.substring(0,tmpStr.length()-1);
			 }
			 if(tmpStr != null && tmpStr.length() > 0 && tmpStr.charAt(tmpStr.length()-1) == '.')
			 {
				 tmpStr = tmpStr.substring(0,tmpStr.length()-1);
			 }
		}
		return tmpStr;
	}
	
}
