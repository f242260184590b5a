/*
 * Supplies rows for a ListView from a window of NoahListItem objects. The list holds only the
 * items that start at adapter position nTopItem, while getCount reports nTolItem, so positions
 * outside the window give null, id -1 or a row left unfilled. getView inflates or reuses a
 * TableLayout row and caches its child views in an ItemViewHolder stored on the row tag. It then
 * shows or collapses four columns (icon, caption, extra views, height spacer) from each item's
 * fields. setList replaces the window and counts, and setDictEngine picks the context icon
 * drawables come from, so it should be set before rows are drawn.
 */
package com.dortevio.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dortevio.res.Res;

import java.util.List;

public class NoahListAdapter extends BaseAdapter {

    /**
     * When true, icon ids are resolved against the resource package context; when false, which is
     * the default, against the caller's context.
     */
    private boolean mDictEngine = false;

    /**
     * Adapter position of list.get(0); position p maps to list index p - nTopItem.
     */
    private int nTopItem;
    /**
     * Row count reported to the ListView, which can be larger than list.size().
     */
    private int nTolItem;
    private int nPageNum;

    private List<NoahListItem> list = null;
    private Context mContext = null;
    private Context mResContext = null;

    public NoahListAdapter(Context context, List<NoahListItem> list, int nItem, int nPage) {
        this.list = list;
        this.nTopItem = 0;
        this.nTolItem = nItem;
        this.nPageNum = nPage;

        mContext = context;
        // Context of the separate resource package, used to inflate rows and load the
        // multiple-choice check mark; when that package is not found it stays null and the failure
        // is only logged.
        try {
            mResContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NoahWidget", "'com.dortevio' - createPackageContext is error!");
            e.printStackTrace();
        }
    }

    public void setList(List<NoahListItem> list, int nTop, int nTol, int nPage) {
        this.list = list;
        this.nTolItem = nTol;
        this.nPageNum = nPage;
        // A top index that is not below the total is ignored and the previous nTopItem kept, e.g.
        // setList(l, 50, 40, p) sets nTolItem to 40 but leaves nTopItem unchanged.
        if (nTop < nTol) {
            this.nTopItem = nTop;
        }
    }

