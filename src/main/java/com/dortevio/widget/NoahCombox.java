/*
 * Turns AutoCompleteTextView into a non-editable drop-down picker. The constructor takes a
 * background from another package when it exists, fixes single-line styling, and consumes editor
 * actions and long clicks. Either setAdapter overload installs a plain ArrayAdapter, shows the
 * first item, and opens the full list on each click, since performFiltering always filters with
 * empty text. The selected index is not stored on selection; it is recovered by matching the
 * current text against the adapter items.
 */
package com.dortevio.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

public class NoahCombox extends AutoCompleteTextView {
	/**
	 * Starts at -1 and is only overwritten when getSelectedId finds a match, so a non-matching
	 * text returns the last matched index.
	 */
	private int selectedId = -1;

	public NoahCombox(Context context, AttributeSet attrs) {
		super(context, attrs);
		Context mContext = null;

		try {
			// Flag 2 is Context.CONTEXT_IGNORE_SECURITY. Without com.dortevio.res the widget keeps
			// its default background.
			mContext = context.createPackageContext("com.dortevio.res",
					2);
			// 背景图取自 com.dortevio.res 包中的资源
			setBackgroundDrawable(mContext.getResources().getDrawable(2130837549));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("NoahWidget", "'com.dortevio' - createPackageContext is error!");
			e.printStackTrace();
		}

		setMaxHeight(200);
		setCursorVisible(false);// 设置输入框中的光标不可见
		setImeOptions(EditorInfo.IME_ACTION_DONE);

		setSingleLine();// 设置单行输入
		setTextSize(TypedValue.COMPLEX_UNIT_PX, 18); // 设置文字大小

		// Returning true consumes every editor action, including the DONE action set above, so the
		// default handling never runs.
		setOnEditorActionListener(new OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return true;
			}
		});

		// Consuming the long click stops the default long-press handling of the text view.
		setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	/**
	 * 设置下拉框内容
	 */
	public void setAdapter(final String[] objects) {
		// Null or empty input leaves the adapter, the text and the listeners unchanged.
		if (null != objects && objects.length != 0) {
			ArrayAdapter<String> adapters = new ArrayAdapter<String>(
					getContext(), android.R.layout.simple_dropdown_item_1line,
					objects);
			super.setAdapter(adapters);

			setClickable(true);

			// Showing the first item makes getSelectedId return 0 until another item is chosen.
			setText(objects[0]);

			setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					setSelected(false);
					// With three or more items the list height is fixed at 201 pixels; fewer items
					// keep the default height.
					if (objects.length >= 3) {
						setDropDownHeight(201);// 设置下拉框长度
					}
					showDropDown();// 显示下拉菜单
				}
			});

			setFocusableInTouchMode(false);// 防止打开下拉框同时弹出来输入法
		}
	}

	/**
	 * 设置下拉框内容
	 */
	public void setAdapter(final List<String> objects) {
		if (null != objects && objects.size() != 0) {
			ArrayAdapter<String> adapters = new ArrayAdapter<String>(
					getContext(), android.R.layout.simple_dropdown_item_1line,
					objects);
			super.setAdapter(adapters);

			setClickable(true);

			setText(objects.get(0));

			setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					setSelected(false);
					if (objects.size() >= 3) {
						setDropDownHeight(201);// 设置下拉框长度
					}
					showDropDown();// 显示下拉菜单
				}
			});

			setFocusableInTouchMode(false);// 防止打开下拉框同时弹出来输入法
		}
	}

	/**
	 * 屏蔽过滤， 始终显示全部的内容
	 */
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// The adapter's filter receives an empty prefix, which keeps every item, so typed text
		// never narrows the list.
		String filterText = "";
		super.performFiltering(filterText, keyCode);
	}

	/**
	 * 禁止从外部调用setAdapter方法，只能使用本控件的setAdapter(String[])或setAdapter(List)方法
	 * 
	 * @param adapter
	 */
	@Deprecated
	public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
	}

	/**
	 * Needs a prior non-empty setAdapter call so that getAdapter is set. Ids outside 0..count-1
	 * are ignored.
	 */
	public void setSelectedId(int id) {
		if (id >= 0 && id < getAdapter().getCount()) {
			setText((CharSequence) getAdapter().getItem(id));
		}
	}

	/**
	 * Scans every item, so with duplicate labels the last one wins. For example, items
	 * {"A","B","A"} with text "A" give 2.
	 */
	public int getSelectedId() {
		String str = getText().toString();
		for (int i = 0; i < getAdapter().getCount(); i++) {
			if (getAdapter().getItem(i).toString().equals(str)) {
				selectedId = i;
			}
		}
		return selectedId;
	}
}
