/*
 * Implements a MovementMethod for dictionary text views that turns touches into three behaviours:
 * taps on ImageSpans or URLSpans, long-press-and-drag word selection, and horizontal swipes that
 * are broadcast as FLING_LEFT or FLING_RIGHT intents. onTouchEvent keeps per-gesture state in
 * shared fields such as offsets, spans, selection bounds and popup position, and relies on
 * getOffByTouch and CountSelectPos to turn coordinates into text offsets and word bounds. Word
 * selection must first be switched on with setSelectText, which builds the small word popup and
 * the listeners that route the text view's and its parent's UP and MOVE events back into
 * onTouchEvent. Lifting the finger after a long-press selection calls CreateDispView, which looks
 * the word up through DictEngine in a dialog. When no dictionary finds the word, the dialog
 * machine-translates it on a worker thread whose result comes back to the UI thread through post
 * or a delayed Handler message.
 */
package com.dortevio.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MovementMethod;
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
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dortevio.DictEngine.DictEngine;
import com.dortevio.DictEngine.DictInfo;
import com.dortevio.DictEngine.DictInfoST;
import com.dortevio.newworddatabases.NewwordDatabase;
import com.dortevio.res.Res;
import com.nornenor.TransCE;
import com.nornenor.TransEC;

import java.io.UnsupportedEncodingException;

import org.xml.sax.XMLReader;

/**
 * Besides acting as a text view's movement method, one instance also owns the word popup and the
 * dictionary dialog; CreateDispView creates a second instance, with image clicks and links on, as
 * the movement method of the dialog's headword.
 */
public class NoahMovementMethod implements MovementMethod {

    /**
     * Intent actions broadcast through mContext when an ACTION_UP ends a mostly horizontal swipe
     * longer than 200 pixels; FLING_LEFT is sent when the finger moved right to left.
     */
    public static final String FLING_LEFT = "fling_left";
    public static final String FLING_RIGHT = "fling_right";
    /**
     * Action codes that this class puts on copied or newly obtained MotionEvents and dispatches to
     * the text view, so the view's own OnTouchListener learns of an image tap, a prefixed link
     * tap, the word popup opening or the dictionary dialog closing. They are not standard
     * MotionEvent actions, so listeners must compare getAction() against them directly.
     */
    public static final int TOUCH_IMAGE_MODE= 0x1244;
    public static final int TOUCH_LINK_MODE = 0x4585;
    public static final int TOUCH_TEXT_POP_START_MODE = 0x3835;
    public static final int TOUCH_TEXT_POP_END_MODE = 0x3845;
    public static final int FLIPING_MODE= 0x1255;
    /**
     * URLs that start with this prefix are not opened by URLSpan.onClick; onTouchEvent reports
     * them with TOUCH_LINK_MODE, and getLinkInfo returns the part that follows the prefix.
     */
    public static final String STD_FRONT_URL = "USER_URL_";

    /**
     * Content provider that getUserXueDuan queries for the edu_stage column.
     */
    public static final String AUTOHORITY  = "com.dortevio.provider.personalinfo";
    public static final String TNAME = "personalinfo";
    public static final Uri CONTENT_URI_USER = Uri.parse("content://" + AUTOHORITY + "/" + TNAME);

    /**
     * Turns URLSpan handling on or off and returns the previous setting, so a caller can put it
     * back later.
     */
    public boolean setAutoLink(boolean bAutoLink)
    {
        boolean bOldAutoLink = mAutoLink;

        this.mAutoLink = bAutoLink;

        return bOldAutoLink;
    }

    /**
     * Turns ImageSpan tap handling on or off and returns the previous setting.
     */
    public boolean setClkImage(boolean bClkImage)
    {
        boolean bOldClkImage = mClkImage;

        this.mClkImage = bClkImage;

        return bOldClkImage;
    }

    /**
     * Gates only the dragging and selecting part; onTouchEvent and the listeners require both
     * mSelText and mSelEnable, and setSelectText sets both of them together.
     */
    public void setSelectEnable(boolean bSelEnable)
    {
        mSelEnable = bSelEnable;
    }

    public boolean getSelectEnable() { return mSelEnable; }

    /**
     * Loads resources from the separate com.dortevio.res package. If that package is missing, the
     * error is logged and mResContext stays null; the popup background, the dialog layout and the
     * speak icon are all read from it.
     */
    public NoahMovementMethod(Context context)
    {
        super();

        mContext = context;

        try {
            mResContext = context.createPackageContext("com.dortevio.res",
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mLogTag, "'com.dortevio' - createPackageContext is error!");
            e.printStackTrace();
        }

        mNewWordDB = new NewwordDatabase(mContext);
    }

    /**
     * Maps a touch to a character offset in the widget's layout. The point is moved into the text
     * area by removing padding, clamped inside the content box, shifted by the scroll, and then
     * resolved to a line, stored in mSelLine, and an offset on that line. As side effects it
     * stores the raw screen x in mPointX and the screen y of the widget's top (raw y minus local
     * y) in mPointY, which CountDispPosition builds on. The result is at most the text length
     * minus one, so empty text gives -1.
     */
    private int getOffByTouch(TextView widget, MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int paddingTop = 0, paddingBottom = 0;

        x -= widget.getTotalPaddingLeft();
        if(widget != null && widget.getLayout() != null && widget.getText() != null){
            try{
                paddingTop = widget.getTotalPaddingTop();
                y -= paddingTop;
            }catch (Exception e){
                e.printStackTrace();
                y = 0;
            }
        }else {
            Log.e("NoahMovementMethod", "why????");
            y = 0;
        }

        // Clamps x inside the area left of the right padding; for example, a width of 480 with 20
        // pixels of right padding limits x to 459.
        if (x < 0) {
            x = 0;
        } else if (x >= widget.getWidth() - widget.getTotalPaddingRight()) {
            x = widget.getWidth() - widget.getTotalPaddingRight() - 1;
        }

        if(widget != null && widget.getLayout() != null && widget.getText() != null){
            paddingBottom = widget.getTotalPaddingBottom();
        }

        // Clamps y the same way against the bottom padding, which is only read when the widget has
        // a layout and text.
        if (y < 0) {
            y = 0;
        } else if (y >= widget.getHeight() - paddingBottom) {
            y = widget.getHeight() - paddingBottom - 1;
        }

        mPointX = (int) event.getRawX();
        mPointY = (int) (event.getRawY() - event.getY());

        // Layout coordinates include the scrolled-out part, so the scroll is added only after
        // clamping to the visible box.
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        mSelLine = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(mSelLine, x);

        // getOffsetForHorizontal can return the offset after the touched character when x is
        // nearer to that character's right edge; if the returned offset starts right of x,
        // stepping one offset left keeps the result on the touched character.
        float left = layout.getPrimaryHorizontal(off);
        if (left > x) {
            off = layout.getOffsetToLeftOf(off);
        }

        int nLen = layout.getText().length();

        // Keeps the offset on a real character, so charAt and getSpans at this offset stay inside
        // the text.
        if (off >= nLen) {
            off = nLen - 1;
        }

        return off;
    }

    /**
     * Angle of the stroke from the horizontal in degrees, between 0 and 90, because both deltas
     * are taken as absolute values; for example, 100 px across and 50 px down gives atan2(50,
     * 100), about 26.6 degrees.
     */
    private double getAngle(float startX, float startY, float endX, float endY) {
        double x = Math.abs(endX - startX);
        double y = Math.abs(endY - startY);
        double radians = Math.atan2(y, x);
        double angle = radians * 180 / Math.PI;
        return angle;
    }