    @Override
    public int getCount() {
        return nTolItem;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // The position must fall in the loaded window and below the total: with nTopItem 20, ten
        // loaded items and nTolItem 100, position 25 returns list.get(5), while 15 or 35 return
        // null.
        if (position - nTopItem < list.size() && position >= nTopItem && position < nTolItem) {
            obj = list.get(position - nTopItem);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // -1 marks a position outside the loaded window, checked with the same bounds as getItem.
        long id = -1;
        if (position - nTopItem < list.size() && position >= nTopItem && position < nTolItem) {
            NoahListItem myItem = null;
            myItem = list.get(position - nTopItem);
            id = myItem.getId();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableLayout tableRow = null;
        // Only a view with the row layout's id is recycled; any other convertView is ignored and a
        // new row is inflated from the resource package.
        if (convertView != null && convertView.getId() == Res.id.layoutList) {
            tableRow = (TableLayout) convertView;
        } else {
            LayoutInflater mLI = LayoutInflater.from(mResContext);
            // Row layout resource of the com.dortevio.res package
            tableRow = (TableLayout) mLI.inflate(Res.layout.dict_listitem, parent, false);
        }

        // Outside the loaded window the row is returned as inflated or recycled, without being
        // filled.
        boolean bDisplayView = false;
        if (position - nTopItem < list.size() && position >= nTopItem && position < nTolItem) {
            bDisplayView = true;
        }

        if (bDisplayView == true) {
            if (position >= nTopItem && position - nTopItem < list.size()) {
                NoahListItem listItem = null;
                listItem = list.get(position - nTopItem);

                // The holder is cached on the row tag. nDispLine, nHeight and myView are refreshed
                // from the current item each time the row is filled.
                ItemViewHolder addHolder = (ItemViewHolder) tableRow.getTag();
                // First fill of this row: the icon and caption views are looked up once, the icon
                // button is made disabled and unfocusable so it does not take focus from the list
                // row, and the caption font is loaded from a system font file.
                if (addHolder == null) {
                    addHolder = new ItemViewHolder();
                    addHolder.nDispLine = listItem.getDispLine();
                    addHolder.nHeight = listItem.getHeight();
                    addHolder.myImageButton = (ImageButton) tableRow.findViewById(Res.id.ivIcon);
                    addHolder.myImageButton.setEnabled(false);
                    addHolder.myImageButton.setFocusable(false);
                    addHolder.myTextView = (CheckedTextView) tableRow.findViewById(Res.id.tvCaption);

                    Typeface typeFace = Typeface.createFromFile("/system/fonts/hifont_zhihei_att.ttf");
                    addHolder.myTextView.setTypeface(typeFace);

                    addHolder.myView = listItem.getViewArray();
                    tableRow.setTag(addHolder);
                }
                addHolder.nDispLine = listItem.getDispLine();
                addHolder.nHeight = listItem.getHeight();
                addHolder.myView = listItem.getViewArray();

                if (listItem != null) {

                    // Column 3 holds a spacer whose height in pixels comes from the item; a height
                    // of 0 or less collapses it.
                    if (addHolder.nHeight > 0) {
                        TextView tvHeight = (TextView) tableRow.findViewById(Res.id.tvHeight);
                        tvHeight.setHeight(addHolder.nHeight);
                        tableRow.setColumnCollapsed(3, false);
                    } else {
                        tableRow.setColumnCollapsed(3, true);
                    }

                    int nIconBG = listItem.getIconBG();
                    int nIconImg = listItem.getIconImg();
                    // -1 in both icon fields means no icon and collapses column 0; a single -1
                    // only clears that one drawable.
                    if (nIconBG == -1 && nIconImg == -1) {
                        tableRow.setColumnCollapsed(0, true);
                    } else {
                        // Icon ids must belong to the package mDictEngine selects, since they are
                        // looked up in that context's resources.
                        Context tmpContext = mResContext;
                        if (!mDictEngine) {
                            tmpContext = mContext;
                        }
                        if (nIconBG != -1) {
                            addHolder.myImageButton.setBackgroundDrawable(tmpContext.getResources()
                                    .getDrawable(nIconBG));
                        } else {
                            addHolder.myImageButton.setBackgroundDrawable(null);
                        }

                        if (nIconImg != -1) {
                            addHolder.myImageButton.setImageDrawable(tmpContext.getResources()
                                    .getDrawable(nIconImg));
                        } else {
                            addHolder.myImageButton.setImageDrawable(null);
                        }
                        tableRow.setColumnCollapsed(0, false);
                    }

                    String caption = listItem.getCaption();
                    if (caption != null){
                        // A line count above 1 caps the width at 600 px and allows up to nDispLine
                        // lines; 1 or less leaves the line settings unchanged.
                        if (addHolder.nDispLine > 1) {
                            addHolder.myTextView.setMaxWidth(600);
                            addHolder.myTextView.setSingleLine(false);
                            addHolder.myTextView.setMaxLines(addHolder.nDispLine);
                        }

                        addHolder.myTextView.setTextSize(28);
                        addHolder.myTextView.setText(caption);

                        // The check mark follows the list's choice mode, and the checked state is
                        // read from the list's checked positions at this adapter position; with no
                        // choice mode no mark is set.
                        if (parent instanceof ListView) {
                            ListView lst = (ListView) parent;
                            int mode = lst.getChoiceMode();
                            SparseBooleanArray checkMode = null;
                            switch (mode) {
                                case ListView.CHOICE_MODE_NONE :
                                    break;
                                case ListView.CHOICE_MODE_MULTIPLE :
                                    checkMode = lst.getCheckedItemPositions();
                                    // Check mark drawable of the com.dortevio.res package
                                    addHolder.myTextView.setCheckMarkDrawable(mResContext.getResources()
                                            .getDrawable(2130837517));
                                    addHolder.myTextView.setChecked(checkMode.get(position));
                                    break;
                                case ListView.CHOICE_MODE_SINGLE :
                                    checkMode = lst.getCheckedItemPositions();
                                    // Single choice uses the platform radio button drawable,
                                    // whereas multiple choice uses the resource package's mark.
                                    addHolder.myTextView.setCheckMarkDrawable(android.R.drawable.btn_radio);
                                    addHolder.myTextView.setChecked(checkMode.get(position));
                                    break;
                            }
                        }
                        tableRow.setColumnCollapsed(1, false);
                    } else {
                        // A null caption collapses column 1.
                        tableRow.setColumnCollapsed(1, true);
                    }

                    // The item's views are moved into this row's button layout and column 2 is
                    // shown; a null or empty array collapses the column.
                    if (addHolder.myView != null) {
                        if (addHolder.myView.length > 0) {
                            LinearLayout pgv = (LinearLayout) addHolder.myView[0].getParent();
                            LinearLayout my = (LinearLayout) tableRow.findViewById(Res.id.layoutButton);
                            // A View can have only one parent, so the views are first removed from
                            // their current layout, found through the first view; this detaches
                            // all of them only when they share that parent.
                            if (pgv != null) {
                                pgv.removeAllViews();
                            }
                            // Emptying this row's layout drops views that a recycled row still
                            // holds from an earlier item.
                            my.removeAllViews();
                            for (int i = 0; i < addHolder.myView.length; i++) {
                                my.addView(addHolder.myView[i]);
                            }
                            tableRow.setColumnCollapsed(2, false);
                        } else {
                            tableRow.setColumnCollapsed(2, true);
                        }
                    } else {
                        tableRow.setColumnCollapsed(2, true);
                    }
                }
            }
        }

        return tableRow;
    }

    public void setDictEngine(boolean dict) {
        mDictEngine = dict;
    }

    /**
     * Row child views and the item values last applied to them, kept as the row's tag so
     * findViewById runs only once per row.
     */
    public class ItemViewHolder {
        public int nDispLine;
        public int nHeight;
        public ImageButton myImageButton;
        public CheckedTextView myTextView;
        public View[] myView;
    };
}
