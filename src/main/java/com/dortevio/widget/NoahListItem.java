/*
 * Holds one row's data for the list adapter: an id, icon background and image resource ids (-1 by
 * default, meaning none), a caption, a caption line count, a spacer height and views to place in
 * the row. The constructor only passes its arguments through the setters, and the getters return
 * the stored values, the view array itself included.
 */
package com.dortevio.widget;

import android.view.View;

public class NoahListItem {

    private int nID = 0;
    /**
     * 0 by default; the adapter treats a value above 1 as a multi-line caption with at most this
     * many lines.
     */
    private int nDispLine = 0;
    /**
     * Spacer height in pixels; the adapter collapses the spacer column when this is 0 or less.
     */
    private int nHeight = 0;
    private int nIconBG = -1;
    private int nIconImg = -1;
    private String strCaption;
    private View[] viewArray;

    public NoahListItem(int nId,int nBG, int nImg, int nMax, int nHi, String str, View[] pagerArray)
    {
        setId(nId);
        setIconBG(nBG);
        setIconImg(nImg);
        setDispLine(nMax);
        setHeight(nHi);
        setViewArray(pagerArray);
        setCaption(str);
    }

    public void setViewArray(View[] pagerArray)
    {
        viewArray = pagerArray;
    }
    public View[] getViewArray()
    {
        return viewArray;
    }

    public void setCaption(String str)
    {
        strCaption = str;
    }
    public String getCaption()
    {
        return strCaption;
    }

    public void setIconBG(int nImg)
    {
        nIconBG = nImg;
    }
    public int getIconBG()
    {
        return nIconBG;
    }

    public void setIconImg(int nImg)
    {
        nIconImg = nImg;
    }
    public int getIconImg()
    {
        return nIconImg;
    }

    public void setDispLine(int nMax)
    {
        nDispLine = nMax;
    }
    public int getDispLine()
    {
        return nDispLine;
    }

    public void setHeight(int nHi)
    {
        nHeight = nHi;
    }
    public int getHeight()
    {
        return nHeight;
    }

    public void setId(int nId)
    {
        nID = nId;
    }
    public int getId()
    {
        return nID;
    }
}
