/*
 * Contract every question view fulfils so a caller can drive them all the same way: identify it,
 * get its content view, score it provisionally or on submit, and save, restore or clear the user's
 * stored answers against its do-info.
 */
package com.dortevio.primaryexam.subview;

import android.view.View;

import com.dortevio.primaryexam.PaperDoInfo;

public interface BaseSubViewInf {

    public long getSubID();

    public int getSubResult();

    public View getContentView();

    public BaseSubView.EvaluateInfo pretendUserEvaluate();

    public int getUserScore();
    
    public void handSubject();

    public void refreshIsAnswered();
    
    public void restoreUserTrack();

    public void saveUserTrack();
    
    public void clearuserTrack();

    public void setUserTrack(String str);

    public PaperDoInfo.SubDoInfo getSubDoExerInfo();
    
    public void setSubDoExerInfo(PaperDoInfo.SubDoInfo info);
    
    public void setIsChild(boolean isChild);
}
