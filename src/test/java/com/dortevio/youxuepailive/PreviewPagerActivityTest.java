/*
 * Builds an OutlinesBean from JSON with Gson and gives it to PreviewPagerActivity through
 * getBundle. The pages are then read back from the ViewPager's adapter. Each page is instantiated
 * into a FrameLayout that is never shown, and its content description gives its name. The checks
 * cover numeric ordering of the leading numbers and the position of a page that has no number.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.view.activity.PreviewPagerActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** PreviewPagerActivity: a lesson's preview pages, in the order of the numbers their names start with. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPagerActivityTest {

    @Test
    public void showsThePagesInTheOrderOfTheirNumbers() {
        // Compared as text, "10.练一练" would sort before "2.数位". The expected order puts it after,
        // so the leading numbers must be compared as numbers. Only the names are checked.
        PreviewPagerActivity activity = open("{\"name\":\"2.数位\",\"url\":\"http://127.0.0.1:1/img/page2.png\"},"
                + "{\"name\":\"10.练一练\",\"url\":\"http://127.0.0.1:1/img/page3.png\"},"
                + "{\"name\":\"1.计数单位\",\"url\":\"http://127.0.0.1:1/img/page1.png\"}");

        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager_yxnr)).getAdapter();
        FrameLayout container = new FrameLayout(activity);
        List<CharSequence> order = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            // instantiateItem returns the page's View here, and its content description carries
            // the page's name.
            order.add(((android.view.View) pages.instantiateItem(container, i)).getContentDescription());
        }
        assertEquals("[1.计数单位, 2.数位, 10.练一练]", order.toString());
    }

    @Test
    public void aPageWithoutANumberComesLast() {
        PreviewPagerActivity activity = open("{\"name\":\"课后小结\",\"url\":\"http://127.0.0.1:1/img/page3.png\"},"
                + "{\"name\":\"1.计数单位\",\"url\":\"http://127.0.0.1:1/img/page1.png\"}");

        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager_yxnr)).getAdapter();
        // With two pages, index 1 is the last, where the unnumbered page is expected.
        assertEquals("课后小结", ((android.view.View) pages.instantiateItem(new FrameLayout(activity), 1)).getContentDescription());
    }

    /** Opens the preview of a lesson whose pages are the given JSON objects. */
    private PreviewPagerActivity open(String pages) {
        // Gson maps the keys name and yxnrUrl onto the OutlinesBean fields, so pages is spliced in
        // as the array's elements.
        CourseDetailModel.DataBean.OutlinesBean lesson = new Gson().fromJson(
                "{\"name\":\"数的认识\",\"yxnrUrl\":[" + pages + "]}", CourseDetailModel.DataBean.OutlinesBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPagerActivity.class)
                .putExtras(PreviewPagerActivity.getBundle(lesson));
        return Robolectric.buildActivity(PreviewPagerActivity.class, intent).setup().get();
    }
}
