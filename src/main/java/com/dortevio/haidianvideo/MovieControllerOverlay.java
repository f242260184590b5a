/*
 * A video player's control overlay: a FrameLayout that builds all its child controls in code and
 * takes their drawables, layouts and animation from a separate resource package. The player
 * reports progress through the show*, setTimes and related calls, which set a private State.
 * show() then runs updateViews to pick icons and visibility, and arms a 2-second auto-hide timer
 * while playing; the timer starts a fade animation that ends in hide(). Clicks, volume drags, time
 * bar scrubbing and touches on the error panel are passed to a ControllerOverlay.Listener.
 * onLayout places every child by hand in a bottom strip whose height comes from the time bar.
 */
package com.dortevio.haidianvideo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import com.dortevio.res.Res;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MovieControllerOverlay
        extends FrameLayout
        implements ControllerOverlay, View.OnClickListener, View.OnLongClickListener,
        Animation.AnimationListener, TimeBar.Listener {
    private static final String TAG = "MovieControlOver";
    private static final boolean DEBUG = true;

    /**
     * Receives user actions. Most callers check it for null, but the scrubbing callbacks call it
     * directly, so it must be set before the time bar can be dragged.
     */
    private ControllerOverlay.Listener listener;
    ;
    private final View background;
    private final TimeBar timeBar;
    private final ImageView playOrPause;
    private final LinearLayout loadingView;
    private final TextView errorView;
    private final Handler handler;
    private final Runnable startHidingRunnable;
    private final Animation hideAnimation;
    /**
     * Centered button whose image and click action depend on state, canReplay and showDeleteView.
     */
    private final MyImageView playPauseReplayView;
    private final ImageButton cancelBt;
    private final ImageView mMode;
    private final ImageView lecture;
    private final SeekBar mVolumeBar;
    /**
     * Resources of the resource package; stays null if that package is not found.
     */
    private Resources res;
    private AudioManager am;

    /**
     * Starts as LOADING. ERROR is sticky: showPlaying and showLoading return early in it, so only
     * resetState, setStatePlaying, showPaused and showEnded move the overlay out of it.
     */
    private State state;
    /**
     * The view most recently chosen by showMainView; onLayout centers it and onTouchEvent checks
     * whether it is the error panel.
     */
    private View mainView;
    /**
     * Compared with its previous value in show and hide, so onShown and onHidden fire only on a
     * real change.
     */
    private boolean hidden;

    /**
     * While true, the center button shows the delete image and sends onDelete, and auto-hide is
     * not armed.
     */
    private boolean showDeleteView = false;
    /**
     * Window size; onLayout shows the overlay only when it is laid out at exactly this width and
     * height.
     */
    private WindowManager.LayoutParams wmparams = null;
    /**
     * When false, an ended video hides the center button and a click on it does nothing.
     */
    private boolean canReplay = true;
    private Context resContext;
    /**
     * Music stream volume, read again on every show so the bar follows changes made elsewhere.
     */
    private int initVolume = 0;
    /**
     * Only in this mode are the mode, lecture and cancel buttons laid out, shown and faded.
     */
    private boolean isfloat = false;

    /**
     * Reserves room for the lecture button in the bottom strip during layout.
     */
    private boolean hasLecture = false;
    private boolean isShowingLeture = false;
    private boolean isFullScreen = false;
    /**
     * Decides whether the mode button gets width in layout and whether it is clickable.
     */
    private boolean mShowModeBt = true;
    // Not used by the layout pass; never changed after construction.
    private boolean showModeBt = true;

    /**
     * Error text inset per side; a 600 px wide overlay gives 100 px of left and right padding.
     */
    private static final float ERROR_MESSAGE_RELATIVE_PADDING = 1.0f / 6;

    /**
     * Time of the last mode click that was accepted; used to drop repeated clicks.
     */
    private long modeClickTime = 0;

    public void LOGD(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    @Override
    public void resetState(){
        LOGD("resetState");
        state = State.LOADING;
    }
    @Override
    public boolean isErrorState(){
        return state == State.ERROR;
    }
    @Override
    public void setListener(ControllerOverlay.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setCanReplay(boolean canReplay) {
        this.canReplay = canReplay;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Changes only the state; unlike showPlaying it does not refresh the views, restart the timer
     * or notify the listener.
     */
    public void setStatePlaying(){
        state = State.PLAYING;
    }
    @Override
    public void showPlaying() {
        // Ignored in ERROR so the error panel stays until resetState.
        if (state == State.ERROR) return;
        state = State.PLAYING;
        showMainView(playPauseReplayView);
        if (listener != null) {
            listener.onPlaying();
        }
    }

    @Override
    public void showPaused() {
        state = State.PAUSED;
        showMainView(playPauseReplayView);
    }

    @Override
    public void showEnded() {
        state = State.ENDED;
        showMainView(playPauseReplayView);
    }

    /**
     * Calling show re-runs updateViews, so the lecture icon switches right away.
     */
    public void setShowLecture(boolean show) {
        isShowingLeture = show;
        show();
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        show();
    }

    public void changeScreenSize(boolean isfulllscreen, boolean justseek) {
        // The time bar recomputes its dot rectangles for the new screen size.
        timeBar.resetDotRect(isfulllscreen, justseek);
    }

    public void showLectureBt(boolean show) {
        // Only stores the flag; it takes effect at the next layout and updateViews.
        hasLecture = show;
    }

    @Override
    public void showLoading() {
        if (state == State.ERROR) return;
        // Sets PLAYING rather than LOADING, so the center button stays visible and auto-hide is
        // armed.
        state = State.PLAYING;
        showMainView(playPauseReplayView);
        if (listener != null) {
            listener.onLoading();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        LOGD("showErrorMessage");
        state = State.ERROR;
        // Based on the measured width, so it is 0 if the overlay has not been measured yet.
        int padding = (int) (getMeasuredWidth() * ERROR_MESSAGE_RELATIVE_PADDING);
        errorView.setPadding(padding, 10, padding, 10);
        errorView.setText(message);
        showMainView(errorView);
    }

    @Override
    public void resetTime() {
        timeBar.resetTime();
    }

    @Override
    public void setTimes(int currentTime, int totalTime) {
        timeBar.setTime(currentTime, totalTime);
    }

    public void showModeBt(boolean show) {
        // Changes only clickability; the layout width follows mShowModeBt at the next onLayout.
        mShowModeBt = show;
        if (mShowModeBt) mMode.setClickable(true);
        else mMode.setClickable(false);
    }

    @Override
    public void hide() {
        // Every control and the overlay itself become invisible.
        boolean oldState = hidden;
        hidden = true;
        playPauseReplayView.setVisibility(View.INVISIBLE);
        // The spinner stays set visible in LOADING, so making the overlay visible again (as
        // cancelDelete does) shows only the spinner.
        if (state == State.LOADING) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
        background.setVisibility(View.INVISIBLE);
        timeBar.setVisibility(View.INVISIBLE);
        mMode.setVisibility(View.INVISIBLE);
        playOrPause.setVisibility(View.INVISIBLE);
        cancelBt.setVisibility(View.INVISIBLE);
        lecture.setVisibility(View.INVISIBLE);
        mVolumeBar.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);

        // While hidden, the overlay takes focus so key presses reach onKeyDown, which shows it
        // again; show clears focusability.
        setFocusable(true);
        requestFocus();
        if (listener != null && oldState != hidden) {
            listener.onHidden();
        }
    }

    private void showMainView(View view) {
        // Exactly one of the error panel, spinner and center button stays visible, and then the
        // controls are shown.
        mainView = view;
        errorView.setVisibility(mainView == errorView ? View.VISIBLE : View.INVISIBLE);
        loadingView.setVisibility(mainView == loadingView ? View.VISIBLE : View.INVISIBLE);
        playPauseReplayView.setVisibility(mainView == playPauseReplayView ? View.VISIBLE : View.INVISIBLE);
        show();
    }

    @Override
    public void show() {
        boolean oldState = hidden;
        hidden = false;
        // Reloads the current volume so the bar matches it each time the controls appear.
        initVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        mVolumeBar.setProgress(initVolume);
        updateViews();
        setFocusable(false);
        if (listener != null && oldState != hidden) {
            listener.onShown();
        }
        // Runs last, so every show restarts the 2-second countdown.
        maybeStartHiding();
    }

    @Override
    public void showDelete() {
        showDeleteView = true;
        show();

    }

    @Override
    public void cancelDelete() {
        // Leaving delete mode toggles visibility: a hidden overlay is shown, a shown one is
        // hidden, but in LOADING the overlay stays visible so the spinner remains.
        showDeleteView = false;
        if (hidden)
            show();
        else {
            hide();
            if (state == State.LOADING) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    private void maybeStartHiding() {
        // Cancelling first keeps at most one pending hide. Only PLAYING outside delete mode arms
        // it; for example, paused controls stay until the user acts.
        cancelHiding();
        if (state == State.PLAYING && !showDeleteView) {
            handler.postDelayed(startHidingRunnable, 2000);
        }
    }

    private void cancelHiding() {
        // Removes any pending hide and detaches the fade animation from each control.
        handler.removeCallbacks(startHidingRunnable);
        background.setAnimation(null);
        timeBar.setAnimation(null);
        // The mode button is animated only in float mode, matching when updateViews shows it.
        if (isfloat) mMode.setAnimation(null);
        playOrPause.setAnimation(null);
        cancelBt.setAnimation(null);
        lecture.setAnimation(null);
        mVolumeBar.setAnimation(null);
        playPauseReplayView.setAnimation(null);
    }

    // Starts the hide animation on every visible control; the overlay is hidden when it ends.
    private void startHiding() {
        startHideAnimation(timeBar);
        startHideAnimation(playPauseReplayView);
        if (isfloat) startHideAnimation(mMode);
        startHideAnimation(playOrPause);
        startHideAnimation(cancelBt);
        startHideAnimation(lecture);
        startHideAnimation(mVolumeBar);
    }

    /**
     * All views share one Animation instance whose listener is this overlay, so its end calls
     * hide(). Controls that are already invisible are skipped.
     */
    private void startHideAnimation(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.startAnimation(hideAnimation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing.
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing.
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hide();
    }

    @Override
    public void onClick(View view) {
        LOGD("onClick");
        if (listener != null) {
            if (view == playPauseReplayView) {
                if (showDeleteView) {
                    listener.onDelete();
                } else if (state == State.ENDED) {
                    if (canReplay) {
                        listener.onReplay();
                    }
                } else if (state == State.PAUSED || state == State.PLAYING) {
                    listener.onPlayPause();
                }
            } else if (view == mMode) {
                long nowclick = System.currentTimeMillis();
                // The 1000 ms debounce: if a click is accepted at t, a click at t+800 is dropped
                // without moving the timestamp, and one at t+1200 is accepted. The first click
                // always passes because the field starts at 0.
                if (nowclick - modeClickTime > 1000) {
                    listener.onModeChange();
                    modeClickTime = nowclick;
                }
            } else if (view == mVolumeBar) {
                listener.onDelete();
            } else if (view == cancelBt) {
                listener.onCancel();
            } else if (view == playOrPause) {
                if (state == State.PAUSED || state == State.PLAYING) {
                    listener.onPlayPause();
                }
            } else if (view == lecture) {
                listener.onShowLecture();
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        LOGD("onLongClick");
        showDelete();
        return true;
    }

    @SuppressWarnings("deprecation")
    public MovieControllerOverlay(Context context, WindowManager.LayoutParams wmp, int[] dotarray, boolean isfloat, boolean hasLecture) {
        super(context);
        this.isfloat = isfloat;
        this.hasLecture = hasLecture;
        wmparams = wmp;
        state = State.LOADING;
        // One wrap_content params object is shared by the smaller children; the background and
        // error panel use match_parent.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams fullLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        try {
            resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
            res = resContext.getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //  the backgound view
        background = new View(context);
        // Semi-transparent grey behind the bottom strip.
        background.setBackgroundColor(0xc1707070);
        addView(background, fullLayoutParams);

        //  the TimeBar
        timeBar = new TimeBar(context, this, dotarray);
        addView(timeBar, layoutParams);

        // loading view
        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar loadingProgress = new ProgressBar(context);
        loadingProgress.setIndeterminate(true);
        loadingView.addView(loadingProgress, layoutParams);
        addView(loadingView, layoutParams);

        // center play/pause/replay button
        playPauseReplayView = new MyImageView(context);
        playPauseReplayView.setImageDrawable(resContext.getResources().getDrawable(2130838491));
        playPauseReplayView.setBackground(resContext.getResources().getDrawable(Res.drawable.pointer_spot_anchor));
        playPauseReplayView.setScaleType(ImageView.ScaleType.CENTER);
        playPauseReplayView.setFocusable(true);
        playPauseReplayView.setClickable(true);
        playPauseReplayView.setOnClickListener(this);
        addView(playPauseReplayView, layoutParams);

        // play/pause in menu
        playOrPause = new ImageView(context);
        playOrPause.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_play));
        playOrPause.setScaleType(ImageView.ScaleType.CENTER);
        playOrPause.setFocusable(true);
        playOrPause.setClickable(true);
        playOrPause.setOnClickListener(this);
        addView(playOrPause, layoutParams);

        // mode in menu
        mMode = new ImageView(context);
        mMode.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_fullscreen));
        mMode.setScaleType(ImageView.ScaleType.CENTER);
        mMode.setFocusable(true);
        mMode.setClickable(true);
        mMode.setOnClickListener(this);
        addView(mMode, layoutParams);
        // Outside float mode the mode button starts invisible, and updateViews never shows it.
        if (!isfloat)
            mMode.setVisibility(INVISIBLE);

        // cancel in menu
        cancelBt = new ImageButton(context);
        cancelBt.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_cancelbtbg));
        cancelBt.setScaleType(ImageView.ScaleType.CENTER);
        cancelBt.setFocusable(true);
        cancelBt.setClickable(true);
        cancelBt.setOnClickListener(this);
        addView(cancelBt, layoutParams);

        // lecture in menu
        lecture = new ImageView(context);
        lecture.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_hidelecture));
        lecture.setScaleType(ImageView.ScaleType.CENTER);
        lecture.setFocusable(true);
        lecture.setClickable(true);
        lecture.setOnClickListener(this);
        addView(lecture, layoutParams);
        if (!isfloat) lecture.setVisibility(INVISIBLE);

        //volume
        View popuphead = null;
        LayoutInflater inflate = LayoutInflater.from(resContext);
        if (inflate != null) {
            popuphead = inflate.inflate(res.getLayout(Res.layout.avyvolumebar), null);
        }
        mVolumeBar = (SeekBar) popuphead.findViewById(Res.id.volumebar);
        am = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        initVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The bar range equals the music stream's volume steps, so each progress value is a volume
        // index.
        mVolumeBar.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVolumeBar.setProgress(initVolume);
        mVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar restarts auto-hide.
                maybeStartHiding();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the bar is dragged, auto-hide is cancelled so the controls stay visible.
                cancelHiding();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                // Only user drags write the volume, so setProgress calls made by show do not
                // change it. Flag 0 shows no system volume UI.
                if (fromuser) {
                    mVolumeBar.setProgress(progress);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }
        });
        addView(mVolumeBar, layoutParams);


        // a grey panel and error
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(0xcc000000);
        errorView.setTextColor(Color.WHITE);
        // Full size, and above every other child because it is added last.
        addView(errorView, fullLayoutParams);

        // initialize hiding mechanism
        handler = new Handler();
        startHidingRunnable = new Runnable() {
            @Override
            public void run() {
                startHiding();
            }
        };
        // The shared fade-out animation; this overlay listens for its end.
        hideAnimation = AnimationUtils.loadAnimation(resContext, Res.anim.player_out);
        hideAnimation.setAnimationListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        hide();
    }

    /**
     * ********************* Layout********************************
     */
    @Override
    protected void onLayout(
            boolean changed, int left, int top, int right, int bottom) {
        // The overlay becomes visible only when laid out at the window size; for example, with
        // wmparams 1080 by 607, it shows only when right is 1080 and bottom is 607.
        int wm_width = wmparams.width;
        int wm_height = wmparams.height;
        if (right == wm_width && bottom == wm_height) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }

        int width = right - left;

        // Width reserved for the lecture and mode buttons, or 0 when they are absent, so the time
        // bar stretches to fill the space.
        int pw = hasLecture ? lecture.getMeasuredWidth() : 0;
        int ph = timeBar.getPreferredHeight();
        int pom = mShowModeBt ? mMode.getMeasuredWidth() : 0;
        // Top of the bottom strip, whose height is the time bar's preferred height.
        int ty = bottom - ph;

        int ppoW = playOrPause.getMeasuredWidth();

        // bottom controls
        background.layout(left, ty, right, bottom);

        // Vertically centered in the strip with a 10 px left margin. With a 60 px strip and a 40
        // px button, it spans bottom-50 to bottom-10.
        playOrPause.layout(left + 10, (bottom - ph) + (ph - playOrPause.getMeasuredHeight()) / 2,
                left + ppoW + 10, bottom - (ph - playOrPause.getMeasuredHeight()) / 2);


        // In float mode the time bar stops before the lecture and mode buttons; otherwise it runs
        // to 15 px from the right edge.
        if (isfloat)
            timeBar.layout(left + ppoW + 15, bottom - timeBar.getPreferredHeight(), right - pom - pw - 15, bottom);
        else
            timeBar.layout(left + ppoW + 15, bottom - timeBar.getPreferredHeight(), right - 15, bottom);

        if (isfloat) {
            if (hasLecture) {
                // The lecture button sits just left of the mode button, inside the strip.
                lecture.layout(
                        right - pom - pw - 4 - 15,
                        bottom - timeBar.getPreferredHeight() + (timeBar.getPreferredHeight() - 24) / 2 - 8 + 2,
                        right - pom - 4 - 15,
                        bottom - (timeBar.getPreferredHeight() - 24) / 2 - 8 + 18);
            } else {
                // A zero-size layout hides the button without changing its visibility.
                lecture.layout(0, 0, 0, 0);
            }
        }
        if (isfloat) {
            // The mode button is laid out at the right edge of the strip, or collapsed to zero
            // size when not shown.
            if (mShowModeBt)
                mMode.layout(right - pom - 18, bottom - timeBar.getPreferredHeight() + mMode.getMeasuredHeight() / 2 + 5,
                        right - 14, bottom - mMode.getMeasuredHeight() / 2 - 5);
            else
                mMode.layout(0, 0, 0, 0);
        }
        int hw = left + width / 2;
        if (isfloat) {
            int cancel_w = cancelBt.getMeasuredWidth();
            int cancel_h = cancelBt.getMeasuredHeight();

            // The cancel button is pinned to the top-right corner at its measured size.
            cancelBt.layout(right - cancel_w, top, right, top + cancel_h);
        }

        //center the main view
        if (mainView != null) {
            // Centered last, over the whole overlay area.
            layoutCenteredView(mainView, left, top, right, bottom);
        }
    }

    private void layoutCenteredView(View view, int left, int top,
                                    int right, int bottom) {
        // Offsets are relative to this view's own origin; an 800 px wide overlay with a 100 px
        // child gives cl = 350.
        int cw = view.getMeasuredWidth();
        int ch = view.getMeasuredHeight();
        int cl = (right - left - cw) / 2;
        int ct = (bottom - top - ch) / 2;
        view.layout(cl, ct, cl + cw, ct + ch);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measuring the children here makes the getMeasuredWidth and getMeasuredHeight values used
        // in onLayout valid.
        super.onMeasure(widthSpec, heightSpec);
        measureChildren(widthSpec, heightSpec);
    }

    private void updateViews() {
        // Does nothing while hidden, so show must clear hidden before calling it.
        if (hidden) return;
        background.setVisibility(View.VISIBLE);
        timeBar.setVisibility(View.VISIBLE);
        if (isfloat)
            mMode.setVisibility(View.VISIBLE);
        playOrPause.setVisibility(View.VISIBLE);

        // The bar shows play when PAUSED and pause when PLAYING; in other states the previous icon
        // stays.
        if (state == State.PAUSED)
            playOrPause.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_play));
        else if (state == State.PLAYING)
            playOrPause.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_pause));
        // mode
        if (isFullScreen)
            mMode.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_smallscreen));
        else
            mMode.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_fullscreen));
        // lecture
        if (isfloat && hasLecture) {
            if (isShowingLeture)
                lecture.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_showlecture));
            else
                lecture.setBackground(resContext.getResources().getDrawable(Res.drawable.microvideo_hidelecture));
        }
        cancelBt.setVisibility(View.VISIBLE);
        lecture.setVisibility(View.VISIBLE);
        mVolumeBar.setVisibility(View.VISIBLE);

        // The center image comes from the delete flag, then the state. The button is hidden in
        // LOADING, ERROR, or ENDED without replay.
        if (!showDeleteView) {
            playPauseReplayView.setImageDrawable(state == State.PAUSED
                    ? resContext.getResources().getDrawable(2130838491)
                    : state == State.PLAYING
                    ? resContext.getResources().getDrawable(2130838490)
                    : resContext.getResources().getDrawable(2130838489));
            playPauseReplayView.setVisibility(
                    (state == State.LOADING || state == State.ERROR
                            || (state == State.ENDED && !canReplay))
                            ? View.INVISIBLE : View.VISIBLE);
        } else {
            playPauseReplayView.setImageDrawable(resContext.getResources().getDrawable(2130838478));
            playPauseReplayView.setVisibility(View.VISIBLE);
        }
        // Visibility or size changes need a new layout pass, because positions are computed only
        // in onLayout.
        requestLayout();
    }

    private boolean mLocked = false;

    /**
     * Locking stops clicks on every control and the time bar and starts the fade at once.
     * Unlocking restores them and re-arms the timer, which only takes effect in PLAYING.
     */
    public void setLocked(boolean locked) {
        mLocked = locked;
        if (locked) {
            playOrPause.setClickable(false);
            cancelBt.setClickable(false);
            mMode.setClickable(false);
            lecture.setClickable(false);
            playPauseReplayView.setClickable(false);
            mVolumeBar.setClickable(false);
            timeBar.setLock(true);
            startHiding();
        } else {
            playOrPause.setClickable(true);
            cancelBt.setClickable(true);
            mMode.setClickable(true);
            lecture.setClickable(true);

            playPauseReplayView.setClickable(true);
            mVolumeBar.setClickable(true);
            timeBar.setLock(false);
            maybeStartHiding();
        }
    }

    @Override
    public void onScrubbingStart() {
        cancelHiding();
        listener.onSeekStart();
    }

    @Override
    public void onScrubbingMove(int time) {
        cancelHiding();
        listener.onSeekMove(time);
    }

    @Override
    public void onScrubbingEnd(int time) {
        // Releasing the time bar restarts auto-hide, then reports the final time.
        maybeStartHiding();
        listener.onSeekEnd(time);
    }

    @Override
    public void onScrubbingInCerttainDot(int dotindex, int dottime) {
        // Jumping to a dot fades the controls right away instead of waiting for the timer.
        startHiding();
        listener.onSeekInDotTime(dotindex, dottime);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key while hidden brings the controls back; the key is still passed on to normal
        // handling.
        if (hidden) show();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LOGD("onTouchEvent");
        // While the error panel is centered, any touch is consumed and reported as onDelete.
        if (mainView == errorView) {
            if (listener != null) {
                listener.onDelete();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Player states that drive icons, center button visibility and auto-hide.
     */
    private enum State {
        PLAYING, PAUSED, ENDED, ERROR, LOADING
    }
}
