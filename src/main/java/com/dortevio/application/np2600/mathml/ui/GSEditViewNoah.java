/*
 * A single-line formula editor that paints its own content over the inherited EditText drawing.
 * The content is a row of items in mAL, each either a Bitmap that mml renders from a <math> or
 * <latex> piece or a one-character String. mText keeps each item's source string at the same
 * index. mCursorLocate is the index before which new items go, and mCursorLeft is the x of that
 * point; inserts, deletes, arrow keys, touches and pastes update both together. Input-method text
 * arrives through MyIMConnectNoah's callbacks: committed text goes to setText, and composing text
 * is drawn underlined at the caret until finishComposingText turns it into items. getGSText joins
 * the sources back together, and getMathMLText converts them to MathML.
 */
package com.dortevio.application.np2600.mathml.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dortevio.application.np2600.GongshiView.util.Baotong2MathML;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.MathMLImageCreatorNoah;
import com.dortevio.application.np2600.mathml.module.MathmlEntity;
import com.dortevio.application.np2600.mathml.util.CommonLog;
import com.dortevio.application.np2600.mathml.util.Replaces;
import com.dortevio.latex2mathml.LatexRever2MathML;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements GSCallBack so the input connection created in onCreateInputConnection can route
 * committed and composing text straight into this view.
 */
public class GSEditViewNoah extends EditText implements MyIMConnectNoah.GSCallBack{
    private static final String TAG = "GSEditView";
    /**
     * Shared by hint, items and caret. Its text size switches between mHintSize and mTextSize
     * while drawing, and getMALWidth measures at whatever size is current.
     */
    private Paint mPaint = null;
    /**
     * The image created last. setText restores it to the last non-null image, so a call that
     * renders nothing keeps the previous one.
     */
    private Bitmap mBitmap = null;

    /**
     * Holds either a Bitmap or a one-character String per element, and must stay the same size and
     * order as mText.
     */
    private ArrayList<Object> mAL = null;
    /**
     * Holds the source text of the mAL item at the same index: a whole <math>/<latex> piece for an
     * image, a single character otherwise.
     */
    private ArrayList<String> mText = null;

    private MyIMConnectNoah mic = null;

    /**
     * Started in init and interrupted only by quit.
     */
    private Caret mCaret = null;

    private int mHintColor;
    private int mHintSize = 20;
    private int mTextColor;
    private float mTextSize = 20;

    /**
     * Caret x in content coordinates, so the horizontal scroll is already included; touch
     * positions get getScrollX added before being compared with it.
     */
    private float mCursorLeft;
    /**
     * Refreshed from the compound left padding on every onDraw, so 10 applies only before the
     * first draw.
     */
    private int mCursorLeftStart = 10;
    private int mCursorTopStart = 7;

    /**
     * Ranges from 0 to mAL.size(); items before this index are drawn left of the caret.
     */
    private int mCursorLocate = 0;
    /**
     * Flipped on each drawCursor call, so the caret shows on every second draw.
     */
    private boolean isCursorVisible;

    private int mMaxWidth;
    /**
     * Height of the tallest item, used to limit scrollDown.
     */
    private int mMaxHeigh;

    private String mHint = null;
    /**
     * Text the input method is still composing. It is not in mAL, and null or "" means there is
     * none.
     */
    private String mComposingText = null;

    /**
     * Half the view height; bitmaps are centred vertically on it.
     */
    private int baseline = 0;
    private int textbaseline = 0;

    private MathMLImageCreatorNoah mml;

    public GSEditViewNoah(Context context) {
        this(context, null);
    }

