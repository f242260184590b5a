/*
 * Lists the current user's questions for one live course. It reads the course id and type from the
 * intent and runs NetActionLiveMyQues through NetProcess. FillViewMyQues then reloads the matching
 * EntityLiveMyQues rows from the local database into the list the adapter shows. After a
 * successful network pass it sends NetActionLiveReadMsg. An empty-state prompt is added beside the
 * list and appears while the adapter is empty.
 */
package com.dortevio.teachingvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.core.FillViewDefault;
import com.dortevio.teachingvideo.core.IFillView;
import com.dortevio.teachingvideo.core.NetActionLiveMyQues;
import com.dortevio.teachingvideo.core.NetActionLiveReadMsg;
import com.dortevio.teachingvideo.core.NetProcess;
import com.dortevio.teachingvideo.db.DataCrudDefault;
import com.dortevio.teachingvideo.entities.EntityLiveMyQues;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.teachingvideo.utils.XiaoduoPrompt;
import com.dortevio.teachingvideo.widgets.live.LiveMyQuesAdapter;
import com.dortevio.youxuepailive.R;

import java.util.ArrayList;
import java.util.List;

public class LiveMyQuesActivity extends AbsStatActivity implements View.OnClickListener{

    public static final String EXTRA_COURSE_ID = "course_id";
    /**
     * Holds the course type; LiveAskActivity sends it under this key.
     */
    public static final String EXTRA_LIVE_COURSE_ID = "live_course_id";

    /**
     * Shared with the adapter and refilled in place by FillViewMyQues, so notifyDataSetChanged is
     * enough to redraw.
     */
    private List<EntityLiveMyQues> entityLiveMyQuesList = new ArrayList<>();
    private LiveMyQuesAdapter adapter;
    private ListView listView;


    private int courseId;
    private int liveCourseType;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_my_ques);
        findViewById(R.id.back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.live_my_ques_list);
        adapter = new LiveMyQuesAdapter(this, entityLiveMyQuesList);
        listView.setAdapter(adapter);
        // Must run after listView is set, since it adds the prompt to the list's parent.
        setEmptyView();
        refreshIntent(getIntent());
        // Runs after refreshIntent because the request needs courseId.
        refreshMyQuesFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }

    }

    private void refreshIntent(Intent intent){
        if(intent == null) return;
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, -1);
        liveCourseType = intent.getIntExtra(EXTRA_LIVE_COURSE_ID, -1);
    }

    private void refreshMyQuesFromNet(){
        // With no course id, no request is made and the list stays empty, which shows the empty
        // prompt.
        if(courseId == -1) return;
        NetActionLiveMyQues netAction = new NetActionLiveMyQues(this, courseId, liveCourseType);
        IFillView fillView = new FillViewMyQues(netAction);
        NetProcess process = new NetProcess(netAction, fillView);
        process.run();
    }

    private void sendReadMsg(){
        String userId = UserUtil.getUserId();
        // Uses FillViewDefault, so no view in this screen reacts to the reply.
        NetActionLiveReadMsg netAction = new NetActionLiveReadMsg(this, courseId, liveCourseType, userId);
        IFillView fillView = new FillViewDefault();
        NetProcess process = new NetProcess(netAction, fillView);
        process.run();
    }

    private class FillViewMyQues implements IFillView{

        private NetActionLiveMyQues netActionLiveMyQues;
        public FillViewMyQues(NetActionLiveMyQues netActionLiveMyQues){
            this.netActionLiveMyQues = netActionLiveMyQues;
        }

        @Override
        public boolean setView() {
            String userId = UserUtil.getUserId();
            WhereBuilder w = WhereBuilder.b("userId", "=", userId);
            w.and("liveCourseId", "=", courseId);
            Selector s = Selector.from(EntityLiveMyQues.class).where(w);
            DbUtils dbUtils = new DataCrudDefault(LiveMyQuesActivity.this).getDBClient();
            try {
                List<EntityLiveMyQues> list = dbUtils.findAll(s);
                if(list != null){
                    entityLiveMyQuesList.clear();
                    entityLiveMyQuesList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
            // mark messages as read once the list has been loaded from the network
            if(netActionLiveMyQues.isAfterNet()
                    && netActionLiveMyQues.isSuc()){
                sendReadMsg();
                return false;
            }
            return false;
        }
    }

    private void setEmptyView(){
        XiaoduoPrompt xd = new XiaoduoPrompt(this);
        xd.setView(getString(R.string.live_my_ques_empty), 3);
        // Pushes the prompt 120dp down, converted to pixels for the device.
        xd.setTop(DipUtil.dp2px(120f));
        View emptyView = xd.getView();
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        ((ViewGroup)listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

}
