/*
 * Shows a full-screen dialog listing four fixed quick-reply phrases and reports the tapped phrase
 * to a listener, together with the dialog itself. The dialog, list and adapter are built once in
 * the constructor, so getDialog returns the same instance each time and the caller decides when to
 * show or dismiss it. The private adapter builds plain TextViews styled in code.
 */
package com.dortevio.youxuepailive.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortevio.youxuepailive.R;

import java.util.ArrayList;

public class QuicklyAnswerDialog {
    private Context mContext;
    /**
     * Double-brace initializer: an anonymous ArrayList subclass whose instance block adds the four
     * phrases in order. That order becomes the list order and the position seen by the click
     * handler.
     */
    private final ArrayList<String> mWords = new ArrayList<String>() {
        {
            add("老师好！");
            add("老师，这里不是太懂。");
            add("讲得非常棒。");
            add("老师再见！");
        }
    };
    private Dialog mDialog;
    private ListView listView;

    public QuicklyAnswerDialog(Context context) {
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.fullDialog);

        mDialog.setContentView(R.layout.dialog_quicklyanswer);
        // The dialog_quicklyanswer layout must hold a ListView with id lists, or this lookup
        // yields null and setAdapter throws.
        listView = (ListView) mDialog.findViewById(R.id.lists);
        MySimpleAdapter adapter = new MySimpleAdapter(mContext, mWords);
        listView.setAdapter(adapter);

        // Tapping outside cancels the dialog without any listener callback.
        mDialog.setCanceledOnTouchOutside(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is not dismissed here; the listener receives it so it can dismiss it.
                // The word is read back through the adapter, so position 1 yields the second
                // phrase.
                if (mOnWordSelectListener != null) {
                    mOnWordSelectListener.onSelect(mDialog, (String) parent.getAdapter().getItem(position));
                }
            }
        });
    }

    public Dialog getDialog() {
        return mDialog;
    }

    private class MySimpleAdapter extends BaseAdapter {
        private Context mContext;

        public MySimpleAdapter(Context context, ArrayList<String> lists) {
            mContext = context;
            datas = lists;
        }

        private final ArrayList<String> datas;


        @Override
        public int getCount() {
            if (datas != null) {
                return datas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // A position at or past the size returns null instead of throwing. Negative positions
            // are not guarded.
            if (datas != null && datas.size() > position) {
                return datas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since the phrases carry no separate id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // A recycled view is reused only if it is a TextView. All styling below is reapplied
            // on every call, so a recycled row never keeps another row's state.
            if (convertView != null && convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = new TextView(mContext);
            }
            textView.setText((String) getItem(position));
            textView.setTextColor(mContext.getResources().getColor(R.color.quickanswer_black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            textView.setPadding(10,0,0,0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundResource(R.drawable.selector_quickanswer);
            // Converts 50 dp to pixels for the current screen density, then truncates to int. For
            // example, density 2.0 gives 100 px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    50, mContext.getResources().getDisplayMetrics());

            textView.setHeight(height);
            return textView;
        }


    }

    /**
     * Only one listener is held; null means taps do nothing.
     */
    private OnWordSelectListener mOnWordSelectListener;


    public void setOnWordSelectListener(OnWordSelectListener ls) {
        mOnWordSelectListener = ls;
    }

    public interface OnWordSelectListener {
        void onSelect(Dialog dialog, String word);
    }
}
