/*
 * Hosts a MathML formula editor inside an EditText, drawing a tree of boxes held by HandleMathML
 * instead of the widget's own text. Touches, key events and typed characters become caret moves,
 * insertions and deletions on the handle's current box. onDraw creates the Caret on first use,
 * lets the handle init, paints the root box and then the caret. Box text embeds child markers
 * shaped "#ddd#" and "@ddd@", and the caret helpers parse them to decide whether the caret enters
 * a child, skips over it or leaves for a parent. setHandle must run before the view is drawn or
 * gets input, since those paths dereference handle.
 */
package com.dortevio.application.np2600.mathml.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.ElectronBox;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.Selector;
import com.dortevio.application.np2600.mathml.util.CommonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPaneNoah extends EditText {
    static final String TAG = "EditPaneNoah";
    /**
     * Null until setHandle is called; the drawing and input paths all go through it.
     */
    private HandleMathML handle;
    private Canvas mCanvas;
    private Paint mPaint = new Paint();
    /**
     * Built on the first onDraw and registered with the handle; later caret replacements go
     * straight to the handle and leave this field untouched.
     */
    private com.dortevio.application.np2600.mathml.module.Caret caret;
    /**
     * Flipped on every drawCaret call, so the caret alternates red and gray from one redraw to the
     * next.
     */
    private boolean visible;
    /**
     * Scratch value for cycling an ElectronBox status in keyTyped.
     */
    private int status;
    /**
     * Change in root width and height caused by the last delete, used to shift the scroll position
     * by the same amount.
     */
    private float move_xlength;
    private float move_ylength;

    /* 子元素块标识的长度 */
    final static int REPORTLEN = 5;

    public EditPaneNoah(Context context) {
        this(context, null);
    }

    public EditPaneNoah(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * The EditText cursor is hidden because drawCaret paints its own caret, and focus is requested
     * at construction so key events reach this view.
     */
    public EditPaneNoah(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCursorVisible(false);
        grabFocus();
        status = 0;
    }

    public void setHandle(HandleMathML h) {
        handle = h;
    }

    /*
     * Override onDraw method to draw the mathml page within the editpane.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Kept for getCanvas, so it only holds a canvas once a draw has happened.
        mCanvas = canvas;
        // Created lazily because the handle is not available at construction time.
        if (caret == null) {
            caret = new com.dortevio.application.np2600.mathml.module.Caret(handle);
            handle.setCaret(caret);
        }

        mPaint.setColor(Color.BLACK);

        // The handle is re-initialised on every frame before the tree is painted.
        handle.init();
        handle.getRootBox().paint(canvas); /* 递归绘制各个元素块 */
        // Painted after the tree so the caret lines sit on top of the formula.
        drawCaret(canvas); /* 绘制输入光标 */
    }

    public void grabFocus() {
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only press and move are handled; all other actions fall through, and super.onTouchEvent
        // is never called, so the EditText's own touch handling does not run.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mousePressed(event);
                break;
            case MotionEvent.ACTION_MOVE:
                mouseDragged(event);
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture, including move events,
        // coming to this view.
        return true;
    }

    /**
     * 绘制当前元素块的光标
     */
    public void drawCaret(Canvas g) {
        if (g == null)
            return;
        /* 设置光标颜色 */
        if (visible)
            mPaint.setColor(Color.RED);
        else
            mPaint.setColor(Color.GRAY);
        // The colour is chosen before the flip, so a call made with visible false draws gray and
        // sets up red for the next call.
        visible = !visible;

        BoxBasic cur = handle.getCurrentBox();
        // The caret position inside the box is added to the box origin to get canvas coordinates,
        // then clamped to the right edge; for a box at x 100 with width 40 and caret offset 55, vx
        // becomes 155 and is cut back to 140.
        float vx = cur.getCaretX() + cur.getX();
        float vy = cur.getCaretY() + cur.getY();
        if (vx > cur.getWidth() + cur.getX())
            vx = cur.getWidth() + cur.getX();
        float hx = cur.getX();
        float hy = cur.getY() + cur.getHeight();

        // The vertical bar is as tall as the box and starts at the caret's y; the horizontal line
        // underlines the whole box along its bottom edge.
        g.drawLine(vx, vy, vx, vy + cur.getHeight(), mPaint); /* 绘制垂直方向的光标 */
        g.drawLine(hx, hy, hx + cur.getWidth(), hy, mPaint); /* 绘制水平方向的光标 */
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    /**
     * @param e MotionEvent
     */
    public void mousePressed(MotionEvent e) {
        // Any selection is dropped first; a whole-root selection takes priority over a selection
        // on the current box.
        BoxBasic cur = handle.getCurrentBox();
        BoxBasic rootBox = handle.getRootBox();

        if (rootBox.isSelectionAll()) {
            rootBox.setSelectionAll(false);
            rootBox.resetSelection();
        } else if (cur.isSelection()) {
            cur.resetSelection();
        }

        Point point = new Point();
        // Scroll offsets are added so a touch on scrolled content maps to content coordinates,
        // which is what findBox searches in.
        point.set((int) e.getX() + getScrollX(), (int) e.getY() + getScrollY()); /*
                                                                                   * 得到用户的鼠标点击点
                                                                                   * 的坐标
                                                                                   */
        BoxBasic box = handle.getRootBox().findBox(point); /* 根据用户的鼠标点击点的坐标在MathML树中用算法寻找到最合适的元素块 */
        // An editable hit becomes the current box with the caret at the touch x relative to the
        // box, and the Caret is interrupted and replaced so blinking restarts at the new spot; a
        // non-editable ElectronBox is clicked instead, and any other hit only clears the
        // selection.
        if (box != null && box.isEditable()) { /* 如果找到的元素块不空并且该元素块可编辑 */
            handle.grabFocus();
            handle.setCurrentBox(box); /* 设置当前焦点 */
            box.setCaretPosition(point.x - box.getX()); /* 计算当前光标在此元素块中的位置 */
            box.setCaretY(0); /* 计算垂直方向上的光标坐标 */
            com.dortevio.application.np2600.mathml.module.Caret caret = handle.getCaret(); /*
                                                                                * 得到该元素块中的Caret对象引用
                                                                                */
            caret.interrupt(); /* 停止光标定时器 */
            handle.setCaret(new com.dortevio.application.np2600.mathml.module.Caret(handle)); /*
                                                                                         * 重新生成新的光标对象
                                                                                         */
            handle.repaint();
        } else if (box instanceof ElectronBox) { /* 如果找到的元素块是电子单位 */
            ((ElectronBox) box).click();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is handled here and then still passed to EditText, so its default key handling
        // also runs.
        keyPressed(event);
        return super.onKeyDown(keyCode, event);
    }

    public void keyPressed(KeyEvent event) {
        // Root size is captured before the delete so the scroll can follow the change; if width
        // drops from 300 to 260 while scrolled 100 to the right, move_xlength is -40 and the
        // scroll becomes 60, and a result below zero is clamped back to 0.
        float pre_width = handle.getRootBox().getWidth();
        float pre_height = handle.getRootBox().getHeight();
        int keyCode = event.getKeyCode();

        BoxBasic box = handle.getCurrentBox();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                execDelete(box, event.getKeyCode());
                float cur_width = handle.getRootBox().getWidth();
                float cur_height = handle.getRootBox().getHeight();

                move_xlength = cur_width - pre_width;
                move_ylength = cur_height - pre_height;

                if (getScrollX() > 0) {
                    scrollBy((int) move_xlength, 0);
                }
                if (getScrollX() < 0) {
                    scrollTo(0, getScrollY());
                }

                if (getScrollY() > 0) {
                    scrollBy(0, (int) move_ylength);
                }
                if (getScrollY() < 0) {
                    scrollTo(getScrollX(), 0);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // All four arrow keys share one handler; any other key is ignored here.
                execMoveCaret(box, keyCode);
                break;
        }
    }

    /**
     * @param keyChar 用户输入的字符
     */
    public void keyTyped(char keyChar) {
        BoxBasic box = handle.getCurrentBox(); /* 当前光标焦点 */

        // Any character typed on an ElectronBox only cycles its status 0, 1, 2 and back to 0 (2
        // becomes 3, which wraps to 0); the character itself is not inserted.
        if (box instanceof ElectronBox) {
            ElectronBox eBox = (ElectronBox) box;
            status = eBox.getStatus();
            status++;
            if (status > 2)
                status = 0;
            eBox.setStatus(status);
            invalidate();
            return;
        }
        // A character is refused, and the dialog shown, when the root plus the character's
        // measured width would come within 35 pixels of the view width.
        if (handle.getRootBox().getWidth() + mPaint.measureText(String.valueOf(keyChar)) >= getWidth() - 35) {
            CommonLog.v("liming", "it is too width char");
            DialogActivityNoah.show(handle.getEditPane());
            return;
        }
        // The paint's text size serves as the height of one more line when checking against the
        // view height, with the same 35 pixel margin.
        if (handle.getRootBox().getHeight() + mPaint.getTextSize() >= getHeight() - 35) {
            CommonLog.v("liming", "it is too height char");
            DialogActivityNoah.show(handle.getEditPane());
            return;
        }
        // The root box takes every character as plain text; only other boxes turn operator
        // characters into inserted boxes.
        if (box == handle.getRootBox()) {
            box.insertKeyChar(keyChar); /* 在此光标前插入用户输入的字符 */
            handle.repaint();
        } else {
            // Each listed operator character inserts the box that Selector builds for its id
            // instead of inserting text.
            switch (keyChar) {
				case '/': /* 如果用户输入的是除号 */
					String id = "0904";
					box.insertBox(Selector.select(id, handle)); /* 则可以生成除号MathML标签 */
					break;
				case '(': /* 如果用户输入的是左括号 */
					id = "1801";
					box.insertBox(Selector.select(id, handle)); /* 则可以生成左括号的MathML标签 */
					break;
				case ')':
					id = "1802";
					box.insertBox(Selector.select(id, handle));
					break;
				case '[':
					id = "1803";
					box.insertBox(Selector.select(id, handle));
					break;
				case ']':
					id = "1804";
					box.insertBox(Selector.select(id, handle));
					break;
				case '{':
					id = "1805";
					box.insertBox(Selector.select(id, handle));
					break;
				case '}':
					id = "1806";
					box.insertBox(Selector.select(id, handle));
					break;
				case '|':
					id = "1807";
					box.insertBox(Selector.select(id, handle));
					break;
				case '*':
					id = "0903";
					box.insertBox(Selector.select(id, handle));
					break;
				// This branch only runs for non-root boxes, so the root test is never true here
				// and a space typed into a child box inserts nothing.
				case ' ':
					if (box == handle.getRootBox()) {
						box.insertKeyChar(keyChar);
					}
					break;
            	default : 
            		box.insertKeyChar(keyChar); /* 在此光标前插入用户输入的字符 */
            		handle.repaint();
            		break;
            }
        }
    }

    /**
     * 根据方向键移动光标
     * 
     * @param box
     * @param option
     */
	private void execMoveCaret(BoxBasic box, int option) {
        // Any selection is cleared first, in the same order as in mousePressed.
        BoxBasic rootBox = handle.getRootBox();

        if (rootBox.isSelectionAll()) {
            rootBox.setSelectionAll(false);
            rootBox.resetSelection();
        } else if (box.isSelection()) {
            box.resetSelection();
        }

        // dotEdit indexes the raw text including markers, which is why it is compared with
        // temp.length() to detect the ends.
        int dotEdit = box.getDotEdit();
        String temp = box.getText();

        // At either horizontal end, or for any up or down key, the caret tries the neighbouring
        // box; left and right fall back to the nearest editable parent, while up or down with no
        // neighbour leave the caret where it is.
        if (option == KeyEvent.KEYCODE_DPAD_LEFT && dotEdit == 0
                || option == KeyEvent.KEYCODE_DPAD_RIGHT && dotEdit == temp.length()
                || option == KeyEvent.KEYCODE_DPAD_UP
                || option == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (!movieToSide(box, option) && option != KeyEvent.KEYCODE_DPAD_UP
                    && option != KeyEvent.KEYCODE_DPAD_DOWN) {
                moveToParent(box, option);
            }
        } else {
            // Otherwise the text beside the caret is inspected; an id that starts with '#' and has
            // '#' at index REPORTLEN - 1 means a child marker is adjacent, so the caret enters
            // that child instead of moving one step.
            String childID = getID(temp, dotEdit, option);
            if ((childID != null) && (childID.charAt(0) == '#') && (childID.length() >= REPORTLEN)
                    && (childID.charAt(REPORTLEN - 1) == '#')) {

                moveToChild(childID, box, option);
            } else {
                simpleMove(box, option);
            }
        }
        // The caret timer is stopped and a fresh Caret installed so the blink restarts at the new
        // position.
        com.dortevio.application.np2600.mathml.module.Caret caret = handle.getCaret();
        caret.interrupt();
        handle.setCaret(new com.dortevio.application.np2600.mathml.module.Caret(handle));
        handle.repaint();
    }

    /**
     * Entering a west neighbour puts the caret at its end and an east neighbour at its start;
     * north and south neighbours keep their own caret state. Returns false and leaves the current
     * box alone when there is no neighbour.
     */
    private boolean movieToSide(BoxBasic box, int option) {
        BoxBasic tempBox = null;
        switch (option) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                tempBox = box.getWest();
                if (tempBox != null) {
                    tempBox.setCaretX(tempBox.getWidth());
                    tempBox.setDotEdit(tempBox.getText().length());
                    tempBox.setDot(tempBox.getTextLenNoAtail());
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                tempBox = box.getEast();
                if (tempBox != null) {
                    tempBox.setCaretX(0);
                    tempBox.setDot(0);
                    tempBox.setDotEdit(0);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                tempBox = box.getNorth();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                tempBox = box.getSouth();
                break;
        }
        if (tempBox == null)
            return false;
        handle.setCurrentBox(tempBox);
        return true;
    }

    public static List<String> breakTextTEST(String text) {
        Pattern pat = Pattern.compile("@[0-9][0-9][0-9]@", Pattern.CASE_INSENSITIVE);
        Matcher mat = null;
        mat = pat.matcher(text);
        List<String> list = new ArrayList<String>();
        int offset = 0;
        while (mat.find()) {
            mat.group();
            list.add(text.substring(offset, mat.start()));
            offset = mat.end();
        }
        list.add(text.substring(offset, text.length()));
        return list;
    }

    /**
     * Returns the marker text next to the caret, or null for other keys, for a caret at 0 with
     * left or delete, and for a left or delete prefix ending in neither '#' nor '@'.
     */
    private String getID(String text, int caretPosition, int option) {
        String childID = null;
        CommonLog.i("EditPaneNoah", "----- getID ------ text is: " + text);
        CommonLog.i("EditPaneNoah", "----- getID ------ caretPosition is: " + caretPosition);
        CommonLog.i("EditPaneNoah", "----- getID ------ option is: " + option);
        // 光标左移,删除键,光标右移
        if ((option == KeyEvent.KEYCODE_DEL || option == KeyEvent.KEYCODE_DPAD_LEFT)
                && (caretPosition > 0)) {
            String temp = text.substring(0, caretPosition);
            CommonLog.i("EditPaneNoah", "--------tempXX is: " + temp);

            // A prefix ending in '#' yields the last "#ddd#" match in it, or null if there is
            // none.
            if (temp.endsWith("#")) {
                Pattern pattern = Pattern.compile("#[0-9][0-9][0-9]#");
                Matcher mat = pattern.matcher(temp);
                while (mat.find()) {
                    childID = mat.group();
                }
            } else if (temp.endsWith("@")) {
                // A prefix ending in '@' yields the span from the end of the second-to-last
                // "@ddd@" match to the end of the last one; for "ab@001@#123#@002@" that is
                // "#123#@002@", and with no match the whole prefix is returned.
                childID = temp;
                Pattern p = Pattern.compile("@[0-9][0-9][0-9]@");
                Matcher mat = null;
                mat = p.matcher(temp);
                int offset = 0;
                while (mat.find()) {
                    childID = temp.substring(offset, mat.end());
                    offset = mat.end();
                }
            }
        } else if (option == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Moving right takes the text after the caret up to and including the first "@ddd@"
            // match, or all of it; "#123#@002@xy" gives "#123#@002@".
            String temp = text.substring(caretPosition);
            CommonLog.i("EditPaneNoah", "--------tempXX is: " + temp);

            int ptr;
            Pattern p = Pattern.compile("@[0-9][0-9][0-9]@");
            Matcher m = p.matcher(temp);
            if (m.find()) {
                ptr = m.end();
            } else {
                ptr = temp.length();
            }

            CommonLog.i("EditPaneNoah", "--------ptr is: " + ptr);
            temp = temp.substring(0, ptr);
            CommonLog.i("EditPaneNoah", "--------temp is: " + temp);
            childID = temp;
        }
        CommonLog.i("EditPaneNoah", "----- getID ------ childID is: " + childID);
        return childID;
    }

    private void simpleMove(BoxBasic box, int option) {
        if (option == KeyEvent.KEYCODE_DPAD_LEFT) {
            box.setCaretX("LEFT");
        } else {
            box.setCaretX("RIGHT");
        }
    }

    /* 光标移入子元素块;子元素块不可编辑时移入其主子块或跳过该子元素块 */
    private void moveToChild(String childID, BoxBasic box, int option) {
        if (childID == null)
            return;
        // Removing the "@ddd@" runs leaves the "#ddd#" key used to look up the child.
        String tempChildID = new String(childID).replaceAll("@[0-9][0-9][0-9]@", "");
        CommonLog.i("EditPaneNoah", "---moveToChild-----childID is: " + childID);
        CommonLog.i("EditPaneNoah", "----moveToChild----tempChildID is: " + tempChildID);
        BoxBasic child = box.getChildren().get(tempChildID);

        // An editable child becomes current; coming in with the left key puts the caret at its end
        // unless it is empty, while the right key or an empty child starts it at 0.
        if (child.isEditable()) {
            handle.setCurrentBox(child);
            if (!child.isEmpty() && option != KeyEvent.KEYCODE_DPAD_RIGHT) {
                child.setDotEdit(child.getText().length());
                child.setDot(child.getTextLenNoAtail());
                child.setCaretX(child.getWidth());
            } else {
                child.setDot(0);
                child.setDotEdit(0);
                child.setCaretX(0);
            }
        } else {
            // A non-editable child hands the caret to its main child by the same rule; with no
            // main child the caret skips over it inside the current box.
            BoxBasic mChild = child.getMainChild();
            if (mChild != null) {
                handle.setCurrentBox(mChild);
                if (!mChild.isEmpty() && option != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    mChild.setDotEdit(mChild.getText().length());
                    mChild.setDot(mChild.getTextLenNoAtail());
                    mChild.setCaretX(mChild.getWidth());
                } else {
                    mChild.setDot(0);
                    mChild.setDotEdit(0);
                    mChild.setCaretX(0);
                }
            } else if (option == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // dot moves by the id length without "@ddd@" runs and dotEdit by the full length,
                // keeping the two counters in step.
                box.setDot(box.getDot() + tempChildID.length());
                box.setDotEdit(box.getDotEdit() + childID.length());
                box.setCaretX(box.getCaretX() + child.getWidth());
            } else {
                box.setDot(box.getDot() - tempChildID.length());
                box.setDotEdit(box.getDotEdit() - childID.length());
                // When dot returns to 0 the x position is reset to 0 instead of subtracted.
                if (box.getDot() != 0) {
                    box.setCaretX(box.getCaretX() - child.getWidth());
                } else {
                    box.setCaretX(0);
                }
            }
        }
    }

    /* 光标移出当前元素块,回到最近的可编辑父元素块中 */
    private void moveToParent(BoxBasic box, int option) {
        // If the direct parent is the root nothing changes, so leaving a top-level child this way
        // does nothing.
        String childID = box.getID();
        BoxBasic parent = null;
        if (box.getParent() == handle.getRootBox())
            return;

        // Climbs past non-editable ancestors, keeping childID as the id of the ancestor directly
        // below the first editable one.
        while (box.getParent() != null) {
            BoxBasic tempParent = box.getParent();
            if (tempParent.isEditable()) {
                parent = tempParent;
                break;
            }
            box = tempParent;
            childID = box.getID();
        }

        // Nothing changes when no editable ancestor exists.
        if (childID != null && parent != null) {
            String parentText = parent.getText();
            CommonLog.i("EditPaneNoah", "---moveToParent-----parentText is: " + parentText);
            CommonLog.i("EditPaneNoah", "---moveToParent-----childID is: " + childID);
            String tempParentText = new String(parentText).replaceAll("@[0-9][0-9][0-9]@", "");
            String tempChildText = new String(childID);
            String tempChildText1 = tempChildText.replaceAll("@[0-9][0-9][0-9]@", "");
            // The child's id is found in both forms of the parent text: dot in the text stripped
            // of "@ddd@" runs, dotEdit in the raw text, and caretX as the child's x offset within
            // the parent.
            int dot = tempParentText.indexOf(tempChildText1);
            int dotEdit = parentText.indexOf(childID);
            float caretX = box.getX() - parent.getX();
            // Leaving to the right places the caret after the child, with dotEdit stepping past
            // the id and a further REPORTLEN (5) characters.
            if (option == KeyEvent.KEYCODE_DPAD_RIGHT) {
                dot += tempChildText1.length();
                dotEdit += childID.length() + REPORTLEN;
                caretX += box.getWidth();
            }
            parent.setDot(dot);
            parent.setDotEdit(dotEdit);
            parent.setCaretX(caretX);
            handle.setCurrentBox(parent);
        }
    }

    /**
     * A whole-root selection empties and resizes the root and makes it current; a box selection
     * empties that box; otherwise a single deletion happens only when text precedes the caret.
     */
    private void execDelete(BoxBasic box, int option) {
        BoxBasic rootBox = handle.getRootBox();

        if (rootBox.isSelectionAll()) {
            rootBox.clear();
            rootBox.resize();
            handle.setCurrentBox(rootBox);
            handle.repaint();
        } else if (box.isSelection()) {
            box.clear();
            handle.repaint();
        } else {
            CommonLog.i("EditPaneNoah", "-----execDelete---dot = " + box.getDot() + "; dotEdit = "
                    + box.getDotEdit());
            if (box.getDotEdit() > 0) {
                // getID returns a marker when one ends right before the caret, or null for a plain
                // character; simpleDelete receives either.
                String delID = getID(box.getText(), box.getDotEdit(), option);
                box.simpleDelete(delID, option);
            }
        }
    }

    /**
     * Both the whole-root flag and the root's own selection flag are set, matching what the clear
     * paths check.
     */
    private void selectRootAll() {
        BoxBasic rootBox = handle.getRootBox();
        rootBox.setSelectionAll(true);
        rootBox.setSelection(true);
        handle.repaint();
    }

    /**
     * Selects and empties the whole formula, returns the caret to the root and scrolls back to the
     * origin.
     */
    public void clearBox() {
        selectRootAll();
        BoxBasic rootBox = handle.getRootBox();

        rootBox.clear();
        rootBox.resize();
        handle.setCurrentBox(rootBox);
        handle.repaint();
        scrollTo(0, 0);
    }

    /**
     * Any drag marks the whole current box as selected; the touch coordinates are not used.
     */
    public void mouseDragged(MotionEvent event) {
        handle.getCurrentBox().setSelection(true);
        handle.repaint();
    }
}
