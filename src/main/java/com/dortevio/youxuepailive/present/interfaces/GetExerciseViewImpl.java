/*
 * Parses a response body into an ExerciseIdModel and passes it to the GetExerciseId_In view that
 * bindView sets. Only bindView and setView do anything; the other MvpView methods are empty or
 * return null.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ExerciseIdModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

/**
 * Describe: 自由练习生成ID业务类
 */
public class GetExerciseViewImpl implements MvpView {

    private ViewInterfaces.GetExerciseId_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.GetExerciseId_In) view;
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
        // The whole raw body is logged at verbose level before it is parsed.
        Log.v("LEM", "GetReviewExerciseViewImpl body=" + body);
        // The anonymous TypeToken subclass keeps the model type available at runtime for
        // BeansFactory.getType.
        Type type = new TypeToken<ExerciseIdModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 shows a toast but does not return, so the extracted data is still passed on to
        // the view.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        ExerciseIdModel info = (ExerciseIdModel) respon.getResultData(ExerciseIdModel.class);
        mView.showExerciseIdBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
