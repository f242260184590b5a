/*
 * Lets the pupil order items by tapping: the stem is drawn above a row of empty slots and a row of
 * item tiles, each row as long as the item list. mUserAnsIndexs is the answer state; setSlot
 * changes it together with the slot's text, and a placed item's tile is hidden until its slot is
 * tapped again. setCando turns taps off, and restoreUserInput refills the slots from a saved
 * answer. For example, with items A, B and C, tapping C and then A gives [2, 0, -1].
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.primaryexam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动排序演员View: the stem, a row of slots and a row of the items to sort. An item tapped goes
 * into the first empty slot; a slot tapped gives its item back.
 */
public class DragSortActorView extends LinearLayout {
	private final InstanceRichMediaComView mMediaView;
	private final List<String> mItems;
	private final TextView[] mSlotViews;
	private final TextView[] mItemViews;
	/**
	 * The item in each slot, -1 for an empty slot.
	 */
	private final int[] mUserAnsIndexs;
	private boolean mEditAble = true;

	public DragSortActorView(Context context, String strContent, List<String> items, int width, long subId) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// A null list gives a view with no slots and no items.
		mItems = items != null ? items : new ArrayList<String>();
		mMediaView = new InstanceRichMediaComView(context, subId + 8000);
		mMediaView.draw(strContent, width);
		// The rich-text view is given the minimum height of its custom fill view.
		addView(mMediaView, LayoutParams.WRAP_CONTENT, mMediaView.getCustomFillComView().getMinimumHeight());

		int margin = context.getResources().getDimensionPixelSize(R.dimen.padding_10);
		int itemSize = context.getResources().getDimensionPixelSize(R.dimen.click_actor_option_w);
		// There are as many slots as items, so a full answer uses each item once.
		mUserAnsIndexs = new int[mItems.size()];
		mSlotViews = new TextView[mItems.size()];
		mItemViews = new TextView[mItems.size()];
		LinearLayout slotRow = new LinearLayout(context);
		LinearLayout itemRow = new LinearLayout(context);
		for (int i = 0; i < mItems.size(); i++) {
			mUserAnsIndexs[i] = -1;
			// The listeners capture this copy, because the loop variable changes on every pass.
			final int index = i;
			mSlotViews[i] = newTile(context, "", itemSize, R.drawable.drag_item_pre);
			mSlotViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on an empty slot, or taps made while editing is off, do nothing.
					if (mEditAble && mUserAnsIndexs[index] >= 0) {
						mItemViews[mUserAnsIndexs[index]].setVisibility(View.VISIBLE);
						setSlot(index, -1);
					}
				}
			});
			mItemViews[i] = newTile(context, mItems.get(i), itemSize, R.drawable.drag_item_nor);
			mItemViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEditAble) {
						place(index);
					}
				}
			});
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = margin;
			slotRow.addView(mSlotViews[i], lp);
			// The item row gets a copy of the params, so the two tiles never share one params
			// object.
			itemRow.addView(mItemViews[i], new LayoutParams(lp));
		}
		LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = margin;
		addView(slotRow, rowParams);
		addView(itemRow, new LayoutParams(rowParams));
	}

	private static TextView newTile(Context context, String text, int minSize, int background) {
		TextView tile = new TextView(context);
		tile.setText(text);
		tile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		tile.setGravity(Gravity.CENTER);
		tile.setMinWidth(minSize);
		tile.setMinHeight(minSize);
		tile.setBackgroundResource(background);
		return tile;
	}

	private void setSlot(int slot, int item) {
		// Both the answer array and the slot's text change here, so the two stay in step.
		mUserAnsIndexs[slot] = item;
		mSlotViews[slot].setText(item >= 0 ? mItems.get(item) : "");
	}

	/**
	 * Puts the item into the first empty slot, unless it is placed already or no slot is empty.
	 */
	private void place(int item) {
		// This check keeps an item from filling two slots.
		for (int slot : mUserAnsIndexs) {
			if (slot == item) {
				return;
			}
		}
		for (int s = 0; s < mUserAnsIndexs.length; s++) {
			if (mUserAnsIndexs[s] < 0) {
				setSlot(s, item);
				// INVISIBLE keeps the tile's space, so the other tiles in the row stay where they
				// are.
				mItemViews[item].setVisibility(View.INVISIBLE);
				return;
			}
		}
	}

	public void setMediaViewClickListener(RichMediaComView.MediaViewClickListener listener) {
		mMediaView.setMediaViewClickListener(listener);
	}

	public void setCando(boolean cando) {
		mEditAble = cando;
	}

	public int[] getUserAnsIndexs() {
		// Returns the live array: a change made by the caller also changes this view's answer.
		return mUserAnsIndexs;
	}

	/**
	 * Fills the slots in order with the given items; entries out of range stay empty slots.
	 */
	public void restoreUserInput(int[] userAnsIndexs) {
		if (userAnsIndexs == null) {
			return;
		}
		// Entries past the slot count are ignored, and slots past the saved length keep their
		// state.
		int num = Math.min(userAnsIndexs.length, mUserAnsIndexs.length);
		for (int s = 0; s < num; s++) {
			int item = userAnsIndexs[s];
			// Only an empty slot is filled, so a slot the pupil has already filled keeps its item.
			if (item >= 0 && item < mItems.size() && mUserAnsIndexs[s] < 0) {
				setSlot(s, item);
				mItemViews[item].setVisibility(View.INVISIBLE);
			}
		}
	}
}
