/*
 * Sends an ask request for one hot question and reports the outcome. ask() checks for an entity,
 * the network and a request still in flight, then runs a NetActionLiveAskHotQues through
 * NetProcess with this object as the view filler. When setView finds the action past its network
 * step, it reads the stored row for this question, the current user and the live course from the
 * local database, shows LiveAskResultDlg from that row's asked flag and passes the row to the
 * listener. The entity passed to ask() replaces the stored one, so setView and
 * getEntityLiveHotQues refer to the last question asked.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.core.IFillView;
import com.dortevio.teachingvideo.core.NetActionLiveAskHotQues;
import com.dortevio.teachingvideo.core.NetProcess;
import com.dortevio.teachingvideo.db.DataCrudDefault;
import com.dortevio.teachingvideo.entities.EntityLiveHotQues;
import com.dortevio.teachingvideo.utils.NetUtil;
import com.dortevio.teachingvideo.utils.UserUtil;

/**
 * 处理热点问题请问逻辑
 */
public class LiveHotQuesAskLogic implements IFillView {
    private NetActionLiveAskHotQues netActionLiveAskHotQues;//网络请求
    private EntityLiveHotQues entityLiveHotQues;
    private OnAskHotQuesListener onAskHotQuesListener;
    private Context context;

    public LiveHotQuesAskLogic(Context context, OnAskHotQuesListener onAskHotQuesListener) {
        this.context = context;
        this.onAskHotQuesListener = onAskHotQuesListener;
    }

    /**
     * 设置数据
     */
    public void setData(EntityLiveHotQues entityLiveHotQues) {
        this.entityLiveHotQues = entityLiveHotQues;
    }

    public EntityLiveHotQues getEntityLiveHotQues() {
        return entityLiveHotQues;
    }

    /**
     * 请问
     */
    public void ask() {
        // Asks the question stored by setData, and does nothing when none has been set.
        ask(entityLiveHotQues);
    }

    /**
     * 请问
     */
    public void ask(EntityLiveHotQues entityLiveHotQues) {
        if (entityLiveHotQues == null) {
            return;
        }

        //不能无网络
        if (!NetUtil.isNetConnect(context)) {
            NetUtil.startDialogNetSetting(context);
            return;
        }

        //不能请问正在请问
        if (netActionLiveAskHotQues != null && netActionLiveAskHotQues.isAsking()) {
            return;
        }

        //开始请问
        this.entityLiveHotQues = entityLiveHotQues;
        netActionLiveAskHotQues = new NetActionLiveAskHotQues(context, entityLiveHotQues);
        NetProcess netProcess = new NetProcess(netActionLiveAskHotQues, this);
        netProcess.setIsShowFirstTime(false);
        netProcess.run();
    }

    /*******************************
     * inner
     **************************************/
    @Override
    public boolean setView() {
        if (entityLiveHotQues == null) {
            return false;
        }
        // Has no effect until the action reports it is past the network step.
        if (!netActionLiveAskHotQues.isAfterNet()) {
            return false;
        }

        //数据库最新数据
        String userId = UserUtil.getUserId();
        DataCrudDefault dataCrudDefault = new DataCrudDefault(context);
        Selector selector = Selector.from(EntityLiveHotQues.class)
                .where(WhereBuilder.b("questionId", "=", entityLiveHotQues.getQuestionId())
                        .and("userId", "=", userId)
                        .and("liveCourseId", "=", entityLiveHotQues.getLiveCourseId())
                );
        EntityLiveHotQues entity = null;
        try {
            entity = (EntityLiveHotQues) dataCrudDefault.getDBClient().findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }

        //弹提示框
        if (entity != null) {
            boolean isSuc = entity.isAsked();
            LiveAskResultDlg dlg = new LiveAskResultDlg(context, entity.getLiveCourseId());
            dlg.show(isSuc);
        }

        //ui回调
        if (onAskHotQuesListener != null) {
            // The listener receives the database row, or null, and setView returns false on every
            // path.
            onAskHotQuesListener.onAskHotQues(entity);
        }
        return false;
    }

    /*******************************
     * callbacks
     **********************************************/
    public interface OnAskHotQuesListener {
        void onAskHotQues(EntityLiveHotQues entity);
    }
}
