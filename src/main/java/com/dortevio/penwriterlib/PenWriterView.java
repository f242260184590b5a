/*
 * Hosts a handwriting canvas: it owns one Page of nodes, a pen, a two-layer CacheBrowser drawing
 * cache, a SelectedView child for the current selection and a set of touch handlers, and it sends
 * each gesture to one handler chosen by mode, tool type and selection state. Inserting a picture
 * or text box, clearing, undo and redo all go through the page's undo history, and most of these
 * rebuild the hiber cache from the root node before redrawing. Every invalidate variant first
 * records a dirty rectangle, which onDraw uses to limit the dynamic layer. A pen-picker proxy
 * service is bound on attach and unbound on detach, and its button follows visibility, window
 * focus and the pickable flag. Static helpers load a page from a file and render a scaled
 * thumbnail without needing a view.
 */
package com.dortevio.penwriterlib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortevio.penwriterlib.node.PictureNode;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.TextBoxNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.pen.PenPaint;
import com.dortevio.penwriterlib.pen.penpicker.PenPickerProxy;
import com.dortevio.penwriterlib.selection.SelectedView;
import com.dortevio.penwriterlib.touchhandler.ITouchHandler;
import com.dortevio.penwriterlib.touchhandler.TouchDelete;
import com.dortevio.penwriterlib.touchhandler.TouchErase;
import com.dortevio.penwriterlib.touchhandler.TouchFingerLongClick;
import com.dortevio.penwriterlib.touchhandler.TouchMove;
import com.dortevio.penwriterlib.touchhandler.TouchNone;
import com.dortevio.penwriterlib.touchhandler.TouchRotate;
import com.dortevio.penwriterlib.touchhandler.TouchScale;
import com.dortevio.penwriterlib.touchhandler.TouchSelect;
import com.dortevio.penwriterlib.touchhandler.TouchText;
import com.dortevio.penwriterlib.touchhandler.TouchWrite;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;
import com.dortevio.penwriterlib.undoredo.actions.ClearUndoRedoAction;
import com.dortevio.penwriterlib.undoredo.actions.InsertUndoRedoAction;
import com.dortevio.penwriterlib.utils.BitmapCompress;
import com.dortevio.penwriterlib.utils.CacheBrowser;
import com.dortevio.penwriterlib.utils.Hardware;
import com.dortevio.penwriterlib.utils.Lists;
import com.dortevio.penwriterlib.utils.ThumbnailUtil;
import com.dortevio.penwriterlib.utils.ZipDataInputStream;
import com.dortevio.penwriterlib.utils.ZipDataOutputStream;

import java.util.List;

/**
 * <p>
 * Description:
 * <p>
 * define pen writer view
 */

public class PenWriterView extends RelativeLayout {
    private static final String TAG = PenWriterView.class.getSimpleName();
    // mode
    public static final int MODE_WRITING = 1;
    /**
     * Only one mode is held at a time in mMode; turning off erase, text or select mode falls back
     * to MODE_WRITING rather than to the previous mode.
     */
    public static final int MODE_ERASE = 2;
    public static final int MODE_TEXT = 3;
    public static final int MODE_SELECT = 4;
    private OnModeChangedListener mModeChangedListener;
    private OnPenWriterListener mPenWriterListener;

    // full context
    private static Context sContext;

    // operating page
    private Page mPage = new Page();

    // Pen
    private PenPaint mPen = new PenPaint();

    // pen proxy
    private PenPickerProxy mPenPickerProxy;

    // cache
    private CacheBrowser mCacheBrowser;

    // touch detail
    private TouchWrite mTouchWrite;
    private TouchErase mTouchErase;
    private TouchText mTouchText;
    private TouchSelect mTouchSelect;
    private TouchMove mTouchMove;
    private TouchScale mTouchScale;
    private TouchRotate mTouchRotate;
    private TouchDelete mTouchDelete;
    private TouchFingerLongClick mTouchFingerLongClick;
    private TouchNone mTouchNone;
    private ITouchHandler mDealingTouch;
    private SelectedView mSelectedView;


    // scroll config
    private boolean mScrollable = false;

    /**
     * The last size seen in onSizeChanged, kept so that setPage can give a new page's root node
     * the current view size.
     */
    private int mWidth;
    private int mHeight;

    // config
    private boolean mPenPickable = true;
    private boolean mFingerWritable = true;
    private boolean mWritable = true;
    private boolean mFingerEnable = true;

    /**
     * Writing is the default mode; it changes only through the setXxxMode methods, each of which
     * calls handleModeChanged only when the mode actually changes.
     */
    private int mMode = MODE_WRITING;

