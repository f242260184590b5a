/*
 * Turns a server response body into an ExerciseReportModel and hands it to the ExerciseReport_In
 * view. bindView must run first to set mView, and then setView parses the body, may show a toast,
 * and forwards the result. The other MvpView methods do nothing or return null.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ExerciseReportModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetExerciseReportViewImpl implements MvpView {

    /**
     * Only bindView sets this field, and setView uses it without a check, so calling setView
     * before binding throws NullPointerException.
     */
    private ViewInterfaces.ExerciseReport_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.ExerciseReport_In) view;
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
        Type type = new TypeToken<ExerciseReportModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // A result code of 132 only shows a toast when a context exists. The method still goes on
        // to extract and forward the data.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        ExerciseReportModel info = (ExerciseReportModel) respon.getResultData(ExerciseReportModel.class);
        mView.showExerciseReportBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