    /**
     * Straight-line length of the stroke; a move of 300 px by 100 px gives about 316.2, which is
     * enough for onTouchEvent to treat it as a fling when its angle is below 35 degrees.
     */
    public static double hypot(float startX, float startY, float stopX, float stopY) {
        double distance;
        distance = Math.hypot(Math.abs(startX - stopX), Math.abs(startY - stopY));
        return distance;

    }
    /**
     * Context of the com.dortevio.res package, used for the popup background, the dialog layout
     * and the speak icon.
     */
    private Context mResContext;
    private boolean 	mAutoLink  = false;
    /**
     * mLinkOff and mImageOff hold the offset at which ACTION_DOWN found a link or an image, -1 for
     * none; together with mSpanLink and mSpanImage they let ACTION_UP check whether the same span
     * was tapped.
     */
    private int 		mLinkOff   = -1;
    private URLSpan 	mSpanLink  = null;
    private boolean 	mClkImage  = false;
    private int 		mImageOff  = -1;
    private ImageSpan 	mSpanImage = null;
    /**
     * Set when a link's range was put into the buffer as a selection, so the next ACTION_DOWN
     * removes it first.
     */
    private boolean 	mSelFlag   = false;
    /**
     * mSelText turns selection handling on; mSelOpen is true while the word popup is showing after
     * a long-press.
     */
    private boolean 	mSelText   = false;
    private boolean 	mSelEnable = false;
    private boolean 	mSelOpen   = false;
    /**
     * Word bounds from CountSelectPos, -1 when no word is pending; mSelEnd can be smaller than
     * mSelStart after a backward drag. mSelSceEnd keeps the end of the word found at long-press,
     * so a backward drag can anchor on it.
     */
    private int 		mSelStart  = 0;
    private int 		mSelEnd    = 0;
    private int 		mSelSceEnd = 0;
    /**
     * Line of the last touch, written by getOffByTouch and read by CountSelectPos and
     * CountDispPosition.
     */
    private int			mSelLine   = 0;
    /**
     * Offset of the previous DOWN or MOVE, so a MOVE recomputes the word only when the finger
     * reaches another character.
     */
    private int 		mLastPos   = 0;
    /**
     * Popup position in screen pixels, set by getOffByTouch and adjusted by CountDispPosition;
     * ACTION_UP also reuses these fields briefly to hold the selection's start and end offsets.
     */
    private int 		mPointX    = 0;
    private int 		mPointY    = 0;
    /**
     * DictEngine display settings saved by CreateDispView before it changes them; the dialog's
     * cancel listener restores them.
     */
    private int 		mDispImage = 0;
    private int			mExapMode  = 0;
    private int 		mFontType  = 0;
    private Context 	mContext   = null;
    /**
     * mTextView is the view that selection mode is attached to; mDispTextView is the view that
     * opened the dialog and receives TOUCH_TEXT_POP_END_MODE when the dialog closes.
     */
    private TextView	mTextView  = null;
    private TextView 	mDispTextView = null;
    /**
     * Ancestor of mTextView that sits directly inside a ListView; the parent listener adds its
     * left and top as a row offset.
     */
    private ViewGroup	mLayoutView = null;
    private View 		mFatherView = null;
    /**
     * Small popup that shows the selected word, built on the first setSelectText(true).
     */
    private PopupWindow mDispView  = null;
    private Html.TagHandler 	mTagHandler = null;
    private Html.ImageGetter 	mImgGetter = null;
    /**
     * Sound data for the current headword, played by ImageDealMtehodByMode in mode 2.
     */
    private Object[]	mMp3Data   = null;
    /**
     * Movement method of the dialog's headword view; it reports taps on the speak image as
     * TOUCH_IMAGE_MODE.
     */
    private NoahMovementMethod mMovementMethod = null;
    /**
     * mTransSent holds the text to translate first and the result afterwards. mTransWork is true
     * while a translation may still be delivered; clearing it stops the worker's loop.
     */
    private String mTransSent = null;
    private boolean mTransWork = false;
    private TextView mTVHeadWord = null;
    private TextView mTVContent  = null;
    private TextView mTVLinkSch  = null;
    private TextView mTVLinkTran = null;
    private ImageButton mToOxfordBt;
    private Button mKnowButton;
    private LinearLayout mTopLayout;
    /**
     * Size of the word popup, and of the dictionary dialog, in pixels.
     */
    private final int SELECT_HIGH  = 60;
    private final int SELECT_WIDTH = 160;
    private final int DISPLAY_HIGH = 536;
    private final int DISPLAY_WIDTH = 671;

    /**
     * Listeners that this class installs on mTextView and its parent for the length of a gesture,
     * created once by SetLocalListener.
     */
    private OnTouchListener			mTVTouchListener	    = null;
    private OnTouchListener			mFVTouchListener	    = null;
    private OnLongClickListener		mTVLongClickListener	= null;
    private OnEditorActionListener	mTVEditorActionListener	= null;
    private OnFocusChangeListener	mTVFocusChangeListener	= null;

    /**
     * The caller's listeners, put back on ACTION_UP and when setSelectView moves selection to
     * another view.
     */
    private OnTouchListener			mTmpTVTouchListener	     = null;
    private OnTouchListener			mTmpFVTouchListener	     = null;
    private OnFocusChangeListener	mTmpTVFocusChangeListener= null;

    /**
     * Key of the word shown in the dialog within the new-word database, together with whether it
     * is already stored there; the rating checkbox reads these fields.
     */
    private int  mNewWordDictID = 0;
    private int  mNewWordIndex = 0;
    private int  mNewWordLevel = 0;

    private String mNewWordWord = null;
    private boolean mHasNewWord = false;

    private NewwordDatabase mNewWordDB = null;
    /**
     * Data directory passed to TransInit of both translators.
     */
    private final String mTransFilePath = "/system/noahdata/sxfy/";
    private String mLogTag = "NoahMovementMethod old";

    private CheckBox mRatingBar = null;
    /**
     * The dictionary dialog; CreateDispView returns at once while it is showing.
     */
    Dialog alertDialog ;
    /**
     * Cleared by a long-press, so the ACTION_UP that ends a drag selection does not broadcast a
     * fling; every ACTION_UP sets it again.
     */
    private boolean isFlip = true;
    private float startX, startY, endX, endY;
    /**
     * False when the finger moved more than 50 pixels between DOWN and UP, which blocks image and
     * link taps for that gesture.
     */
    private boolean expandable = true;
    /**
     * When false, long-press selection, drag extension and the dictionary dialog are skipped,
     * while image and link taps still work.
     */
    private boolean canGetWords = true;
    /**
     * These fields describe the current lookup hit; prototypeIndex is the index sent to the Oxford
     * activity for a deformat hit and is -1 otherwise.
     */
    private boolean isOxford = false;
    private boolean isDeformat = false;
    private int prototypeIndex = -1;

    public void setCanGetWords(boolean canGetWords) {
        this.canGetWords = canGetWords;
    }

