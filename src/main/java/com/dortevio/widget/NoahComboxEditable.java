/*
 * Turns AutoCompleteTextView into an editable drop-down whose list opens on focus or click. Each
 * setAdapter overload installs a plain ArrayAdapter, shows the first item, and registers the focus
 * and click listeners. Until the first focus clears firstTime, performFiltering ignores the typed
 * text so the full list appears. After that the list follows what the user types, starting from
 * one character. As in the read-only picker, the selected index is recovered by comparing the text
 * with the adapter items.
 */
package com.dortevio.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import java.util.List;

public class NoahComboxEditable extends AutoCompleteTextView {
	private int selectedId = -1;
	/**
	 * Set to false by the focus listener on the first focus and never set back. While it is true,
	 * filtering shows every item.
	 */
	private boolean firstTime = true;

	public NoahComboxEditable(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThreshold(1);// 设置阀值，这里是输入1个字符就开始补全

		Context mContext = null;
		try {
			// Flag 2 is Context.CONTEXT_IGNORE_SECURITY. Without com.dortevio.res the default
			// background stays.
			mContext = context.createPackageContext("com.dortevio.res",
					2);
			// 背景图取自 com.dortevio.res 包中的资源
			setBackgroundDrawable(mContext.getResources().getDrawable(2130837548));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("NoahWidget", "'com.dortevio' - createPackageContext is error!");
			e.printStackTrace();
		}

		setMaxHeight(200);

		setSingleLine();// 设置单行输入
		// This overload takes scaled (sp) units, unlike the pixel size used by the read-only
		// picker.
		setTextSize(18); // 设置文字大小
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

			setHint("select or input...");//输入框提示信息

			setText(objects[0]);

			setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
					// Uses the view's current focus state, not the hasFocus argument. The list
					// opens each time focus is gained, and the first time also enables real
					// filtering.
					if (v.isFocused()) {
						if (objects.length >= 3) {
							setDropDownHeight(201);// 设置下拉框长度
						}
						showDropDown();// 显示下拉菜单
						requestFocusFromTouch();
						firstTime = false;
					}
				}
			});

			setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Same height rule as on focus: 201 pixels for three or more items, otherwise
					// the default.
					if (objects.length >= 3) {
						setDropDownHeight(201);// 设置下拉框长度
					}
					showDropDown();// 显示下拉菜单
					requestFocusFromTouch();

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

			setHint("select or input...");//输入框提示信息

			setText(objects.get(0));

			setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
					if (v.isFocused()) {
						if (objects.size() >= 3) {
							setDropDownHeight(201);// 设置下拉框长度
						}
						showDropDown();// 显示下拉菜单
						requestFocusFromTouch();
						firstTime = false;
					}
				}
			});
			setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (objects.size() >= 3) {
						setDropDownHeight(201);// 设置下拉框长度
					}
					showDropDown();// 显示下拉菜单
					requestFocusFromTouch();
				}
			});

			setFocusableInTouchMode(false);// 防止打开下拉框同时弹出来输入法
		}
	}

	/**
	 * 首次获得焦点前不按输入内容过滤，显示全部内容
	 */
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// Before the first focus the filter gets "" and keeps every item. Afterwards it uses the
		// typed prefix: with items {"apple","banana"}, typing "b" leaves only "banana".
		CharSequence filterText =(firstTime==true)?"" : text;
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
	 * Typed text that matches no item returns the previous match, or -1 if there never was one.
	 * With duplicate labels the last one wins.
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