    // dirty rect
    private Rect mDirtyRect;
    /**
     * Pointer id of the pointer that drives the current gesture; onTouchEvent passes only that
     * pointer's events to the active handler.
     */
    private int mTouchingPointId;

    public PenWriterView(Context context) {
        super(context);

        init();
    }

    public PenWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PenWriterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * static method .
     *
     * @return full application context
     */
    public static Context getContextStatic() {
        // Returns the application context stored by init, so it stays null until some
        // PenWriterView has been constructed, and each new view overwrites it.
        return sContext;
    }

    /**
     * static thumbnail.
     *
     * @param width  desire width
     * @param height desire height
     * @return thumbnail bitmap
     */
    public static Bitmap getThumbnail(String filePath, int width, int height) {
        // Uses the page-file suffix by default, so the path is read the same way as load(path).
        return getThumbnail(filePath, true, width, height, true);
    }

    public static Bitmap getThumbnail(String filePath, boolean isPgSuffix, int width, int height) {
        return getThumbnail(filePath, isPgSuffix, width, height, true);
    }

    public static Bitmap getThumbnail(String filePath, boolean isPgSuffix, int width, int height, boolean isPressStroke) {
        Page page = new Page();

        if (!page.load(filePath, isPgSuffix)) {
            return null;
        }

        Bitmap bitmap;
        try {
            // The page's saved size is the coordinate space the nodes were drawn in, so the canvas
            // is scaled from it to the requested size; for example, a 1000x2000 page drawn into
            // 100x200 gets scale 0.1 on both axes.
            int osx = page.getRootNode().getSaveWidth();
            int osy = page.getRootNode().getSaveHeight();

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            final float x = width / (float)osx;
            final float y = height / (float)osy;
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(x, y);
            page.getRootNode().draw(canvas);
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        } catch (Error e) {
            bitmap = null;
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * set use press stroke method.
     */
    public void setUsePressStrokeStrickly(){
    }
    /**
     * set use speed stroke method.
     */
    public void setUseSpeedStrokeStrickly(){
        Log.w(TAG, "[setUseSpeedStrokeStrickly] useless method!");
    }

    /**
     * save page by path.
     *
     * @param path save path
     * @return whether or not save success
     */
    public boolean save(String path) {
        // Same as save(path, true), the page-file form that load(path) reads back.
        return save(path, true);
    }

    public boolean save(String path, boolean isPgFile) {
        return mPage.save(path, isPgFile);
    }

    public boolean save(ZipDataOutputStream out) {
        return mPage.save(out);
    }

    public boolean saveToBitmap(String path, int percent) {
        // The work is done by ThumbnailUtil from this view's current state; percent is passed
        // through unchanged.
        return ThumbnailUtil.saveThumbnail(this, path, percent,true);
    }

    /**
     * load by path.
     *
     * @param path load path
     * @return whether or not load success
     */
    public boolean load(String path) {
        return load(path, true);
    }

    public boolean load(String path, boolean isPgFile) {
        boolean result = mPage.load(path, isPgFile);
        // The cache is rebuilt only when the view has been laid out; before that, onSizeChanged
        // creates the cache and fills it from the loaded root node, as long as scrolling is off.
        if (result && getWidth() != 0) {
            getCacheBrowser().clearCache();
            getCacheBrowser().saveNodeToHiberCache(mPage.getRootNode());
            postInvalidate();
        }

        return result;
    }

    public boolean load(ZipDataInputStream in) {
        boolean result = mPage.load(in);
        // Same rebuild as the path-based load: the old cached drawing is cleared so that the newly
        // loaded root node replaces it on the next draw.
        if (result && getWidth() != 0) {
            getCacheBrowser().clearCache();
            getCacheBrowser().saveNodeToHiberCache(mPage.getRootNode());
            postInvalidate();
        }

        return result;
    }

    /**
     * get thumbnail bitmap.
     *
     * @return bitmap
     */
    public Bitmap getThumbnail() {

        // Returns null until the view has a size. Only the hiber layer of the cache is drawn, so
        // anything held only in the dynamic layer is not part of the result.
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mCacheBrowser.drawHiber(canvas);
        return bitmap;
    }

    /**
     * set listener.
     *
     * @param listener listener
     */
    public void setOnPenWriterListener(OnPenWriterListener listener) {
        mPenWriterListener = listener;
    }

    /**
     * set modified.
     */
    public void setModified(boolean modified) {
        // Writes the flag on the root node, while isModified reads it through the page.
        mPage.getRootNode().setModified(modified);
    }

    /**
     * @return whether or not modified.
     */
    public boolean isModified() {
        return mPage.isModified();
    }

    /**
     * @return whether is empty.
     */
    public boolean isEmpty() {
        return mPage.getRootNode().getChildCount() == 0;
    }

    /**
     * setting whether the pen is pickable.
     *
     * @param pickable pickable
     */
    public void setPenPickable(boolean pickable) {
        // Repeated calls with the same value do nothing, so the button is not shown or dismissed
        // twice.
        if (mPenPickable == pickable)
            return;

        mPenPickable = pickable;

        // Enabling while the view is hidden only stores the flag; the button then appears later
        // from onAttachedToWindow, onWindowFocusChanged or onVisibilityChanged. Disabling
        // dismisses the button whatever the visibility.
        if (pickable && getVisibility() == VISIBLE) {
            mPenPickerProxy.showButton();
            mPenPickerProxy.getPen(mPen);
        } else if (!pickable) {
            mPenPickerProxy.dismissButton();
        }
    }

    /**
     * @return whether is pen pickable.
     */
    public boolean isPenPickable() {
        return mPenPickable;
    }

    /**
     * insert pic.
     *
     * @param pic pic
     * @return insert result
     */
    public boolean insertPic(Bitmap pic) {
        return insertPic(pic,false);
    }

    public boolean insertPic(Bitmap pic,boolean compressBitmap){
        // The picture is fitted into two thirds of the view on each side using integer division,
        // so a width of 100 gives a limit of 66. Before layout the limits fall back to the
        // picture's own size, which means no scaling.
        int maxWidth = getWidth() / 3 * 2;
        int maxHeigth = getHeight() / 3 * 2;
        if(maxWidth == 0 || maxHeigth == 0){
            maxWidth = pic.getWidth();
            maxHeigth = pic.getHeight();
        }
        int width = Math.min(maxWidth, pic.getWidth());
        int height = Math.min(maxHeigth, pic.getHeight());
        float widthStrample = width / (float) pic.getWidth();
        float heightStrample = height / (float) pic.getHeight();
        // When either side had to shrink, the smaller ratio is applied to the other side so that
        // the aspect ratio is kept. Example: view 900x600 and picture 1200x300 give limits
        // 600x400, size 600x300 and ratios 0.5 and 1.0; the height becomes 150, and centering
        // gives left 150 and top 225.
        if(widthStrample < 1 || heightStrample < 1){
            if(widthStrample < heightStrample){
                height = (int) (pic.getHeight() * widthStrample);
            }else{
                width = (int) (pic.getWidth() * heightStrample);
            }
        }
        int l = (getWidth() - width) / 2;
        int t = (getHeight() - height) / 2;
        // A margin of at least 10 pixels is kept even when the picture is larger than the view
        // would center.
        l = Math.max(10, l);
        t = Math.max(10, t);
        return insertPic(pic,compressBitmap,l, t, width, height);
    }

    /**
     * insert picture.
     *
     * @param pic pic
     * @param left left
     * @param top top
     * @param width width
     * @param height height
     * @return insert result
     */
    public boolean insertPic(Bitmap pic, int left, int top, int width,
                             int height) {
        return insertPic(pic,false,left,top,width,height);
    }

    public boolean insertPic(Bitmap pic, boolean compressBitmap, int left, int top, int width,
                             int height) {
        Log.d(TAG, "[insertPic]");
        // Any previous selection is dropped first so that the new picture becomes the only
        // selected node.
        clearSelected();
        Bitmap saveBitmap = pic;
        if (compressBitmap){
            int byteCount = saveBitmap.getByteCount();
            // max bitmap size in bytes before compressing
            int maxSize = 30720;
            if (byteCount > maxSize) {
                // Quality is scaled down by how much the bitmap exceeds the limit and is never
                // below 30; for example, 61440 bytes gives 50, and 307200 bytes gives 10, which is
                // raised to 30. If compression returns null, the original bitmap is kept.
                int quality = (int) ((float) maxSize / byteCount * 100);
                quality = Math.max(quality,30);
                Bitmap resultBitmap = BitmapCompress.compress(saveBitmap,quality);
                if (resultBitmap != null){
                    saveBitmap = resultBitmap;
                }
            }
        }
        // PictureNode is created from its center point, so the top-left corner is converted here.
        int cX = left + width / 2;
        int cY = top + height / 2;
        int uniqueId = getPage().getRootNode().createUniqueId();
        PictureNode picNode = PictureNode.Creator.create(uniqueId,saveBitmap, cX, cY, width,
                height);
        if (picNode != null) {
            // The node starts selected but hidden, and it is recorded on the page's undo history
            // as an insert action. It is then handed to the selection view as a one-element list,
            // so the user can move or scale it right away. Returns false only when the creator
            // gives no node.
            picNode.setSelected(true);
            picNode.setVisible(false);
            UndoRedoAction redoAction = new InsertUndoRedoAction("PicAddAction",this, picNode);

            getPage().getUndoRedo().addAction(redoAction);
            List<AbsNode> picNodeList = Lists.newArrayList(1);
            picNodeList.add(picNode);
            mSelectedView.setSelectedNodeList(picNodeList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * insert textbox.
     *
     * @param defaultText default text
     * @param width width
     * @param height height
     * @return insert result
     */
    public boolean insertTextBox(String defaultText, int width, int height) {
        RectF rect = new RectF();
        int cX = getWidth() / 2;
        int cY = getHeight() / 2;

        // The box is centered in the view; odd sizes lose one pixel to integer division, so a
        // width of 201 gives a box 200 wide.
        rect.left = cX - width / 2;
        rect.top = cY - height / 2;
        rect.right = cX + width / 2;
        rect.bottom = cY + height / 2;
        return insertTextBox(defaultText,rect, TextBoxNode.BG_NORMAL);
    }

    /**
     * insert textbox.
     *
     * @param defaultText default text
     * @param rect rect
     * @param bgType text boxbg type
     * @return insert result
     */
    public boolean insertTextBox(String defaultText, RectF rect, int bgType) {
        clearSelected();
        int uniqueId = getPage().getRootNode().createUniqueId();
        // Follows the same steps as insertPic: clear the selection, get a fresh id from the root
        // node, create the node selected and hidden, record it as an insert action and hand it to
        // the selection view.
        TextBoxNode node = TextBoxNode.Creator.create(uniqueId,getContext(), defaultText, rect, bgType);
        if (node != null) {
            node.setSelected(true);
            node.setVisible(false);
            UndoRedoAction action = new InsertUndoRedoAction("TextboxAddAction",this, node);

            getPage().getUndoRedo().addAction(action);
            List<AbsNode> nodeList = Lists.newArrayList(1);
            nodeList.add(node);
            mSelectedView.setSelectedNodeList(nodeList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * set page.
     *
     * @param page page
     */
    public void setPage(Page page) {
        // Passing the current page does nothing. A different page gets the root listener and the
        // current size, and the cache and selection are reset so that nothing from the old page
        // stays on screen. The listener moves to the new page only, and the old page's root node
        // keeps its own.
        if (mPage != null && mPage != page) {
            mPage = page;
            mPage.getRootNode().setOnRootNodeListener(mRootNodeListener);
            mPage.getRootNode().setWidthHeight(mWidth, mHeight);

            mCacheBrowser.clearCache();
            clearSelected();
        }
    }

    /**
     * @return operating page
     */
    public Page getPage() {
        return mPage;
    }

    /**
     * getSelectedView.
     *
     * @return selectedView
     */
    public SelectedView getSelectedView() {
        return mSelectedView;
    }

    /**
     * @return whether now is selected.
     */
    public boolean isSelectedNow() {
        return mSelectedView.isSelectedNow();
    }

    /**
     * @return pen.
     */
    public PenPaint getPen() {
        return mPen;
    }

    /**
     * @param thickness pen thickness.
     */
    public void setStrokeThickness(float thickness) {
        mPen.setPenThickness(thickness);
    }

    /**
     * @param style pen type.
     */
    public void setPenStyle(int style) {
        mPen.setPenStyle(style);
    }

    /**
     * pen paint color.
     *
     * @param color pen paint color
     */
    public void setPenColor(int color) {
        mPen.setColor(color);
    }

    /**
     * clear.
     */
    public void clear() {

        // The visible cache is cleared and a redraw is posted before the clear is recorded as an
        // undoable action, so the clear can later be undone through the page's history.
        mCacheBrowser.clearCache();
        postInvalidate();
        ClearUndoRedoAction action = new ClearUndoRedoAction(this);
        getPage().getUndoRedo().addAction(action);
    }

    /**
     * undo.
     */
    public void undo() {
        // The selection is dropped and the hiber cache is rebuilt before the history steps back,
        // so the selection handles are gone before the page content changes.
        clearSelected();
        mPage.getUndoRedo().undoLastAction();
    }

    /**
     * redo.
     */
    public void redo() {
        clearSelected();
        mPage.getUndoRedo().redoLastAction();
    }

    /**
     * set dirty rect.
     *
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    public void setDirtyRect(int left, int top, int right, int bottom) {
        // The incoming rectangle is in content coordinates; scrollY is subtracted and the result
        // is clamped to the view. Example: scrollY 200 and rectangle (0, 250, 500, 900) in an
        // 800x600 view give (0, 50, 500, 600).
        mDirtyRect.set(
                Math.max(left, 0),
                Math.max(top - getDrawScrollY(), 0),
                Math.min(right, getWidth()),
                Math.min(bottom - getDrawScrollY(), getHeight())
        );
    }

    /**
     * @return dirtyRect.
     */
    public Rect getDirtyRect() {
        return mDirtyRect;
    }

    /**
     * @return cache browser.
     */
    public CacheBrowser getCacheBrowser() {
        return mCacheBrowser;
    }

    /**
     * clear selected.
     */
    public void clearSelected() {
        // The selection view, the page's node flags and the hiber cache are all reset together;
        // the cache is then refilled from the root node so that nodes drawn hidden while selected
        // appear again.
        mSelectedView.clearSelected();
        mPage.clearSelected();
        mCacheBrowser.clearHiberCache();
        mCacheBrowser.saveNodeToHiberCache(mPage.getRootNode());
        invalidate();
    }

    /**
     * setWritable.
     *
     * @param writable writable
     */
    public void setWritable(boolean writable) {
        mWritable = writable;
    }

    /**
     * @return whether writable.
     */
    public boolean isWritable() {
        return mWritable;
    }

    /**
     * @return whether is writing now.
     */
    public boolean isWriting() {
        // True only while the write handler is the active one and has not finished its stroke.
        return mDealingTouch == mTouchWrite && !mDealingTouch.isFinish();
    }

    /**
     * @return rendered rect by nodes in page.
     */
    public Rect getRenderedRect() {
        return getPage().getRootNode().getRanderedRect();
    }

    /**
     * @return penpicker proxy.
     */
    public PenPickerProxy getPenPickerProxy() {
        return mPenPickerProxy;
    }

    /**
     * @param writable setting finger writable.
     */
    public void setFingerWritable(boolean writable) {
        mFingerWritable = writable;
    }

    /**
     * @return whether is finger writable.
     */
    public boolean isFingerWritable() {
        return mFingerWritable;
    }

    /**
     * @param fingerEnable finger enable
     */
    public void setFingerEnable(boolean fingerEnable) {
        mFingerEnable = fingerEnable;
    }

    /**
     * @return whether finger touch is enabled.
     */
    public boolean isFingerEnable() {
        return mFingerEnable;
    }

    /**
     * set textbox text width & height
     *
     * @param width box width
     * @param height box height
     */
    public void setTextModeTextWH(int width, int height){
        // Passed to the text handler, which uses it for boxes created by tapping in text mode.
        mTouchText.setTextBoxWH(width, height);
    }

    /**
     * @param l OnModeChangedListener
     */
    public void setOnModeChangedListener(OnModeChangedListener l) {
        mModeChangedListener = l;
    }

    /**
     * write mode.
     */
    public void setWriteMode() {
        if (isWriteMode()) return;
        mMode = MODE_WRITING;
        handleModeChanged();
    }

    /**
     * @return whether is write mode
     */
    public boolean isWriteMode() {
        return mMode == MODE_WRITING;
    }

    /**
     * set erase mode.
     */
    public void setEraseMode(boolean setMode) {
        // A true value switches to erase mode and notifies the listener once; a false value leaves
        // any other mode alone and only turns erase mode back into write mode.
        if (setMode) {
            if (isEraseMode()) return;

            mMode = MODE_ERASE;
            handleModeChanged();
        } else {
            if (isEraseMode()) {
                setWriteMode();
            }
        }
    }

    /**
     * @return whether is erase mode.
     */
    public boolean isEraseMode() {
        return mMode == MODE_ERASE;
    }

    /**
     * set text mode
     */
    public void setTextMode(boolean setMode) {
        // Follows the same on/off rule as setEraseMode, for text mode.
        if (setMode) {
            if (isTextMode()) return;

            mMode = MODE_TEXT;
            handleModeChanged();
        } else {
            if (isTextMode()) {
                setWriteMode();
            }
        }
    }

    /**
     * @return whether is text mode.
     */
    public boolean isTextMode() {
        return mMode == MODE_TEXT;
    }

    /**
     * set isSelectMode
     */
    public void setSelectMode( boolean setMode ) {
        // Follows the same on/off rule; onTouchEvent also turns select mode off at the end of each
        // gesture, so it lasts for one selection.
        if (setMode) {
            if (isSelectMode()) return;

            mMode = MODE_SELECT;
            handleModeChanged();
        } else {
            if (isSelectMode()) {
                setWriteMode();
            }
        }
    }

    /**
     * @return
     *      get select mode status
     */
    public boolean isSelectMode() {
        return mMode == MODE_SELECT;
    }

    /**
     * set erase picture
     */
    public void setErasePic(boolean isErase) {
        // Stored by the erase handler, which decides whether erasing also removes pictures.
        mTouchErase.setErasePic(isErase);
    }

    /**
     * @return whether is erase pic.
     */
    public boolean isErasePic() {
        return mTouchErase.isErasePic();
    }

    /**
     * set erase textbox
     *
     * @param isErase whether textboxes are erased
     */
    public void setEraseTextBox( boolean isErase ){
        mTouchErase.setEraseTextBox(isErase);
    }

    /**
     * @return whether is erase textbox.
     */
    public boolean isEraseTextBox() {
        return mTouchErase.isEraseTextBox();
    }

    /**
     * show pen picker.
     */
    public void showPenPicker() {
        getPenPickerProxy().show();
    }

    /**
     * dismiss pen picker.
     */
    public void dismissPenPicker() {
        getPenPickerProxy().dismiss();
    }

    /**
     * toggle pen picker.
     */
    public void togglePenPicker() {
        // Sends a broadcast with a fixed action string through the context instead of calling the
        // proxy directly.
        Intent it = new Intent();
        it.setAction("com.dortevio.action.CHANGEPEN_BTN_ONCLICK");
        getContext().sendBroadcast(it);
    }

    /**
     * use one cache or not.<br>
     *
     * @param use whether use one cache
     */
    public void setUseOneCache(boolean use){
        mCacheBrowser.setUseOneCache(use);
    }

    /**
     * @param scrollable whether scrollable
     */
    public void setScrollable( boolean scrollable ) {
        mScrollable = scrollable;

        // Turning scrolling off resets the offset to 0 and rebuilds the cache, so content drawn at
        // an old offset is not left on screen.
        if (!mScrollable) {
            mCacheBrowser.setScrollY(0);
            mCacheBrowser.clearCache();
            mCacheBrowser.saveNodeToHiberCache(mPage.getRootNode());
        }
    }

    /**
     * scroll
     *
     * @param y scroll y axis
     */
    public void setDrawScrollY(int y) {
        // Ignored unless scrollable. Otherwise the cache takes the new offset and is refilled from
        // the root node, because the cached drawing depends on the offset.
        if (mScrollable) {
            mCacheBrowser.setScrollY(y);
            mCacheBrowser.clearCache();
            mCacheBrowser.saveNodeToHiberCache(mPage.getRootNode());
            invalidate();
        }
    }

    /**
     * @return scroll y axis
     */
    public int getDrawScrollY() {
        return mCacheBrowser.getScrollY();
    }

    public void recycle(){
        mCacheBrowser.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The service is bound on every attach and unbound in onDetachedFromWindow, so the two
        // calls stay paired over the view's attachments.
        mPenPickerProxy.bindService(getContext());

        if (mPenPickable && isShown()) {
            mPenPickerProxy.showButton();
            mPenPickerProxy.getPen(mPen);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        dismissPenPicker();

        mPenPickerProxy.dismissButton();
        mPenPickerProxy.unbindService(getContext());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;

        // The root node takes the view size. The cache is created here only when scrolling is off;
        // in scroll mode, creating it is left to the cache browser's own scroll handling.
        if (mPage != null)
            mPage.getRootNode().setWidthHeight(w, h);

        if (!mScrollable) {
            mCacheBrowser.createCache(w, h);
            mCacheBrowser.clearHiberCache();
            mCacheBrowser.saveNodeToHiberCache(mPage.getRootNode());
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The hiber layer holds finished content, and the dynamic layer is drawn on top, limited
        // to the last recorded dirty rectangle.
        mCacheBrowser.drawHiber(canvas);

        if (mCacheBrowser.isNeedDrawDynamic()) {
            mCacheBrowser.drawDynamic(canvas, mDirtyRect);
        }

        super.onDraw(canvas);
    }

    /**
     * Bridges the root node's empty and not-empty callbacks to the public listener; the callbacks
     * are dropped when no listener is set.
     */
    private RootNode.OnRootNoteListener mRootNodeListener = new RootNode.OnRootNoteListener() {

        @Override
        public void onNotEmpty() {
            if (mPenWriterListener != null) {
                mPenWriterListener.onSetNotEmpty();
            }
        }

        @Override
        public void onSetEmpty() {
            if (mPenWriterListener != null) {
                mPenWriterListener.onClear();
            }
        }
    };
    private ITouchHandler handleSelectedTouch(MotionEvent event, int index) {

        float touchX = event.getX(index);
        float touchY = event.getY(index);

        ITouchHandler touch;

        // Checked in priority order: scale, rotate and delete come from state the selection view
        // holds, and move is a hit test at the touch point. A touch that hits none of these clears
        // the selection and returns the no-op handler, so that gesture only deselects.
        if (mSelectedView.isTouchScale()) {
            touch = mTouchScale;
        } else if (mSelectedView.isTouchRotate()) {
            touch = mTouchRotate;
        } else if (mSelectedView.isTouchDelete()) {
            touch = mTouchDelete;
        } else if (mSelectedView.isTouchMove(touchX, touchY)) {
            touch = mTouchMove;
        } else {
            touch = mTouchNone;
            clearSelected();
        }

        return touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ITouchHandler handler = mDealingTouch;
        int pointerCount = event.getPointerCount();
        // By default the last pointer is used; the first stylus or eraser pointer found replaces
        // it, so a palm resting on the screen does not take over from the pen.
        int index = pointerCount - 1;
        // prefer a stylus or eraser pointer over fingers
        for (int i = 0; i < pointerCount; i++) {
            if (event.getToolType(i) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(i) == MotionEvent.TOOL_TYPE_ERASER) {
                index = i;
                break;
            }
        }


        // Returning false on a disabled view, or on a finger when fingers are off, means the rest
        // of the gesture is not delivered to this view.
        if (!isEnabled()) {
            return false;
        }

        if(!mFingerEnable && event.getToolType(index) == MotionEvent.TOOL_TYPE_FINGER){
            return false;
        }

        int action = event.getActionMasked();
        // A new handler is chosen on the first down, and on a later pointer down only when the
        // preferred pointer is a different one. Erase and select modes win outright. For a pen,
        // the side button means select, then an existing selection, then the eraser end, text mode
        // and writing. Fingers skip the side button and the eraser, and they need mFingerWritable
        // as well. When no tool check matches, the current handler is kept.
        if ( action == MotionEvent.ACTION_DOWN
                || (action == MotionEvent.ACTION_POINTER_DOWN && mTouchingPointId != event.getPointerId(index))) {
            mTouchingPointId = event.getPointerId(index);
            if (isEraseMode()) {
                handler = mTouchErase;
            } else if( isSelectMode() ) {
                handler = mTouchSelect;
            } else if (Hardware.isPenWriting(event, index)) {
                if (Hardware.isSideButtonPressed(event)){
                    handler = mTouchSelect;
                }else if (isSelectedNow()) {
                    handler = handleSelectedTouch(event, index);
                } else if (Hardware.isErasing(event, index)) {
                    handler = mTouchErase;
                } else if (isTextMode()) {
                    handler = mTouchText;
                } else if (mWritable) {
                    handler = mTouchWrite;
                } else {
                    handler = mTouchNone;
                }
            } else if (Hardware.isFingerWriting(event, index)) {
                if (isSelectedNow()) {
                    handler = handleSelectedTouch(event, index);
                } else if (isTextMode()) {
                    handler = mTouchText;
                } else if (mFingerWritable && mWritable) {
                    handler = mTouchWrite;
                } else {
                    handler = mTouchNone;
                }
            } else if (Hardware.isErasing(event, index)) {
                if (isSelectedNow()) {
                    handler = handleSelectedTouch(event, index);
                } else {
                    handler = mTouchErase;
                }
            }

            // The previous handler is finished before being replaced, so an unfinished stroke or
            // move is closed and not left half-done.
            touchHandlerUp(mDealingTouch);
            mDealingTouch = handler;

        }

        if (action != MotionEvent.ACTION_MOVE) {
            System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~action " + action + "  index " + index + " touchId " + mTouchingPointId + " getTouchId " + event.getPointerId(index));
        } else {
            System.out.println("~~~~~~action " + action + "  index " + index + " touchId " + mTouchingPointId + " getTouchId " + event.getPointerId(index));
        }


        isEraseMode();

        // On lift, a held corner button is released and select mode ends, which calls setWriteMode
        // and notifies the mode listener.
        if (action == MotionEvent.ACTION_UP){
            if (isSelectedNow()) mSelectedView.setCornerBtNotPressed();
            if( isSelectMode() ){
                setSelectMode(false);
            }
        }
        // A gesture the system cancels ends without a lift; its corner is no longer held.
        if (action == MotionEvent.ACTION_CANCEL && isSelectedNow()) mSelectedView.setCornerBtNotPressed();

        // The long-click detector sees every event. While it reports a finger long click, the
        // active handler is finished instead of being given the event.
        mTouchFingerLongClick.touch(event, index);
        if (!mTouchFingerLongClick.isFingerLongClick()
                ) {
            System.out.println("[][][][][][][]~~~~~~~~~~~~~~~~touching pointIndex "+ index);
            // Only the tracked pointer feeds the handler; events led by another pointer end the
            // current handler if it is still running.
            if( mTouchingPointId == event.getPointerId(index) ){
                System.out.println("[]~~~~~~~~~~~~~~~~touching pointIndex "+ index + "  mTouchingPointId " + mTouchingPointId );
                mDealingTouch.touch(event, index);
            }else if (!mDealingTouch.isFinish()) {
                touchHandlerUp(mDealingTouch);
            }

        } else {
            mDealingTouch.finish(true);
        }

        // Returning true keeps this view receiving the remaining events of the gesture.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The button is shown 200 ms later, and visibility and the proxy connection are checked
        // again when the runnable runs, because either may have changed by then.
        if (hasWindowFocus && getVisibility() == VISIBLE
                && mPenPickable) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShown() && mPenPickerProxy.isConnect() &&
                            getVisibility() == VISIBLE) {

                        mPenPickerProxy.showButton();
                        mPenPickerProxy.getPen(mPen);
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Nothing happens until the proxy is connected. Hiding the view saves any text box being
        // edited and dismisses both the button and the picker.
        if (mPenPickerProxy != null && mPenPickerProxy.isConnect()) {
            if (isShown()) {
                if (mPenPickable) {
                    mPenPickerProxy.showButton();
                    mPenPickerProxy.getPen(mPen);
                }
            } else {
                mSelectedView.saveLastTextBoxEdit();
                mPenPickerProxy.dismissButton();
                mPenPickerProxy.dismiss();
            }
        }
    }

    private void init() {
        // The application context is kept in the static field so that static helpers can reach it;
        // the activity context itself is not stored.
        sContext = getContext().getApplicationContext();

        // The proxy gets the same PenPaint instance that the touch handlers draw with, so that
        // getPen can update it in place.
        mPenPickerProxy = new PenPickerProxy(getContext(), mPen);

        mCacheBrowser = CacheBrowser.newInstance();

        // Each touch handler gets this view and reaches the page, cache and selection through it.
        // The no-op handler starts as the active one, so onTouchEvent never finds mDealingTouch
        // null.
        mSelectedView = new SelectedView(this);
        mDirtyRect = new Rect();

        mTouchWrite = new TouchWrite(this);
        mTouchErase = new TouchErase(this);
        mTouchText = new TouchText(this);
        mTouchSelect = new TouchSelect(this);
        mTouchMove = new TouchMove(this);
        mTouchScale = new TouchScale(this);
        mTouchRotate = new TouchRotate(this);
        mTouchDelete = new TouchDelete(this);
        mTouchFingerLongClick = new TouchFingerLongClick(this);
        mTouchNone = new TouchNone();

        mDealingTouch = mTouchNone;

        // The listener is attached to the initial page here; setPage attaches it again for each
        // later page.
        mPage.getRootNode().setOnRootNodeListener(mRootNodeListener);

        // A white background is set only when the layout gave none.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        // The selection view is added as a child so that the layout draws it above this view's own
        // canvas drawing.
        addView(mSelectedView);
    }

    private void handleModeChanged() {
        if (mModeChangedListener != null) {
            mModeChangedListener.onModeChanged(mMode);
        }
    }

    /**
     * Does nothing on null or on a handler that has already finished, so it can be called at any
     * point in a gesture.
     */
    private void touchHandlerUp(ITouchHandler handler) {
        if (handler != null && !handler.isFinish()) {
            handler.finish(true);
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        // Each invalidate and postInvalidate override records the area before asking for the
        // redraw, so onDraw limits the dynamic layer to it; the no-argument forms mark the whole
        // view.
        setDirtyRect(l, t, r, b);
        super.invalidate(l, t, r, b);
    }

    @Override
    public void invalidate(Rect dirty) {
        setDirtyRect(dirty.left, dirty.top, dirty.right, dirty.bottom);
        super.invalidate(dirty);
    }

    @Override
    public void invalidate() {
        setDirtyRect(0, 0, getWidth(), getHeight());
        super.invalidate();
    }

    @Override
    public void postInvalidate() {
        setDirtyRect(0, 0, getWidth(), getHeight());
        super.postInvalidate();
    }

    @Override
    public void postInvalidate(int left, int top, int right, int bottom) {
        setDirtyRect(left, top, right, bottom);
        super.postInvalidate(left, top, right, bottom);
    }

    @Override
    public void postInvalidateDelayed(long delayMilliseconds, int left, int top, int right, int bottom) {
        setDirtyRect(0, 0, getWidth(), getHeight());
        super.postInvalidateDelayed(delayMilliseconds, left, top, right, bottom);
    }

    @Override
    public void postInvalidateDelayed(long delayMilliseconds) {
        setDirtyRect(0, 0, getWidth(), getHeight());
        super.postInvalidateDelayed(delayMilliseconds);
    }

    /**
     * Receives the new mode value, one of the MODE_ constants, after each actual mode change.
     */
    public interface OnModeChangedListener {
        /**
         * mode changed.
         *
         * @param mode mode
         */
        void onModeChanged(int mode);
    }

    /**
     * Driven by the root node listener whenever the page goes from empty to non-empty or back.
     */
    public interface OnPenWriterListener {
        /**
         * the page got its first node.
         */
        void onSetNotEmpty();

        /**
         * the page lost its last node.
         */
        void onClear();
    }


}