    /**
     * Handles each action in turn: DOWN records what lies under the finger, MOVE extends a word
     * selection, UP carries out the image, link, fling or dictionary handling, and CANCEL drops a
     * pending word. Every UP returns true; other actions return what Touch.onTouchEvent returned,
     * which is false for MOVE.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        boolean bAction = false;
        int  nPointOff = -1;

        // With no mode on, the view behaves exactly like plain scrolling text.
        if (!(mAutoLink || mClkImage || mSelText))
            return Touch.onTouchEvent(widget, buffer, event);

        // MOVE is kept away from Touch, so dragging over the text while a mode is on does not
        // scroll the view.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            bAction = Touch.onTouchEvent(widget, buffer, event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                nPointOff = getOffByTouch(widget, event);

                // A MOVE acts only after DOWN found a word (mSelStart is not -1) and only when the
                // finger has reached a new character.
                if (mSelText && mSelEnable && mSelStart != -1) {
                    if (mLastPos != nPointOff) {
                        Log.i(mLogTag, "mSelOpen = " + mSelOpen + "; mSelStart = " + mSelStart + "; nPointOff = " + nPointOff + "; mLastPos = " + mLastPos);
                        // The old bounds are kept so they can be restored when the new point is
                        // not on a word.
                        int tmpStart = mSelStart;
                        int tmpEnd   = mSelEnd;

                        if (CountSelectPos(nPointOff, mSelLine, widget.getText()) && canGetWords) {
                            // While the popup is open, the buffer selection is rebuilt from an
                            // anchor to the new end. A forward drag anchors at mSelStart; a
                            // backward drag (mSelEnd below mSelStart) anchors at mSelSceEnd, so
                            // the whole long-pressed word stays selected. For example, with the
                            // word at [10, 15), dragging back onto a word at [4, 8) sets mSelEnd
                            // to 4 and selects [4, 15).
                            if (mSelOpen) {
                                if (mSelEnd < mSelStart) {
                                    Selection.setSelection(buffer, mSelSceEnd);
                                } else
                                    Selection.setSelection(buffer, mSelStart);

                                Selection.extendSelection(buffer, mSelEnd);
                                CountDispPosition();
                                mDispView.update(mPointX, mPointY, -1, -1);
                            }
                        } else if (mSelOpen) {
                            mSelStart = tmpStart;
                            mSelEnd   = tmpEnd;
                        }

                        // Before a long-press opens the popup, moving onto another word cancels
                        // the pending one, so the long-click listener does nothing.
                        if (!mSelOpen && ((tmpStart != mSelStart) || (tmpEnd != mSelEnd))) {
                            mSelStart = -1;
                            mSelEnd   = -1;
                        }

                    }
                }
                mLastPos = nPointOff;
                break;
            case MotionEvent.ACTION_DOWN:
                // The start point is kept for the angle and distance checks on ACTION_UP.
                startX = event.getX();
                startY = event.getY();
                // A link highlight left by the previous tap is cleared before the new gesture
                // starts.
                if(mSelFlag)
                {
                    mSelFlag = false;
                    Selection.removeSelection(buffer);
                }

                nPointOff = getOffByTouch(widget, event);

                // Resets the span and selection state, so only what this DOWN finds counts for the
                // rest of the gesture.
                clearAllInfo();

                if(mClkImage) {
                    ImageSpan[] imgSpan = buffer.getSpans(nPointOff, nPointOff, ImageSpan.class);
                    if(imgSpan.length != 0)
                    {
                        mSpanImage = imgSpan[0];
                        mImageOff = nPointOff;
                    }
                }

                if(mAutoLink) {
                    URLSpan[] urlSpan = buffer.getSpans(nPointOff, nPointOff, URLSpan.class);
                    if(urlSpan.length != 0)
                    {
                        mSpanLink = urlSpan[0];
                        mLinkOff = nPointOff;
                        // A tapped link is shown as selected while the finger is down; ACTION_UP
                        // removes the selection again.
                        widget.requestFocus();
                        mSelFlag  = true;

                        Selection.setSelection(buffer, buffer.getSpanStart(mSpanLink));
                        Selection.setSelection(buffer, buffer.getSpanStart(mSpanLink), buffer.getSpanEnd(mSpanLink));
                    }
                }

                // Puts this class's listeners on the text view and its parent for the rest of the
                // gesture, so UP and MOVE events on either view come back here; ACTION_UP restores
                // the caller's listeners.
                if (mSelText && widget.equals(mTextView)) {
                    mTextView.setOnTouchListener(mTVTouchListener);
                    mTextView.setOnFocusChangeListener(mTVFocusChangeListener);
                    if (mFatherView != null)
                        mFatherView.setOnTouchListener(mFVTouchListener);

                    // Finds the word under the finger for a possible long-press. Touching an
                    // image, a link or no word leaves mSelStart at -1, so the long-click listener
                    // does nothing.
                    if (mSelEnable) {
                        if ((mImageOff == -1) && (mLinkOff == -1) && !CountSelectPos(nPointOff, mSelLine, mTextView.getText()))
                            mSelStart = -1;
                    }
                }

                mLastPos  = nPointOff;
                break;
            case MotionEvent.ACTION_UP:
                endX = event.getX();
                endY = event.getY();
                // Example: a stroke of 300 px left and 100 px down is about 316 px long at about
                // 18 degrees, so it is not a tap (over 50) and broadcasts FLING_LEFT (over 200 and
                // under 35 degrees), unless a long-press cleared isFlip.
                double angle = getAngle(startX, startY, endX, endY);
                double destance = hypot(startX, startY, endX, endY);

                if (destance > 50) {
                    expandable = false;
                }else {
                    expandable = true;
                }

                if (angle < 35 && isFlip && destance > 200) {
                    Intent intent = new Intent();
                    String action = FLING_LEFT;
                    if (startX > endX) {
                        action = FLING_LEFT;
                    }else {
                        //向右运动
                        action = FLING_RIGHT;
                    }
                    intent.setAction(action);
                    mContext.sendBroadcast(intent);
                }
                isFlip = true;
                nPointOff = getOffByTouch(widget, event);

                // Restores the caller's listeners that setSelectText or setSelectView saved.
                if (mSelText && widget.equals(mTextView)) {
                    Log.i(mLogTag, "TouchListener -- Up");
                    mTextView.setOnTouchListener(mTmpTVTouchListener);
                    mTextView.setOnFocusChangeListener(mTmpTVFocusChangeListener);
                    if (mFatherView != null)
                        mFatherView.setOnTouchListener(mTmpFVTouchListener);
                }

                // An image counts as tapped only for a short stroke that started on it. If the
                // finger ended at another offset, the tap still counts when the span there is the
                // same ImageSpan. The TOUCH_IMAGE_MODE copy lets the widget's own listener act,
                // using getImageInfo for the image source.
                if (mClkImage && expandable && (mImageOff != -1) && (null != mSpanImage)) {
                    if (mImageOff != nPointOff)
                    {
                        mImageOff = -1;
                        ImageSpan[] imgSpan = buffer.getSpans(nPointOff, nPointOff, ImageSpan.class);
                        if((imgSpan.length != 0) && imgSpan[0].equals(mSpanImage))
                        {
                            mImageOff = nPointOff;
                        }
                    }

                    if (mImageOff != -1)
                    {
                        MotionEvent igeEvent = MotionEvent.obtain(event);
                        igeEvent.setAction(TOUCH_IMAGE_MODE);
                        widget.dispatchTouchEvent(igeEvent);
                    }

                    mSelFlag = false;
                    Selection.removeSelection(buffer);
                    return true;
                }

                // Links get the same check for a short stroke on the same span. Ordinary URLs are
                // opened by URLSpan.onClick; prefixed URLs are only reported through
                // TOUCH_LINK_MODE, which leaves the handling to the widget's listener and
                // getLinkInfo.
                if (mAutoLink && expandable && (mLinkOff != -1) && (null != mSpanLink)) {
                    if (mLinkOff != nPointOff)
                    {
                        mLinkOff = -1;
                        URLSpan[] urlSpan = buffer.getSpans(nPointOff, nPointOff, URLSpan.class);
                        if((urlSpan.length != 0) && urlSpan[0].equals(mSpanLink))
                        {
                            mLinkOff = nPointOff;
                        }
                    }

                    if (mLinkOff != -1)
                    {
                        String strUrl = mSpanLink.getURL();
                        // The length test comes first, so subSequence stays in range for URLs
                        // shorter than the prefix.
                        if ((strUrl.length() < STD_FRONT_URL.length()) ||
                                !strUrl.subSequence(0, STD_FRONT_URL.length()).equals(STD_FRONT_URL))
                        {
                            mSpanLink.onClick(widget);
                        }
                        else
                        {
                            MotionEvent igeEvent = MotionEvent.obtain(event);
                            igeEvent.setAction(TOUCH_LINK_MODE);
                            widget.dispatchTouchEvent(igeEvent);
                            Selection.removeSelection(buffer);
                            return true;
                        }
                    }
                    mSelFlag  = false;
                    Selection.removeSelection(buffer);
                    return true;
                }

                // Ends a word selection: the bounds are cleared, and if the popup was open it is
                // closed and the buffer's selection, put in order, is looked up in the dictionary
                // dialog. For example, a backward drag leaves selection start 15 and end 4, which
                // becomes subSequence(4, 15).
                if (mSelText && mSelEnable && widget.equals(mTextView)) {
                    mSelStart = -1;
                    mSelEnd   = -1;

                    if (mSelOpen) {
                        mSelOpen = false;

                        if (mDispView != null) {
                            mDispView.dismiss();

                        }
                        // mPointX and mPointY are reused here to hold the selection's start and
                        // end offsets.
                        mPointX = Selection.getSelectionStart(buffer);
                        mPointY = Selection.getSelectionEnd(buffer);
                        if (mPointX != -1 && mPointY != -1 && canGetWords) {
                            int nEndX = mPointX;
                            int nEndY = mPointY;
                            if (mPointX > mPointY)
                            {
                                nEndX = mPointY;
                                nEndY = mPointX;
                            }
                            CreateDispView(mContext, mTextView, buffer.subSequence(nEndX, nEndY).toString());
                        }
                        mSelFlag = false;
                        Selection.removeSelection(buffer);
                    }
                }
                // Makes the next gesture start as a possible tap.
                expandable = true;
                return true;

            case MotionEvent.ACTION_CANCEL:
                Log.i(mLogTag, "ACTION_CANCEL");

                // A cancelled gesture drops a word that was only pending, but keeps the selection
                // of an open popup.
                if (mSelText && mSelEnable && !mSelOpen && mSelStart != -1) {
                    mSelStart = -1;
                }
                break;

        }

        return bAction;
    }

    /**
     * Finds the word around nPointPos on line nLineNum, stores its bounds in mSelStart or mSelEnd,
     * and shows it in the popup. A word is a run of characters accepted by
     * DictEngine.CheckEngAlpha, cut at the line's ends; a character it rejects forms a
     * one-character span of its own. Returns true only when the span's first character passes
     * CheckAvailableAlpha. Needs mTextView laid out and mDispView created, so it can run only
     * after setSelectText(true).
     */
    private boolean CountSelectPos(int nPointPos, int nLineNum, CharSequence charSequence)
    {
        boolean bRtn = false;
        boolean bFindBack = false;
        boolean bFindMove = false;
        boolean bFirstFind = false;
        int  nStartPos = -1;
        int  nEndPos   = -1;
        char cTmp;

        int nLineStart = mTextView.getLayout().getLineStart(nLineNum);
        int nLineEnd   = mTextView.getLayout().getLineEnd(nLineNum);

        // A point outside the given line is rejected at once, and the bounds stay unchanged.
        if ((nPointPos < nLineStart) || (nPointPos > nLineEnd))
            return false;

        // Chooses which bound to update. With no selection yet, or when the point equals the
        // current start, both ends are set from this word. A point before mSelStart moves the end
        // back to the word's start; a point after it moves the end to the word's end.
        if (mSelEnd != -1) {
            if (nPointPos != mSelStart) {
                if (nPointPos < mSelStart)
                    bFindBack = true;
                else if (nPointPos > mSelStart) {
                    bFindMove = true;
                }
            } else {
                bFindBack  = true;
                bFindMove  = true;
                bFirstFind = true;
            }
        } else {
            bFindBack  = true;
            bFindMove  = true;
            bFirstFind = true;
        }

        Log.i(mLogTag, "nPointPos = " + nPointPos + "; nLineStart = " + nLineStart + "; nLineEnd = " + nLineEnd + "; nLineNum = " + nLineNum);

        // Walks back to the first non-letter. Example on "the cat sat" with the point on the 'a'
        // of "cat" (offset 5): offset 3 is the space, so the start is 4. If the point itself is
        // not a letter, the span starts at the point.
        for (int i = nPointPos; i >= nLineStart; i--) {
            cTmp = charSequence.charAt(i);
            if (!DictEngine.CheckEngAlpha(cTmp)) {
                nStartPos = (i == nPointPos ? i : (i + 1));
                break;
            }
        }

        nStartPos = (nStartPos == -1) ? nLineStart : nStartPos;
        if (bFindBack) {
            if (bFirstFind)
                mSelStart = nStartPos;
            else
                mSelEnd = nStartPos;
        }

        // Walks forward the same way; for offset 5 it stops at the space at 7, giving the word [4,
        // 7) = "cat". A non-letter at the point gives [p, p + 1), and a run that reaches the line
        // end ends at nLineEnd.
        for (int i = nPointPos; i < nLineEnd; i++) {
            cTmp = charSequence.charAt(i);
            if (!DictEngine.CheckEngAlpha(cTmp)) {
                nEndPos = (i == nPointPos ? (i + 1) : i);
                break;
            }
        }

        nEndPos = (nEndPos == -1) ? nLineEnd : nEndPos;
        if (bFindMove)
            mSelEnd = nEndPos;

        TextView textView = (TextView) mDispView.getContentView();
        textView.setWidth(SELECT_WIDTH);
        // The start never passes the end; the two are equal only when the point sits at nLineEnd,
        // and then the single character there is shown.
        if (nStartPos < nEndPos) {
            CharSequence tmpSeq = charSequence.subSequence(nStartPos, nEndPos);

            if (CheckAvailableAlpha(tmpSeq.charAt(0))) {
                bRtn = true;
                textView.setText(tmpSeq);
            }
        } else if (nStartPos == nEndPos) {
            if(CheckAvailableAlpha(charSequence.charAt(nStartPos))) {
                bRtn = true;
                textView.setText(String.valueOf(charSequence.charAt(nStartPos)));
            }
        }

        return bRtn;
    }

