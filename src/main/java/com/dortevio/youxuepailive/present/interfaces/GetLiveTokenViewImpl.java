/*
 * Parses a response body into a LiveTokenModel and hands it to the GetLiveToken_In view. bindView
 * stores the view and setView parses and forwards. The other MvpView methods are empty, and
 * beanToEntity returns null.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.LiveTokenModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetLiveTokenViewImpl implements MvpView {

    /**
     * bindView must set this before setView runs, because setView calls it unconditionally.
     */
    private ViewInterfaces.GetLiveToken_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.GetLiveToken_In) view;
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
    public void saveDataToDb(String body) {

    }


    @Override
    public void setView(Context context, String body) {
        // the body carries the live token, so it is not written to the log
        Log.v("LEM", "GetLiveTokenViewImpl body received");
        // The anonymous TypeToken subclass preserves LiveTokenModel as the runtime Type that
        // BeansFactory parses the body against.
        Type type = new TypeToken<LiveTokenModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Result code 132 shows a short toast when a context is present, yet execution still
        // continues to getResultData.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        LiveTokenModel model = (LiveTokenModel) respon.getResultData(LiveTokenModel.class);
        mView.showLiveTokenBody(model);
    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
