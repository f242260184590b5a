/*
 * Parses a response body into a ReplayMsgList and passes it to the GetReplayMsgList_In view.
 * bindView sets the view, setView does the parsing and forwarding, and the other MvpView methods
 * are empty.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ReplayMsgList;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetMsgListViewImpl implements MvpView {

    private ViewInterfaces.GetReplayMsgList_In mView;

    @Override
    public void bindView(Object view) {
        // The cast fails with ClassCastException for a view that does not implement
        // GetReplayMsgList_In.
        this.mView = (ViewInterfaces.GetReplayMsgList_In) view;
    }

    /**
     * Errors passed here are dropped, and the view is not told.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void getDbDataToSetView(Context context) {

    }


    @Override
    public void setView(Context context, String body) {
        Type type = new TypeToken<ReplayMsgList>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 shows a short toast when the context is non-null, and then the method continues
        // to extract the list.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        ReplayMsgList info = (ReplayMsgList) respon.getResultData(ReplayMsgList.class);
        mView.showReplayMsgListBody(info);
    }


    /**
     * Nothing is persisted.
     */
    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