    /**
     * Key, trackball and generic motion events are not handled here and return false; initialize
     * and onTakeFocus do nothing.
     */
    public void initialize(TextView widget, Spannable text) { return ; }
    public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) { return false; }
    public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) { return false; }
    public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) { return false; }
    public void onTakeFocus(TextView view, Spannable text, int dir) { return; }
    public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) { return false; }
    public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) { return false; }

    /**
     * Returns true, which tells the TextView that any range of its text may be selected.
     */
    public boolean canSelectArbitrarily()
    {
        return true;
    }

    /**
     * Called at every ACTION_DOWN; mSelFlag, the saved positions and the buffer's selection are
     * left as they are.
     */
    private void clearAllInfo()
    {
        mImageOff = -1;
        mSpanImage = null;
        mLinkOff   = -1;
        mSpanLink  = null;
        mSelOpen   = false;
        mSelStart  = -1;
        mSelEnd    = -1;
    }

    /**
     * Offset and span found by the last ACTION_DOWN; -1 or null when nothing was found there.
     */
    public int getLinkOffset() { return mLinkOff; }
    public URLSpan getLinkSpan() { return mSpanLink; }
    public int getImageOffset() { return mImageOff; }
    public ImageSpan getImageSpan() { return mSpanImage; }

    /**
     * Drops the first STD_FRONT_URL.length() characters of the tapped link's URL; for example,
     * "USER_URL_42" gives "42". With no tapped link, or a URL no longer than the prefix, the
     * result is null.
     */
    public String getLinkInfo()
    {
        if (mSpanLink != null)
        {
            String strUrl = mSpanLink.getURL();
            if (strUrl.length() > STD_FRONT_URL.length()) {
                return strUrl.subSequence(STD_FRONT_URL.length(), strUrl.length()).toString();
            }
        }

        return null;
    }

    /**
     * Source attribute of the tapped image span, as given to the Html image getter;
     * ImageDealMtehodByMode compares it with the speak marker.
     */
    public String getImageInfo()
    {
        if (mSpanImage != null)
            return mSpanImage.getSource();
        else
            return null;
    }

    /**
     * Switches word selection on or off for textView inside fatherView and returns the previous
     * mode, except that a disabled text view gives false with no change. Turning it on makes the
     * view selected and focusable in touch mode, saves the caller's touch listeners and the view's
     * focus listener for ACTION_UP to restore, builds the word popup on first use and installs the
     * long-click and editor listeners. Turning it off closes the popup, detaches those two
     * listeners and forgets both views; the other arguments are not read then.
     */
    public boolean setSelectText(boolean bSelText, View fatherView, OnTouchListener userViewTouchListener, TextView textView, OnTouchListener userTextViewTouchListener)
    {
        boolean bOldSelText = mSelText;

        if (bSelText) {
            if (!textView.isEnabled())
                return false;

            mSelEnable = bSelText;
            mSelText   = bSelText;
            mTextView  = textView;
            mFatherView= fatherView;
            mTextView.setSelected(true);
            mTextView.setCursorVisible(true);
            mTextView.setFocusableInTouchMode(true);
            mTmpTVTouchListener = userTextViewTouchListener;
            mTmpFVTouchListener = userViewTouchListener;
            mTmpTVFocusChangeListener = mTextView.getOnFocusChangeListener();

            // The popup is a single-line text view of SELECT_WIDTH by SELECT_HIGH pixels, whose
            // text CountSelectPos replaces with the current word.
            if (mDispView == null)
            {
                TextView tmpTextView = new TextView(mContext);
                tmpTextView.setText("-");
                tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                tmpTextView.setFocusable(true);
                tmpTextView.setEnabled(true);
                tmpTextView.setSingleLine(true);
                tmpTextView.setPadding(8, 0, 8, 0);
                tmpTextView.setTextColor(Color.BLACK);
                tmpTextView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(SELECT_WIDTH, SELECT_HIGH);
                tmpTextView.setLayoutParams(textParam);

                mDispView = new PopupWindow(mContext);
                mDispView.setContentView(tmpTextView);
                // drawable id inside the com.dortevio.res package
                mDispView.setBackgroundDrawable(mResContext.getResources().getDrawable(2130837592));
                mDispView.setWindowLayoutMode(SELECT_WIDTH, SELECT_HIGH);
            }

            // Listeners are created after the views are stored, because the parent touch listener
            // is only created once mFatherView is set.
            SetLocalListener();

            mTextView.setOnLongClickListener(mTVLongClickListener);
            mTextView.setOnEditorActionListener(mTVEditorActionListener);
        }
        else
        {
            mSelOpen   = bSelText;
            mSelEnable = bSelText;
            mSelText   = bSelText;

            if (mDispView != null)
                mDispView.dismiss();

            if (mTextView != null)
            {
                mTextView.setOnLongClickListener(null);
                mTextView.setOnEditorActionListener(null);
            }

            mTextView   = null;
            mFatherView = null;
        }

        return bOldSelText;
    }

    /**
     * Moves an active selection mode to another text view and parent. The old view gets back the
     * caller's listeners and loses the long-click and editor listeners; then the new view is set
     * up as in setSelectText. mTextView is used before being replaced, so setSelectText(true) must
     * have run first. With selection off nothing changes, and a disabled view gives false.
     */
    public boolean setSelectView(View fatherView, OnTouchListener userViewTouchListener, TextView textView, OnTouchListener userTextViewTouchListener)
    {
        if (mSelText) {
            if (!textView.isEnabled())
                return false;

            mTextView.setOnTouchListener(mTmpTVTouchListener);
            mTextView.setOnFocusChangeListener(mTmpTVFocusChangeListener);
            if (mFatherView != null)
                mFatherView.setOnTouchListener(mTmpFVTouchListener);

            mTextView.setOnLongClickListener(null);
            mTextView.setOnEditorActionListener(null);

            mTextView  = textView;
            mFatherView= fatherView;
            mTextView.setSelected(true);
            mTextView.setCursorVisible(true);
            mTextView.setFocusableInTouchMode(true);
            mTmpTVTouchListener = userTextViewTouchListener;
            mTmpFVTouchListener = userViewTouchListener;
            mTmpTVFocusChangeListener = mTextView.getOnFocusChangeListener();

            SetLocalListener();

            mTextView.setOnLongClickListener(mTVLongClickListener);
            mTextView.setOnEditorActionListener(mTVEditorActionListener);
        }

        return mSelText;
    }

    /**
     * Creates each listener at most once. The listeners read mTextView and mFatherView when they
     * run, so after setSelectView they serve the new views. The parent touch listener is created
     * only at the first call made while mFatherView is set.
     */
    private void SetLocalListener()
    {
        if (mTVLongClickListener == null) {
            mTVLongClickListener = new OnLongClickListener() {
                public boolean onLongClick(View v) {

                    // Opens the selection when DOWN found a word. The word is recomputed at
                    // mSelStart on the touched line, TOUCH_TEXT_POP_START_MODE is dispatched to
                    // the text view, and the buffer selection and the popup are shown. mLastPos
                    // and mSelSceEnd then record the word, so MOVE starts from it. The listener
                    // returns true in every case, so the view's default long-click handling never
                    // runs.
                    if (mSelStart != -1 && mSelText && mSelEnable && v.equals(mTextView) && canGetWords) {
                        // Keeps the UP that ends this press or drag from being taken as a fling.
                        isFlip = false;
                        Log.i(mLogTag, "TouchListener -- Down");
                        mTextView.requestFocus();

                        // With mSelEnd set and the point equal to mSelStart, CountSelectPos takes
                        // the path that sets both bounds again.
                        if(!CountSelectPos(mSelStart, mSelLine, mTextView.getText()))
                        {
                            mSelStart = -1;
                            mSelEnd   = -1;
                            return true;
                        }

                        MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, TOUCH_TEXT_POP_START_MODE, 0.0f, 0.0f, 0);
                        mTextView.dispatchTouchEvent(motionEvent);
                        mSelOpen = true;

                        // For a text view inside a ListView, finds the ancestor whose parent is
                        // the ListView, so the parent listener can add that view's left and top. A
                        // text view placed directly in the ListView needs no such offset, and
                        // mLayoutView is then null.
                        if (mFatherView != null && mFatherView instanceof ListView) {
                            mLayoutView = (ViewGroup) mTextView.getParent();
                            if (!(mLayoutView instanceof ListView)) {
                                while (true) {
                                    if (mLayoutView.getParent() instanceof ListView)
                                        break;

                                    mLayoutView = (ViewGroup) mLayoutView.getParent();
                                }
                            }
                            else {
                                mLayoutView = null;
                            }
                        }

                        Selection.setSelection((Spannable) mTextView.getText(), mSelStart);
                        Selection.extendSelection((Spannable) mTextView.getText(), mSelEnd);
                        // CountDispPosition turns mPointX and mPointY from the DOWN into the
                        // popup's screen position, measured from the root view's top left.
                        CountDispPosition();

                        mDispView.showAtLocation(mTextView.getRootView(), Gravity.LEFT|Gravity.TOP, mPointX, mPointY);
                        mDispView.update(SELECT_WIDTH, SELECT_HIGH);
                        mLastPos = mSelStart;
                        mSelSceEnd = mSelEnd;
                    }

                    return true;
                }
            };
        }

        // Losing focus ends any selection: the bounds are reset and, if the popup is open, it is
        // closed and the buffer's selection removed.
        if (mTVFocusChangeListener == null) {
            mTVFocusChangeListener = new OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && mSelText && mSelEnable && v.equals(mTextView)) {
                        mSelStart = -1;
                        mSelEnd   = -1;

                        if (mSelOpen) {
                            mSelOpen = false;

                            if (mDispView != null) {
                                mDispView.dismiss();
                            }
                            mSelFlag = false;
                            Selection.removeSelection((Spannable) mTextView.getText());
                        }
                    }
                }
            };
        }

        // Consumes every editor action on the text view by returning true.
        if (mTVEditorActionListener == null) {
            mTVEditorActionListener = new OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    return true;
                }
            };
        }

        // Only UP is handled here, passed on as a copy. Returning false for DOWN and MOVE lets the
        // view run its own touch processing, including the long-click detection that opens the
        // selection.
        if (mTVTouchListener == null) {
            mTVTouchListener = new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }

                    onTouchEvent((TextView) v, (Spannable) mTextView.getText(), MotionEvent.obtain(event));
                    return true;
                }
            };
        }

        if ((mFatherView != null) && (mFVTouchListener == null)) {
            mFVTouchListener = new OnTouchListener() {

                // Converts the parent's touch coordinates into text-view coordinates. It subtracts
                // the text view's left, the ListView row offset and the tops of every parent up to
                // the first ScrollView ancestor (or up to the root when there is none), and adds
                // the parent's scroll.
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            int nLeft = 0;
                            int nTop  = 0;

                            // The ListView row's own position is subtracted as well, because the
                            // parent's coordinates are relative to the ListView.
                            if (mFatherView instanceof ListView && mLayoutView != null) {
                                nLeft = mLayoutView.getLeft();
                                nTop  = mLayoutView.getTop();
                            }

                            int nHigh = mTextView.getTop();
                            ViewGroup viewTempGroup = (ViewGroup) mTextView.getParent();
                            while (true) {
                                if (viewTempGroup instanceof ScrollView
                                        || !(viewTempGroup.getParent() instanceof ViewGroup))
                                    break;

                                nHigh += viewTempGroup.getTop();
                                viewTempGroup = (ViewGroup) viewTempGroup.getParent();
                            }

                            MotionEvent motionEvent = MotionEvent.obtain(event);

                            motionEvent.setLocation(event.getX() + mFatherView.getScrollX() - mTextView.getLeft() - nLeft,
                                    event.getY() + mFatherView.getScrollY() - nHigh - nTop);
                            onTouchEvent(mTextView, (Spannable) mTextView.getText(), motionEvent);

                        // UP continues into this case and leaves the switch, so the listener
                        // returns false after forwarding the event.
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // MOVE is converted and forwarded only while the text view holds a
                            // selection, and is then consumed, so it does not reach the parent's
                            // own touch handling.
                            if (mTextView.hasSelection())
                            {
                                nLeft = 0;
                                nTop  = 0;

                                if (mFatherView instanceof ListView && mLayoutView != null) {
                                    nLeft = mLayoutView.getLeft();
                                    nTop  = mLayoutView.getTop();
                                }

                                nHigh = mTextView.getTop();
                                viewTempGroup = (ViewGroup) mTextView.getParent();
                                while (true) {
                                    if (viewTempGroup instanceof ScrollView
                                            || !(viewTempGroup.getParent() instanceof ViewGroup))
                                        break;

                                    nHigh += viewTempGroup.getTop();
                                    viewTempGroup = (ViewGroup) viewTempGroup.getParent();
                                }

                                MotionEvent moveEvent = MotionEvent.obtain(event);

                                moveEvent.setLocation(event.getX() + mFatherView.getScrollX() - mTextView.getLeft() - nLeft,
                                        event.getY() + mFatherView.getScrollY() - nHigh - nTop);

                                onTouchEvent(mTextView, (Spannable) mTextView.getText(), moveEvent);
                                return true;
                            }
                    }
                    return false;
                }
            };

        }

    }
    /**
     * Turns mPointY, the screen top of the text view from getOffByTouch, into the screen y of the
     * selected line by adding the line's top and the top padding, and then picks a side for the
     * popup. nMaxTop measures the room above the line: line top plus padding, minus the popup
     * height and the text scroll, plus the view's top minus the parent's scroll. It is clamped to
     * at most 0, so the first branch below runs only when there was room.
     */
    private void CountDispPosition()
    {
        int nHigh = 0;
        int nMaxTop = 0;

        nHigh = mTextView.getLayout().getLineTop(mSelLine);
        int paddingTop = 0;
        if(mTextView != null && mTextView.getLayout() != null && mTextView.getText() != null){
            paddingTop = mTextView.getTotalPaddingTop();
        }
        // Example: with line top 120, padding 10 and no scroll or parent, 120 + 10 - 60 = 70,
        // which is clamped to 0, so there is room above. With line top 20 the value is -30, and
        // the popup goes beside the finger instead.
        nMaxTop = nHigh + paddingTop
                - SELECT_HIGH - mTextView.getScrollY();

        if (mFatherView != null) {
            nMaxTop += mTextView.getTop() - mFatherView.getScrollY();
        }

        if (nMaxTop >= 0)
            nMaxTop = 0;

        mPointY += (nHigh + paddingTop);

        if (mFatherView != null)
            mPointY += mFatherView.getPaddingTop();

        // Above the line, y moves up by SELECT_HIGH. x moves 40 left, not below 0, or is set to
        // SELECT_WIDTH + 2 from the root's right edge when the finger is within 42 pixels of that
        // edge. For example, with the view at screen y 200, line top 120 and padding 10, y goes
        // from 330 to 270.
        if ((mPointY - SELECT_HIGH) >= nMaxTop && nMaxTop >= 0) {
            mPointY -= nMaxTop + SELECT_HIGH;
            if (mPointX + 40 + 2 >= mTextView.getRootView().getRight())
            {
                mPointX = (mTextView.getRootView().getRight() - SELECT_WIDTH - 2);
            }
            else
            {
                mPointX -= 40;
                mPointX = mPointX < 0 ? 0 : mPointX;
            }
        }
        else
        {
            // Beside the line, the popup goes 3 pixels right of the finger, or SELECT_WIDTH + 4 to
            // its left when it would pass the root's right edge.
            if (mPointX + SELECT_WIDTH + 4  >=  mTextView.getRootView().getRight())
            {
                mPointX -= SELECT_WIDTH + 4;
            }
            else
                mPointX += 3;
        }
    }

    /**
     * Shows the dictionary dialog for szValue, with at most one dialog showing at a time. The
     * layout comes from the res package. The word is looked up in up to two dictionaries chosen by
     * its first character, with DictEngine's main engine switched for the lookup and restored
     * afterwards. A hit fills the headword, the explanation, the Oxford and knowledge buttons and
     * the new-word checkbox. No hit turns the dialog into a machine-translation view filled from a
     * worker thread. szValue must be non-empty, since its first character is read.
     */
    public void CreateDispView(final Context context, View view, final String szValue)
    {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        // Create the custom dialog (layout id inside the com.dortevio.res package)
        LayoutInflater layoutFlat = LayoutInflater.from(mResContext);
        View layout = layoutFlat.inflate(Res.layout.dict_jumpword,
                (ViewGroup) view.getRootView(), false);
        mTopLayout = (LinearLayout) layout.findViewById(Res.id.jump_top);
        mToOxfordBt = (ImageButton) layout.findViewById(Res.id.Jump_toOxford);
        mKnowButton = (Button) layout.findViewById(Res.id.Jump_know);
        mRatingBar = (CheckBox) layout.findViewById(Res.id.Junp_Rating);
        mTVHeadWord = (TextView) layout.findViewById(Res.id.Jump_HeadWord);
        mTVContent  = (TextView) layout.findViewById(Res.id.Jump_Explain);
        mTVLinkSch  = (TextView) layout.findViewById(Res.id.Jump_LinkSch);
        mTVLinkTran = (TextView) layout.findViewById(Res.id.Jump_LinkTran);

        mTVHeadWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        mTVContent. setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        mTVLinkSch. setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        mTVLinkTran.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        // Only a TextView source can be told when the dialog closes.
        if (view instanceof TextView)
            mDispTextView = (TextView) view;
        else
            mDispTextView = null;

        // The headword's movement method is made once and reused by later dialogs.
        if (mMovementMethod == null) {
            mMovementMethod = new NoahMovementMethod(mContext);
            mMovementMethod.setClkImage(true);
            mMovementMethod.setAutoLink(true);
        }

        // Builds the image getter and tag handler that the Html.fromHtml calls below pass along.
        HtmlImageGetter();

        boolean bJumpSucess = false;

        int nDictID[] = new int[2];

        // The pair of dictionaries to try depends on whether CheckEngAlpha accepts the first
        // character; they are tried in order until one gives a hit.
        if (DictEngine.CheckEngAlpha(szValue.charAt(0))) {
            nDictID[0] = 3;
            nDictID[1] = 5;
        } else {
            nDictID[0] = 59;
            nDictID[1] = 60;
        }

        // Engine 92 becomes the main engine for the lookup; if the switch fails, it is initialized
        // here and destroyed again after the loop. The settings the three setters return are kept
        // for the cancel listener to restore.
        int nOldDictID = DictEngine.DictGetMainEngine();
        boolean bSpeakInit = DictEngine.DictMainEngineChange(92);

        if (!bSpeakInit)
            DictEngine.DictEngineInit(mContext, 92);

        mDispImage = DictEngine.DictSetDispImage(0);
        mExapMode  = DictEngine.DictSetExapMode(3);
        mFontType  = DictEngine.DictSetFontType(16);

        for (int i=0; i<nDictID.length; i++) {
            if (DictEngine.DictStartUpMainEngine(context, nDictID[i]) == true) {
                // The word is searched as GB2312 bytes. A first result element of 0 or 2 counts as
                // a hit, with 2 marking a deformat entry whose index is mapped to prototypeIndex.
                int[] nIndex = DictEngine.DictSearchWordIndexForMovement(DictEngine.GetStringByteWithEncoding(szValue, "GB2312"));
                if (nIndex != null) {
                    if ((nIndex[0] == 0) || (nIndex[0] == 2)) {
                        isOxford = false;
                        //是否是变形
                        isDeformat = false;
                        //原型索引
                        prototypeIndex = -1;
                        // This tests the dictionary of the current attempt, so isOxford holds
                        // only for dictionary 3.
                        if (nDictID[i] == 3) {
                            if (nIndex[0] == 2) {
                                prototypeIndex = DictEngine.DictDeformatIDToQueryID(nIndex[1]);
                                prototypeIndex = DictEngine.DictOrderID2MainID(prototypeIndex);
                                isDeformat = true;
                            }else {
                                nIndex[1] = DictEngine.DictOrderID2MainID(nIndex[1]);
                            }
                            isOxford = true;
                        }

                        // 查询变形
                        if (isDeformat) {
                            // A deformat hit shows the searched text as headword and the first
                            // info element as the explanation, hides the rating box, and makes the
                            // Oxford button open prototypeIndex. When the second element is
                            // non-empty, the knowledge button passes it on, and it is visible only
                            // for user stage 2.
                            Object[] objTempArry = DictEngine.DictGetDeformatInfoByIndex(nIndex[1]);
                            if (objTempArry != null) {
                                mTVHeadWord.setText(Html.fromHtml(szValue));
                                mTVLinkTran.setVisibility(View.INVISIBLE);
                                mTVLinkSch.setVisibility(View.INVISIBLE);

                                if (objTempArry[0] != null) {
                                    mTVContent.setText(Html.fromHtml((String) objTempArry[0], mImgGetter, mTagHandler));
                                }

                                mRatingBar.setVisibility(View.GONE);
                                mToOxfordBt.setVisibility(View.VISIBLE);
                                mToOxfordBt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertDialog != null && alertDialog.isShowing()) {
                                            alertDialog.cancel();
                                        }
                                        // In this branch nDictID[0] is the dictionary that was
                                        // hit, because isDeformat is set only for dictionary 3,
                                        // which is first in its pair.
                                        Intent i = new Intent("com.dortevio.oxfordcj.NoahMovementMethod");
                                        i.putExtra("index", prototypeIndex);
                                        i.putExtra("dictId", nDictID[0]);
                                        try {
                                            mContext.startActivity(i);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                if (null != objTempArry[1] && !((String) objTempArry[1]).isEmpty()) {
                                    final String know = (String) objTempArry[1];
                                    if (getUserXueDuan(context) != 2) {
                                        mKnowButton.setVisibility(View.INVISIBLE);
                                    } else {
                                        mKnowButton.setVisibility(View.VISIBLE);
                                    }
                                    mKnowButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The knowledge list is split on '|'; for example,
                                            // "a|b|c" becomes three entries.
                                            String[] strLoreArry = know.split("\\|");
                                            Intent i = new Intent("com.dortevio.oxford.action.knowledge");
                                            i.putExtra("knowledge", strLoreArry);
                                            i.putExtra("subject_str", "english");
                                            i.putExtra("press", 0);
                                            try {
                                                mContext.startActivity(i);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                                // 变形在牛津中找到了
                                bJumpSucess = true;
                            }
                        } else {
                            // An explanation hit returns the headword, a second headword line and
                            // the explanation body in elements 0 to 2, each of which may be null.
                            Object[] objTempArry = DictEngine.DictGetExplainByIndex(nIndex[1]);
                            int tmpIndex = nIndex[1];
                            if (objTempArry != null) {
                                if(null != objTempArry[0])
                                {
                                    mTVHeadWord.setText(Html.fromHtml((String)objTempArry[0]));
                                    mTVLinkTran.setVisibility(View.INVISIBLE);
                                    mTVLinkSch.setVisibility(View.INVISIBLE);

                                    // When sound data exists, a speak image is added to the
                                    // headword; mMovementMethod reports taps on it as
                                    // TOUCH_IMAGE_MODE, and the listener then plays mMp3Data.
                                    mMp3Data = DictEngine.DictGetSoundInfo(2, nIndex[1]);
                                    if (null != mMp3Data) {
                                        DictEngine.addHeadWordImage("IMG_SPEAK", mTVHeadWord, mImgGetter);

                                        mTVHeadWord.setMovementMethod(mMovementMethod);
                                        mTVHeadWord.setOnTouchListener(new OnTouchListener() {

                                            public boolean onTouch(View v, MotionEvent event) {
                                                switch (event.getAction()) {
                                                case TOUCH_IMAGE_MODE:
                                                   ImageDealMtehodByMode(2, mMovementMethod.getImageInfo());
                                                    break;
                                                }

                                                return false;
                                            }
                                        });
                                    }
                                    // The Oxford button opens the entry at tmpIndex, which for
                                    // dictionary 3 already holds the mapped main index.
                                    if (isOxford){
                                        mToOxfordBt.setVisibility(View.VISIBLE);

                                        mToOxfordBt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (alertDialog != null && alertDialog.isShowing()) {
                                                    alertDialog.cancel();
                                                }
                                                Intent i = new Intent("com.dortevio.oxfordcj.NoahMovementMethod");
                                                i.putExtra("index", tmpIndex);
                                                i.putExtra("dictId", nDictID[0]);
                                                try {
                                                    mContext.startActivity(i);
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    }

                                    // When the dictionary allows saving new words, the word's
                                    // stored level sets the checkbox; a level above 0 means the
                                    // word is already saved.
                                    DictInfoST dictInfoST = (DictInfoST) DictInfo.getInfoST(nDictID[i]);
                                    if (dictInfoST.bSaveNewWord && mNewWordDB != null) {
                                        mNewWordDictID = nDictID[i];
                                        mNewWordIndex  = nIndex[1];
                                        mNewWordWord   = DictEngine.DictGetWordByIndex(nIndex[1]);
                                        mNewWordLevel  = mNewWordDB.queryLevel(mNewWordDictID, mNewWordWord, mNewWordIndex);
                                        if (mNewWordLevel > 0) {
                                            mHasNewWord = true;
                                            mRatingBar.setChecked(true);
                                        } else {
                                            mNewWordLevel   = 0;
                                            mHasNewWord     = false;
                                            mRatingBar.setChecked(false);
                                        }
                                        mRatingBar.invalidate();
                                    }

                                    // Keeps the database in step with the checkbox. Unchecking a
                                    // saved word deletes it, checking a saved word sets its level
                                    // to 1, and checking an unsaved word adds it with the second
                                    // headword line. An add result of 1 or 3 counts as stored; any
                                    // other result unchecks the box again.
                                    mRatingBar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            boolean isCheck = ((CheckBox)v).isChecked();
                                            if (mNewWordDB != null) {
                                                if (mHasNewWord) {
                                                    if (!isCheck){
                                                        mHasNewWord = false;
                                                        mNewWordDB.deleteWord(mNewWordDictID, mNewWordWord, mNewWordIndex);
                                                    }else {
                                                        mNewWordDB.updateLevel(mNewWordDictID, mNewWordWord, mNewWordIndex, 1);
                                                    }
                                                }
                                                else {
                                                    if (isCheck){
                                                        int nRet = mNewWordDB.addWordToDB(mNewWordDictID, mNewWordWord, null, (String)objTempArry[1], mNewWordIndex, 1);
                                                        if (nRet == 1 || nRet == 3) {
                                                            mHasNewWord = true;
                                                        }
                                                        else {
                                                            ((CheckBox)v).setChecked(false);
                                                        }

                                                    }
                                                }
                                                mNewWordLevel = -1;
                                            }
                                        }
                                    });
                                }

                                // The second element is appended under the headword after a line
                                // break.
                                if (null != objTempArry[1])
                                    mTVHeadWord.append(Html.fromHtml("<br>" + (String)objTempArry[1]));

                                // 设置为不能选择
                                mTVHeadWord.setLongClickable(false);

                                if(null != objTempArry[2])
                                {
                                    // Oxford text is cleaned before display: each span that opens
                                    // and closes with the two-character marker made of char 0xB
                                    // and 'M' is removed together with its content, matched
                                    // non-greedily, and then every pair of 0xB and '@' is removed.
                                    if (isOxford) {
                                        String strExplain = (String)objTempArry[2];

                                        String strTmp = String.valueOf((char) 0xB) + String.valueOf('M');
                                        strExplain = strExplain.replaceAll(strTmp+"(.*?)"+ strTmp, "");
                                        strTmp = String.valueOf((char) 0xB) + String.valueOf('@');
                                        strExplain = strExplain.replaceAll(strTmp, "");

                                        objTempArry[2] = strExplain;
                                    }

                                    mTVContent.setText(Html.fromHtml((String)objTempArry[2], mImgGetter, mTagHandler));
                                }

                                bJumpSucess = true;
                            }
                        }
                    }
                }

                // An engine started only for this lookup is destroyed after each attempt, hit or
                // not; the engine that was main before is kept.
                if (nOldDictID != nDictID[i])
                    DictEngine.DictEngineDestroy(nDictID[i], false);
            }

            if (bJumpSucess)
                break;
        }

        // Engine 92 is destroyed only if it was initialized here, with the second argument true
        // when no engine was main beforehand; otherwise the old engine is made main again.
        if (!bSpeakInit)
            DictEngine.DictEngineDestroy(92, (nOldDictID == -1));

        if(nOldDictID != -1)
            DictEngine.DictMainEngineChange(nOldDictID);

        mTransWork = false;

        // No hit: the top bar and link rows are removed, placeholder texts are shown, and the text
        // is translated on a new thread, Chinese to English when CheckEngAlpha rejects the first
        // character and English to Chinese otherwise.
        if (!bJumpSucess)
        {
            LinearLayout linearLayout = (LinearLayout) layout.findViewById(Res.id.Jump_lyContent);
            linearLayout.removeView(mTopLayout);
            linearLayout.removeView(mTVLinkTran);
            linearLayout.removeView(mTVLinkSch);

            mTVHeadWord.setText("机器翻译结果（仅供参考）: ");
            mTVContent.setText("正在翻译中，请稍等...");

            // mTransSent starts as the source text, so the delayed message shows that text if no
            // translation result replaces the placeholder.
            mTransSent = szValue;
            final TextView tvContent = mTVContent;
            Runnable runnable = new Runnable() {
                public void run() {
                    if (DictEngine.CheckEngAlpha(szValue.charAt(0))) {
                        TextTransLate(szValue, tvContent, false);
                    }
                    else {
                        TextTransLate(szValue, tvContent, true);
                    }
                    // After the worker finishes, only the newest UPDATETEXT message stays pending;
                    // it carries mTransSent to the handler 1.5 s later as a fallback.
                    handler.removeMessages(UPDATETEXT);
                    Message message = Message.obtain();
                    message.what = UPDATETEXT;
                    message.obj = mTransSent;
                    handler.sendMessageDelayed(message, 1500); //1.5s后执行
                }
            };

            mTransWork = true;
            new Thread(runnable).start();
        }

        View.OnTouchListener touchListener = new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case TOUCH_LINK_MODE:
                        if (!mTransWork) {
                            mMovementMethod.getLinkInfo();
                        }
                        break;
                }
                return false;
            }
        };

        // A dialog with no title and a fixed size that closes on a touch outside it; cancelling,
        // from there or from an Oxford button, runs the listener below.
        alertDialog = new Dialog(context);
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(layout, new LinearLayout.LayoutParams(DISPLAY_WIDTH, DISPLAY_HIGH));
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing mTransWork stops the translation loop, and nulling the views below
                // makes later results from the worker or the handler skip their updates.
                mTransWork = false;

                // Display settings are restored only when an engine is main again.
                if (DictEngine.DictGetMainEngine() != -1) {
                    DictEngine.DictSetDispImage(mDispImage);
                    DictEngine.DictSetExapMode(mExapMode);
                    DictEngine.DictSetFontType(mFontType);
                }

                mRatingBar		 = null;
                mNewWordWord = null;
                mTVHeadWord  = null;
                mTVContent   = null;
                mTVLinkSch   = null;
                mMp3Data     = null;
                mTransSent   = null;

                DictEngine.releaseMediaPlayer();

                // Tells the view that opened the dialog that it has closed, then forgets it.
                if (mDispTextView != null) {
                    MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, TOUCH_TEXT_POP_END_MODE, 0.0f, 0.0f, 0);
                    mDispTextView.dispatchTouchEvent(motionEvent);
                    mDispTextView = null;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Runs on the worker thread that CreateDispView starts. In Chinese mode it translates runs of
     * Chinese characters and digits; in English mode it translates runs of letters, digits, spaces
     * and the marks , . ? ! - / and backslash. Every other character is copied unchanged, except
     * U+FFFC. Each translation is decoded from GB2312 and appended, and an empty or null
     * translation keeps the source run. The loop stops early once mTransWork is cleared.
     */
    private void TextTransLate(String strTransText, TextView textView, boolean bChnText)
    {
        String strTransOut = new String();
        TransCE transCE = null;
        TransEC transEC = null;

        // Empty input ends here, before a translator is created, so neither a result nor TransExit
        // follows.
        if (strTransText.equals("")) {
            Log.e(mLogTag, "strTransText is null!");
            return ;
        }

        if (bChnText) {
            transCE = new TransCE();
            // A translator that fails to start ends the call without a result; unless the dialog
            // was cancelled, the delayed handler message then replaces the placeholder with the
            // source text.
            if (transCE.TransInit(mTransFilePath.getBytes()) != 0) {
                Log.e(mLogTag, "TextTransLate C2E is fail");
                return ;
            }
        }
        else {
            transEC = new TransEC();
            if (transEC.TransInit(mTransFilePath.getBytes()) != 0) {
                Log.e(mLogTag, "TextTransLate E2C is fail");
                return ;
            }
        }

        int nTextLen = strTransText.length();

        char cText;
        int nStartPos = 0;
        int nEndPos   = 0;

        String strTmpTrans = null;
        for (int i=0; i<nTextLen && mTransWork; i++) {
            cText = strTransText.charAt(i);

            if (DictEngine.CheckChnAlpha(cText) && bChnText)
            {
                nStartPos = i;
                nEndPos   = i;

                // Chinese runs are sent in pieces of 50 characters; for example, a 120-character
                // run is sent as [0, 50) and [50, 100) inside the loop and as [100, 120) after it.
                while(DictEngine.CheckChnAlpha(cText) || DictEngine.CheckNumAplha(cText))
                {
                    nEndPos++;
                    if (nEndPos >= nTextLen)
                        break;
                    // 每50个字符翻译一次
                    if (nEndPos - nStartPos >= 50)
                    {
                        byte[] strInput = DictEngine.GetStringByteWithEncoding(strTransText.substring(nStartPos, nEndPos), "GB2312");
                        byte[] strTrans = transCE.TransStr(strInput);
                        if ((strTrans != null) && (strTrans.length > 0)) {
                            try {
                                strTransOut += new String(strTrans, "GB2312");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // An empty translation keeps the source text of this chunk in the
                            // output.
                            strTransOut += strTransText.substring(nStartPos, nEndPos);
                        }
                        nStartPos = nEndPos;
                    }

                    cText = strTransText.charAt(nEndPos);
                }

                // The last piece is sent with a '.' appended, and the result is cut at its last
                // '.', which removes that dot and anything after it.
                byte[] strInput = DictEngine.GetStringByteWithEncoding(strTransText.substring(nStartPos, nEndPos) + ".", "GB2312");
                byte[] strTrans = transCE.TransStr(strInput);

                if ((strTrans != null) && (strTrans.length > 0))
                {
                    try {
                        strTmpTrans = new String(strTrans, "GB2312");
                        if (strTmpTrans.contains(".")) {
                            strTmpTrans = strTmpTrans.substring(0, strTmpTrans.lastIndexOf("."));
                            strTransOut += strTmpTrans;
                        } else {
                            strTransOut += strTmpTrans;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // 当翻译结果为空，翻译结果显示原文
                } else {
                    strTransOut += strTransText.substring(nStartPos, nEndPos);
                }

                // The for loop adds one, so the scan resumes at the first character after the run.
                i = nEndPos - 1;
            } else if (DictEngine.CheckEngAlpha(cText) && !bChnText) {
                nEndPos = i;

                // The whole English run, with its spaces and punctuation, is sent as one piece.
                while (DictEngine.CheckEngAlpha(cText) || DictEngine.CheckNumAplha(cText) ||
                        cText == ',' || cText == '.' || cText == '?' ||
                        cText == '!' || cText == ' ' || cText == '-' ||
                        cText == '/' || cText == '\\'
                        ) {
                    nEndPos++;
                    if (nEndPos >= nTextLen)
                        break;

                    cText = strTransText.charAt(nEndPos);
                }

                byte[] strInput = DictEngine.GetStringByteWithEncoding(strTransText.substring(i, nEndPos), "GB2312");
                byte[] strTrans = transEC.TransStr(strInput);

                if ((strTrans != null) && (strTrans.length > 0)) {
                    try {
                        strTransOut += new String(strTrans, "GB2312");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    strTransOut += strTransText.substring(i, nEndPos);
                }

                i = nEndPos - 1;
            } else {
                // U+FFFC, the object replacement character that stands for embedded objects such
                // as images in spanned text, is dropped.
                if (strTransText.charAt(i) != '\uFFFC')
                    strTransOut += String.valueOf(strTransText.charAt(i));
            }
        }

        // A translator reaches this point only after its TransInit succeeded.
        if (bChnText)
            transCE.TransExit();
        else
            transEC.TransExit();

        // The result is delivered only while the work is still wanted and the target is still the
        // dialog's content view; an empty result falls back to the source text.
        if (mTransWork && textView != null && textView == mTVContent) {
            mTransSent = strTransOut;
            if (TextUtils.isEmpty(mTransSent)) {
                mTransSent = strTransText;
            }
            final String strResult = mTransSent;
            Runnable runnable = new Runnable() {
                public void run() {
                    // Checked again on the UI thread, because the dialog may have closed between
                    // posting and running; clearing mTransWork marks the translation as done.
                    if (textView == mTVContent) {
                        textView.setText(Html.fromHtml(strResult));

                        mTransWork = false;
                    }
                }
            };

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // mTVContent may have been nulled by the cancel listener or replaced by a newer
            // dialog, so it is compared before posting.
            if (textView == mTVContent)
                textView.post(runnable);
        }
    }
    /**
     * Creates the Html image getter and tag handler once. The getter asks ImageDealMtehodByMode
     * for a drawable and sets its bounds to its intrinsic size, because Html draws an image with
     * the bounds the getter gives it; a null drawable is returned as it is. Tags that Html does
     * not know go to DictEngine.UserTabDealMethod.
     */
    private void HtmlImageGetter()
    {
        if (mImgGetter == null) {
            mImgGetter = new Html.ImageGetter() {
                public Drawable getDrawable(String source) {
                    Drawable drawable = (Drawable) ImageDealMtehodByMode(1, source);

                    if (drawable != null)
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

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
    // nMode 1: load the image drawable, nMode 2: speak the head word
    private Object ImageDealMtehodByMode(int nMode, String strName)
    {
        Drawable drawable = null;

        // Only the character '8' followed by IMG_SPEAK matches, for example "8IMG_SPEAK"; any
        // other source gives no drawable and plays nothing.
        if (strName.charAt(0) - '0' == 8 && strName.substring(1,strName.length()).equals("IMG_SPEAK")) {
            switch (nMode) {
                case 1:
                    drawable = mResContext.getResources().getDrawable(Res.drawable.dict_read);
                    break;
                case 2:
                    DictEngine.DictSpeakHeadWord(mMp3Data, null);
                    break;
            }
        }

        // Mode 1 returns the drawable, null when nothing matched; mode 2 and any other mode return
        // null.
        switch (nMode) {
            case 1:
                return drawable;
        }

        return null;
    }
    private static final int UPDATETEXT = 20111123;
    /**
     * A Handler created this way belongs to the thread that builds this object, so its messages
     * are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The text is replaced only while the waiting placeholder set by CreateDispView is
            // still shown, so a translation that was already posted is not overwritten; a null
            // payload shows empty text.
            if (msg.what == UPDATETEXT && mTVContent != null && mTVContent.getText().toString().equals("正在翻译中，请稍等...")) {
                String str = "";
                if(msg.obj != null) {
                    str = msg.obj.toString();
                }
                mTVContent.setText(str);
            }
        }
    };

    /**
     * 获取用户学段
     */
    public static int getUserXueDuan(Context context) {
        // Reads edu_stage from every row of the personal-info provider, and the last row that
        // parses wins. Values outside 1 to 4 become 3. A null resolver gives 3, while no cursor or
        // no parsable row leaves the default 2; for example, a single row with "5" gives 3.
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return 3;
        }
        int result = 2;
        Cursor cursor = contentResolver.query(CONTENT_URI_USER, null, null,
                null, null);
        if (null != cursor) {
            int nIndexSys = -1;
            while (cursor.moveToNext()) {
                // An exception while reading or parsing a row keeps the previous result.
                try {
                    nIndexSys = Integer.valueOf(cursor.getString(cursor
                            .getColumnIndex("edu_stage")));
                    result = nIndexSys;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            cursor.close();
        }
        if (result != 1 && result != 2 && result != 3 && result != 4) {
            result = 3;
        }
        return result;
    }

    /**
     * A word is shown only if its first character passes DictEngine's English letter check or its
     * Chinese letter check.
     */
    private boolean CheckAvailableAlpha(char cTmp) {
        return DictEngine.CheckEngAlpha(cTmp) || DictEngine.CheckChnAlpha(cTmp);
    }
}
