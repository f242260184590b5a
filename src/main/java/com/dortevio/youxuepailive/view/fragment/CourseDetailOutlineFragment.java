/*
 * Shows a course's outline as a vertical list and opens a replay screen for lessons that have
 * ended. Outline items come from outside through setData, which copies them, builds the adapter
 * and its click handling, and attaches it to the list when the view can be found. The copied list
 * is the state that onSaveInstanceState stores and that onViewStateRestored passes back into
 * setData, so a recreated fragment shows the same items. The course id comes from the arguments as
 * a string.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.view.activity.ReplayActivity;
import com.dortevio.youxuepailive.view.adapter.BaseRecyclerViewAdapter;
import com.dortevio.youxuepailive.view.adapter.CourseDetailOutlineAdapter;
import com.dortevio.youxuepailive.view.constants.LiveConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回顾
 */

public class CourseDetailOutlineFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    @BindView(R.id.recycler_outline)
    XRecyclerView recyclerOutline;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;

    /**
     * Copy of the last list given to setData. It stays null until setData runs; in that case null
     * is saved, and the restore step skips it.
     */
    private ArrayList<CourseDetailModel.DataBean.OutlinesBean> mList;
    private CourseDetailOutlineAdapter mAdapter;
    private String mCourseId;

    public static CourseDetailOutlineFragment newInstance(Bundle bundle) {
        CourseDetailOutlineFragment mFragment = new CourseDetailOutlineFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_course_detail_outline;
    }

    @Override
    void viewInit(View view) {

    }

    @Override
    void dataInit() {
        // The notice layout is hidden here, and nothing else in this class shows it.
        llNotice.setVisibility(View.GONE);
    }

    @Override
    void eventInit() {
        // The course id is kept as a string and is parsed to a long only when a replay is opened.
        mCourseId = getArguments().getString("courseId");
    }

    /**
     * The list must be non-null, because copying it into an ArrayList throws on null. Each call
     * builds a new adapter and click listener over a fresh copy, so a later call replaces what the
     * list shows instead of adding to it.
     */
    public void setData(List<CourseDetailModel.DataBean.OutlinesBean> list){
        //设置数据
        this.mList = new ArrayList<>(list);
        mAdapter = new CourseDetailOutlineAdapter(mContext, mList, R.layout.item_course_detail_outline);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //点击事件
                CourseDetailModel.DataBean.OutlinesBean model = mList.get(position);

                // Not-started and live items ignore clicks. Ended or closed items open a replay
                // only when they carry a non-empty video id and a status of at least 2.
                switch (model.getStatus()){
                    case LiveConstants.STATUS_BROADCAST_NOT:
                    case LiveConstants.STATUS_BROADCAST_ING:
                        break;
                    case LiveConstants.STATUS_BROADCAST_OVER:
                    case LiveConstants.STATUS_BROADCAST_CLOSED:
                        String videoId = model.gettVideoId();
                        String cataName = model.gettVideoName();
                        if (!TextUtils.isEmpty(videoId)){
                            if(model.getStatus() >= 2){
                                Bundle bundle = new Bundle();
                                bundle.putString("videocode", videoId);
                                // Both ids go through Long.parseLong, which throws
                                // NumberFormatException on null or non-numeric text; for example,
                                // a catalog id of "12" is passed on as 12L. The name passed to the
                                // replay is the item's name, not its video name.
                                bundle.putLong("cataId", Long.parseLong(model.getCourseCatalogId()));
                                bundle.putLong("courseId", Long.parseLong(mCourseId));
                                bundle.putString("cataName", model.getName());
                                startActivity(ReplayActivity.class, bundle);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onLongClick(int position) {
                return false;
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // setData can run before the bound field is set, so the view is looked up directly. If the
        // fragment has no view yet, the adapter is built but not attached.
        if (recyclerOutline == null){
            if (getView() != null){
                recyclerOutline = (XRecyclerView)getView().findViewById(R.id.recycler_outline);
            }
        }
        if (recyclerOutline != null){
            recyclerOutline.setLayoutManager(llm);
            recyclerOutline.setRefreshProgressStyle(22);
            recyclerOutline.setLoadingMoreProgressStyle(7);
            recyclerOutline.setArrowImageView(R.drawable.acf_indicator_normal);
            recyclerOutline.setLoadingListener(this);
            recyclerOutline.setAdapter(mAdapter);
            //禁用下拉刷新和上拉加载
            recyclerOutline.setPullRefreshEnabled(false);
            recyclerOutline.setLoadingMoreEnabled(false);
        }
    }


    /**
     * Left empty because setData switches off both pull-to-refresh and load-more, even though it
     * registers this fragment as the listener.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores only when a list was saved; setData then rebuilds the adapter and attaches it
        // to the restored view.
        if (savedInstanceState != null && savedInstanceState.getSerializable("list") != null){
            setData((List<CourseDetailModel.DataBean.OutlinesBean>)savedInstanceState.getSerializable("list"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("list", mList);
    }


}
