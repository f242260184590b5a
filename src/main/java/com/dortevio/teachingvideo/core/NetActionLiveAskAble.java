/*
 * Fetches, for the current user, which live courses accept questions. It replaces the local
 * EntityLiveAskAble rows with the reply and marks the fetch as done in AppData. isAfterNet tells
 * callers whether any reply has reached the parser.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.AppData;
import com.dortevio.teachingvideo.beans.BeanLiveAskAble;
import com.dortevio.teachingvideo.entities.EntityLiveAskAble;
import com.dortevio.teachingvideo.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetActionLiveAskAble extends NetAction{
    /**
     * True once any reply reaches saveNetDataToDatabases, even one that fails or holds no data.
     */
    private boolean isAfterNet;

    public NetActionLiveAskAble(Context context) {
        super(context);
    }
    /**
     * Read once, while the instance is being constructed.
     */
    private String userId = UserUtil.getUserId();

    @Override
    public void CommitNetRequese() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("user_id", userId));
        // With a null map nothing extra is added; the user_id list is signed and sent without a
        // dialog.
        commitGet(URL.LIVE_ASK_ABLE, list, null);
    }

    @Override
    public void saveNetDataToDatabases(String response) {
        isAfterNet = true;
        Gson gson = new Gson();
        BeanLiveAskAble beanLiveAskAble = gson.fromJson(response, BeanLiveAskAble.class);
        // An unsuccessful reply or missing data returns before the table is touched, so old rows
        // stay and the AppData flag is left unset.
        if (!beanLiveAskAble.isSuc()) {
            return;
        }
        List<BeanLiveAskAble.Data> data = beanLiveAskAble.getData();
        if (data == null) {
            return ;
        }
        List<EntityLiveAskAble> list = new ArrayList<>();
        for (BeanLiveAskAble.Data d :  data) {
            EntityLiveAskAble liveAskAble = new EntityLiveAskAble();
            liveAskAble.setCourseId(d.getCoach_id());
            liveAskAble.setLiveCourseId(d.getCourse_id());
            liveAskAble.setLiveCourseId2(d.getLive_id());
            liveAskAble.setCanAsk(d.getAsk_on() == 1);
            list.add(liveAskAble);
        }

        try {
            // Deletes with no filter before saving, so courses absent from the reply are dropped.
            mDataCrudManager.getDef().getDBClient().delete(EntityLiveAskAble.class, null);
            mDataCrudManager.getDef().saveOrUpdateDb(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
        AppData.getInstance().setHasGetLiveAskAble(true);
    }

    public boolean isAfterNet() {
        return isAfterNet;
    }
}
