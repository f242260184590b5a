/*
 * A single-line formula editor built on EditText that ignores the platform's text storage and
 * keeps its own list of display items: one-character strings and Bitmaps rendered from <math> or
 * <latex> segments. A second list, mText, holds the source string of each item at the same index,
 * so the text can be rebuilt while the items are drawn. mCursorLocate is the caret's index into
 * both lists and mCursorLeft its pixel x. Paste, key, touch, setText and finishComposingText
 * update both, then computeScrollX adjusts the horizontal scroll and invalidate repaints. onDraw
 * clips to the padded box and paints the hint, the items with any pending composing text at the
 * caret, and a cursor that flips on and off with each draw.
 */
package com.dortevio.application.np2600.GongshiView.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dortevio.application.np2600.GongshiView.mathOut.MathMLImageCreator;
import com.dortevio.application.np2600.GongshiView.util.Baotong2MathML;
import com.dortevio.application.np2600.mathml.util.Replaces;
import com.dortevio.latex2mathml.LatexRever2MathML;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class  GSEditView extends EditText implements MyIMConnect.GSCallBack{
 
    private int mTextColor;
    private int mHintColor;
    /**
     * Pixel x of the caret in content coordinates; items before mCursorLocate end here, and
     * composing text is drawn from here.
     */
    private float mCursorLeft;
    private float mTextSize = 20; 
    private Paint mPaint = null;
    private Bitmap mBitmap = null;
    /**
     * Display items, each a Bitmap or a one-character String; every index here has its source
     * string at the same index in mText.
     */
    private ArrayList<Object> mAL = null ;
    private ArrayList<String>mText = null;
    private MyIMConnect mic = null;
    private Caret mCaret = null;
    private boolean isCursorVisible;
    /**
     * Height of the tallest item; scrollDown uses it as the content height, and deleting an item
     * of this height recomputes it.
     */
    private int  mMaxHeigh;
    private int  mMaxWidth;
    private int mCursorLeftStart = 0;
    private int mCursorTopStart  = 7;
    /**
     * Caret index into mAL, from 0 to mAL.size(); items below it are drawn left of the caret.
     */
    private  int  mCursorLocate= 0;
    private  int  mHintSize= 20;
    private  String mHint= null;
    /**
     * Input-method text not yet committed; it is drawn and underlined at the caret but is not in
     * mAL until finishComposingText.
     */
    private String mComposingText = null;
    private MathMLImageCreator mml;
    /**
     * Vertical centre of the view; bitmaps are centred on it, while strings sit on textbaseline.
     */
    private int baseline = 0;
    private int textbaseline = 0;

    public GSEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();    
    }

    public GSEditView(Context context) {
        this(context, null);
    }
    
    public GSEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    
    protected boolean getDefaultEditable ( ) {
        return true;
    }
    

     

    /**
     * Puts the caret x back at the left start and restarts the blink phase whenever new layout
     * params are applied.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mCursorLeft       = this.getLeft() + mCursorLeftStart;
        isCursorVisible   = false;
        mMaxWidth = mCursorLeftStart;
        super.setLayoutParams(params);
    }

    /**
     * Every object is created behind a null check, so setText can call this again without
     * restarting the Caret thread or losing items. The platform cursor is hidden because
     * drawCursor paints its own.
     */
    private void init(){
        this.setCursorVisible(false);
        if (mPaint == null) {
            mPaint = new Paint();
            mHintColor = Color.GRAY;
            mTextColor = Color.BLACK;
            mPaint.setAntiAlias(true);
        }
        if (mml == null) {
        	mml = new MathMLImageCreator();
        	mml.setGSSize(2);
        }
        if (mAL == null) {
            mAL  = new ArrayList<Object>();
        }
        if (mText == null) {
            mText  = new ArrayList<String>(); 
        }
        if (mCaret == null) {
            mCaret = new Caret(this);
            mCaret.start();
        }
    }
    
    public void setHint(String hint) {
        this.mHint = hint;
        this.invalidate();
    }

    public void setHintColor(int color) {
        this.mHintColor = color;
    }

    public void setHintSize(int size) {
        this.mHintSize = size;
    }
    
    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public void setTextSize (float size) {
        this.mTextSize  = size;
    }
    
    /**
     * Centres the font box between the padded top and bottom: baseline = top + (space -
     * fontHeight) / 2 - fmi.top. Example: top 7, bottom 57, fmi.top -19, fmi.bottom 5 gives height
     * 24, then 7 + 13 + 19 = 39. The metrics come from whatever size the paint holds at that
     * moment, which after the first frame is mTextSize, since drawItem sets it last.
     */
    private void calcTextbaseline(Canvas canvas ) {
        int top    = mCursorTopStart;
        int bottom = getHeight() - this.getCompoundPaddingBottom();
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        textbaseline = top + ((bottom - top - (fmi.bottom - fmi.top)) / 2) - fmi.top;
        int v  = this.getScrollY();
        if (v > 0) {
            Log.w("GSEditView", "GSEditView height need add(dp) " + v);
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas); 
        this.mCursorTopStart  = this.getCompoundPaddingTop();
        this.mCursorLeftStart = this.getCompoundPaddingLeft();
        this.baseline         = getHeight() / 2; 
        calcTextbaseline(canvas);
        
        int  left   = this.mCursorLeftStart + this.getScrollX();        
        int  right  = this.getWidth() + this.getScrollX();
        int  top    = mCursorTopStart + this.getScrollY();
        int  bottom = this.getHeight() - this.getCompoundPaddingBottom() + this.getScrollY();
        canvas.clipRect(left, top, right, bottom);
        drawHint(canvas);
        drawItem(canvas);
        drawCursor(canvas);
    }
    /**
     * Clamps at the top. Example: scrollY 5 and dx 10 scrolls to 0 rather than to -5.
     */
    public  void scrollUp ( int  dx ) {
    	if(this.getScrollY() < dx){
    		this.scrollTo(this.getScrollX(), 0);
    		return ; 
    	}
        this.scrollBy(0,  - dx);
    }
    /**
     * Does nothing while the content fits; otherwise it stops so the view's bottom does not pass
     * mMaxHeigh.
     */
    public  void scrollDown ( int  dy ) {
        if (mMaxHeigh + mCursorTopStart < this.getHeight()) {
            return ;
        }
        if ((this.getScrollY() + dy + this.getHeight())> mMaxHeigh) {
            this.scrollTo(this.getScrollX(), mMaxHeigh-this.getHeight());
            return ; 
        }
        this.scrollBy(0,  dy);
    }
    private void drawHint(Canvas canvas) {
        // The hint shows only when there are no items and no composing text, and it uses its own
        // colour and size.
        if (mHint != null && mAL.size() == 0 ) {
            if (mComposingText == null || mComposingText.equals("")) {
                mPaint.setColor(mHintColor);
                mPaint.setTextSize(mHintSize);
                
                int top = mCursorTopStart;
                int bottom = getHeight() - this.getCompoundPaddingBottom();
                Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
                int baseline = top + ((bottom - top - (fmi.bottom - fmi.top)) / 2) - fmi.top;
                
                int height = fmi.bottom + fmi.top;
                height  = bottom - top;
                

                canvas.drawText(mHint,  mCursorLeft, baseline, mPaint);
            }

         
        }
    }
    
    /**
     * Items before the caret are laid out from the left start. The composing text is drawn at
     * mCursorLeft with an underline on the baseline, and locate moves past it so the items after
     * the caret shift right to make room.
     */
    private void drawItem (Canvas canvas) {
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        int locate = mCursorLeftStart;
        
        for (int i = 0; i < mCursorLocate; i++) {
            if (mAL.get(i) instanceof Bitmap) {
                Bitmap bmp = (Bitmap)mAL.get(i);
                canvas.drawBitmap(bmp , locate, baseline - bmp.getHeight() / 2 ,mPaint );
                locate += ((Bitmap)mAL.get(i)).getWidth();
            } else {
                canvas.drawText((String)mAL.get(i),  locate, textbaseline, mPaint);
                locate += (int)(mPaint.measureText((String)mAL.get(i)));
            }
        } 
        if(mComposingText != null && ! mComposingText.equals("")){
        	canvas.drawText(mComposingText, mCursorLeft, textbaseline, mPaint); 
        	canvas.drawLine( mCursorLeft , (float)textbaseline, mCursorLeft + mPaint.measureText(mComposingText),(float)textbaseline, mPaint);
        	locate += (int)(mPaint.measureText(mComposingText));
        	
        }
        for (int i = mCursorLocate; i < mAL.size() ; i++) {
            if (mAL.get(i) instanceof Bitmap) {
                Bitmap bmp = (Bitmap)mAL.get(i);
                canvas.drawBitmap(bmp , locate, baseline - bmp.getHeight() / 2 , mPaint);
                
                locate += ((Bitmap)mAL.get(i)).getWidth();
            } else {
                canvas.drawText((String)mAL.get(i), locate, textbaseline , mPaint);
                locate += (int)(mPaint.measureText((String)mAL.get(i)));
            }
        }         
    }
    private void drawCursor(Canvas canvas) {
        // Flips visibility on every draw, so the cursor appears in every other frame. It sits 2
        // pixels right of the caret and extends the full view height.
        isCursorVisible = ! isCursorVisible;
        float cur_CursorLeft = mCursorLeft;
        if(mComposingText != null){
        	cur_CursorLeft += mPaint.measureText(mComposingText);
        }
        if(isCursorVisible) {
            canvas.drawLine(cur_CursorLeft + 2,       this.getScrollY() + (float)mCursorTopStart,                                    cur_CursorLeft + 2  ,     this.getScrollY() + (float)mCursorTopStart + this.getHeight(), mPaint);
        }
    }
    
    @Override
    public boolean onTextContextMenuItem(int id) {
      
        ClipboardManager clip = (ClipboardManager) 
                                     this.getContext()
                                     .getSystemService(Context.CLIPBOARD_SERVICE);
        switch (id) {
            case android.R.id.paste : {
                // Each pasted character becomes its own item, and the caret moves by the width of
                // each item.
                CharSequence clipText = clip.getText();
                // A null clip becomes an empty string, so nothing is inserted; menu ids other than
                // paste go to the superclass.
                String aa = clipText == null ? "" : clipText.toString();
                for (int i = 0; i < aa.length(); i++) {
                    mAL.add(mCursorLocate, String.valueOf(aa.charAt(i))); 
                    mText.add(mCursorLocate, String.valueOf(aa.charAt(i))); 
                    mCursorLeft += getMALWidth(mCursorLocate++);
                }
                return true;
                }
        }
        return super.onTextContextMenuItem(id);
    }
  
	@Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
        	// Delete trims the uncommitted composing text one character at a time before it
        	// touches any committed item.
        	if(mComposingText != null && !mComposingText.equals("")){
        		mComposingText = mComposingText.substring(0, mComposingText.length() -1);
        		invalidate();
        		return true;
        	}else{
        		if (mCursorLocate > 0) {
                mCursorLeft -= getMALWidth(mCursorLocate - 1);
                mMaxWidth -= getMALWidth(mCursorLocate - 1);
                if (getMALHeigh(mCursorLocate - 1) == mMaxHeigh) {
                    mText.remove(mCursorLocate - 1);
                    mAL.remove(--mCursorLocate);
                    computeMaxHeigh();
                } else {
                    mText.remove(mCursorLocate - 1);
                    mAL.remove(--mCursorLocate);
                }
            }
        	}
            computeScrollX(); 
            this.invalidate();
            return true;
        }
      
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mCursorLocate > 0) {
                // The index is decremented first, so the width subtracted is that of the item the
                // caret now stands before.
                mCursorLeft -= getMALWidth(--mCursorLocate);

            }
            computeScrollX();
            this.invalidate();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (mCursorLocate < mAL.size()) {
                // Adds the width of the item stepped over, then moves the index past it.
                mCursorLeft += getMALWidth(mCursorLocate++);

            }
            computeScrollX();
            this.invalidate();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // Up and down move the view by 2 pixels without the clamping done in scrollUp and
            // scrollDown.
            scrollBy(0, 2);
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            scrollBy(0, -2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press moves the caret; every event still reaches the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            computeTouchLocation((int)event.getX());
        }
        this.invalidate();
        return super.onTouchEvent(event);
    }
    /**
     * Turns a touch x into content x and walks the item widths; a touch inside item k puts the
     * caret after it. Example: start 10, widths 12 and 30, touch at 25: the first item spans 10 to
     * 22, the second 22 to 52, so the caret becomes index 2 at x 52. A touch left of the start
     * gives index 0, and a touch past the end gives the end of the list.
     */
    private  void    computeTouchLocation ( int  x ) {
        int j = mCursorLeftStart;
        int i = x + this.getScrollX();
        mCursorLeft = j;
        if (i <= j)  {
            mCursorLeft =j;
            mCursorLocate = 0;
            return ;
        }
        for (int k = 0; k < mAL.size(); k++) {
            if (i > j &&  i <= j + getMALWidth (k)) {
                mCursorLocate = k  +  1 ;
                mCursorLeft  = j +  getMALWidth (k);
                return ;
            }
            j += getMALWidth (k);
        }
        mCursorLeft  = j;
        if (mAL.size() > 0) {
            mCursorLocate = mAL.size();
            mCursorLeft   = j;
        }
    }
 
 
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The superclass call is kept for its effect on outAttrs; its own connection is discarded,
        // and a new MyIMConnect replaces mic on each call.
        super.onCreateInputConnection(outAttrs);
        mic  = new MyIMConnect(this);
        mic.setCallback(this);
        return mic;
    }
    
    /**
     * Inserts at the current caret rather than replacing the contents, except that null clears
     * everything. Any pending composing text is dropped first.
     */
    public void setText(String text) {
        init();
    	setComposingText(null);
        if (text == null) {
            this.clear();
            this.invalidate();
            return ;
        }
		ArrayList<String> textArray = new ArrayList<String>();
    	// Splits the text into plain runs and tagged segments with a non-greedy match; "." skips
    	// newlines, so a segment spanning lines stays plain. Example: "a<math>x</math>b" gives
    	// "a", "<math>x</math>", "b".
    	Pattern pattern = Pattern.compile("(<latex>|<math>)(.+?)(</latex>|</math>)");
    	Matcher matcher = pattern.matcher(text);
    	int startText = matcher.regionStart();
    	String mathText;
    	while(matcher.find()){
    		if(startText != matcher.start()){
        		mathText = text.substring(startText, matcher.start());
        		textArray.add(mathText);
        	}
        	startText = matcher.end();
    		textArray.add(matcher.group(0));
    	}
    	if(startText < matcher.regionEnd()){
    		mathText = text.substring(startText, matcher.regionEnd());
    		textArray.add(mathText);
    	}
    	// Keeps the previous image so mBitmap can be restored if the final segment produces none.
    	Bitmap last = mBitmap;
    	for (String t : textArray) {
        	// Every segment goes through the creator. A non-null result becomes one Bitmap item;
        	// mBitmap keeps the last image created for getMathMLBitmap and saveMyBitmap.
        	mBitmap = mml.create(t);
        	// A tagged segment that produces no image is dropped entirely instead of being
        	// inserted as characters.
        	if(t != null && mBitmap == null && t.matches("<math>.*?</math>")){
        		t = null;
        	}
        	if(t != null && mBitmap == null && t.matches("<latex>.*?</latex>")){
        		t = null;
        	}
        	
            if (mBitmap != null) {
                last = mBitmap;
                mAL.add(mCursorLocate, mBitmap);
                mText.add(mCursorLocate, t);
                // One bitmap moves the caret by its full width and may raise mMaxHeigh.
                mCursorLeft += mBitmap.getWidth();
                mCursorLocate++;
                if (mBitmap.getHeight() > mMaxHeigh) {
                    mMaxHeigh = mBitmap.getHeight();
                }
            } else {
            	if(t !=null){
                // The paint gets the text size so that the widths measured here match those drawn
                // by drawItem.
                mPaint.setTextSize(mTextSize);
                for (int i = 0; i < t.length(); i++) {
                    mAL.add(mCursorLocate, String.valueOf(t.charAt(i))); 
                    mText.add(mCursorLocate, String.valueOf(t.charAt(i)));
                    mCursorLeft += getMALWidth(mCursorLocate++);
                }
            	}
            }
            computeScrollX(); 
            
    	}
    	// The loop may leave mBitmap null after a plain segment; this restores the last image
    	// created.
    	mBitmap = last;
        this.invalidate();
    }
    //添加候选文字
	public void setComposingText(String text) {
		// Null or empty hides the composing text. Its width counts toward the scroll position even
		// before it is committed.
		mComposingText = text;
		computeScrollX(); 
		this.invalidate();
	}
    /**
     * Writes mBitmap as a PNG to /sdcard/<name>.png; PNG is lossless, so the quality argument has
     * no effect. A failure to open the file is rethrown, while errors during flush and close are
     * only printed.
     */
    public void saveMyBitmap(String bitName) throws IOException {   
       File f = new File("/sdcard/" + bitName + ".png");   
       f.createNewFile();   
       FileOutputStream fOut = null;   
       try {   
            fOut = new FileOutputStream(f);   
       }   
       catch (FileNotFoundException e) {   
          e.printStackTrace();   
          throw e;
       }   
          mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);   
       try {   
            fOut.flush();   
       }   
       catch (IOException e) {   
          e.printStackTrace();   
       }   
       try {   
            fOut.close();   
       }   
       catch (IOException e)  {   
          e.printStackTrace();   
       }   
    }   
    /**
     * Resets the items and the caret; scroll, mMaxHeigh and composing text keep their values.
     */
    public void   clear ( ) {
        this.mAL.clear();
        this.mText.clear();
        mCursorLeft = mCursorLeftStart;
        mCursorLocate = 0;
    }
    /**
     * Interrupts the Caret thread started in init; init will not start another because mCaret
     * stays non-null.
     */
    public  void     quit() {
        if (mCaret != null) {
            mCaret.interrupt();
        }
    }

   /**
    * Concatenates the source strings, so math segments keep their tags and only committed text is
    * included.
    */
   public String getGSText(){
       String text= "";
        if (mText != null) {
            for (int i = 0; i < mText.size(); i++){
                text += mText.get(i);
            }
        }
        
    	return text;
    }    
   public Bitmap getMathMLBitmap(){
       return mBitmap;
   }
   /**
    * LaTeX segments are converted by LatexRever2MathML, and <math> segments pass through Replaces
    * and then Baotong2MathML; single characters match neither pattern and are kept as they are.
    */
   public String getMathMLText(){
       String text= "";
        if (mText != null) {
            for (int i = 0; i < mText.size(); i++){
            	String t = mText.get(i);
            	Pattern pattern = Pattern.compile("<latex>(.+?)</latex>");
            	Matcher matcher = pattern.matcher(t);
            	if(matcher.find()){
            		t = LatexRever2MathML.LatexToMathML(t);
            	}else{
                	pattern = Pattern.compile("<math>(.+?)</math>");
                	matcher = pattern.matcher(t);
                	if(matcher.find()){
                		t = Replaces.replace(t);
                		t = Baotong2MathML.convert(t);
                	}
            	}
            	text += t;
            }
        }
        
    	return text;
    } 
    /**
     * Text widths depend on the paint's current size, so callers set mTextSize first to match what
     * is drawn.
     */
    private int getMALWidth(int i) {
        if (mAL.get(i) instanceof Bitmap) {
            return ((Bitmap)mAL.get(i)).getWidth();
        } else {
            return (int)mPaint.measureText((String)mAL.get(i));
        } 
    }
    /**
     * A text item's height is taken as the paint's text size, not its measured glyph height.
     */
    private int getMALHeigh(int i){
        if (mAL.get(i) instanceof Bitmap) {
            return ((Bitmap)mAL.get(i)).getHeight();
        } else {
            return (int)mPaint.getTextSize();
        } 
    }
    /**
     * An empty list leaves the height at 0.
     */
    private void computeMaxHeigh(){
        mMaxHeigh  = 0;
        for (int i = 0; i < mAL.size(); i++) {
            if (getMALHeigh(i) > mMaxHeigh) {
                mMaxHeigh = getMALHeigh(i);
            }
        }        
    }
    // 根据输入滚动X.
    private void  computeScrollX(){
    	// The visible caret includes the width of the composing text. Past the right edge it
    	// scrolls just enough: width 300, start 10, scrollX 0, caret 320 gives 320 > 290, so it
    	// scrolls by 30. Otherwise it scrolls back, for example caret 320 at scrollX 40 scrolls to
    	// 30, and caret 100 scrolls to 0. Both scrollTo branches also reset the vertical scroll.
    	float cur_CursorLeft = mCursorLeft;
        if(mComposingText != null){
        	cur_CursorLeft += mPaint.measureText(mComposingText);
        }
    	if (cur_CursorLeft > this.getScrollX() + getWidth() - mCursorLeftStart) {
    		this.scrollBy( (int) (cur_CursorLeft - getScrollX() - getWidth() + mCursorLeftStart), 0);
    	}else if((cur_CursorLeft - getScrollX())<( getWidth())){
    		if(cur_CursorLeft >= getWidth()){
    			this.scrollTo((int) (cur_CursorLeft - getWidth() + mCursorLeftStart), 0);
    		}else{
    			this.scrollTo(0, 0);
    		}
    	}
    }

	public void hideIM() {
		InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	
	}

	@Override
	public void finishComposingText() {
		Log.v("liming", "finishComposingText");
		if(this.mComposingText == null) return;
		if(this.mComposingText.equals("")) return;
        for (int i = 0; i < mComposingText.length(); i++) {
            mAL.add(mCursorLocate, String.valueOf(mComposingText.charAt(i))); 
            mText.add(mCursorLocate, String.valueOf(mComposingText.charAt(i)));
            mCursorLeft += getMALWidth(mCursorLocate++);
        }
        mComposingText = "";
        computeScrollX();
        this.invalidate();
	} 
}
