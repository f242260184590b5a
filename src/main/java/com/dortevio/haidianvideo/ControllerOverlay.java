/*
 * Contract between a video playback controller overlay and its owner. The owner drives what the
 * overlay displays (playing, paused, ended, loading, error, delete prompt, times) through the
 * outer methods. The overlay reports user actions such as play/pause, seeking, replay, mode change
 * and delete back through the Listener passed to setListener.
 */
package com.dortevio.haidianvideo;

import android.view.View;

interface ControllerOverlay {

    interface Listener {
        void onPlayPause();

        void onSeekStart();

        void onSeekMove(int time);

        void onSeekEnd(int time);

        void onReplay();

        void onShown();

        void onHidden();

        void onPlaying();

        void onLoading();

        void onShowLecture();

        void onVolume();
        
        void onModeChange();
        
        void onCancel();
        
        void onDelete();
        
        void onSeekInDotTime(int time, int type);
    }

    void setListener(Listener listener);

    void setCanReplay(boolean canReplay);

    void setTimes(int currentTime, int totalTime);

    void showPlaying();
    
    void showEnded();

    void showErrorMessage(String message);

    void show();

    void hide();

    void showLoading();

    View getView();

    void resetTime();
    
    void resetState();

    void showPaused();

    void showDelete();

    void cancelDelete();

    boolean isErrorState();
}
