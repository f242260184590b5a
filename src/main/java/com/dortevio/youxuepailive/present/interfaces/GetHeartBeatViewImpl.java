/*
 * Handles a heartbeat response by parsing the body with MyCourseModel as its type and passing the
 * result to the GetHeartBeat_In view through showHeartBeatBody. bindView must run before setView,
 * and the remaining MvpView methods do nothing.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.MyCourseModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetHeartBeatViewImpl implements MvpView {

    /**
     * Null until bindView runs.
     */
    private ViewInterfaces.GetHeartBeat_In mView;

    @Override
    public void bindView(Object view) {
        // The cast throws ClassCastException if the view does not implement GetHeartBeat_In.
        this.mView = (ViewInterfaces.GetHeartBeat_In) view;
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
        Type type = new TypeToken<MyCourseModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // The toast needs a non-null context; without one, code 132 passes silently.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        MyCourseModel info = (MyCourseModel) respon.getResultData(MyCourseModel.class);
        mView.showHeartBeatBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
