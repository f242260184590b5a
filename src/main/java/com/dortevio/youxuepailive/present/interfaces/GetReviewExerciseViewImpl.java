/*
 * Parses a response body into a ReviewExercisesModel and hands it to the GetReviewExercise_In view
 * through showReviewExerciseBody. bindView stores the view and must run before setView. The other
 * MvpView methods do nothing.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ReviewExercisesModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

/**
 * Describe:  获取历史答题（做题回看）
 */
public class GetReviewExerciseViewImpl implements MvpView {

    /**
     * Set by bindView, where the cast throws ClassCastException for a view of another type.
     */
    private ViewInterfaces.GetReviewExercise_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.GetReviewExercise_In) view;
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
        // Logs the raw body at verbose level before it is parsed.
        Log.v("LEM", "GetReviewExerciseViewImpl body=" + body);
        Type type = new TypeToken<ReviewExercisesModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // The toast for code 132 needs a non-null context and does not end the method.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        ReviewExercisesModel info = (ReviewExercisesModel) respon.getResultData(ReviewExercisesModel.class);
        mView.showReviewExerciseBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    /**
     * Returns null, because no entity mapping is done here.
     */
    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
