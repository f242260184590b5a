/*
 * Shows the hot questions for one live course and user, four per page, in a ViewPager with page
 * dots, or a status view when there are none. Both constructors call init, which inflates the
 * layout and wires the adapter and page listener, so setData must come after construction. setData
 * stores the course and user keys and runs a NetProcess that pairs a NetActionLiveHotQues with the
 * FillViewHostQues callback. FillViewHostQues.setView reloads the matching rows from the local
 * database into the shared list and calls refreshView. refreshView then rebuilds the pages, dots
 * and empty state from that list.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.core.IFillViewEx;
import com.dortevio.teachingvideo.core.NetActionLiveHotQues;
import com.dortevio.teachingvideo.core.NetProcess;
import com.dortevio.teachingvideo.db.DataCrudDefault;
import com.dortevio.teachingvideo.entities.EntityLiveHotQues;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.NetUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.teachingvideo.utils.ViewUtil;
import com.dortevio.teachingvideo.widgets.PageDots;
import com.dortevio.teachingvideo.widgets.XdView;
import com.dortevio.youxuepailive.R;

import java.util.ArrayList;
import java.util.List;

public class LiveHotQuesView extends FrameLayout {
    /**
     * Status view inside the empty area; showEmptyView sets its type to network error, loading,
     * empty or none.
     */
    private XdView xdView;
    /**
     * Current page, kept in step by the page listener and pushed to the dots in refreshView.
     */
    private int pageIndex;
    /**
     * Number of pages refreshView derived from the list size; the adapter reports this as its
     * count.
     */
    private int pageCount;
    /**
     * Page views are only ever added, never removed, so pages beyond pageCount stay cached but are
     * not shown because getCount stops at pageCount.
     */
    private List<LiveHotQuesPageView> liveHotQuesPageViews = new ArrayList<LiveHotQuesPageView>();
    /**
     * Cleared and refilled in place by setView; each page receives a subList view backed by this
     * list.
     */
    private List<EntityLiveHotQues> entityLiveHotQuesList = new ArrayList<>();
    private MyPagerAdapter adapter;
    private ViewPager viewPager;
    private PageDots pageDots;
    private View emptyView;
    private int courseId;
    /**
     * Read from UserUtil at each setData call; together with courseId it filters the database
     * query.
     */
    private String userId;
    private int liveCourseType;

    public LiveHotQuesView(Context context) {
        super(context);
        init();
    }

    public LiveHotQuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The key values must be set before the NetProcess runs, because the fill callback reads
     * courseId and userId from these fields.
     */
    public void setData(int courseId, int liveCourseType) {
        this.courseId = courseId;
        this.liveCourseType = liveCourseType;
        userId = UserUtil.getUserId();
        NetActionLiveHotQues netAction = new NetActionLiveHotQues(getContext(), courseId, liveCourseType);
        IFillViewEx iFillViewEx = new FillViewHostQues();
        NetProcess netProcess = new NetProcess(netAction, iFillViewEx);
        netProcess.run();
    }

    private void init() {
        // The three-argument inflate attaches the layout directly as a child of this FrameLayout.
        View.inflate(getContext(), R.layout.live_hot_ques, this);
        viewPager = (ViewPager) findViewById(R.id.live_hot_ques_pager);
        pageDots = (PageDots) findViewById(R.id.live_hot_ques_dots);
        emptyView = findViewById(R.id.live_hot_ques_empty);
        xdView = (XdView) findViewById(R.id.live_hot_ques_empty_xd);

        adapter = new MyPagerAdapter();

        // Gap of 40 dp between neighbouring pages, converted to pixels for the current screen.
        int pageMarge = DipUtil.dp2px(40);
        viewPager.setPageMargin(pageMarge);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new OnPageChangeListener());
    }

    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored so that a later refreshView can restore the same page on the dots.
            pageIndex = position;
            pageDots.setIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Guards against the pager asking for a page that has no view yet; null is returned in
            // that case.
            if (position >= liveHotQuesPageViews.size()) {
                return null;
            }

            LiveHotQuesPageView liveHotQuesPageView = liveHotQuesPageViews.get(position);
            // The same cached view objects are reused across refreshes, so a view already attached
            // is not added a second time.
            if (liveHotQuesPageView.getParent() == null) {
                container.addView(liveHotQuesPageView);
            }
            return liveHotQuesPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position >= liveHotQuesPageViews.size()) {
                return;
            }

            LiveHotQuesPageView liveHotQuesPageView = liveHotQuesPageViews.get(position);
            ViewUtil.removeFromParent(liveHotQuesPageView);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own view, so identity is the match test.
            return arg0 == arg1;
        }
    }

    private class FillViewHostQues extends IFillViewEx {

        @Override
        public boolean setView() {
            DataCrudDefault dataCrud = new DataCrudDefault(getContext());
            DbUtils dbUtils = dataCrud.getDBClient();
            WhereBuilder whereBuilder = WhereBuilder.b("liveCourseId", "=", courseId);
            whereBuilder.and("userId", "=", userId);

            Selector selector = Selector.from(EntityLiveHotQues.class);
            selector.where(whereBuilder);

            try {
                List<EntityLiveHotQues> entityLiveHotQuesList1 = dbUtils.findAll(selector);
                // A null result is treated as no rows, so the list ends up empty and the empty
                // view is shown.
                entityLiveHotQuesList1 = entityLiveHotQuesList1 == null ? new ArrayList<EntityLiveHotQues>() : entityLiveHotQuesList1;
                entityLiveHotQuesList.clear();
                entityLiveHotQuesList.addAll(entityLiveHotQuesList1);

                // A state of 1 is passed as afterNet, which lets showEmptyView pick the empty type
                // over the loading type. A DbException is only printed, and the view keeps its old
                // data.
                refreshView(getState() == 1);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private void refreshView(boolean afterNet) {
        int pageItemCount = 4;
        // Rounds up. For example, 9 entries give (9 + 3) / 4 = 3 pages, and 0 entries give 0
        // pages.
        pageCount = (entityLiveHotQuesList.size() + pageItemCount - 1) / pageItemCount;
        // Resets to the first page when the stored index lies past the new page count.
        pageIndex = pageIndex > pageCount ? 0 : pageIndex;

        // Creates page views only for pages not cached yet. Going from 2 pages to 3 adds one view
        // and keeps the first two.
        for (int i = liveHotQuesPageViews.size(); i < pageCount; i++) {
            LiveHotQuesPageView liveHotQuesPageView = new LiveHotQuesPageView(getContext());
            liveHotQuesPageViews.add(liveHotQuesPageView);
        }

        for (int i = 0; i < pageCount; i++) {
            LiveHotQuesPageView liveHotQuesPageView = liveHotQuesPageViews.get(i);
            int startI = i * pageItemCount;
            // The last page may be short. With 9 entries, page 2 gets indices 8 up to 9, that is
            // one entry.
            int endI = Math.min((i + 1) * pageItemCount, entityLiveHotQuesList.size());
            liveHotQuesPageView.setData(entityLiveHotQuesList.subList(startI, endI));
        }

        showEmptyView(EmptyUtil.isEmpty(entityLiveHotQuesList), afterNet);

        // The adapter must be notified after pageCount changes so the pager picks up the new count
        // before the dots are updated.
        adapter.notifyDataSetChanged();
        pageDots.setCount(pageCount);
        pageDots.setIndex(pageIndex);
        requestLayout();


    }

    /**
     * TYPE_NET_ERR when offline takes priority. An empty list then gives TYPE_EMPTY after the
     * network step and TYPE_NET_ING otherwise. TYPE_NONE is used whenever there is data.
     */
    private void showEmptyView(boolean isEmpty, boolean afterNet) {
        if (isEmpty) {
            emptyView.setVisibility(VISIBLE);
            viewPager.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the dots' space in the layout while the pager is
            // hidden.
            pageDots.setVisibility(INVISIBLE);

            if (!NetUtil.isNetConnect(getContext())) {
                xdView.setType(XdView.TYPE_NET_ERR);
            } else {
                if (afterNet) {
                    xdView.setType(XdView.TYPE_EMPTY);
                } else {
                    xdView.setType(XdView.TYPE_NET_ING);
                }
            }
        } else {
            emptyView.setVisibility(GONE);
            viewPager.setVisibility(VISIBLE);
            pageDots.setVisibility(VISIBLE);
            xdView.setType(XdView.TYPE_NONE);
        }
    }
}