    public GSEditViewNoah(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.editTextStyle);
    }

    public GSEditViewNoah(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected boolean getDefaultEditable() {
        return true;
    }

    /**
     * Moves the caret x to the view's left edge in its parent plus the left start. Clearing
     * isCursorVisible means the next drawCursor toggle shows the caret.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mCursorLeft= this.getLeft()+mCursorLeftStart;
        isCursorVisible = false;
        mMaxWidth = mCursorLeftStart;
        super.setLayoutParams(params);
    }

    /**
     * Each member is created only while it is null, so the call from setText keeps existing items,
     * paint and caret.
     */
    private void init() {
        // The inherited cursor is hidden because drawCursor paints its own.
        this.setCursorVisible(false);
        if (mPaint == null) {
            mPaint = new CommonPaint();
            mHintColor = Color.GRAY;
            mTextColor = Color.BLACK;
            mPaint.setAntiAlias(true);
        }
        if (mml == null) {
            mml = new MathMLImageCreatorNoah();
            mml.setGSSize(2);
        }
        if (mAL == null)
            mAL = new ArrayList<Object>();

        if (mText == null)
            mText = new ArrayList<String>();

        if (mCaret == null) {
            mCaret = new Caret(this);
            mCaret.start();
        }
    }

    public void setHint(String Hint) {
        mHint = Hint;
        this.invalidate();
    }

    /**
     * Unlike setHint, this setter and the size and colour setters below don't invalidate, so their
     * values show at the next draw.
     */
    public void setHintColor(int color) {
        mHintColor = color;
    }
    public void setHintSize(int size){
        mHintSize = size;
    }

    /**
     * Overrides the TextView setter, so only mPaint changes and the inherited text colour stays as
     * it was.
     */
    public void setTextColor(int color){
        mTextColor = color;
    }
    public void setTextSize(float size){
        mTextSize = size;
    }

    /**
     * Centres the font's top-to-bottom box between the top padding and the bottom padding. With
     * top 7, bottom 47, fm.top -19 and fm.bottom 5: (47-7-5-19)/2 = 8, plus 7+19 gives 34. The
     * glyph box then spans 15..39, centred on 27.
     */
    private void calcTextbaseline(Canvas canvas){
        int top = mCursorTopStart;
        int bottom = this.getHeight() - this.getCompoundPaddingBottom();
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        textbaseline = ((bottom - top - fm.bottom + fm.top) / 2) + top - fm.top;
        int offset = this.getScrollY();
        // A vertical scroll here means the content is taller than the view, so the log reports how
        // much height is missing.
        if(offset > 0){
            CommonLog.w("GSEditView", "GSEditView height need add(dp) "+offset);
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // Padding is read on every draw, which keeps the left start and top start current after
        // padding changes.
        mCursorTopStart = this.getCompoundPaddingTop();
        mCursorLeftStart = this.getCompoundPaddingLeft();
        baseline = this.getHeight() / 2;
        calcTextbaseline(canvas);

        // The scroll offsets are added because the canvas is already translated by the scroll.
        // This keeps the clip on the visible area inside the padding.
        int left = mCursorLeftStart + this.getScrollX();
        int top = mCursorTopStart + this.getScrollY();
        int right = this.getWidth() + this.getScrollX();
        int bottom = this.getHeight() - this.getCompoundPaddingBottom() + this.getScrollY();
        canvas.clipRect(left, top, right, bottom);

        // Order matters: the caret is drawn last so that it lies on top of items and composing
        // text.
        drawHint(canvas);
        drawItem(canvas);
        drawCursor(canvas);
    }

    /**
     * Clamps at 0: with scrollY 3 and offset 10 the view scrolls to 0 instead of -7.
     */
    public void scrollUp(int offset){
        if(this.getScrollY()<offset){
            this.scrollTo(this.getScrollX(), 0);
        }else{
            this.scrollBy(0,-offset);
        }
    }
    /**
     * Does nothing while all content fits. Otherwise it stops when the view bottom reaches
     * mMaxHeigh: with mMaxHeigh 120, height 50, scrollY 60 and offset 20, 60+20+50 = 130 > 120, so
     * it scrolls to 70.
     */
    public void scrollDown(int offset){
        if(mMaxHeigh+mCursorTopStart<this.getHeight()){
            return;
        }else if(this.getScrollY()+ offset +this.getHeight() > mMaxHeigh){
            this.scrollTo(this.getScrollX(), mMaxHeigh-this.getHeight());
        }else{
            this.scrollBy(0,offset);
        }
    }
    private void drawHint(Canvas canvas) {
        if (mHint != null && mAL.size() == 0) {
            // The hint shows only when there are no items and no composing text.
            if (!(mComposingText != null && !mComposingText.equals(""))) {
                mPaint.setColor(mHintColor);
                mPaint.setTextSize(mHintSize);

                int top = mCursorTopStart;
                int bottom = this.getHeight() - this.getCompoundPaddingBottom();
                Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
                int hintbaseline = ((bottom - top - fm.bottom + fm.top) / 2) + top - fm.top;
                canvas.drawText(mHint, mCursorLeft, hintbaseline, mPaint);
            }
        }
    }
    /**
     * Items before the caret are laid out from the left start. Composing text is drawn at
     * mCursorLeft, which should equal their summed width. locate then grows by the composing
     * width, so the items after the caret move right to make room.
     */
    private void drawItem(Canvas canvas) {
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        int locate = mCursorLeftStart;
        for (int i = 0; i < mCursorLocate; i++) {
            if (mAL.get(i) instanceof Bitmap) {
                Bitmap bmp = (Bitmap) mAL.get(i);
                // Centres the image on baseline: with view height 60 the baseline is 30, so a
                // 40-pixel-high image gets its top at 10.
                canvas.drawBitmap(bmp, locate, baseline - bmp.getHeight() / 2, mPaint);
                locate += ((Bitmap) mAL.get(i)).getWidth();
            } else {
                canvas.drawText((String) mAL.get(i), locate, textbaseline, mPaint);
                locate += mPaint.measureText((String) mAL.get(i));
            }
        }
        if ((mComposingText != null) && !mComposingText.equals("")) {
            canvas.drawText(mComposingText, mCursorLeft, textbaseline, mPaint);

            // The underline marks the composing text as not yet committed.
            canvas.drawLine(mCursorLeft, textbaseline,
                    mCursorLeft + mPaint.measureText(mComposingText), textbaseline, mPaint);
            locate += mPaint.measureText(mComposingText);
        }
        for (int i = mCursorLocate; i < mAL.size(); i++) {
            if (mAL.get(i) instanceof Bitmap) {
                Bitmap bmp = (Bitmap) mAL.get(i);
                canvas.drawBitmap(bmp, locate, baseline - bmp.getHeight() / 2, mPaint);
                locate += ((Bitmap) mAL.get(i)).getWidth();
            } else {
                canvas.drawText((String) mAL.get(i), locate, textbaseline, mPaint);
                locate += mPaint.measureText((String) mAL.get(i));
            }
        }
    }

    private void drawCursor(Canvas canvas) {
        isCursorVisible = !isCursorVisible;
        float cc = mCursorLeft;
        // The caret sits after any composing text, 2 pixels right of the end point.
        if (mComposingText != null) {
            cc += mPaint.measureText(mComposingText);
        }
        if (isCursorVisible) {
            canvas.drawLine(cc + 2, this.getScrollY() + mCursorTopStart,
                    cc + 2, this.getScrollY() + mCursorTopStart+this.getHeight(),  mPaint);
        }
    }

    /**
     * Paste inserts each clipboard character as its own item at the caret. Other menu ids go to
     * the inherited handling.
     */
    public boolean onTextContextMenuItem(int id) {

        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        switch (id) {
            case android.R.id.paste:
                // A clipboard with no text pastes nothing.
                String add_Str = clip.getText() == null ? "" : String.valueOf(clip.getText());
                for (int i = 0; i < add_Str.length(); i++) {
                    mAL.add(mCursorLocate, String.valueOf(add_Str.charAt(i)));
                    mText.add(mCursorLocate, String.valueOf(add_Str.charAt(i)));
                    mCursorLeft += getMALWidth(mCursorLocate++);
                }
                return true;
        }
        return super.onTextContextMenuItem(id);
    }

    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Delete first shortens the composing text by one character. Only when there is none does
        // it remove the item before the caret.
        if(event.getKeyCode()==KeyEvent.KEYCODE_DEL){
            if (mComposingText != null && !mComposingText.equals("")) {
                mComposingText = mComposingText.substring(0, mComposingText.length() - 1);
                invalidate();
                return true;
            }
            if(mCursorLocate>0){
                // The width is read before removal, because the index no longer refers to this
                // item afterwards.
                mCursorLeft-=getMALWidth(mCursorLocate-1);
                mMaxWidth-=getMALWidth(mCursorLocate-1);

                // The maximum is recomputed only if the removed item was as tall as the maximum;
                // removing a shorter item cannot change it.
                if (getMALHeigh(mCursorLocate - 1) == mMaxHeigh) {
                    mText.remove(mCursorLocate - 1);
                    mAL.remove(--mCursorLocate);
                    computeMaxHeigh();
                } else {
                    mText.remove(mCursorLocate - 1);
                    mAL.remove(--mCursorLocate);
                }
            }
            computeScrollX();
            invalidate();
            return true;
        }else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left and right move the caret by exactly one item and shift mCursorLeft by that
            // item's width.
            if (mCursorLocate > 0) {
                mCursorLeft -= getMALWidth(--mCursorLocate);
            }
            computeScrollX();
            invalidate();
            return true;
        }else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
            if (mCursorLocate < mAL.size()) {
                mCursorLeft += getMALWidth(mCursorLocate++);
            }
            computeScrollX();
            invalidate();
            return true;
        }else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
            // Up and down scroll by 2 pixels without any limit; up moves the scroll offset by +2.
            this.scrollBy(0, 2);
            return true;
        }else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
            this.scrollBy(0, -2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onTouchEvent(MotionEvent event){

        // Only the initial press moves the caret; every event still invalidates and goes on to the
        // inherited handling.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            int touch_x = (int)event.getX();
            computeTouchLocation(touch_x);
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * A touch anywhere inside an item puts the caret after that item. With the start at 10 and
     * widths 12 and 30, x 15 falls in (10,22] and gives index 1 at x 22; x 25 falls in (22,52] and
     * gives index 2 at x 52.
     */
    private void computeTouchLocation(int touch_x){

        int locate = mCursorLeftStart;
        touch_x += this.getScrollX();
        if(touch_x<=locate){
            mCursorLeft = locate;
            mCursorLocate = 0;
            return;
        }
        for(int i=0;i<mAL.size();i++){
            if(touch_x > locate && touch_x <= locate + getMALWidth(i)){
                mCursorLocate =i+1;
                mCursorLeft = locate+getMALWidth(i) ;
                return;
            }
            locate+=getMALWidth(i);
        }

        // A touch past the last item moves the caret to the end. With no items, the caret stays
        // where it was.
        if(mAL.size()>0){
            mCursorLocate = mAL.size();
            mCursorLeft = locate;
        }
    }

    /**
     * The inherited call only fills outAttrs. The returned connection is a new MyIMConnectNoah
     * each time, with this view as its callback.
     */
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        super.onCreateInputConnection(outAttrs);
        mic = new MyIMConnectNoah(this);
        mic.setCallback(this);
        return mic;
    }

    /**
     * Inserts at the caret without clearing what is already there. Formula tags are matched with
     * .+?, so empty tags and content spanning a line break stay in the plain text. For example,
     * "a<math>x</math>b" splits into "a", "<math>x</math>" and "b".
     */
    public void setText(String StringEntry) {
        CommonLog.v("public.../GSEditView","setText"+StringEntry);
        init();
        setComposingText(null);
        CommonLog.v(TAG, "-------------- setText ");
        //将输入拆分为公式标签(<latex>/<math>)与普通文本片段
        ArrayList<String> textArray=new ArrayList<String>();
        Pattern p = Pattern.compile("(<latex>|<math>)(.+?)(</latex>|</math>)");
        Matcher m = p.matcher(StringEntry);
        int startText=m.regionStart();
        while (m.find()){
            if(startText!=m.start()){
                String s=StringEntry.substring(startText,m.start());
                textArray.add(s);
            }
            startText=m.end();
            textArray.add(m.group(0));
        }
        // Text after the last formula tag, or the whole input when there is none.
        if(startText<m.regionEnd()){
            String s=StringEntry.substring(startText,m.regionEnd());
            textArray.add(s);
        }
        Bitmap last=mBitmap;
        for(String s:textArray){
            CommonLog.v(TAG, "-------------- setText s is: "+s);
            // Every piece, text included, goes to mml.create. Any piece that yields a bitmap
            // becomes one item whose source is the whole piece. mBitmap keeps the last image
            // created for getMathMLBitmap and saveMyBitmap.
            mBitmap = mml.create(s);
            // A piece that is entirely a <math> or <latex> formula and renders no image is
            // dropped, not shown as characters.
            if(s!=null&&mBitmap==null&&s.matches("<math>.*?</math>")){
                //无法生成图片的公式不作为文本显示
                s=null;
            }
            if(s!=null&&mBitmap==null&&s.matches("<latex>.*?</latex>")){
                //无法生成图片的公式不作为文本显示
                s=null;
            }
            CommonLog.v(TAG, "-------------- setText ------- mBitmap = " + mBitmap);
            CommonLog.v(TAG, "-------------- setText ------- s = " + s);
            if (mBitmap != null) {
                last=mBitmap;
                mAL.add(mCursorLocate, mBitmap);
                mText.add(mCursorLocate, s);

                mCursorLeft += mBitmap.getWidth();
                mCursorLocate++;

                // Only images can raise mMaxHeigh here; text pieces leave it unchanged.
                if(mBitmap.getHeight()>mMaxHeigh)
                    mMaxHeigh = mBitmap.getHeight();
                CommonLog.v(TAG, "-------------- setText ------- mBitmap Width = " + mBitmap.getWidth()  + "Height "+ mBitmap.getHeight());
            } else if(s!=null){
                // The text size is reset first, because drawHint may have left the paint at the
                // hint size, and character widths are measured with it.
                mPaint.setTextSize(mTextSize);
                for (int i = 0; i < s.length(); i++) {
                    mAL.add(mCursorLocate, String.valueOf(s.charAt(i)));
                    mText.add(mCursorLocate, String.valueOf(s.charAt(i)));
                    mCursorLeft += getMALWidth(mCursorLocate++);
                }
                CommonLog.v(TAG, "-------------- setText ------- s = " + s);
            }
            computeScrollX();
        }
        mBitmap=last;
        invalidate();
    }

    /**
     * Null and "" both mean nothing is composed; the caret and scroll follow the new text width.
     */
    public void setComposingText(String StringEntry) {
        this.mComposingText = StringEntry;
        computeScrollX();
        invalidate();
    }

    /**
     * Writes mBitmap as a PNG into a fixed folder. mBitmap must be non-null, so setText must have
     * rendered an image first. createNewFile throws IOException when the folder doesn't exist.
     */
    public void saveMyBitmap(String bitName) throws IOException {
        File f = new File("/sdcard/Note/" + bitName + ".png");
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets items and caret only. Composing text, mMaxHeigh, mBitmap and scroll keep their
     * values, and nothing redraws until the next invalidate.
     */
    public void clear(){
        mAL.clear();
        mText.clear();
        mCursorLeft = mCursorLeftStart;
        mCursorLocate = 0;
    }

    /**
     * Meant for when the view is no longer used, so the caret object can stop.
     */
    public void quit(){
        if(mCaret!=null){
            mCaret.interrupt();
        }
    }


    /**
     * Joins the item sources in order, so text set by setText comes back with its formula tags
     * intact: items from "a<math>x</math>" return "a<math>x</math>".
     */
    public String getGSText() {
        String output = "";
        if (mText != null) {
            for (int i = 0; i < mText.size(); i++) {
                output += mText.get(i);
                CommonLog.v(TAG, "----getGSText----- mText is: "+mText.get(i));
            }
        }
        CommonLog.v(TAG, "----getGSText----- Result: "+output);
        return output;
    }

    public Bitmap getMathMLBitmap() {
        return mBitmap;
    }

    //补全未闭合或错位的标签，修正公式结构，否则可能无法正常解析
    public String Baotong2NewConvert(String string){
        ArrayList<String> unit = new ArrayList<String>();
        String submathml = string;
        int count = 0;
        int offset = 0;

        String newmath = "";

        Pattern pat = Pattern.compile("<.*?>");
        Matcher mat = pat.matcher(submathml);
        while(mat.find()){
            String temp = submathml.substring(offset, mat.start());
            if(!temp.equals("")&&!temp.equals("")){
                newmath += temp;
            }
            String subText = mat.group();
            if(subText.startsWith("</")){
                String subsubText = subText.substring(2, subText.length()-1);
                if(subsubText.equals(unit.get(count-1))){
                    unit.remove(count-1);
                    newmath+=subText;
                    count--;
                }else{
                    int curi;
                    for(curi = count-2;curi>=0;curi--){
                        if(subsubText.equals(unit.get(curi))){
                            for(int j = count - 1; j >= curi ; j-- ){
                                if(!unit.get(j).endsWith("/") ){
                                    newmath += ("</"+unit.get(j)+">");
                                }
                                unit.remove(j);
                            }
                            count = curi;
                            break;
                        }
                    }
                    if(curi < 0){
                        if(!temp.equals("")){
                            String tempexa = "<" + subsubText + ">"+ temp + "</" + subsubText+ ">";
                            int lenth = newmath.length() - temp.length();
                            newmath = newmath.substring(0, lenth);
                            newmath += tempexa;
                        }else{
                            String tempexa = "<" + subsubText + "></" + subsubText+ ">";
                            newmath += tempexa;
                        }
                    }
                }
            }else{
                String subsubText;
                // The tag name ends at the first space or at '>', so "<mi mathvariant='x'>" pushes
                // "mi".
                int i = subText.indexOf(" ");
                if(i!=-1)
                    subsubText = subText.substring(1, i);
                else
                    subsubText = subText.substring(1, subText.length() -1);
                unit.add(subsubText);
                newmath += subText;
                count++;
            }
            offset = mat.end();
        }

        String temp = submathml.substring(offset);
        if(!temp.equals("")){
            newmath+=temp;
        }
        return newmath;
    }


    /**
     * Builds one string from every item source. Single-character text passes through unchanged,
     * because it matches neither formula pattern. Latex pieces go through LatexRever2MathML;
     * <math> pieces go through Replaces, the two converters, and entity replacement.
     */
    public String getMathMLText() {
        CommonLog.v(TAG, "------------------getMathMLText-----------------");
        String output = "";
        if (mText != null) {
            for (int i = 0; i < mText.size(); i++) {
                String s = mText.get(i);
                Pattern patternLatex = Pattern.compile("<latex>(.+?)</latex>");
                Matcher matcherLatex = patternLatex.matcher(s);
                if (matcherLatex.find()) {
                    CommonLog.v("getMathMLText", "latex---" + s);
                    s = LatexRever2MathML.LatexToMathML(s).replace('\n', ' ');
                    // The spaces between tags go and the italic attribute with its space, so
                    // "<mi mathvariant='italic'>" becomes "<mi>"; an attribute such as mfenced's
                    // open keeps its space.
                    s = s.replaceAll(">\\s+<", "><");
                    s = s.replaceAll(" mathvariant='italic'", "");
                    CommonLog.v("getMathMLText", "latex2ML---" + s);
                } else {
                    Pattern pMath = Pattern.compile("<math>(.+?)</math>");
                    Matcher mMath = pMath.matcher(s);
                    if (mMath.find()) {
                        CommonLog.v(TAG, "----getMathMLText----- s: "+s);
                        s = Replaces.replace(s);
                        CommonLog.v(TAG, "----getMathMLText----- s: "+s);
                        // Pieces of 1024 characters or more skip both converters and keep only the
                        // Replaces output.
                        if (s.length() < 1024) {
                            s = Baotong2MathML.convert(s);
                            CommonLog.v("getMathMLText", "BaoTong2ML---" + s);
                            //第一步转换后再次处理公式
                            s = Baotong2NewConvert(s);
                        }
                        Pattern pat = Pattern.compile("&.*?;");
                        Matcher mat = pat.matcher(s);
                        String strUniCode = null;
                        // The matcher keeps scanning the string from before the replacements. Each
                        // entity found there is replaced everywhere in s at once, and entities
                        // with no mapping stay as they are.
                        while(mat.find()){
                            CommonLog.i(TAG, "-------------------------find Str: "+mat.group());
                            strUniCode = MathmlEntity.getStrToUnicode(mat.group());
                            if(strUniCode != null){
                                CommonLog.i(TAG, "-------------------------change Str: "+mat.group()+" to Unicode "+strUniCode);
                                s = s.replace(mat.group(), strUniCode);
                            }
                        }
                    }
                    // A piece holding only one operator loses its mrow wrapper:
                    // "<math><mrow><mo>+</mo></mrow></math>" becomes "<math><mo>+</mo></math>".
                    if(s.matches("<math><mrow><mo>.*?</mo></mrow></math>")){
                        s = s.replace("<math><mrow><mo>", "<math><mo>");
                        s = s.replace("</mo></mrow></math>", "</mo></math>");
                    }
                }
                output += s;
            }
        }
        CommonLog.v(TAG, "----getMathMLText----- Result: "+output);
        // Also resets the vertical scroll as a side effect.
        setScrollY(0);
        return output;
    }


    /**
     * Text widths are truncated to int and measured at the paint's current text size.
     */
    private int getMALWidth(int locate) {
        if (mAL.get(locate) instanceof Bitmap) {
            return ((Bitmap) mAL.get(locate)).getWidth();
        } else {
            return (int) (mPaint.measureText((String) mAL.get(locate)));
        }
    }

    /**
     * A text item counts as tall as the current text size.
     */
    private int getMALHeigh(int locate) {
        if (mAL.get(locate) instanceof Bitmap) {
            return ((Bitmap) mAL.get(locate)).getHeight();
        } else {
            return (int)(mPaint.getTextSize());
        }
    }

    /**
     * Gives 0 when there are no items.
     */
    private void computeMaxHeigh() {
        mMaxHeigh = 0;
        for (int h = 0; h < mAL.size(); h++) {
            if (getMALHeigh(h) > mMaxHeigh) {
                mMaxHeigh = getMALHeigh(h);
            }
        }
    }

    /**
     * Scrolls horizontally so the caret end stays inside the padding, and any scroll it makes
     * resets the vertical offset to 0. With width 200, left start 10, right padding 10 and a caret
     * end of 250, the limit is 180, so it scrolls to 70. A caret end left of the visible start
     * scrolls back to x = left start.
     */
    private void computeScrollX() {
        float cc = mCursorLeft;

        if (mComposingText != null) {
            cc += mPaint.measureText(mComposingText);
        }
        CommonLog.i(TAG, "sx=" + this.getScrollX() + "cc=" + cc + "w=" + this.getWidth());
        CommonLog.i(TAG, "mx=" + mCursorLeftStart + "pw=" + (this.getCompoundPaddingRight()));
        if (cc > this.getWidth() - mCursorLeftStart - this.getCompoundPaddingRight()) {
            CommonLog.i(TAG, "by0=" + (cc - (this.getWidth() - this.getCompoundPaddingRight() - mCursorLeftStart)));
            this.scrollTo((int) (cc - (this.getWidth() - this.getCompoundPaddingRight() - mCursorLeftStart)), 0);
        } else if (cc < this.getScrollX() + mCursorLeftStart) {
            CommonLog.i(TAG, "by1=" + (cc - mCursorLeftStart - this.getScrollX()));
            this.scrollTo(mCursorLeftStart, 0);
        }
    }

    public void hideIM() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown explicitly.
        imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void finishComposingText() {
        CommonLog.v("liming", "finishComposingText");

        if (mComposingText == null)
            return;
        if (mComposingText.equals(""))
            return;

        // Each composed character becomes its own item at the caret, exactly as pasted text does.
        for (int i = 0; i < mComposingText.length(); i++) {
            mAL.add(mCursorLocate, String.valueOf(mComposingText.charAt(i)));
            mText.add(mCursorLocate, String.valueOf(mComposingText.charAt(i)));
            mCursorLeft += getMALWidth(mCursorLocate++);
        }
        // Set to "" rather than null; both mean nothing is composed.
        mComposingText = "";
        computeScrollX();
        invalidate();
    }

}
