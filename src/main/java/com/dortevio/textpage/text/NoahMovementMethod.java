package com.dortevio.textpage.text;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.Touch;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortevio.DictEngine.DictEngine;
import com.dortevio.DictEngine.DictInfo;
import com.dortevio.DictEngine.DictInfoST;
import com.dortevio.magichanzicollege.engine.HanZiEngine;
import com.dortevio.newworddatabases.NewwordDatabase;
import com.dortevio.system.NEnvironment;
import com.dortevio.textpage.TextPage;
import com.dortevio.textpage.text.method.MovementMethod;
import com.dortevio.res.Res;
import com.nornenor.TransCE;
import com.nornenor.TransEC;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.xml.sax.XMLReader;

public class NoahMovementMethod implements MovementMethod
{
	/**
	 * Action strings with the same values as those broadcast on ACTION_UP for a wide, flat swipe;
	 * the left one is used when the finger moved from right to left.
	 */
	public static final String FLING_LEFT = "fling_left";
	public static final String FLING_RIGHT = "fling_right";
	public static final int FLIPING_MODE = 4693;
	/**
	 * URLs starting with this prefix are not clicked but re-dispatched as TOUCH_LINK_MODE, and
	 * getLinkInfo strips this many leading characters from them.
	 */
	public static final String STD_FRONT_URL = "USER_URL_";
	/**
	 * Message code for the delayed fallback text that the handler applies 1500 ms after a
	 * translation run.
	 */
	private static final int UPDATETEXT = 20111123;
	private Context mResContext=null;
	private boolean mAutoLink=false;
	/**
	 * Offset where the pressed URLSpan was hit, or -1 when there is none; clearAllInfo resets it
	 * on every down.
	 */
	private int mLinkOff=-1;
	private URLSpan mSpanLink=null;
	private boolean mClkImage=false;
	/**
	 * Offset where the pressed ImageSpan was hit, or -1; mSpanImage holds the span itself.
	 */
	private int mImageOff=-1;
	private ImageSpan mSpanImage=null;
	/**
	 * True while this class has put a selection into the buffer for a pressed link, so the next
	 * down removes it first.
	 */
	private boolean mSelFlag=false;

	/**
	 * mSelText turns the selection feature on for mTextView, mSelEnable gates it, and mSelOpen
	 * stays true while the selection popup is shown after a long click.
	 */
	private boolean mSelText=false;
	private boolean mSelEnable=false;
	private boolean mSelOpen=false;
	/**
	 * Bounds of the word found by CountSelectPos, with -1 meaning no candidate; mSelEnd can fall
	 * below mSelStart when the drag goes backwards.
	 */
	private int mSelStart=0;
	private int mSelEnd=0;
	/**
	 * End of the first word at the moment the popup opened, used as the anchor when a drag goes
	 * back before mSelStart.
	 */
	private int mSelSceEnd=0;
	/**
	 * Line index set by getOffByTouch on each call; CountSelectPos and CountDispPosition read it.
	 */
	private int mSelLine=0;
	/**
	 * Offset seen on the last down or move, so moves that stay on the same character are ignored.
	 */
	private int mLastPos=0;
	private final int SELECT_HIGH=60;
	private final int SELECT_WIDTH=160;
	private final int DISPLAY_HIGH=536;
	private final int DISPLAY_WIDTH=671;
	/**
	 * getOffByTouch sets these to the raw X and to the screen Y of the view's top edge, and
	 * CountDispPosition turns them into the popup position; on ACTION_UP they briefly hold the two
	 * selection offsets instead.
	 */
	private int mPointX=0;
	private int mPointY=0;
	/**
	 * Display settings returned by DictEngine when CreateDispView changes them; the dialog's
	 * cancel listener puts them back.
	 */
	private int mDispImage=0;
	private int mExapMode=0;
	private int mFontType=0;
	private Context mContext=null;
	private TextPage mTextView=null;
	/**
	 * View the lookup dialog was opened from; it receives TOUCH_TEXT_POP_END_MODE when the dialog
	 * is cancelled.
	 */
	private TextPage mDispTextView=null;
	/**
	 * When mFatherView is a ListView, the direct child of that ListView which contains mTextView;
	 * its left and top are subtracted from forwarded touch coordinates.
	 */
	private ViewGroup mLayoutView = null;
	private View mFatherView=null;
	private PopupWindow mDispView=null;
	private Html.TagHandler mTagHandler=null;
	private Html.ImageGetter mImgGetter=null;
	/**
	 * Sound data for the current headword, passed to DictSpeakHeadWord when the speaker image is
	 * touched.
	 */
	private Object[] mMp3Data=null;
	/**
	 * Custom action codes set on copied MotionEvents and dispatched to the widget, so that touch
	 * listeners on the widget can react to an image, a prefixed link, or the popup opening and
	 * closing.
	 */
	public static final int TOUCH_IMAGE_MODE=4676;
	public static final int TOUCH_LINK_MODE=17797;
	public static final int TOUCH_TEXT_POP_START_MODE=14389;
	public static final int TOUCH_TEXT_POP_END_MODE=14405;
	/**
	 * Separate movement method of the com.dortevio.widget class, created once for the dialog
	 * headword with image clicks and auto-link turned on.
	 */
	private com.dortevio.widget.NoahMovementMethod mMovementMethod=null;

	/**
	 * Text shown by the delayed fallback message: the source text at first, replaced by the
	 * translation once TextTransLate has a result.
	 */
	private String mTransSent=null;
	/**
	 * Loop condition of TextTransLate; the dialog's cancel listener clears it to stop a running
	 * translation, and applying the result clears it too.
	 */
	private boolean mTransWork=false;
	private TextView mTVHeadWord=null;
	private TextView mTVContent=null;
	private CheckBox mRatingBar=null;

	public static final String U_PATH=NEnvironment.getExternalStorageDirectory().getAbsolutePath();
	public static final String TF_PATH=NEnvironment.getInternalStorageDirectory().getAbsolutePath();
	/**
	 * Directories that findHanziPackage searches in order.
	 */
	private static final String[] m_strList ={U_PATH,U_PATH+"/\u7efc\u5408",TF_PATH,TF_PATH+"/\u7efc\u5408"};

	/**
	 * Listeners this class installs on mTextView and mFatherView while a gesture is in progress;
	 * the mTmp ones are the caller's listeners, put back on ACTION_UP.
	 */
	private View.OnTouchListener mTVTouchListener=null;
	private View.OnTouchListener mFVTouchListener=null;
	private View.OnLongClickListener mTVLongClickListener=null;
	private View.OnFocusChangeListener mTVFocusChangeListener=null;
	private View.OnTouchListener mTmpTVTouchListener=null;
	private View.OnTouchListener mTmpFVTouchListener=null;
	private View.OnFocusChangeListener mTmpTVFocusChangeListener=null;

	/**
	 * Identity of the looked-up word in the new-word database, used by the favourite checkbox in
	 * the dialog.
	 */
	private int mNewWordDictID=0;
	private int mNewWordIndex=0;
	private int mNewWordLevel=0;;
	private String mNewWordWord=null;
	private boolean mHasNewWord=false;
	private NewwordDatabase mNewWordDB=null;

	/**
	 * Directory passed to TransInit of both translation engines.
	 */
	private final String mTransFilePath="/system/noahdata/sxfy/";
	private String mLogTag="NoahMovementMethod (for dict)";

