/*
 * Turns each response to the fetch-by-id exercise request into an ExerciseByIdModel for the bound
 * screen. bindView stores the screen. setView carries the body through BeansFactory.getType into a
 * NetworkResponeData, unpacks the model with getResultData and calls showExerciseByIdsBody.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ExerciseByIdModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

/**
 * Parses the questions fetched by id and passes them to a GetExerciseByIds_In view; the other callbacks are no-ops.
 */
public class GetExerciseByIdViewImpl implements MvpView {

    private ViewInterfaces.GetExerciseByIds_In mView;

    @Override
    public void bindView(Object view) {
        // The cast throws ClassCastException unless the screen implements GetExerciseByIds_In.
        // This must run before setView, which calls mView with no null check.
        this.mView = (ViewInterfaces.GetExerciseByIds_In) view;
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
        Type type = new TypeToken<ExerciseByIdModel>() {
        }.getType();
        // The TypeToken's type goes in alongside the body, and the result is cast, so
        // BeansFactory.getType must return a NetworkResponeData here.
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 shows a toast when a context is given; the view call still follows.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        ExerciseByIdModel info = (ExerciseByIdModel) respon.getResultData(ExerciseByIdModel.class);
        mView.showExerciseByIdsBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
