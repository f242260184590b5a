/*
 * Serves one ImageView per preview item to a ViewPager, in list order. Each page's picture is
 * loaded by Glide from the item's address, and the item's name becomes the page's content
 * description. A null list gives no pages.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;

import java.util.List;

/**
 * The pages of a lesson's preview (预习内容), one picture a page, in the order of the list.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<CourseDetailModel.DataBean.OutlinesBean.YxnrUrlBean> list;

    public PreviewPagerAdapter(Context context, List<CourseDetailModel.DataBean.OutlinesBean.YxnrUrlBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity with the view is
        // the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView per page; FIT_CENTER scales the whole picture to fit without distorting
        // it.
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The name is read by accessibility services in place of the picture.
        page.setContentDescription(list.get(position).getName());
        Glide.with(context).load(list.get(position).getUrl())
                .apply(new RequestOptions().placeholder(R.drawable.no_pic).error(R.drawable.no_pic))
                .into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view returned by instantiateItem, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