	/**
	 * Set to false by a long click that opened the popup so that the following up does not
	 * broadcast a swipe; reset to true on every up.
	 */
	private boolean isFlip=true;
	private float startY;
	private float startX;
	private float endX;
	private float endY;
	/**
	 * False when the finger travelled more than 50 px, which suppresses the image and link actions
	 * for that up.
	 */
	private boolean expandable=true;
	private boolean canGetWords=true;
	/**
	 * When false, a long click still selects the word but the popup window is not shown.
	 */
	private boolean isShow=true;
	private boolean isShowBigCard;

	// Falls back to the untranslated text if the "translating" placeholder is still shown
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Replaces the text only while the placeholder set by CreateDispView is still shown,
			// so a translation already posted by TextTransLate is not overwritten; msg.obj holds
			// mTransSent as it was when the message was sent.
			if(msg.what==UPDATETEXT && mTVContent!=null
					&& mTVContent.getText().toString().equals("\u6b63\u5728\u7ffb\u8bd1\u4e2d\uff0c\u8bf7\u7a0d\u7b49..."))
			{
				String strText="";
				if(msg.obj!=null)
					strText=msg.obj.toString();
				mTVContent.setText(strText);
			}
		}
	};

	/**
	 * Loads the resource package context that the popup background, the dialog layout and the
	 * speaker drawable come from; if that package is not found, mResContext stays null.
	 */
	public NoahMovementMethod(Context context)
	{
		mContext=context;
		try
		{
			mResContext=context.createPackageContext("com.dortevio.res", 2);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Log.e(mLogTag, "'com.dortevio' - createPackageContext is error!");
			e.printStackTrace();
		}
		mNewWordDB=new NewwordDatabase(mContext);
	}
	/**
	 * Maps a touch to a character offset: the point is shifted by the padding, clamped inside the
	 * text area, shifted by the scroll, then turned into a line (stored in mSelLine) and an offset
	 * on that line. If that offset's left edge lies right of x, the offset to its left is taken,
	 * so the character under the finger is returned. The result is capped at length-1, and is 0
	 * when there is no layout; for example, a touch past the end of a 10-character text gives 10,
	 * which is returned as 9.
	 */
	private int getOffByTouch(TextPage widget,MotionEvent event)
	{
		int x=(int)event.getX();
		int y=(int)event.getY();

		x-=widget.getTotalPaddingLeft();
		if(widget!=null && widget.getLayout()!=null && widget.getText()!=null)
		{
			try
			{
				y-=widget.getTotalPaddingTop();
			}
			catch(Exception e){
				e.printStackTrace();
				y=0;
			}
		}
		else
		{
			Log.e("NoahMovementMethod", "why????");
			y=0;
		}
		if (x < 0){
			x = 0;
		}
		else if (x >= widget.getWidth() - widget.getTotalPaddingRight()){
			x = widget.getWidth() - widget.getTotalPaddingRight() - 1;
		}
		int tempPaddingBottom=0;
		if(widget!=null && widget.getLayout()!=null && widget.getText()!=null)
		{
			tempPaddingBottom=widget.getTotalPaddingBottom();
		}
		if (y < 0){
			y =0;
		}else if (y >= widget.getHeight() - tempPaddingBottom){
			y = widget.getHeight() - tempPaddingBottom - 1;
		}
		mPointX=(int)event.getRawX();
		// Raw Y minus view-local Y gives the screen Y of the view's top edge, which
		// CountDispPosition builds on.
		mPointY =(int)(event.getRawY()-event.getY());

		x += widget.getScrollX();
		y += widget.getScrollY();
		Layout layout =widget.getLayout();
		if(layout ==null)
			return 0;
		mSelLine=layout.getLineForVertical(y);
		int nOff =layout.getOffsetForHorizontal(mSelLine, x);
		if (layout.getPrimaryHorizontal(nOff) > x) {
			nOff = layout.getOffsetToLeftOf(nOff);
		}
		int nLen=layout.getText().length();
		if(nOff>=nLen)
			nOff=nLen-1;
		return nOff;
	}
	public void setShowBigCard(boolean isShowBigCard){
		this.isShowBigCard=isShowBigCard;
	}
	/**
	 * When false, long clicks, drag updates of the selection and the lookup dialog on up are all
	 * suppressed.
	 */
	public void setCanGetWords(boolean canGetWords){
		this.canGetWords=canGetWords;
	}

	@Override
	public boolean onTouchEvent(TextPage widget, Spannable buffer, MotionEvent event)
	{
		// With none of the three features on, Touch's scrolling behaviour is all that runs.
		if(mAutoLink==false && mClkImage==false && mSelText==false)
			return Touch.onTouchEvent(widget, buffer, event);
		boolean bTouch =false;
		// Touch is skipped on moves, so dragging changes the selection without Touch scrolling the
		// text.
		if(event.getAction()!=MotionEvent.ACTION_MOVE )
			bTouch=Touch.onTouchEvent(widget, buffer, event);
		int nPointOff= 0;
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			startX=event.getX();
			startY=event.getY();

			// Removes the link highlight left by the previous press before this gesture starts.
			if(mSelFlag==true)
			{
				mSelFlag=false;
				Selection.removeSelection(buffer);
			}
			nPointOff =getOffByTouch(widget,event);
			// Resets the link, image and selection state, so that a span seen on an earlier
			// gesture cannot be acted on by this one.
			clearAllInfo();
			if(mClkImage==true)
			{
				ImageSpan[] sImageSpan =buffer.getSpans(nPointOff, nPointOff, ImageSpan.class);
				if(sImageSpan.length!=0)
				{
					mSpanImage=sImageSpan[0];
					mImageOff=nPointOff;
				}
			}

			if(mAutoLink==true)
			{
				URLSpan[] sUrlSpan =buffer.getSpans(nPointOff, nPointOff, URLSpan.class);
				if(sUrlSpan.length!=0)
				{
					mSpanLink=sUrlSpan[0];
					mLinkOff=nPointOff;

					widget.requestFocus();
					mSelFlag=true;
					// The cursor is set to the span start first, then the whole link range is
					// selected so the link shows as pressed.
					Selection.setSelection(buffer, buffer.getSpanStart(mSpanLink));
					Selection.setSelection(buffer,buffer.getSpanStart(mSpanLink), buffer.getSpanEnd(mSpanLink));
				}
			}

			// While a gesture runs on mTextView, this class's listeners replace the caller's, so
			// the up and the parent's moves reach onTouchEvent; ACTION_UP puts the caller's
			// listeners back.
			if(mSelText==true&&widget.equals(mTextView)==true)
			{
				mTextView.setOnTouchListener(mTVTouchListener);
				mTextView.setOnFocusChangeListener(mTVFocusChangeListener);
				if(mFatherView!=null)
				{
					mFatherView.setOnTouchListener(mFVTouchListener);
				}

				// A word candidate is computed only when the press hit neither an image nor a
				// link; mSelStart = -1 tells the long click and the moves that there is nothing to
				// select.
				if(mSelEnable==true && mImageOff==-1 && mLinkOff==-1)
				{
					if(CountSelectPos(nPointOff, mSelLine, mTextView.getText())==false)
						mSelStart=-1;
				}
			}
			mLastPos=nPointOff;
			break;
		case MotionEvent.ACTION_MOVE:
			nPointOff =getOffByTouch(widget,event);
			if(mSelText==true&&mSelEnable==true && mSelStart!=-1 && mLastPos!=nPointOff)
			{
				Log.i(mLogTag, "mSelOpen = "+mSelOpen+"; mSelStart = "+mSelStart+"; nPointOff = "+nPointOff+"; mLastPos = "+mLastPos);
				int nOldStart = mSelStart;
				int nOldEnd = mSelEnd;
				// During a drag CountSelectPos keeps mSelStart and moves only mSelEnd, to the end
				// of the word under the finger when it is after the start or to that word's start
				// when it is before.
				boolean bAvailAlpha = CountSelectPos(nPointOff, mSelLine, widget.getText());

				if(bAvailAlpha==true && canGetWords){
					if(mSelOpen == true)
					{
						// A drag behind the start is anchored at mSelSceEnd so the first word
						// stays selected: for a first word at 10..14 and a finger on a word at
						// 3..7, the selection runs from 14 back to 3.
						if(mSelEnd < mSelStart)
							Selection.setSelection(buffer, mSelSceEnd);
						else
							Selection.setSelection(buffer, mSelStart);
						Selection.extendSelection(buffer, mSelEnd);
						// getOffByTouch has just reset mPointX/mPointY, so the popup position is
						// recomputed for the finger before the window is moved.
						CountDispPosition();
	    				mDispView.update(mPointX, mPointY, -1, -1);

					}
				}
				else{
					// A point on no usable word keeps the previous bounds while the popup is open.
					if (mSelOpen == true) {
						mSelStart = nOldStart;
						mSelEnd = nOldEnd;
					}
				}
				// Before the popup opens, a slide onto another word changes the bounds and cancels
				// the candidate, so the long click that follows finds mSelStart == -1.
				if(mSelOpen==false && (nOldStart!=mSelStart || nOldEnd!=mSelEnd))
				{
					mSelStart = mSelEnd = -1;
				}
			}
			mLastPos=nPointOff;
			break;
		case MotionEvent.ACTION_UP:
			endX=event.getX();
			endY=event.getY();
			// The angle is measured from the horizontal in 0..90 degrees; a swipe of dx=300,
			// dy=100 gives about 18 degrees at a distance of about 316, so it is broadcast as a
			// swipe.
			double angle = getAngle(startX, startY, endX, endY);
			double destance = hypot(startX, startY, endX, endY);
			if(destance>50){
				expandable = false;
			}else{
				expandable=true;
			}
			if(angle < 35 && isFlip && destance>200){
				Intent intent=new Intent();
				String action;
				if(startX>endX){
					action="fling_left";
				}else{
					action="fling_right";
				}
				intent.setAction(action);
				mContext.sendBroadcast(intent);
			}
			isFlip=true;
			nPointOff =getOffByTouch(widget,event);

		    if(mSelText==true && widget.equals(mTextView)==true)
			{
                Log.i(mLogTag, "TouchListener -- Up");
                mTextView.setOnTouchListener(mTmpTVTouchListener);
                mTextView.setOnFocusChangeListener(mTmpTVFocusChangeListener);
                if(mFatherView!=null)
                    mFatherView.setOnTouchListener(mTmpFVTouchListener);

			}

			if(mClkImage==true&&expandable)
			{
				if(mImageOff!=-1 && mSpanImage!=null)
				{

					// The finger was lifted on another offset, so the image counts only if the
					// same span lies there too.
					if(mImageOff!=nPointOff)
					{
						
						mImageOff=-1;
						ImageSpan[] sImageSpan =buffer.getSpans(nPointOff, nPointOff, ImageSpan.class);
						if(sImageSpan.length!=0 &&sImageSpan[0].equals(mSpanImage))
							mImageOff=nPointOff;
					}
					Selection.removeSelection(buffer);
					if(mImageOff!=-1)
					{
						// A copy of the up event carries TOUCH_IMAGE_MODE as its action, and
						// listeners on the widget read the hit through getImageOffset,
						// getImageSpan or getImageInfo.
						MotionEvent igeEvent = MotionEvent.obtain(event);
						igeEvent.setAction(TOUCH_IMAGE_MODE);
						widget.dispatchTouchEvent(igeEvent);
					}
					Selection.removeSelection(buffer);
					mSelFlag=false;
					return true;
				}
			}
				if(mAutoLink == true&&expandable)
				{
					if(mLinkOff != -1 && mSpanLink != null)
					{
						if(mLinkOff != nPointOff)
						{
							mLinkOff = -1;
							URLSpan[] urlSpan = buffer.getSpans(nPointOff, nPointOff, 
									URLSpan.class);
							if(urlSpan.length != 0 && urlSpan[0].equals(mSpanLink))
								mLinkOff = nPointOff;
							}
						if (mLinkOff != -1) {
							String strUrl =mSpanLink.getURL();
							// Links carrying the prefix go to the widget's listeners as
							// TOUCH_LINK_MODE instead of being opened.
							if ((strUrl.length() >= STD_FRONT_URL.length())
								&& strUrl.subSequence(0,
										STD_FRONT_URL.length()).equals(STD_FRONT_URL)) 
						    {
								Selection.removeSelection(buffer);
								MotionEvent igeEvent = MotionEvent.obtain(event);
								igeEvent.setAction(TOUCH_LINK_MODE);
								widget.dispatchTouchEvent(igeEvent);
								return true;
							} 
							else
							{
								mSpanLink.onClick(widget);
							}
						}
						mSelFlag = false;
						Selection.removeSelection(buffer);
						return true;
					}
				}

				if(mSelText==true&&mSelEnable==true && widget.equals(mTextView)==true)
				{
					// On every up the candidate is dropped; the dialog opens only if a popup was
					// open with a non-empty selection.
					mSelStart = mSelEnd = -1;
					if(mSelOpen == true)
					{
						mSelOpen = false;
						if(mDispView!=null)
							mDispView.dismiss();

						// mPointX and mPointY hold the selection's two ends here, which can be in
						// either order after a backward drag, hence the swap.
						mPointX = Selection.getSelectionStart(buffer);
						mPointY = Selection.getSelectionEnd(buffer);
						if (mPointX != -1 && mPointY != -1 && canGetWords) {

							int nLeft = mPointX;
							int nRight = mPointY;
							if(mPointX > mPointY)
							{
								nLeft = mPointY;
								nRight = mPointX;
							}
							String strSelText = buffer.subSequence(nLeft, nRight).toString();

							CreateDispView(mContext, mTextView, strSelText);
						}
						mSelFlag = false;
						Selection.removeSelection(buffer);
					}
				}

			expandable = true;
			return true;
		case MotionEvent.ACTION_CANCEL:
			Log.i(mLogTag, "ACTION_CANCEL");
			// A cancelled gesture drops a candidate word that has not yet opened a popup.
			if(mSelText==true && mSelEnable==true && mSelOpen==false && mSelStart!=-1)
				mSelStart=-1;
			break;
		}
		return bTouch;
	}

	 /**
	  * Finds the word around nPointPos on line nLineNum of mTextView and updates the selection:
	  * with no current end, or with the point on mSelStart, both bounds are set, and otherwise
	  * only mSelEnd moves. A word is a run of characters accepted by CheckEngAlpha; any other
	  * character forms a one-character unit. For "hello world" with the point on the 'o' at 7, the
	  * back scan stops at the space at 5, giving start 6, and the forward scan reaches the line
	  * end at 11, so the word is "world". It writes the unit into the popup text, so mDispView
	  * must exist, and returns true only when the unit's first character passes
	  * CheckAvailableAlpha.
	  */
	 private boolean CountSelectPos(int nPointPos, int nLineNum, CharSequence charSequence)
	 {
		 boolean bFindBack=false;
		 boolean bFindMove=false;
		 boolean bFirstFind=false;

        boolean bSelectRig = false ;
        int nStartPos = -1;
        int nEndPos = -1;
		int nLineStart = mTextView.getLayout().getLineStart(nLineNum);
		int nLineEnd = mTextView.getLayout().getLineEnd(nLineNum);
		if(nPointPos>=nLineStart && nPointPos<=nLineEnd)
		{
			if (mSelEnd != -1) {
				if(nPointPos != mSelStart)
				{
					if(nPointPos<mSelStart)
						bFindBack=true;
					else if(nPointPos>mSelStart)
						bFindMove=true;
				}
				else
				{
					bFindBack = true;
					bFindMove = true;
					bFirstFind = true;
				}
			} else {
				bFindBack = true;
				bFindMove = true;
				bFirstFind = true;
			}
			Log.i(mLogTag, "nPointPos = "+nPointPos+"; nLineStart = "+nLineStart+
					"; nLineEnd = "+nLineEnd+"; nLineNum = "+nLineNum);
			for(int i = nPointPos; i >= nLineStart; i--)
			{
				char cCurChar = charSequence.charAt(i);
				if(DictEngine.CheckEngAlpha(cCurChar) == false)
				{
					// When the touched character is itself not a letter, the unit is that one
					// character: start p and end p+1.
					nStartPos = i == nPointPos ? i : i+1;
					break;
				}
			}
			// No non-letter was found back to the line start, so the word begins at the line
			// start.
			nStartPos = nStartPos == -1 ? nLineStart : nStartPos;
			if (bFindBack) {
				if (bFirstFind == true) {
					mSelStart = nStartPos;
				} else {
					mSelEnd = nStartPos;
				}
			}

			for(int i = nPointPos; i < nLineEnd; i++)
			{
				char cCurChar = charSequence.charAt(i);
				if(DictEngine.CheckEngAlpha(cCurChar) == false)
				{
					nEndPos = i == nPointPos ? i+1 : i;
					break;
				}
			}
			nEndPos = nEndPos == -1 ? nLineEnd : nEndPos;
			if (bFindMove == true) {
				mSelEnd = nEndPos;
			}
			TextView view = (TextView)mDispView.getContentView();
			view.setWidth(SELECT_WIDTH);
			if(nStartPos < nEndPos)
			{
				charSequence = charSequence.subSequence(nStartPos, nEndPos);
				bSelectRig = true;
				char cTempChar = charSequence.charAt(0);
				if(CheckAvailableAlpha(cTempChar) == false)
					bSelectRig =false;
				else
					view.setText(charSequence);
			}
			else if(nStartPos == nEndPos)
			{
				char cTempChar = charSequence.charAt(nStartPos);
				if(CheckAvailableAlpha(cTempChar))
				{
					bSelectRig =true;
					view.setText(String.valueOf(charSequence.charAt(nStartPos)));
				}
				else
					bSelectRig =false;
			}
	        return bSelectRig;
		}
		return false;
	}

	/**
	 * Arbitrary selection is reported as possible, while the key, trackball and generic motion
	 * hooks below do nothing and return false.
	 */
	@Override
	public boolean canSelectArbitrarily() {
		return true;
	}

	@Override
	public void initialize(TextPage widget, Spannable text) {
	}


	@Override
	public void onTakeFocus(TextPage view, Spannable text, int dir) {
	}

	@Override
	public boolean onKeyDown(TextPage widget, Spannable text, int keyCode,
			KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyOther(TextPage view, Spannable text, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(TextPage widget, Spannable text, int keyCode,
			KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTrackballEvent(TextPage widget, Spannable text,
			MotionEvent event) {
		return false;
	}
	@Override
	public boolean onGenericMotionEvent(TextPage widget, Spannable text,
			MotionEvent event) {
		return false;
	}

	private void clearAllInfo()
	{
		mImageOff=-1;
		mSpanImage=null;
		mLinkOff=-1;
		mSpanLink=null;
		mSelOpen = false;
		mSelStart = mSelEnd = -1;
	}

	public int getLinkOffset()
	{
		return mLinkOff;
	}

	public URLSpan getLinkSpan()
	{
		return mSpanLink;
	}
	/**
	 * Removes as many leading characters as STD_FRONT_URL has, so "USER_URL_42" gives "42"; a URL
	 * no longer than the prefix, or no link, gives null.
	 */
	public String getLinkInfo()
	{
		if (mSpanLink != null) {
			String strUrl = mSpanLink.getURL();
			if (strUrl.length() > STD_FRONT_URL.length()) {
				return strUrl.subSequence(
						STD_FRONT_URL.length(), strUrl.length()).toString();
			}
		}
		return null;
	}
	public int getImageOffset()
	{
		return mImageOff;
	}

	public ImageSpan getImageSpan()
	{
		return mSpanImage;
	}
  
	public String getImageInfo()
	{
		if (mSpanImage != null) {
			return mSpanImage.getSource();
		}
		return null;
	}

	/**
	 * Returns the previous value so a caller can restore it afterwards.
	 */
	public boolean setAutoLink(boolean bAutoLink)
	{
		boolean bOldAutoLink = mAutoLink;
		mAutoLink = bAutoLink;
		return bOldAutoLink;
	}

	public boolean setClkImage(boolean bClkImage)
	{
		boolean bOldClkImage = mClkImage;
		mClkImage = bClkImage;
		return bOldClkImage;
	}

	public void setSelectEnable(boolean bSelEnable)
	{
		mSelEnable = bSelEnable;
	}

	public boolean getSelectEnable()
	{
		return mSelEnable;
	}

	/**
	 * Enabling attaches selection to selTextView: the caller's listeners are kept for restoring
	 * after each gesture, the popup is created once and the long-click listener is installed; a
	 * disabled view is refused with false. Disabling clears all three flags, hides the popup and
	 * detaches the view. Otherwise the previous mSelText is returned.
	 */
	public boolean setSelectText(boolean bSelText,View fatherview,View.OnTouchListener userviewlistener,TextPage selTextView,View.OnTouchListener userlistener)
	{
		boolean bOldSelText=mSelText;
		if(bSelText)
		{
			if(selTextView.isEnabled()==false)
				return false;
			mSelEnable=mSelText=bSelText;
			mTextView=selTextView;
			mFatherView=fatherview;
			mTextView.setSelected(true);
			mTextView.setFocusableInTouchMode(true);

			mTmpTVTouchListener = userlistener;
			mTmpFVTouchListener = userviewlistener;
			mTmpTVFocusChangeListener = mTextView.getOnFocusChangeListener();

			// The popup is created once and reused for any view selection moves to later.
			if(mDispView==null)
			{
				TextView dispText=new TextView(mContext);
				dispText.setText("-");
				dispText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				dispText.setFocusable(true);
				dispText.setEnabled(true);
				dispText.setPadding(8, 0, 8, 0);
				dispText.setTextColor(Color.BLACK);
				dispText.setGravity(Gravity.CENTER);
				dispText.setLayoutParams(new LinearLayout.LayoutParams(SELECT_WIDTH,SELECT_HIGH));

				mDispView=new PopupWindow(mContext);
				mDispView.setContentView(dispText);
				mDispView.setBackgroundDrawable(mResContext.getResources().getDrawable(Res.drawable.dict_jump));
				mDispView.setWindowLayoutMode(SELECT_WIDTH, SELECT_HIGH);
			}
			SetLocalListener();
			mTextView.setOnLongClickListener(mTVLongClickListener);
		}
		else
		{
			mSelOpen=mSelEnable=mSelText=bSelText;
			if(mDispView!=null)
				mDispView.dismiss();
			if(mTextView!=null)
				mTextView.setOnLongClickListener(null);
			mTextView=null;
			mFatherView=null;
		}
		return bOldSelText;
	}
	/**
	 * Moves selection to another view while it is enabled: the old view gets its caller listeners
	 * back and loses the long-click listener, then the new one is set up as in setSelectText.
	 * Returns mSelText, or false for a disabled view.
	 */
	public boolean setSelectView(View fatherview,View.OnTouchListener userviewlistener,TextPage selView, View.OnTouchListener userlistener)
	{
		if(mSelText==true)
		{
			if(selView.isEnabled()==false)
				return false;
			mTextView.setOnTouchListener(mTmpTVTouchListener);
			mTextView.setOnFocusChangeListener(mTmpTVFocusChangeListener);
			if(mFatherView!=null)
				mFatherView.setOnTouchListener(mTmpFVTouchListener);
			mTextView.setOnLongClickListener(null);

			mTextView = selView;
			mFatherView = fatherview;

			mTextView.setSelected(true);
			mTextView.setFocusableInTouchMode(true);

			mTmpTVTouchListener = userlistener;
			mTmpFVTouchListener = userviewlistener;
			mTmpTVFocusChangeListener = mTextView.getOnFocusChangeListener();
			SetLocalListener();
			mTextView.setOnLongClickListener(mTVLongClickListener);
		}
		return mSelText;
	}

	/**
	 * Each listener is created once and reads mTextView when it fires, so all of them follow
	 * setSelectView; the parent listener is created only if mFatherView is non-null at the first
	 * call.
	 */
	private void SetLocalListener() {
		if (mTVLongClickListener == null)
			mTVLongClickListener = new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// mSelStart comes from CountSelectPos on the preceding down; -1 there, or
					// after a slide to another word, means no popup.
					if(mSelStart != -1 && mSelText && mSelEnable && v.equals(mTextView) && canGetWords)
					{
						isFlip=false;
						Log.i(mLogTag, "TouchListener -- Down");
						mTextView.requestFocus();
						if(CountSelectPos(mSelStart, mSelLine, mTextView.getText()) == false)
						{
							mSelStart=mSelEnd=-1;
							return true;
						}
						// The synthetic event's action is TOUCH_TEXT_POP_START_MODE, telling the
						// view's listeners that a popup opens; TOUCH_TEXT_POP_END_MODE follows
						// when the dialog is cancelled.
						MotionEvent motionEvent=MotionEvent.obtain(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_DOWN, TOUCH_TEXT_POP_START_MODE, 0, 0, 0);
						mTextView.dispatchTouchEvent(motionEvent);
						mSelOpen = true;

						if(mFatherView!=null && mFatherView instanceof ListView)
						{
							// Climbs from the text view's parent to the ancestor directly inside
							// the ListView, or leaves null if the parent is the ListView itself.
							mLayoutView = (ViewGroup)mTextView.getParent();
							if (mLayoutView instanceof ListView) {
								mLayoutView = null;
							} else {
								while ((mLayoutView.getParent() instanceof ListView) == false) {
									mLayoutView = (ViewGroup) mLayoutView.getParent();
								}
							}
						}

						Selection.setSelection((Spannable) mTextView.getText(), mSelStart);
						Selection.extendSelection((Spannable) mTextView.getText(), mSelEnd);
						CountDispPosition();
						if (isShow) {
							mDispView.showAtLocation(mTextView.getRootView(), Gravity.TOP | Gravity.LEFT, mPointX, mPointY);
							mDispView.update(SELECT_WIDTH, SELECT_HIGH);
						}
						mLastPos = mSelStart;
						// The first word's end becomes the anchor for backward drags in
						// onTouchEvent.
						mSelSceEnd = mSelEnd;
						return true;
					}
					return true;
				}
			};
		if (mTVFocusChangeListener == null) {
			mTVFocusChangeListener = new View.OnFocusChangeListener()
			{
				public void onFocusChange(View v, boolean hasFocus)
				{
					// Losing focus drops the candidate and, if the popup is open, closes it and
					// clears the selection.
					if(hasFocus==false && mSelText==true&&mSelEnable==true && v.equals(mTextView))
					{
						mSelStart = mSelEnd = -1;
						if(mSelOpen == true)
						{
							mSelOpen = false;
							if(mDispView!=null)
								mDispView.dismiss();
							mSelFlag = false;
							Selection.removeSelection((Spannable) mTextView.getText());
						}
					}
				}
			};
		}
		if (mTVTouchListener == null) {
			mTVTouchListener = new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the up is forwarded and consumed, because it must reach onTouchEvent,
					// which then restores the caller's listener; every other event returns false.
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						onTouchEvent((TextPage) v,
								(Spannable) mTextView.getText(), MotionEvent
										.obtain(event));
						return true;
					default:
						break;
					}
					return false;
				}
			};
		}
		if (mFatherView != null) {
			if (mFVTouchListener == null) {
				mFVTouchListener = new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							break;
						case MotionEvent.ACTION_MOVE:
							// Moves are forwarded only while the text view has a selection, that
							// is, while the popup is open.
							if (mTextView.hasSelection()) {
								int nLeftTopOff = 0;
								int nLeftTopX = 0;
								int nLeftTopY = 0;
								if (mFatherView instanceof ListView
										&& mLayoutView != null) {
									nLeftTopX = mLayoutView.getLeft();
									nLeftTopY = mLayoutView.getTop();
								}
								// This sums the tops of every ancestor up to the first ScrollView
								// ancestor, or up to the root when there is none.
								nLeftTopOff = mTextView.getTop();
								ViewGroup parentLayout = (ViewGroup) mTextView
										.getParent();
								while ((parentLayout instanceof ScrollView) == false
										&& parentLayout.getParent() instanceof ViewGroup) {
									nLeftTopOff += parentLayout.getTop();
									parentLayout = (ViewGroup) parentLayout
											.getParent();
								}
								MotionEvent motionEventMove = MotionEvent
										.obtain(event);

								// Converts parent coordinates into text-view coordinates: with
								// parent scrollY 200, touch y 150 and a summed text-view top of
								// 300, y becomes 150+200-300 = 50.
								motionEventMove
										.setLocation(
												event.getX()
														+ mFatherView
																.getScrollX()
														- mTextView.getLeft()
														- nLeftTopX,
												event.getY()
														+ mFatherView
																.getScrollY()
														- nLeftTopOff
														- nLeftTopY);
									
								onTouchEvent(mTextView, (Spannable) mTextView
										.getText(), motionEventMove);
								return true;
							}
							break;
						// The up is always forwarded, and false is returned so the parent still
						// handles it.
						case MotionEvent.ACTION_UP:
							int nLeftTopOff = 0;
							int nLeftTopX = 0;
							int nLeftTopY = 0;
							if (mFatherView instanceof ListView
									&& mLayoutView != null) {
								nLeftTopX = mLayoutView.getLeft();
								nLeftTopY = mLayoutView.getTop();
							}
							nLeftTopOff = mTextView.getTop();
							ViewGroup parentLayout = (ViewGroup) mTextView
									.getParent();
							while ((parentLayout instanceof ScrollView) == false
									&& parentLayout.getParent() instanceof ViewGroup) {
								nLeftTopOff += parentLayout.getTop();
								parentLayout = (ViewGroup) parentLayout
										.getParent();
							}
							MotionEvent motionEvent = MotionEvent
									.obtain(event);
							motionEvent
									.setLocation(
											event.getX()
													+ mFatherView
															.getScrollX()
													- mTextView.getLeft()
													- nLeftTopX,
											event.getY()
													+ mFatherView
															.getScrollY()
													- nLeftTopOff - nLeftTopY);
							onTouchEvent(mTextView, (Spannable) mTextView
									.getText(), motionEvent);
							break;
						default:
							break;
						}
						return false;
					}
				};
			}
		}
	}

	// Computes the popup position (mPointX, mPointY) next to the selected line
	private void CountDispPosition() {
		// mPointY enters as the view's screen top and gets the line top and padding added; nMaxTop
		// is where the popup would start above the line relative to the visible area, clamped to
		// at most 0.
		int nLineTop = mTextView.getLayout().getLineTop(mSelLine);
		int tempPaddingTop = 0;
		if (mTextView != null && mTextView.getLayout() != null
				&& mTextView.getText() != null) {
			tempPaddingTop = mTextView.getTotalPaddingTop();
		}
		int nMaxTop = nLineTop + tempPaddingTop - SELECT_HIGH
				- mTextView.getScrollY();
		if (mFatherView != null) {
			nMaxTop += mTextView.getTop() - mFatherView.getScrollY();
		}
		nMaxTop = nMaxTop >= 0 ? 0 : nMaxTop;
		mPointY += nLineTop + tempPaddingTop;
		if (mFatherView != null) {
			mPointY += mFatherView.getPaddingTop();
		}
		// Raised case: the popup moves one popup height above the line and 40 px left of the
		// finger, or is pinned 2 px inside the right edge when the finger is near it.
		if (mPointY - SELECT_HIGH >= nMaxTop && nMaxTop >= 0)
		{
			mPointY -= (nMaxTop + SELECT_HIGH);
			if (mPointX + 40 + 2 >= mTextView.getRootView().getRight()) {
				mPointX = mTextView.getRootView().getRight() - SELECT_WIDTH
						- 2;
			} else {
				mPointX -= 40;
				mPointX = mPointX < 0 ? 0 : mPointX;
			}
		}
		else {
			// Otherwise the popup sits at the line top, 3 px right of the finger, or
			// SELECT_WIDTH+4 px to its left near the right edge.
			if (mPointX + SELECT_WIDTH + 4 >= mTextView.getRootView()
					.getRight()) {
				mPointX -= SELECT_WIDTH + 4;
			} else {
				mPointX += 3;
			}
		}
	}

	/**
	 * Shows the lookup dialog for strWord, which must be non-empty, unless one is already showing.
	 * It tries two dictionaries, picked by whether the first character passes CheckEngAlpha, and
	 * stops at the first that finds the word, filling the headword, speaker icon, favourite box
	 * and explanation. Engine 92 is made main during the lookup; the previous main engine is
	 * restored after the loop and the display settings when the dialog is cancelled. If neither
	 * dictionary finds the word, the placeholder is shown and TextTransLate runs on a new thread.
	 */
	public void CreateDispView(Context context, View viewThis, String strWord)
	{
		Log.v("DICT-ENGINE-JNI","CreateDispView");
		if(alertDialog!=null&&alertDialog.isShowing()){
			return;
		}
		final View dispView = LayoutInflater.from(mResContext).inflate(Res.layout.sync_jumpword,
				(ViewGroup) viewThis.getRootView(), false);
		mRatingBar = (CheckBox) dispView.findViewById(Res.id.Junp_Rating);
		mTVHeadWord = (TextView) dispView
				.findViewById(Res.id.Jump_HeadWord);
		mTVContent = (TextView) dispView.findViewById(Res.id.Jump_Explain);

		mTVHeadWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTVContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mTVContent.setLineSpacing(3.8f, 1.3f);

		if (viewThis instanceof TextPage)
		{
			mDispTextView = (TextPage) viewThis;
		} 
		else
		{
			mDispTextView = null;
		}

		if (mMovementMethod == null)
		{
			mMovementMethod = new com.dortevio.widget.NoahMovementMethod(mContext);
			mMovementMethod.setClkImage(true);
			mMovementMethod.setAutoLink(true);
		}

		HtmlImageGetter();
		boolean bJumpSucess = false;
		int nDictID[] = new int[2];

		if (DictEngine.CheckEngAlpha(strWord.charAt(0)) == true)
		{
			nDictID[0] = 3;
			nDictID[1] = 5;
		} 
		else
		{
			nDictID[0] = 59;
			nDictID[1] = 60;
		}
		// -1 here means no main engine was active; it then is not restored, and 92 is destroyed
		// with that flag set.
		int nOldDictID = DictEngine.DictGetMainEngine();

		// If 92 cannot become main it is initialised here and destroyed again after the loop.
		boolean bSpeakInit = DictEngine.DictMainEngineChange(92);
		if (bSpeakInit == false) {
			DictEngine.DictEngineInit(mContext, 92);
		}
		// The setters return the old values, which are kept for the cancel listener to restore.
		mDispImage = DictEngine.DictSetDispImage(0);
		mExapMode = DictEngine.DictSetExapMode(3);
		mFontType = DictEngine.DictSetFontType(16);

		for(int i = 0; i < nDictID.length; i++)
		{
			if(DictEngine.DictStartUpMainEngine(context, nDictID[i])==true)
			{
				String strWordTmp = strWord;
				int[] nIndex = DictEngine.DictSearchWordIndexForMovement(
						DictEngine.GetStringByteWithEncoding(strWordTmp, "GB2312"));

				// nIndex[0] == 0 marks a hit, and nIndex[1] is converted to the main index used by
				// the explain and sound calls.
				if (nIndex != null && nIndex[0] == 0) {

					nIndex[1] = DictEngine.DictOrderID2MainID(nIndex[1]);
					Object[] etymData = DictEngine
							.DictGetExplainByIndex(nIndex[1]);
					if (etymData != null) {

						// Element 0 of the explain data is the headword HTML, element 1 is
						// appended after it following four spaces, and element 2 is the
						// explanation HTML.
						if (etymData[0] != null) {

							String strHeadWord = (String) etymData[0];
							mTVHeadWord.setText(Html.fromHtml(strHeadWord));

							// The speaker image is added, and made touchable through
							// mMovementMethod, only when sound data exists for the entry.
							mMp3Data = DictEngine.DictGetSoundInfo(2, nIndex[1]);
							if (mMp3Data != null) {
								DictEngine.addHeadWordImage("IMG_SPEAK",
										mTVHeadWord, mImgGetter);
								mTVHeadWord.setMovementMethod(mMovementMethod);
								mTVHeadWord.setOnTouchListener(new View.OnTouchListener(){
									@Override
									public boolean onTouch(View v, MotionEvent event) {

										if (event.getAction() == TOUCH_IMAGE_MODE) {
											ImageDealMtehodByMode(2,
													mMovementMethod.getImageInfo());
										}
										return false;
									}

								});
							}

							DictInfoST dictInfo = (DictInfoST) DictInfo.getInfoST(nDictID[i]);

							if (dictInfo.bSaveNewWord == true
									&& mNewWordDB != null) {
								mNewWordDictID = nDictID[i];
								mNewWordIndex = nIndex[1];
								mNewWordWord = DictEngine
										.DictGetWordByIndex(nIndex[1]);


								mNewWordLevel = mNewWordDB.queryLevel(mNewWordDictID,mNewWordWord,mNewWordIndex);

								// A stored level above 0 shows the word as already saved.
								if (mNewWordLevel > 0) {
									mHasNewWord = true;
									mRatingBar.setChecked(true);
								} else {
									mNewWordLevel = 0;
									mHasNewWord = false;
									mRatingBar.setChecked(false);
								}
								mRatingBar.invalidate();
							}

							// Checking an unsaved word adds it at level 1 and keeps the box
							// checked only when addWordToDB returns 1 or 3; unchecking a saved
							// word deletes it, and checking it again sets level 1.
							mRatingBar.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									boolean isCheck = ((CheckBox) v)
											.isChecked();
									if (mNewWordDB != null) {
										if (mHasNewWord) {
											if (!isCheck) {
												mHasNewWord = false;
												mNewWordDB.deleteWord(mNewWordDictID,mNewWordWord,mNewWordIndex);
											} else {
												mNewWordDB.updateLevel(mNewWordDictID,mNewWordWord,mNewWordIndex,1);
											}
										} else {
											if (isCheck) {
												int nRet = mNewWordDB.addWordToDB(mNewWordDictID, mNewWordWord,null,(String) etymData[1], mNewWordIndex,1);
												if(nRet ==1 || nRet ==3){
													mHasNewWord =true;
												}
												else{
													((CheckBox)v).setChecked(false);
												}
											}
										}
										mNewWordLevel = -1;
									}
								}
							});
						}

						if (etymData[1] != null) {
							mTVHeadWord.append(Html.fromHtml("    "
									+ (String) etymData[1]));
						}
						mTVHeadWord.setLongClickable(false);
						String strDesc = (String) etymData[2];
						if(strDesc!=null){
							// For dictionary 3 only, spans enclosed by one two-character marker
							// are removed and another two-character marker is deleted before the
							// HTML is converted.
							if (nDictID[i] == 3) {
								String strTemp = String.valueOf((char) (11))
								+ String.valueOf((char) (77));

								strDesc =strDesc.replaceAll(strTemp+"(.*?)" + strTemp,"");
	
								strTemp = String.valueOf((char) (11))
								+ String.valueOf((char) (64));
				
			
								strDesc =strDesc.replaceAll(strTemp, "");
								
							}
							mTVContent.setText(Html.fromHtml(strDesc, mImgGetter,mTagHandler));
						}
						bJumpSucess = true;
					}
				}
				// Each dictionary started here is destroyed again unless it was the main engine
				// before the lookup.
				if (nOldDictID != nDictID[i]) {
					DictEngine.DictEngineDestroy(nDictID[i], false);
				}
			}

			if (bJumpSucess) {
				break;
			}
		}

		if (bSpeakInit == false) {
			DictEngine.DictEngineDestroy(92, nOldDictID == -1);
		}
		if (nOldDictID != -1) {
			DictEngine.DictMainEngineChange(nOldDictID);

		}

		mTransWork = false;
		// Neither dictionary found the word: the favourite box is hidden and the placeholder shows
		// until a translation or the fallback message replaces it.
		if (bJumpSucess == false) {
			LinearLayout linexplain = (LinearLayout) dispView
					.findViewById(Res.id.Jump_lyContent);
			mRatingBar.setVisibility(View.GONE);

			mTVHeadWord.setText("\u673a\u5668\u7ffb\u8bd1\u7ed3\u679c\uff08\u4ec5\u4f9b\u53c2\u8003\uff09: ");
			mTVContent.setText("\u6b63\u5728\u7ffb\u8bd1\u4e2d\uff0c\u8bf7\u7a0d\u7b49...");

			mTransSent = strWord;
			final String strTransWord = strWord;
			final TextView tvContent = mTVContent;
			Runnable sentRun = new Runnable() {
				public void run() {

					boolean bChnText = false;
					if (DictEngine.CheckEngAlpha(strTransWord.charAt(0)) == true) {
						TextTransLate(strTransWord, tvContent, bChnText);
					} else {
						bChnText = true;
						TextTransLate(strTransWord, tvContent, bChnText);
					}
					// The fallback is queued only if mTVContent is still this dialog's view; after
					// a cancel it is null and nothing is queued.
					if (tvContent == mTVContent) {
						handler.removeMessages(UPDATETEXT);
						Message msg1 = Message.obtain();
						msg1.what = UPDATETEXT;
						msg1.obj = mTransSent;
						handler.sendMessageDelayed(msg1, 1500);
					}
				}
			};
			mTransWork = true;
			new Thread(sentRun).start();
		}
		
		// A new dialog is built on every call; a touch outside cancels it, which runs the listener
		// below.
		alertDialog=new Dialog(context);
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setContentView(dispView,new LinearLayout.LayoutParams(DISPLAY_WIDTH, DISPLAY_HIGH));
		// Stops the translation through mTransWork, restores the display settings when a main
		// engine exists, drops the view references so late results are ignored, sends
		// TOUCH_TEXT_POP_END_MODE to the source view and broadcasts the cancel action.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				mTransWork = false;
				if(DictEngine.DictGetMainEngine()!=-1){
				DictEngine.DictSetDispImage(mDispImage);
				DictEngine.DictSetExapMode(mExapMode);
				DictEngine.DictSetFontType(mFontType);
				}
				mRatingBar = null;
				mNewWordWord = null;
				mTVHeadWord = null;
				mTVContent = null;
				mMp3Data = null;
				mTransSent = null;
				DictEngine.releaseMediaPlayer();

				if (mDispTextView != null) {
					MotionEvent motionEvent = MotionEvent.obtain(
							MotionEvent.ACTION_DOWN, MotionEvent.ACTION_DOWN, 
							TOUCH_TEXT_POP_END_MODE, 0, 0, 0);
					mDispTextView.dispatchTouchEvent(motionEvent);
					mDispTextView = null;
				}
				try {
					Intent intent = new Intent("com.dortevio.dict.movement.cancel");
					mContext.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		alertDialog.show();
	}
	/**
	 * The lookup dialog; CreateDispView returns early while it is showing.
	 */
	Dialog alertDialog;
	/**
	 * Runs on the worker thread. In Chinese mode it translates runs of characters accepted by
	 * CheckChnAlpha or CheckNumAplha; in English mode it translates runs of letters, digits,
	 * spaces and , . ? ! - / \. Any other character is copied as is except 0xfffc, which is
	 * dropped, and a run the engine returns nothing for is copied unchanged. The loop stops as
	 * soon as mTransWork turns false, and the engine is closed before the result is posted.
	 */
	private void TextTransLate(String strTransText, TextView dispView,
			boolean bChnText) {
		TransCE chnToEng = null;
		TransEC engToChn = null;
		String strTransOut = new String();
		// Empty input and a failed TransInit return without a result, so the caller's delayed
		// message later shows the source text.
		if (strTransText.equals("")) {
			Log.e(mLogTag, "strTransText is null!");
			return;
		}
		if (bChnText) {
			chnToEng = new TransCE();
			if (chnToEng.TransInit(mTransFilePath.getBytes()) != 0) {
				Log.e(mLogTag, "TextTransLate C2E is fail");
				return;
			}
		} else {
			engToChn = new TransEC();
			if (engToChn.TransInit(mTransFilePath.getBytes()) != 0) {
				Log.e(mLogTag, "TextTransLate E2C is fail");
				return;
			}
		}
		char cCurChar = 0;
		int nGroupBak = 0;
		int nGroupEnd = 0;
		int nTextLen = strTransText.length();
		for (int i = 0; i < nTextLen && mTransWork; i++) {
			cCurChar = strTransText.charAt(i);
			if (DictEngine.CheckChnAlpha(cCurChar) && bChnText) {
				nGroupBak = i;
				nGroupEnd = i;

				while ((DictEngine.CheckChnAlpha(cCurChar) || DictEngine
						.CheckNumAplha(cCurChar))) {
					nGroupEnd += 1;
					if (nGroupEnd >= nTextLen)
						break;
					// Long runs are sent in chunks of 50 characters: a 120-character run goes out
					// as 50, 50, then the last 20 with a '.' appended.
					if (nGroupEnd - nGroupBak >= 50) {
						byte[] nData = chnToEng.TransStr(DictEngine
								.GetStringByteWithEncoding(strTransText
										.substring(nGroupBak, nGroupEnd),
										"GB2312"));
						if (nData != null && nData.length > 0) {
							try {
								String strTemp = new String(nData, "GB2312");
								strTransOut += strTemp;
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else
							strTransOut += strTransText.substring(nGroupBak, nGroupEnd);
						nGroupBak = nGroupEnd;
					}
					cCurChar = strTransText.charAt(nGroupEnd);
				}
				// A '.' is appended to the last chunk, and the last '.' in the output is cut off
				// together with anything after it.
				byte[] nData = chnToEng.TransStr(DictEngine
						.GetStringByteWithEncoding(
								(strTransText
										.substring(nGroupBak, nGroupEnd) + "."),
								"GB2312"));
				if (nData != null && nData.length > 0) {
					try {
						String strTemp = new String(nData, "GB2312");
						String str = ".";
						if (strTemp.contains(str)) {
							strTemp = strTemp.substring(0,
									strTemp.lastIndexOf(str));
						}
						strTransOut += strTemp;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else
					strTransOut += strTransText.substring(nGroupBak, nGroupEnd);

				// Setting i to one before the run end lets the loop's i++ resume right after the
				// run.
				i = nGroupEnd - 1;
			} else if (DictEngine.CheckEngAlpha(cCurChar) && bChnText == false) {
				nGroupEnd = i;
				while ((DictEngine.CheckEngAlpha(cCurChar)
						|| DictEngine.CheckNumAplha(cCurChar) || cCurChar == ','
						|| cCurChar == '.' || cCurChar == '?'
						|| cCurChar == '!' || cCurChar == ' '
						|| cCurChar == '-' || cCurChar == '/' || cCurChar == '\\')) {
					nGroupEnd++;
					if (nGroupEnd < nTextLen)
						cCurChar = strTransText.charAt(nGroupEnd);
					else
						break;
				}
				byte[] nData = engToChn.TransStr(DictEngine
						.GetStringByteWithEncoding(strTransText
								.substring(i, nGroupEnd), "GB2312"));
				if (nData != null && nData.length > 0) {
					try {
						String strTemp = new String(nData, "GB2312");
						strTransOut += strTemp;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else
					strTransOut += strTransText.substring(i, nGroupEnd);

				i = nGroupEnd - 1;
			} else if (strTransText.charAt(i) != ((char) 0xfffc)) {
				strTransOut += String.valueOf(strTransText.charAt(i));
			}
		}
		if (bChnText) {
			chnToEng.TransExit();
		} else {
			engToChn.TransExit();
		}
		if (mTransWork) {
			// An empty output falls back to the source text.
			final String strResult = TextUtils.isEmpty(strTransOut) ? strTransText : strTransOut;
			final TextView tvResult = dispView;
			// Updating mTransSent means the delayed fallback message, if it fires, shows the
			// translation too.
			mTransSent = strResult;
			Runnable resultRun = new Runnable() {
				public void run() {
					if (mTVContent != null && mTVContent == tvResult) {
						mTVContent
								.setText(Html.fromHtml(strResult
));
						mTransWork = false;
					}
				}
			};

			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (tvResult != null) {
				// The result is applied on the UI thread through the view. After the dialog is
				// cancelled, mTVContent no longer matches and the result is dropped.
				tvResult.post(resultRun);
			}
		}
	}

	/**
	 * Creates the Html image getter and tag handler once; images come from ImageDealMtehodByMode
	 * in mode 1 and are sized to their intrinsic bounds, and tags are passed to
	 * DictEngine.UserTabDealMethod.
	 */
	private void HtmlImageGetter() {
		if (mImgGetter == null) {
			mImgGetter = new Html.ImageGetter() {
				public Drawable getDrawable(String source) {
					Drawable drawable = (Drawable) ImageDealMtehodByMode(1,
							source);
					if (drawable != null) {
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
					}
					return drawable;
				}
			};
		}
		if (mTagHandler == null) {
			mTagHandler = new Html.TagHandler() {
				public void handleTag(boolean opening, String tag,
						Editable output, XMLReader xmlReader) {
					DictEngine.UserTabDealMethod(opening, tag, output, xmlReader);
				}
			};
		}
	}

	/**
	 * Only the name whose first character is the digit 8 followed by "IMG_SPEAK" is handled: mode
	 * 1 returns the speaker drawable, mode 2 plays mMp3Data and returns null. Any other name gives
	 * null.
	 */
	private Object ImageDealMtehodByMode(int nMode, String strName) {
		Drawable drawable = null;
		if ((strName.charAt(0) - '0') == 8
				&& strName.substring(1, strName.length()).equals("IMG_SPEAK")) {
			if (nMode == 1) {
				drawable = mResContext.getResources().getDrawable(
						2130838457);
			} else if (nMode == 2) {
				DictEngine.DictSpeakHeadWord(mMp3Data, null);
			}
		} 
		if (nMode == 1)
			return drawable;
		else
			return null;
	}

	/**
	 * A character counts as selectable when either the English or the Chinese check accepts it.
	 */
	private boolean CheckAvailableAlpha(char cAlphaTemp)
	{
		return (DictEngine.CheckEngAlpha(cAlphaTemp) || DictEngine
				.CheckChnAlpha(cAlphaTemp));
	}

	public void canShowPop(boolean isShow){
		this.isShow=isShow;
	}

	/**
	 * Angle of the stroke to the horizontal in degrees, from the absolute differences, so it lies
	 * in 0..90; dx=100 and dy=100 give 45.
	 */
	private double getAngle(float startX, float startY, float x2, float y2) {
	    float x=Math.abs(x2-startX);
	    float y=Math.abs(y2-startY);
	    double tan=Math.atan2(y, x);
	    double angle=180*tan/Math.PI;
		return angle;
	}
	public static double hypot(float startX, float startY, float x2, float y2){
		float x=Math.abs(startX-x2);
	    float y=Math.abs(startY-y2);
	    return Math.hypot(x,y);
	}

	private String getPackList(Context context) {
		return getResourcePackage(context);
	}

	private SharedPreferences mSp = null;

	/**
	 * Returns the path stored under "package" in GamePreferences when HanZiEngine.isValidPackage
	 * accepts it, and otherwise searches m_strList.
	 */
	private String getResourcePackage(Context context) {
		mSp = context.getSharedPreferences("GamePreferences",
				Context.MODE_PRIVATE);
		String path = mSp.getString("package", null);

		if (path == null)
			return findHanziPackage(context, m_strList);

		if (HanZiEngine.isValidPackage(path))
			return path;

		return findHanziPackage(context, m_strList);
	}
	/**
	 * Scans the directories in order and returns the first readable entry, other than a visible
	 * directory, that isValidPackage accepts, storing it under "package" so later calls find it
	 * directly; directories that cannot be listed are skipped, and null means nothing was found.
	 */
	private String findHanziPackage(Context context, String[] pathList) {
		for (int i = 0; i < pathList.length; i++) {
			File dir = new File(pathList[i]);
			File[] file = dir.listFiles();
			if (file == null)
				continue;
			for (File f : file) {
				if ((!(f.isDirectory() && !f.isHidden())) && (f.canRead())
						&& (HanZiEngine.isValidPackage(f.getPath()))) {
					mSp = context.getSharedPreferences("GamePreferences",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor et = mSp.edit();
					et.putString("package", f.getPath());
					et.commit();
					return f.getPath();
				}
			}
		}
		return null;
	}
	
}
