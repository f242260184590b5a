package com.elravo.noahmvp.view;

import android.content.Context;

/**
 * The view side of one request: HttpPresenter hands it the response body (setView) or the error
 * (showError), and it binds the screen that shows the result.
 */
public interface MvpView {

    void bindView(Object view);

    void showError(String error);

    void setContext(Context context);

    /** Fills the view from what saveDataToDb kept, when the request fails. */
    void getDbDataToSetView(Context context);

    void setView(Context context, String body);

    void saveDataToDb(String body);

    Object beanToEntity(Object obj);
}
