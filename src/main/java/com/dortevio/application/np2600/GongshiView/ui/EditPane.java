/*
 * Shows an editable formula as a tree of Box objects held by a shared Handle, drawing that tree
 * instead of the EditText's own text. Touch presses pick the box under the finger, drags mark the
 * current box as selected, and key events move the caret, delete or insert. A box's text refers to
 * child boxes through tokens of the form #digits#, which getID finds beside the caret and which
 * are looked up in the box's children. After each caret move the Handle gets a new Caret and is
 * repainted.
 */
package com.dortevio.application.np2600.GongshiView.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Caret;
import com.dortevio.application.np2600.GongshiView.com.ElectronBox;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.Selector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPane extends EditText {
	private boolean visible;

	/**
	 * Shared hub for root box, current box, caret and repainting; setHandle must be called before
	 * the first draw or input event, because every method uses it without a null check.
	 */
	private Handle handle;

	private Paint mPaint = new Paint();

	private Caret caret;
	
	/**
	 * Holds the canvas from the latest onDraw call for getCanvas; it is null until the view has
	 * been drawn once.
	 */
	private Canvas  mCanvas;

	/**
	 * Change in root box size caused by the last delete, used to shift the scroll offset by the
	 * same amount.
	 */
	private float move_xlength, move_ylength;

	public EditPane(Context context) {
		this(context, null);
	}

	public EditPane(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditPane(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The built-in cursor is hidden because drawCaret paints its own caret.
		setCursorVisible(false);
		grabFocus();
		status = 0;
	}

	public void setHandle(Handle handle) {
		this.handle = handle;
	}

	/**
	 * The caret is created on the first draw, when the handle is certain to be set. super.onDraw
	 * is not called, so only the box tree and the caret appear.
	 */
	protected void onDraw(Canvas canvas) {
		mCanvas = canvas;
		if (caret == null) {
			this.caret = new Caret(handle);
			handle.setCaret(caret);
		}
		mPaint.setColor(Color.BLACK);
		handle.init();
		handle.getRootBox().paint(canvas);
		drawCaret(canvas);

	}

	public void grabFocus() {
		this.setEnabled(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.requestFocus();
	}

	/**
	 * Only press and move are handled, and the method always returns true, so EditText's own touch
	 * handling never runs.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mousePressed(event);
			break;
		case MotionEvent.ACTION_MOVE:
			mouseDragged(event);
			break;
		}
		return true;
	}

	/**
	 * Draws a vertical bar at the current box's caret offset and a line along the box's bottom
	 * edge, alternating red and gray on successive calls. Example: a box with x 10, width 40 and
	 * caretX 55 gives vx 65, which is clamped to 50.
	 */
	public void drawCaret(Canvas g) {
		if (g == null) {
			return;
		}
		if (visible) {
			mPaint.setColor(Color.RED);
		} else {
			mPaint.setColor(Color.GRAY);
		}

		visible = !visible;
		Box box = handle.getCurrentBox();
		float vx, vy, hx, hy;
		vx = box.getCaretX() + box.getX();
		vy = box.getCaretY() + box.getY();
		hx = box.getX();
		hy = box.getY() + box.getHeight();

		if (vx > box.getWidth() + box.getX()) {
			vx = box.getWidth() + box.getX();
		}
		g.drawLine(vx, vy, vx, vy + box.getHeight(), mPaint);
		g.drawLine(hx, hy, hx + box.getWidth(), hy, mPaint);
	}

	public Canvas getCanvas() {
		return mCanvas;
	}

	public void mousePressed(MotionEvent event) {
		Box box = this.handle.getCurrentBox();
		Box rootBox = this.handle.getRootBox();
		if (rootBox.isSelectionAll()) {
			rootBox.setSelectionAll(false);
			rootBox.resetSelection();
		} else if (box.isSelection()) {
			box.resetSelection();
		}
		Point point = new Point();
		// Touch coordinates are shifted by the scroll offset so that hit testing uses content
		// coordinates.
		point.set((int) event.getX() + getScrollX(), (int) event.getY()
				+ getScrollY());
		Box eventBox = this.handle.getRootBox().findBox(point);
		// An editable hit becomes the current box with its caret at the touch x; a non-editable
		// ElectronBox gets a click instead.
		if (eventBox != null && eventBox.isEditable()) {
			this.handle.grabFocus();
			this.handle.setCurrentBox(eventBox);
			eventBox.setCaretPosition(point.x);
			eventBox.setCaretY(0.0F);

			Caret caret = this.handle.getCaret();
			caret.interrupt();

			this.handle.setCaret(new Caret(this.handle));
			this.handle.repaint();
		} else {
			if (eventBox instanceof ElectronBox) {
				((ElectronBox) eventBox).click();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		keyPressed(event);
		// The key is handled here first and is then still passed to EditText's default handling.
		return super.onKeyDown(keyCode, event);
	}

	public void keyPressed(KeyEvent event) {

		// Root size is recorded before the delete so the size change can be computed afterwards.
		float pre_width = handle.getRootBox().getWidth();
		float pre_height = handle.getRootBox().getHeight();
		int keyCode = event.getKeyCode();
		Box currBox = handle.getCurrentBox();

		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			execDelete(currBox, event.getKeyCode());
			float cur_width = handle.getRootBox().getWidth();
			float cur_height = handle.getRootBox().getHeight();

			// Example: root width goes from 200 to 170, so move_xlength is -30; scrollX 50 becomes
			// 20, while scrollX 10 becomes -20 and is reset to 0. The shift only applies when the
			// view is already scrolled.
			move_xlength = cur_width - pre_width;
			move_ylength = cur_height - pre_height;

			/**
			 * keep the scroll offset in step with the root box size change,
			 * never below zero.
			 */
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
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			execMoveCaret(currBox, keyCode);
			break;
		}
	}

	/**
	 * Status of the current ElectronBox, cycled through 0, 1, 2.
	 */
	private int status;

	/**
	 * On an ElectronBox any typed character only advances the status, for example from 2 to 3,
	 * which wraps to 0. Otherwise a character that would push the root past the view size minus 5
	 * pixels is dropped and a dialog is shown.
	 */
	public void keyTyped(char keyChar) {
		Box box = handle.getCurrentBox();
		Box keyBox = null;
		if (box instanceof ElectronBox) {
			
			ElectronBox eBox = (ElectronBox)box;
			status = eBox.getStatus();
			status++;
			if(status>2){
				status=0;
			}
			eBox.setStatus(status);
			invalidate();
			return;
		}
		// 如果输入数字的宽度大于框的宽度
		if (handle.getRootBox().getWidth() + mPaint.measureText(keyChar + "") >= this
				.getWidth() - 5) {
			Log.v("liming", "it is too width char");
			DialogActivity.show(this.handle.getEditPane());
			return;
		}
		if (handle.getRootBox().getHeight() + mPaint.getTextSize() >= this
				.getHeight() - 5) {
			Log.v("liming", "it is too height char");
			DialogActivity.show(this.handle.getEditPane());
			return;
		}
		// The root box takes every character as is. Inside other boxes, some bracket and operator
		// characters are replaced by a new child box from Selector, a space is ignored, and any
		// other character is inserted.
		if (box == handle.getRootBox()) {
			box.insertKeyChar(keyChar);
			handle.repaint();
		} else {
			switch (keyChar) {
			case '/':
				keyBox = Selector.select("0904", handle);
				box.insertBox(keyBox);
				break;
			case '[':
				keyBox = Selector.select("1803", handle);
				box.insertBox(keyBox);
				break;
			case ']':
				keyBox = Selector.select("1804", handle);
				box.insertBox(keyBox);
				break;
			case '(':
				keyBox = Selector.select("1801", handle);
				box.insertBox(keyBox);
				break;
			case ')':
				keyBox = Selector.select("1802", handle);
				box.insertBox(keyBox);
				break;
			case '{':
				keyBox = Selector.select("1805", handle);
				box.insertBox(keyBox);
				break;
			case '}':
				keyBox = Selector.select("1806", handle);
				box.insertBox(keyBox);
				break;
			case '|':
				keyBox = Selector.select("1807", handle);
				box.insertBox(keyBox);
				break;
			case '*':
				keyBox = Selector.select("0903", handle);
				box.insertBox(keyBox);
				break;

			case ' ':
				if (box == handle.getRootBox()) {
					box.insertKeyChar(keyChar);
				}
				break;
			
			default:
				box.insertKeyChar(keyChar);
				handle.repaint();
				break;
			}
		}
	}

	/**
	 * Left or right inside the text either steps one position or enters an adjacent child. At a
	 * text edge, or for up and down, the caret tries the neighbouring box; if there is none, left
	 * and right climb out to the parent.
	 */
	private void execMoveCaret(Box box, int option) {
		Box rootBox = this.handle.getRootBox();
		if (rootBox.isSelectionAll()) {
			rootBox.setSelectionAll(false);
			rootBox.resetSelection();
		} else if (box.isSelection()) {
			box.resetSelection();
		}
		// The dot is the caret's index into the box text.
		int caretPosition = box.getDot();
		String text = box.getText();
		if ((option == KeyEvent.KEYCODE_DPAD_LEFT && caretPosition == 0)
				|| (option == KeyEvent.KEYCODE_DPAD_RIGHT && caretPosition == text
						.length())
				|| option == KeyEvent.KEYCODE_DPAD_UP
				|| option == KeyEvent.KEYCODE_DPAD_DOWN) {
			boolean isMoved = movieToSide(box, option);
			if (!isMoved
					&& (option != KeyEvent.KEYCODE_DPAD_UP && option != KeyEvent.KEYCODE_DPAD_DOWN)) {
				moveToParent(box, option);
			}
		} else {
			String childID = getID(text, caretPosition, option);
			if (childID == null) {
				simpleMove(box, option);
			} else {
				moveToChild(childID, box, option);
			}
		}
		Caret caret = this.handle.getCaret();
		caret.interrupt();
		this.handle.setCaret(new Caret(this.handle));
		this.handle.repaint();
	}

	/**
	 * Entering a west neighbour puts the caret at its end and an east neighbour at its start; for
	 * up and down the neighbour's caret is left as it was. Returns whether the current box
	 * changed.
	 */
	private boolean movieToSide(Box box, int option) {
		Box sideBox = null;
		switch (option) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			sideBox = box.getWest();
			if (sideBox != null) {
				sideBox.setCaretX(sideBox.getWidth());
				sideBox.setDot(sideBox.getText().length());
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			sideBox = box.getEast();
			if (sideBox != null) {
				sideBox.setCaretX(0.0F);
				sideBox.setDot(0);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			sideBox = box.getNorth();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			sideBox = box.getSouth();
			break;
		}
		if (sideBox == null) {
			return false;
		}
		this.handle.setCurrentBox(sideBox);
		return true;
	}

	/**
	 * Returns the child token touching the caret, or null. For left and delete, the text before
	 * the caret must end in '#' and the last match wins, which is the token nearest the caret.
	 * Example: "a#12#b#3#" with caret 9 yields "#3#". For right, the text after the caret must
	 * start with '#' and the first match is taken.
	 */
	private String getID(String string, int caretPosition, int option) {
		String result = null;
		Pattern pat;
		Matcher mat;
		String text;
		switch (option) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DEL:
			text = string.substring(0, caretPosition);
			if (text.endsWith("#")) {
				pat = Pattern.compile("#\\d+?#");
				mat = pat.matcher(text);
				while (mat.find()) {
					result = mat.group();
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			text = string.substring(caretPosition);
			if (text.startsWith("#")) {
				pat = Pattern.compile("#\\d+?#");
				mat = pat.matcher(text);
				if (mat.find()) {
					result = mat.group();
				}
			}
			break;
		}
		return result;
	}

	/**
	 * Any option other than left moves right; only left and right reach this method.
	 */
	private void simpleMove(Box box, int option) {
		switch (option) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			box.setCaretX("LEFT");
			break;
		default:
			box.setCaretX("RIGHT");
		}
	}

	/**
	 * An editable child, or else the main child of a non-editable one, is entered at its start
	 * when moving right or when it is empty, and at its end otherwise. With neither, the caret
	 * skips the whole token. Example: dot 1 and token "#12#" give dot 5 when moving right.
	 */
	private void moveToChild(String childID, Box box, int option) {
		if (childID == null) {
			return;
		}
		Box child = box.getChildren().get(childID);
		if (child.isEditable()) {
			this.handle.setCurrentBox(child);
			if (child.isEmpty() || option == KeyEvent.KEYCODE_DPAD_RIGHT) {
				child.setDot(0);
				child.setCaretX(0.0F);
			} else {
				child.setDot(child.getText().length());
				child.setCaretX(child.getWidth());
			}
		} else {
			Box mChild = child.getMainChild();
			if (mChild != null) {
				this.handle.setCurrentBox(mChild);
				if (mChild.isEmpty() || option == KeyEvent.KEYCODE_DPAD_RIGHT) {
					mChild.setDot(0);
					mChild.setCaretX(0.0F);
				} else {
					mChild.setDot(mChild.getText().length());
					mChild.setCaretX(mChild.getWidth());
				}
			} else {
				if (option == KeyEvent.KEYCODE_DPAD_RIGHT) {
					box.setDot(box.getDot() + childID.length());
					box.setCaretX(box.getCaretX() + child.getWidth());
				} else {
					box.setDot(box.getDot() - childID.length());
					box.setCaretX(box.getCaretX() - child.getWidth());
				}
			}
		}
	}

	/**
	 * Climbs past non-editable ancestors to the first editable one, keeping in ID the token of the
	 * box directly under it. The caret goes before that token for left and after it for right,
	 * with caretX relative to the parent. A box directly under the root stays where it is.
	 */
	private void moveToParent(Box box, int option) {
		String ID = box.getID();
		if (box.getParent() == this.handle.getRootBox()) {
			return;
		}
		Box parent = null;
		while (box.getParent() != null) {
			Box tempParent = box.getParent();
			if (tempParent.isEditable()) {
				parent = tempParent;
				break;
			} else {
				box = tempParent;
				ID = box.getID();
			}
		}
		if (ID != null && parent != null) {
			String text = parent.getText();
			// indexOf finds the first occurrence of the token in the parent text.
			int dot = text.indexOf(ID);
			float caretX = box.getX() - parent.getX();
			if (option == KeyEvent.KEYCODE_DPAD_RIGHT) {
				dot = dot + ID.length();
				caretX = caretX + box.getWidth();
			}
			parent.setDot(dot);
			parent.setCaretX(caretX);
			this.handle.setCurrentBox(parent);
		}
	}

	/**
	 * Select-all empties the whole root, and a selection empties only the current box. Otherwise
	 * the token ending at the caret, or null for a plain character, is passed to simpleDelete
	 * together with the key code.
	 */
	private void execDelete(Box box, int option) {
		Box rootBox = handle.getRootBox();
		if (rootBox.isSelectionAll()) {
			rootBox.clear();
			rootBox.resize();
			this.handle.setCurrentBox(rootBox);
			handle.repaint();
		} else if (box.isSelection()) {
			box.clear();
			handle.repaint();
		} else {
			String text = box.getText();
			int caretPosition = box.getDot();
			String delID = getID(text, caretPosition, option);
			box.simpleDelete(delID, option);
		}
	}

	private void selectRootAll() {
		Box rootBox = this.handle.getRootBox();
		rootBox.setSelectionAll(true);
		rootBox.setSelection(true);
		this.handle.repaint();
	}

	/**
	 * Resets the editor to an empty root, makes the root the current box and scrolls back to the
	 * origin.
	 */
	public void clearBox() {
		selectRootAll();
		Box rootBox = this.handle.getRootBox();
		rootBox.clear();
		rootBox.resize();
		this.handle.setCurrentBox(rootBox);
		handle.repaint();
		scrollTo(0, 0);
	}

	/**
	 * A drag marks the whole current box as selected; the next press, arrow key or delete clears
	 * that selection.
	 */
	public void mouseDragged(MotionEvent event) {
		Box box = this.handle.getCurrentBox();
		box.setSelection(true);
		this.handle.repaint();
	}

}
