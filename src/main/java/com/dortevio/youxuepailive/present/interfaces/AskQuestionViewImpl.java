/*
 * Turns a raw ask-question response body into a BeanAskQuestion for the screen. setView wraps the
 * body as NetworkResponeData through BeansFactory, pulls the typed result out of it and hands that
 * to the view kept by bindView. That view field is the only state, so bindView has to run before
 * setView.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.model.BeanAskQuestion;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

/**
 * Parses a BeanAskQuestion from the ask-question response and passes it to an AskQuestion_In view; the other callbacks are no-ops.
 */
public class AskQuestionViewImpl implements MvpView {

    private ViewInterfaces.AskQuestion_In mView;

    @Override
    public void bindView(Object view) {
        // The cast throws ClassCastException when the bound object does not implement
        // AskQuestion_In.
        this.mView = (ViewInterfaces.AskQuestion_In) view;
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
        Type type = new TypeToken<BeanAskQuestion>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Result code 132 only adds a short toast when a context is given; the result is still
        // read and passed to the view afterwards.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        BeanAskQuestion info = (BeanAskQuestion) respon.getResultData(BeanAskQuestion.class);
        mView.showAskBody(info);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
