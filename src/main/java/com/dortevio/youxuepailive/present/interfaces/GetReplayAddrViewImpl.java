/*
 * Parses a response body into a ReplayAddrModel and delivers it to the GetReplayAddr_In view with
 * showReplayAddrBody. bindView supplies the view before setView runs, and the other MvpView
 * methods do nothing or return null.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ReplayAddrModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetReplayAddrViewImpl implements MvpView {

    /**
     * Null until bindView runs; calling setView before then throws NullPointerException.
     */
    private ViewInterfaces.GetReplayAddr_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.GetReplayAddr_In) view;
    }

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
        Type type = new TypeToken<ReplayAddrModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 only adds a toast when the context is non-null; getResultData and the view call
        // still run.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        // The resulting model is passed on as is, without a null check.
        ReplayAddrModel info = (ReplayAddrModel) respon.getResultData(ReplayAddrModel.class);
        mView.showReplayAddrBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
