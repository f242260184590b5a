/*
 * Dialog that lists a replay's chapters in a 320dp-wide panel along the right edge of the screen.
 * The caller supplies the chapters through setData and a listener through
 * setOnChapterChangeListener. Tapping a playable row passes its category id, file code and name to
 * the listener and closes the dialog. Each row's colour and clickability depend on the chapter
 * status and whether it has a file code.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.ToastUtils;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ReplayMediaInfoModel;

import java.util.List;

public class ChapterSelectFragment extends DialogFragment {

    RecyclerView mRecycleView;
    List<ReplayMediaInfoModel.CataInfo> mData;
    private MyAdapter mAdapter;
    onChapterChangeListener mChapterChangeListener;
    boolean isFullScreen = false;
    int mCataId;

    public static ChapterSelectFragment getInstance(Bundle b) {
        ChapterSelectFragment f = new ChapterSelectFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // A colour value of 0 is fully transparent, so only the layout's own background shows.
        win.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.LEFT;

        params.width = DipUtil.dp2px(320);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With left gravity, x is measured from the left edge, so this pushes the panel flush to
        // the right. For example, on a 1080px-wide screen at density 3, 320dp is 960px and x
        // becomes 120.
        params.x = dm.widthPixels - DipUtil.dp2px(320);
        params.y = 0;
        win.setAttributes(params);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chapter_selelct,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleView = (RecyclerView)view.findViewById(R.id.chapter_recyclerview);
        view.findViewById(R.id.chapter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter starts with the list it is given here, so setData must have been called before the
        // view is created. A null list fails in getItemCount.
        mAdapter = new MyAdapter(mData);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setAdapter(mAdapter);
    }

    public void Init(boolean isFullScreen,int cataId) {
        this.isFullScreen = isFullScreen;
        mCataId = cataId;
    }

    /**
     * Calls made before the view exists only store the list; later calls also swap it into the
     * adapter and redraw it.
     */
    public void setData(List<ReplayMediaInfoModel.CataInfo> list) {
        mData = list;
        if (mAdapter != null) {
            mAdapter.mList = list;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnChapterChangeListener(onChapterChangeListener chapterChangeListener) {
        mChapterChangeListener = chapterChangeListener;
    }


    public  class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {
        List<ReplayMediaInfoModel.CataInfo> mList;

        public MyAdapter(List<ReplayMediaInfoModel.CataInfo> list) {
            mList = list;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item,parent,false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final ReplayMediaInfoModel.CataInfo info = mList.get(position);
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Tapping a row with status 2048 only shows a toast and closes the dialog
                    // without calling the listener.
                    if (info.getStatus() == 2048) {
                        ToastUtils.show(getActivity(), "视频播放中");
                        dismiss();
                        return;
                    }
                    // The listener must be set before a playable row is tapped, because it is
                    // called without a null check.
                    mChapterChangeListener.onChapterChange(info.getCourse_cate_id() ,info.getFilecode(), info.getCate_name());
                    dismiss();
                }
            });
            // Reset on every bind because holders are recycled, so a row that was disabled before
            // must not stay unclickable; for the same reason every branch below sets a colour.
            holder.content.setClickable(true);
            holder.content.setText(info.getCate_name());
            switch (info.getStatus()) {
                case 2048:
                    holder.content.setTextColor(Color.parseColor("#00ff7e"));
                    break;
                case 2:
                    // A status-2 chapter without a file code is shown grey and cannot be clicked,
                    // while one with a file code is shown light and clickable.
                    if (TextUtils.isEmpty(info.getFilecode())) {
                        holder.content.setClickable(false);
                        holder.content.setTextColor(Color.parseColor("#595959"));

                    } else {
                        holder.content.setTextColor(Color.parseColor("#e4e4e4"));

                    }
                    break;
                default:
                    // Any status other than 2048 or 2 disables the row.
                    holder.content.setClickable(false);
                    holder.content.setTextColor(Color.parseColor("#595959"));

                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public  class VH extends RecyclerView.ViewHolder {
            public TextView content;
            public VH(View v) {
                super(v);
                content = (TextView) v.findViewById(R.id.chapter_item);
            }
        }
    }

    public interface onChapterChangeListener {
        void onChapterChange(int courseCateId, String fileCode, String cateName);
    }
}
