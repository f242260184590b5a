/*
 * Parses a response body into a BeanMyQuestion and forwards it to the GetAskQuestion_In view
 * through showMyAskBody. bindView stores the view, which must be set before setView runs. The
 * remaining MvpView methods do nothing.
 */
package com.dortevio.youxuepailive.present.interfaces;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.BeanMyQuestion;
import com.dortevio.youxuepailive.model.BeansFactory;
import com.dortevio.youxuepailive.utils.NetworkResponeData;

import java.lang.reflect.Type;

public class GetMyAskQuestionViewImpl implements MvpView {

    private ViewInterfaces.GetAskQuestion_In mView;

    @Override
    public void bindView(Object view) {
        this.mView = (ViewInterfaces.GetAskQuestion_In) view;
    }

    /**
     * Errors are ignored here.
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
        // The full body is logged at verbose level, so the response contents appear in the log.
        Log.v("LEM", "GetMyAskQuestionViewImpl body=" + body);
        Type type = new TypeToken<BeanMyQuestion>() {
        }.getType();
        NetworkResponeData respon = (NetworkResponeData) BeansFactory.getType(body, type);
        // Code 132 only shows a toast; the result is still extracted and given to the view.
        if (respon.getResultCode() == 132) {
            if (context != null)
                Toast.makeText(context, "数据错误，没有正确连接到网络", Toast.LENGTH_SHORT).show();
        }
        BeanMyQuestion result = (BeanMyQuestion) respon.getResultData(BeanMyQuestion.class);
        mView.showMyAskBody(result);
    }

    @Override
    public void saveDataToDb(String body) {

    }

    @Override
    public Object beanToEntity(Object obj) {
        return null;
    }

}
