/*
 * No-op IFillView that fills nothing and always reports failure.
 */
package com.dortevio.teachingvideo.core;

/**
 * 默认的界面填充器，不填充任何数据
 */
public class FillViewDefault implements IFillView {
    public FillViewDefault() {
    }

    @Override
    public boolean setView() {
        return false;
    }

}
