/*
 * Shows a replay's chat messages in a ListView, keeping them in a LimitQueue built with a limit of
 * 201. setData replaces the stored messages and attaches the adapter, and addNewMessage appends
 * one message. Both then refresh the same adapter, which reads directly from that queue. Messages
 * from role 1 or 2, or from the current user, are drawn in a highlight color, and the others in
 * white.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ReplayMsgList;
import com.dortevio.youxuepailive.view.utils.LimitQueue;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ReviewDiscussFragment extends BaseFragment{
    @BindView(R.id.list)
    ListView mListView;
    private MySimpleAdapter mySimpleAdapter;
    LimitQueue<ReplayMsgList.Data> teacherAndMine = new LimitQueue<>(201);


    public static ReviewDiscussFragment newInstance(Bundle bundle) {
        ReviewDiscussFragment fragment = new ReviewDiscussFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_reviewdiscuss;
    }

    @Override
    void viewInit(View view) {
        mListView = (ListView) view.findViewById(R.id.list);
    }

    @Override
    void dataInit() {

    }

    @Override
    void eventInit() {

    }

    /**
     * True once the adapter exists and has at least one row, which requires an earlier setData
     * call.
     */
    public boolean IsInit(){
        if(mySimpleAdapter != null && mySimpleAdapter.getCount() > 0)
            return true;
        else return false;
    }
    public void setData(List<ReplayMsgList.Data> datas){

        if(teacherAndMine != null){
            // Empties the stored messages first, so setData replaces rather than appends; a null
            // or empty list leaves the view empty.
            teacherAndMine.getAllData().clear();
        }

        if(datas != null && datas.size() != 0){
            teacherAndMine.addAllToQueue(datas);
        }

        if(mySimpleAdapter == null){
            // Created only once and bound to the same queue object, so later calls only need to
            // refresh it.
            mySimpleAdapter = new MySimpleAdapter(mContext,teacherAndMine);
        }

        if(mListView != null){
            // If the list view does not exist yet, the adapter is attached on a later call.
            mListView.setAdapter(mySimpleAdapter);
        }

        if(mySimpleAdapter != null){
            mySimpleAdapter.notifyDataSetChanged();
        }

    }

    public void addNewMessage(ReplayMsgList.Data data){
        if(data == null){
            return ;
        }

        // Before setData has created the adapter, the message is still stored but nothing is
        // redrawn.
        teacherAndMine.addToQueue(data);
        if(mySimpleAdapter != null){
            mySimpleAdapter.notifyDataSetChanged();
        }
    }

    private class MySimpleAdapter extends BaseAdapter {
        private Context mContext;
        private int mCount = 0;
        private final LimitQueue<ReplayMsgList.Data> datas;
        /**
         * When true, every message is counted and drawn. When false, getCount leaves out role 0
         * messages from other accounts.
         */
        private boolean isall = true;

        public MySimpleAdapter(Context applicationContext, LimitQueue<ReplayMsgList.Data> lists) {
            this.mContext= applicationContext;
            this.datas = lists;
        }

        @Override
        public int getCount() {
            if(datas != null){
                if(isall){
                    return datas.getQueueSize();
                }else{
                    int i =  0;
                    for (ReplayMsgList.Data data: datas.getAllData()) {
                        if (data.getRole() == 0 && !data.getUserAccount().equalsIgnoreCase(UserUtil.getUserName())) {

                        }else{
                            i++;
                        }

                    }
                    return i;
                }
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {

            // Positions outside the queue give null instead of throwing.
            if(datas != null && datas.getQueueSize() > i)
                return datas.getAllData().get(i);
            else
                return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView tv = null;
            // A recycled view is reused only when it is a TextView, and this adapter only returns
            // TextViews.
            if(view != null && view instanceof TextView){
                tv = (TextView) view;
            }else{
                tv = new TextView(mContext);
            }
            ReplayMsgList.Data data = datas.getAllData().get(i);
            String msg = "";

            try {
                // The content is URL-decoded as UTF-8 and wrapped in a font tag, which
                // Html.fromHtml turns into a colored span.
                if(data.getRole()==2||data.getRole()==1||data.getUserAccount().equalsIgnoreCase(UserUtil.getUserName())){
                    msg = "<font color=\"#f2732d\">" +
                            "【" + DiscussFragment.cutString(data.getUserName()) + "】：" + URLDecoder.decode(data.getContent(), "UTF-8")+
                            "</font>";
                }else{
                    if(isall){
                        msg =  "<font color=\"#FFFFFF\">" +
                                "【" + DiscussFragment.cutString(data.getUserName()) + "】：" + URLDecoder.decode(data.getContent(), "UTF-8")+
                                "</font>";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // If decoding fails, msg stays empty and the row shows blank text.
                e.printStackTrace();
            }

            tv.setText(Html.fromHtml(msg));

            // This white is only the default color; the font span in msg takes precedence over it.
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tv.setLineSpacing(4,1.5f);
            return tv;
        }
    }
}
