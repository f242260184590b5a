/*
 * Shows a pull-to-refresh, two-column grid of courses with an advertisement banner as its list
 * header. onRefresh resets paging and sends both the advertisement request and the course request,
 * while onLoadMore requests only the next course page. Each request builds its own HttpPresenter,
 * which pairs a request class with a view-impl class, and the results come back through
 * showAdvertisementBody and showAllCourseBody. pageno, pagesize and loadType are not declared here
 * and come from BaseFragment. loadType records whether the refresh indicator or the load-more
 * indicator must be stopped.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.teachingvideo.utils.HardwareUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.AdvertisementModel;
import com.dortevio.youxuepailive.model.AllCourseModel;
import com.dortevio.youxuepailive.present.interfaces.GetAdvertismentViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetAllCourseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.activity.CourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.H5Activity;
import com.dortevio.youxuepailive.view.adapter.AllCourseAdapter;
import com.dortevio.youxuepailive.view.adapter.BaseRecyclerViewAdapter;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.youxuepailive.view.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精彩课堂
 */
public class AllCourseFragment extends BaseFragment implements
        XRecyclerView.LoadingListener,
        BaseRecyclerViewAdapter.OnItemClickListener,
        ViewInterfaces.GetAdvertisement_In,
        ViewInterfaces.GetAllCourse_In {

    //基本控件
    @BindView(R.id.acf_top_bg)
    ImageView acfTopBg;//顶部背景
    @BindView(R.id.acf_title)
    TextView acfTitle;//“精彩课堂”
    @BindView(R.id.acf_recyclerview)
    XRecyclerView acfRecyclerview;

    //顶部布局（广告）
    private Banner mBannerView;
    /**
     * Guards addHeaderView so that refreshing again does not add the banner header a second time.
     */
    private boolean isHead = false;

    //页面数据
    private List<AllCourseModel.DataBean> mList;
    private AllCourseAdapter mAdapter;
    /**
     * Taken from the response count whenever a page contains courses.
     */
    private int courseTotal=0;  //课程总数

    public static AllCourseFragment newInstance(Bundle args) {
        AllCourseFragment fragment = new AllCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_all_course;
    }

    @Override
    void viewInit(View view) {
    }

    /**
     * 设置BannerView的高度，根据比例4.27
     */
    private void setbannerHeight() {
        if (mBannerView == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        ViewGroup.LayoutParams p = mBannerView.getLayoutParams();
        // Keeps a width-to-height ratio of 4.27. For example, a 1080-pixel-wide screen gives 1080
        // / 4.27 ≈ 252.9, which is truncated to 252 pixels.
        p.height = (int) (widthPixels / 4.27);
        mBannerView.setLayoutParams(p);
    }

    @Override
    void dataInit() {
        mList = new ArrayList<>();
        // The adapter shares mList, so the callbacks change the list in place and then call
        // notifyDataSetChanged.
        mAdapter = new AllCourseAdapter(getContext(), mList, R.layout.item_acf);
        mAdapter.setOnItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        acfRecyclerview.setLayoutManager(gridLayoutManager);
        acfRecyclerview.setRefreshProgressStyle(22);
        acfRecyclerview.setLoadingMoreProgressStyle(7);
        acfRecyclerview.setArrowImageView(R.drawable.acf_indicator_normal);
        acfRecyclerview.setLoadingListener(this);
        acfRecyclerview.setAdapter(mAdapter);

        // Inflated against the recycler view for its layout params but not attached; it becomes
        // the list header only when handleGetAdvertisement has images to show.
        mBannerView = (Banner) LayoutInflater.from(mContext).inflate(R.layout.layout_banner, acfRecyclerview, false);
        setbannerHeight();
        mBannerView.setImageLoader(new GlideImageLoader());
        mBannerView.setBannerAnimation(Transformer.Default);

        // Performs the first load as though the user had pulled to refresh.
        onRefresh();
    }

    @Override
    void eventInit() {

    }

    @Override
    public void onRefresh() {
        pageno = 1;
        // 4 marks a refresh, and showAllCourseBody then calls refreshComplete; any other value,
        // such as the 2 set in onLoadMore, makes it call loadMoreComplete.
        loadType=4;
        requestHttpGetAdvertisement();
        requestHttpGetAllCourse();
    }


    @Override
    public void onLoadMore() {
        loadType=2;
        // The page number is raised before the request so that the request sends the next page.
        pageno=pageno+1;
        requestHttpGetAllCourse();
    }

    //获取广告回调方法
    @Override
    public void showAdvertisementBody(AdvertisementModel model) {
        Log.v("LEM", "showAdvertisementBody model="+model);
        if(isDetached())return ;

        if (model!=null){
            // Only a status of "1" counts as success; otherwise the server message is shown as a
            // toast if there is one.
            if ("1".equals(model.getStatus())){
                List<AdvertisementModel.ValueBean> data=model.getValue();
                if (data!=null) {
                    handleGetAdvertisement(data);
                }else{
                    ToastUtils.showDataError(mContext);
                }
            }else{
                if (model.getMsg()!=null)
                ToastUtils.show(mContext,model.getMsg());
            }
        }

    }



    //获取最新课程回调方法
    @Override
    public void showAllCourseBody(AllCourseModel model) {
        Log.v("LEM", "showAllCourseBody model="+model);
        if(isDetached())return ;


        if (model != null) {
            // A nonzero error code leaves the list unchanged, but the indicator below is still
            // stopped.
            if(model.getErrorCode()==0){
                if (pageno == 1) {
                    // Page 1 replaces the list contents, and later pages are appended to them.
                    mList.clear();
                }
                // An empty or null page adds nothing and leaves courseTotal unchanged.
                if(model.getData()!=null&&model.getData().size()!=0) {
                    courseTotal=model.getCount();

                    mList.addAll(model.getData());

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // The indicator is stopped even when the model is null or an error, so the spinner never
        // stays stuck.
        if (acfRecyclerview==null)return;

        if (loadType==4) {
            acfRecyclerview.refreshComplete();
        } else {
            acfRecyclerview.loadMoreComplete();
        }

    }


    //获取最新课程
    private void requestHttpGetAllCourse() {
        // The request names, parameter maps and view names are parallel arrays, and index 0 of
        // each belongs to the same call.
        String[] REQUESTS_ID = {Requests.AllCourse.class.getName()};
        String[] VIEWS_ID = {GetAllCourseViewImpl.class.getName()};

        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        // Sends the user id, the current page, the page size and the device's product id.
        map1.put("userId", "" + UserUtil.getUserId(mContext));
        map1.put("pageno", pageno + "");
        map1.put("pagesize", pagesize + "");
        map1.put("machineno", HardwareUtil.getProductID());

        maps[0] = map1;

        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(getActivity());
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, getActivity(), this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }

    //获取广告
    private void requestHttpGetAdvertisement() {
        String[] REQUESTS_ID = {Requests.Advertisment.class.getName()};
        String[] VIEWS_ID = {GetAdvertismentViewImpl.class.getName()};

        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        // Fixed name that selects which advertisement set the server returns.
        map1.put("name", "手机直播app广告");

        maps[0] = map1;

        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(getActivity());
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, getActivity(), this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }


    private void handleGetAdvertisement(final List<AdvertisementModel.ValueBean> data) {
        // Portrait uses each item's twopic image and landscape uses its onepic image; any other
        // orientation collects no images, so the banner is neither added nor updated.
        int orientation = getResources().getConfiguration().orientation;

        List<String> imageList = new ArrayList<>();
        for (AdvertisementModel.ValueBean item: data) {
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    imageList.add(item.getTwopic().getUrl());
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    imageList.add(item.getOnepic().getUrl());
                    break;
                default:
                    break;
            }
        }
        // When no images are collected, the banner is left as it was, and on the first load it is
        // not added at all.
        if (!imageList.isEmpty()) {
            //在此添加HeadView
            if (!isHead) {
                acfRecyclerview.addHeaderView(mBannerView);
                isHead = true;
            }
            mBannerView.setImages(imageList);
            mBannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position indexes data directly, which works because one image was added per
                    // item in the same order.
                    if (data != null) {
                        AdvertisementModel.ValueBean.HtmlBean item = data.get(position).getHtml();
                        if (item != null) {
                            Intent intent = new Intent(mContext, H5Activity.class);
                            // The page address is passed under the "uri" extra for H5Activity to
                            // read.
                            intent.putExtra("uri", item.getUrl());
                            startActivity(intent);
                        }
                    }
                }
            });
            mBannerView.start();
            // Refreshes the list so that the newly added header is laid out.
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 精彩课堂列表点击事件
     */
    @Override
    public void onClick(int position) {
        // An empty list means there is nothing to open.
        if (mList == null || mList.isEmpty()) return;
        // The course id is converted to a string and packed into a Bundle by
        // CourseDetailActivity.getBundle.
        String uid="" + mList.get(position).getId();
        Bundle b = CourseDetailActivity.getBundle(uid);
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.putExtras(b);
        startActivity(intent);

    }

    @Override
    public boolean onLongClick(int position) {
        return false;
    }

    /**
     * 广告图片加载器
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The padding is 10dp on the left, top and right with none at the bottom, and images
            // are cropped with a 100dp corner radius.
            int padding = DipUtil.dp2px(10);
            imageView.setPadding(padding, padding, padding, 0);
            RequestOptions options = new RequestOptions().transform(new RoundedCorners(DipUtil.dp2px(100)));
            Glide.with(context).load(path).apply(options).into(imageView);
        }
    }

}
