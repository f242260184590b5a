/*
 * Converts a member-info response body into a MemberInfoModel and delivers it to the MemberInfo_In
 * view via showMemberInfoBody. The view comes from bindView, which must be called before setView.
 * The other interface methods do nothing or return null.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.MemberInfoModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetMemberInfoViewImpl implements MvpView {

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
        // Logs the raw body at error level under the LEM tag before parsing.
        Log.e("LEM", "GetReviewExerciseViewImpl body=" + body);
        Type type = new TypeToken<MemberInfoModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // A 132 code only produces a toast. It does not stop the model from being extracted and
        // shown.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        MemberInfoModel info = (MemberInfoModel) respon.getResultData(MemberInfoModel.class);
        mView.showMemberInfoBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    /**
     * Always returns null, because no entity conversion is done.
     */
    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
