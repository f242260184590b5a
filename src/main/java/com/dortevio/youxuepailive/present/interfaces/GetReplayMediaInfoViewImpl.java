/*
 * Parses a response body into a ReplayMediaInfoModel and passes it to the GetReplayInfo_In view.
 * showError also reaches the view by calling the same showReplayMeidaInfoBody with null, so the
 * view must treat a null model as a failure.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ReplayMediaInfoModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetReplayMediaInfoViewImpl implements MvpView {

    private ViewInterfaces.GetReplayInfo_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.GetReplayInfo_In) view;
    }

    @Override
    public void showError(String error) {
        // A null argument is how an error reaches the view, since the error text itself is not
        // passed on.
        mView.showReplayMeidaInfoBody(null);
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void getDbDataToSetView(Context context) {

    }


    @Override
    public void setView(Context context, String body) {
        Type type = new TypeToken<ReplayMediaInfoModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 shows a toast when a context exists, and the method then still extracts the
        // model.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        ReplayMediaInfoModel info = (ReplayMediaInfoModel) respon.getResultData(ReplayMediaInfoModel.class);
        mView.showReplayMeidaInfoBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
