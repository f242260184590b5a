/*
 * Shows the preview pages of one course outline in a swipeable pager. A caller builds the launch
 * extras with getBundle, which stores the outline under the key that dataInit reads back. dataInit
 * then orders the outline's page entries by the number before the first dot in each name and hands
 * the sorted list to a PreviewPagerAdapter set on the bound ViewPager.
 */
package com.dortevio.youxuepailive.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.view.adapter.PreviewPagerAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PreviewPagerActivity extends AbsBaseActivity {


    @BindView(R.id.pager_yxnr)
    ViewPager pagerYxnr;

    private PreviewPagerAdapter mAdapter;

    /**
     * The key used here must match the one read in dataInit; launching without it leaves outline
     * null, and dataInit fails on its first use of it.
     */
    public static Bundle getBundle(CourseDetailModel.DataBean.OutlinesBean outline) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("outline", outline);
        return bundle;
    }

    @Override
    int getLayoutID() {
        return R.layout.activity_preview_pager;
    }

    @Override
    void viewInit() {

    }

    @Override
    void dataInit() {

        CourseDetailModel.DataBean.OutlinesBean outline = (CourseDetailModel.DataBean.OutlinesBean) getIntent().getSerializableExtra("outline");
        // Collections.sort below reorders this returned list in place, so the adapter receives the
        // same list object, now sorted.
        final List<CourseDetailModel.DataBean.OutlinesBean.YxnrUrlBean> list = outline.getYxnrUrl();

        // Sort pages by the numeric prefix of their names, e.g. "3.xxx"
        Collections.sort(list,new Comparator<CourseDetailModel.DataBean.OutlinesBean.YxnrUrlBean>() {
            @Override
            public int compare(CourseDetailModel.DataBean.OutlinesBean.YxnrUrlBean o1, CourseDetailModel.DataBean.OutlinesBean.YxnrUrlBean o2) {


                String s1 = o1.getName();
                String s2 = o2.getName();
                // A null name compares equal to anything, so where such an entry lands depends on
                // its neighbours.
                if (s1 == null || s2 == null){
                    return 0;
                }
                String[] split = s1.split("\\.");
                String[] split1 = s2.split("\\.");

                if (split != null && split1!=null){
                    // Names without a numeric prefix go after the numbered ones.
                    int i;
                    int i2;
                    try {
                        // Only the part before the first dot is parsed: "10.intro" gives 10 and
                        // "2.summary" gives 2, so "2.summary" sorts first, unlike a plain string
                        // compare; a name with no dot, such as "7", is parsed whole.
                        i = Integer.parseInt(split[0]);
                    } catch (NumberFormatException e) {
                        i = Integer.MAX_VALUE;
                    }
                    try {
                        i2 = Integer.parseInt(split1[0]);
                    } catch (NumberFormatException e) {
                        i2 = Integer.MAX_VALUE;
                    }
                    // Two unnumbered names both become Integer.MAX_VALUE here and compare equal,
                    // so they keep no defined order among themselves.
                    return i < i2 ? -1 : (i == i2 ? 0 : 1);
                }

                return 0;
            }
        });
        mAdapter = new PreviewPagerAdapter(this, list);
        pagerYxnr.setAdapter(mAdapter);
    }

    @Override
    void eventInit() {

    }
}
