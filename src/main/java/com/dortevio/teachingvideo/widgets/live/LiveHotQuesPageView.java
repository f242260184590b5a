/*
 * Lays out a vertical page of PAGE_ITEM_COUNT (4) hot question rows, all created once in init.
 * setData fills the rows in order from a list and hides the leftover rows with INVISIBLE, which
 * keeps their space in the layout.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dortevio.teachingvideo.entities.EntityLiveHotQues;
import com.dortevio.teachingvideo.utils.DipUtil;

import java.util.List;

/**
 * 热点问题单个页面内数据显示
 * 每页4条
 */
public class LiveHotQuesPageView extends LinearLayout {
    public static final int PAGE_ITEM_COUNT = 4;//一页的数量为4个

    public LiveHotQuesPageView(Context context) {
        super(context);
        init();
    }

    public LiveHotQuesPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /********************************
     * main tools
     *********************************************/

    /**
     * 设置数据
     */
    public void setData(List<EntityLiveHotQues> entityLiveHotQuesList) {
        // Fills no more rows than the page has children, so list entries beyond the fourth are
        // ignored; a list of 6 fills rows 0 to 3.
        for (int i = 0; i < entityLiveHotQuesList.size() && i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setVisibility(VISIBLE);
            if (view instanceof LiveHotQuesItemView) {
                LiveHotQuesItemView itemView = (LiveHotQuesItemView) view;
                itemView.setData(entityLiveHotQuesList.get(i));
            }
        }
        // Rows past the list size are made invisible rather than gone: a list of 2 hides rows 2
        // and 3 but keeps their space, and an empty list hides all four rows.
        for (int i = entityLiveHotQuesList.size(); i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
    }

    /**********************************
     * inner tools
     **************************************************/
    private void init() {
        setOrientation(VERTICAL);
        int w = LayoutParams.MATCH_PARENT;
        int h = LayoutParams.WRAP_CONTENT;
        LayoutParams lp;
        // The first row has no top margin, and each later row gets a 10 dp top margin, which gives
        // 10 dp gaps between the four rows.
        LiveHotQuesItemView itemView = new LiveHotQuesItemView(getContext());
        lp = new LayoutParams(w, h);
        addView(itemView, lp);
        for (int i = 1; i < PAGE_ITEM_COUNT; i++) {
            lp = new LayoutParams(w, h);
            lp.topMargin = DipUtil.dp2px(10);
            itemView = new LiveHotQuesItemView(getContext());
            addView(itemView, lp);
        }
    }
}
