package com.dortevio.teachingvideo.core;

/**
 * 做不同状态显示view填充逻辑的接口类
 */
public interface IFillView {
    /**
     * 填充view 并返回是否填充成功
     */
    public boolean setView();

}
