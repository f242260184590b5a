/*
 * Binds one row per position of four parallel lists: getCount follows items alone, and getView
 * reads paths, sizes and selects at the same position, so all four must be at least as long. Each
 * bind sets the icon, title, size text and check state again, because a recycled convertView still
 * holds the previous row's values. The row's icon is chosen by asking the file system whether the
 * path is a directory.
 */
package com.dortevio.application.filemanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevio.res.Res;

import java.io.File;
import java.util.List;

/**
 * The rows of the file explorer's list, from the parallel lists that FileExplorer.getFileDir
 * builds: icon, name and size, and in add mode a check box that shows the row's selection. On the
 * volume list (fileReplace) the internal and SD roots show by name. Layouts, texts and icons come
 * from the "com.dortevio.res" package.
 */
public class FileListAdapter extends BaseAdapter {

	private Context mResContext;
	private final boolean fileReplace;
	private final String interRootPath;
	private final String exterRootPath;
	private final List<String> items;
	private final List<String> paths;
	private final List<String> sizes;
	private final List<Boolean> selects;
	private final boolean addMode;

	public FileListAdapter(Context context, Boolean fileReplace, String interRootPath, String exterRootPath,
			List<String> items, List<String> paths, List<String> sizes, List<Boolean> selects, int isZoom, int isAdd) {
		mResContext = context;
		try {
			// If that package is not installed, the caller's context stays in use for inflating
			// and for resources.
			mResContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.fileReplace = fileReplace;
		this.interRootPath = interRootPath;
		this.exterRootPath = exterRootPath;
		this.items = items;
		this.paths = paths;
		this.sizes = sizes;
		this.selects = selects;
		// Only 1 turns on add mode; any other value gives the plain list.
		this.addMode = isAdd == 1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// addMode is fixed for the adapter's life, so a recycled row always has the layout this
		// adapter inflates.
		if (row == null) {
			row = LayoutInflater.from(mResContext).inflate(
					addMode ? Res.layout.filemge_checklist_items : Res.layout.filemge_list_items, parent, false);
		}
		String path = paths.get(position);
		String title = items.get(position);
		int icon = new File(path).isDirectory() ? Res.drawable.filemge_filetype_folder
				: Res.drawable.filemge_filetype_unknown;
		// Outside the volume list (fileReplace false), a root path shows its own item text and the
		// folder icon.
		if (fileReplace && path.equals(interRootPath)) {
			title = mResContext.getResources().getString(Res.string.filemge_str_interstorage);
			icon = Res.drawable.filemge_filetype_local;
		} else if (fileReplace && path.equals(exterRootPath)) {
			title = mResContext.getResources().getString(Res.string.filemge_str_externalstorage);
			icon = Res.drawable.filemge_filetype_sd_card;
		}
		((ImageView) row.findViewById(Res.id.f_icon)).setImageDrawable(mResContext.getResources().getDrawable(icon));
		((TextView) row.findViewById(Res.id.f_title)).setText(title);
		((TextView) row.findViewById(Res.id.f_text)).setText(sizes.get(position));
		CheckBox check = (CheckBox) row.findViewById(Res.id.f_CheckBox);
		// A layout without f_CheckBox returns null here, and the row is then shown without a
		// selection state.
		if (check != null) {
			check.setChecked(selects.get(position));
		}
		return row;
	}
}
