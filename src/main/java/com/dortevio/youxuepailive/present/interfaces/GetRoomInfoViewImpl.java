/*
 * Parses a response body into a RoomInfoModel and delivers it with showRoomInfoBody to a view
 * typed as MemberInfo_In. bindView must set that view before setView runs. The remaining MvpView
 * methods do nothing or return null.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.RoomInfoModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetRoomInfoViewImpl implements MvpView {

    /**
     * Typed as MemberInfo_In, so the bound view must implement that interface for the cast in
     * bindView to succeed.
     */
    private ViewInterfaces.MemberInfo_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.MemberInfo_In) view;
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
        // The raw body is logged at error level before parsing.
        Log.e("LEM", "GetReviewExerciseViewImpl body=" + body);
        Type type = new TypeToken<RoomInfoModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 only triggers a toast, and processing continues.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        RoomInfoModel info = (RoomInfoModel) respon.getResultData(RoomInfoModel.class);
        mView.showRoomInfoBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
