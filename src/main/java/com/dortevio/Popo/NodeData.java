/*
 * Holds public per-node fields. The constructor sets mFre, mMasterRate and mMasterRate_bf to 4,
 * both flags to false and mPopoStyle to OCEANSTYLE.
 */
package com.dortevio.Popo;

public class NodeData {
    public boolean mIsBestKnow;
    public boolean mIsChangeColor;
    public int mFre;
    public int mMasterRate;
    public int mMasterRate_bf;
    public String strShowName;
    public String strName;

    public Node.PopoStyle mPopoStyle;

    public NodeData() {
        mFre = 4;

        mMasterRate = 4;
        mMasterRate_bf = 4;
        mIsBestKnow = false;
        mIsChangeColor = false;

        mPopoStyle = Node.PopoStyle.OCEANSTYLE;
    }
}
