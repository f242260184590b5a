package com.dortevio.AnimView;

//操作音频的接口
public interface IPlaySound {

    //停止播放
    public void stop();
    //播放
    public void play();
    //设置播放的音频来源
    public void setDataSource(String path);
    /**
     * Same as the path variant, but takes the raw audio bytes.
     */
    public void setDataSource(byte[] data);

    //获得总的播放时间
    public int getDuration();
    //回收资源
    public void recyle();
}
