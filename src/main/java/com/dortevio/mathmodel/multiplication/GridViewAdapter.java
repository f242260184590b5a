package com.dortevio.mathmodel.multiplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortevio.res.Res;

/**
 * The cells of MultView's 9 x 9 multiplication grid, row by row. Each cell is the resource
 * package's grid item; MultView sets its background.
 */
public class GridViewAdapter extends BaseAdapter {
	private static final int COLUMNS = 9;
	private final Context resContext;

	/**
	 * @param resContext context of the resource package "com.dortevio.res"
	 */
	public GridViewAdapter(Context resContext) {
		this.resContext = resContext;
	}

	@Override
	public int getCount() {
		return COLUMNS * COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The 1-based column of a cell: 1 for position 0, 9 for position 8, 1 again for position 9.
	 */
	public int GetHPosition(int position) {
		return position % COLUMNS + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell keeps the background MultView gave it, so only new cells are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_multgriditem, parent, false);
		}
		return convertView;
	}
}
