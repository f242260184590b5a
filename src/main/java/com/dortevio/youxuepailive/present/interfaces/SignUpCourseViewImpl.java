/*
 * Parses a response body into a ClassModel and hands it to the SignUpCourse_In view via
 * showSignUpBody. bindView must set the view before setView runs. The other MvpView methods are
 * empty or return null.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.ClassModel;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class SignUpCourseViewImpl implements MvpView {

    private ViewInterfaces.SignUpCourse_In mView;

    @Override
    public void bindView(Object view) {
        // Throws ClassCastException if the view does not implement SignUpCourse_In.
        this.mView = (ViewInterfaces.SignUpCourse_In) view;
    }

    /**
     * Errors are not forwarded, so the view hears nothing.
     */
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
        Type type = new TypeToken<ClassModel>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 shows a toast when a context is available and does not stop extraction.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        ClassModel info = (ClassModel) respon.getResultData(ClassModel.class);
        mView.showSignUpBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
