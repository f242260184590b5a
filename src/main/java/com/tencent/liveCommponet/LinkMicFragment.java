/*
 * Joins a TRTC real-time room for a link-mic session, shows the teacher's remote video and places
 * the local camera preview over it. onViewCreated sets up an auto-hiding control bar, builds the
 * room parameters from a serialized ParamPlay argument and enters the room on the shared TRTCCloud
 * instance. The nested listener holds the fragment weakly. When the teacher's video becomes
 * available, it starts the teacher's remote view. On the teacher's first video frame,
 * startLocalRender positions the local preview and starts the camera and microphone. onDestroy
 * leaves the room, detaches the listener, destroys the shared SDK instance and notifies the
 * hosting activity.
 */
package com.tencent.liveCommponet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.dortevio.youxuepailive.BuildConfig;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.view.activity.OnlineLiveActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LinkMicFragment extends Fragment {
    private static final String TAG = "LinkMicFragment";
    /**
     * Set in onAttach and cleared in onDetach. It is used to obtain the shared TRTCCloud, to read
     * the window rotation, and to call back into OnlineLiveActivity in onDestroy.
     */
    Context mContext;
    TXCloudVideoView mLocalPreviewRender;
    ParamPlay mParamPlay;
    TXCloudVideoView mTeacherRender;
    /**
     * Created in onViewCreated and shared by both auto-hide runnables, so clearing its queue
     * cancels whichever hide is pending.
     */
    Handler mHandler = null;
    private View mControlView;
    private TRTCCloud trtcCloud;                                    // SDK 核心类
    private TRTCCloudDef.TRTCParams trtcParams;                     // 进房参数
    private TRTCCloudListenerImpl trtcListener;                     // SDK 回调

    /**
     * The Bundle must hold a Serializable ParamPlay under the key "value", because onViewCreated
     * reads it without a null check.
     */
    public static LinkMicFragment newInstance(Bundle args) {
        LinkMicFragment linkMicFragment = new LinkMicFragment();
        linkMicFragment.setArguments(args);
        return linkMicFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_link_mic, container, false);
        return view;
    }

    /**
     * Reposted after every tap so the bar hides 3 seconds after the last touch. It does nothing
     * once the fragment is detached.
     */
    Runnable hideview = new Runnable() {
        @Override
        public void run() {
            if(LinkMicFragment.this.isDetached())
                return;
            showControlBar(false);
        }
    };
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mHandler = new Handler();
        mControlView = view.findViewById(R.id.link_controlbar);

        // The first automatic hide uses its own runnable, but the first tap still cancels it,
        // because removeCallbacksAndMessages(null) clears every pending message.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(LinkMicFragment.this.isDetached())
                    return;
                showControlBar(false);
            }
        }, 3000);
        view.findViewById(R.id.link_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnlineLiveActivity)getActivity()).endLinkMic();
            }
        });
        // Returns true for every event, so the container consumes all touches. Only ACTION_UP
        // shows the bar and restarts the 3 second hide timer.
        view.findViewById(R.id.link_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    showControlBar(true);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(hideview,3000);
                }
                return true;
            }
        });

        mLocalPreviewRender = (TXCloudVideoView) view.findViewById(R.id.local_preview);
        mTeacherRender = (TXCloudVideoView) view.findViewById(R.id.teacher_live);


        // The listener must exist before setListener, and it keeps only a weak reference back to
        // this fragment.
        trtcListener = new TRTCCloudListenerImpl(this);
        Log.e("micFragment","onViewCreated");
        // A process-wide singleton that onDestroy later tears down with destroySharedInstance.
        trtcCloud = TRTCCloud.sharedInstance(mContext);
        trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        trtcCloud.setListener(trtcListener);
        // mParamPlay is needed afterwards by enterRoom's log and by the listener to recognise the
        // teacher's user id.
        mParamPlay = (ParamPlay) getArguments().getSerializable("value");

        if (!BuildConfig.DEBUG) {
            TRTCCloud.setLogLevel(6);
        }

        // The room id comes from Integer.decode, so decimal, "0x" hex and leading-zero octal all
        // parse. For example, "0x10" gives 16 and "010" gives 8. A non-numeric group id throws
        // NumberFormatException.
        trtcParams = new TRTCCloudDef.TRTCParams(mParamPlay.getAppId(), mParamPlay.getIdentifier(), mParamPlay.getUserSig(), Integer.decode(mParamPlay.getGroupId()) , "", "");

        trtcParams.role = 20;

        enterRoom();
    }

    /**
     * The scene that enterRoom passes together with trtcParams.
     */
    private int mAppScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
    private void showControlBar(boolean show) {
        if(show) {
            if(null != mControlView) {
                mControlView.setVisibility(View.VISIBLE);
            }
        } else {
            if(null != mControlView) {
                mControlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The encoder parameters are applied before entering the room, so the first published stream
     * already uses landscape resolution mode.
     */
    private void enterRoom() {
        setTRTCCloudParam();
        trtcCloud.enterRoom(trtcParams, mAppScene);
        Log.e("micFragment",mParamPlay.getGroupId()+"####czg");
    }

    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(encParam);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Leaves the room, then clears the listener so no callback reaches this fragment, and only
     * then destroys the shared instance. mContext is still set here because onDetach runs after
     * onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exitRoom();
        trtcCloud.setListener(null);
        TRTCCloud.destroySharedInstance();
        ((OnlineLiveActivity)mContext).EndLinkMic();
    }

    /**
     * Guards against trtcCloud never having been created.
     */
    private void exitRoom() {
        if(trtcCloud != null){
            trtcCloud.exitRoom();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
//
//                  SDK 事件回调：TRTCCloudListenerImpl
//
/////////////////////////////////////////////////////////////////////////////////

    static class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {

        private static final String TAG = "micFragment---";
        /**
         * A weak reference, so the SDK's hold on the listener does not keep the fragment alive.
         * Callbacks must therefore check get() before using it.
         */
        private WeakReference<LinkMicFragment> mFrgment;

        public TRTCCloudListenerImpl(LinkMicFragment fragment) {
            super();
            mFrgment = new WeakReference<>(fragment);
        }

        @Override
        public void onEnterRoom(long result) {
            Log.e(TAG, "TRTC enterRoom");
            // The result code is ignored; the callback only looks up the fragment's activity.
            LinkMicFragment activity = mFrgment.get();
            if (activity != null) {
                activity.getActivity();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            Log.e(TAG, "TRTC enterRoom");
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.e(TAG, "sdk callback onError");
            LinkMicFragment activity = mFrgment.get();
            if (activity != null) {
                // A toast needs an attached activity, so the error is dropped when there is none.
                if(activity.getActivity() == null)
                    return;
                Toast.makeText(activity.getActivity(), "进房错误:"+errCode+"["+errMsg+"]", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.e("micFragment", "sdk callback onWarning");
        }

        @Override
        public void onUserEnter(final String userId) {
            Log.e("micFragment", userId);
            LinkMicFragment activity = mFrgment.get();
        }

        @Override
        public void onUserExit(final String userId, int reason) {
            Log.e("micFragment", userId);
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            Log.e("micFragment", userId);
            if(mFrgment.get() == null)
                return;
            // Only the teacher's stream is shown; video from every other user is ignored. Fit mode
            // is set before the view starts, so the whole teacher frame stays visible with bars
            // where needed.
            if (userId.equals(mFrgment.get().mParamPlay.getTeacherId())) {
                mFrgment.get().trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);//针对老师
                if (available) {
                    mFrgment.get().trtcCloud.startRemoteView(userId, mFrgment.get().mTeacherRender);
                } else {
                    mFrgment.get().trtcCloud.stopRemoteView(userId);
                }
            }
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            //大主播共享屏幕会触发
            Log.e("micFragment", userId);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.e("micFragment", userId);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            Log.e("#########", "start localRender");
            // The teacher's first frame supplies the real video size, which startLocalRender needs
            // to line the local preview up with the displayed teacher image.
            if(userId.equals(mFrgment.get().mParamPlay.getTeacherId())){
                mFrgment.get().startLocalRender(width,height);
            }
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
            Log.e("micFragment",errMsg);
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
            Log.e("micFragment",errMsg);
        }

        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
            Log.e("micFragment",userId);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            Log.e("micFragment","onUserVoiceVolume");
        }

        @Override
        public void onStatistics(TRTCStatistics statics) {
            Log.e("micFragment","onUserVoiceVolume");
        }

        @Override
        public void onConnectOtherRoom(String userID, int err, String errMsg) {
            // Shows the result of connecting to another room as a toast.
            Toast.makeText(mFrgment.get().getActivity(), "onConnectOtherRoom:"+err+"["+errMsg+"]", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDisConnectOtherRoom(int err, String errMsg) {
            Toast.makeText(mFrgment.get().getActivity(), "onDisConnectOtherRoom:"+err+"["+errMsg+"]", Toast.LENGTH_SHORT).show();
        }
    }

    private void startLocalRender(int videoWidth, int videoHeight){
        Log.e("#########", "start localRender");
        // Aspect ratio of the teacher's video, width divided by height.
        float ritao=(float)videoWidth/videoHeight;

        float localwidth = mTeacherRender.getWidth();
        float localheight = mTeacherRender.getHeight();
        // When the view is narrower than the video, fit mode fills the width and leaves equal bars
        // above and below. For example, a 1000x1000 view with 1280x720 video has a ratio of 1.0
        // against 1.778, so the teacher is drawn about 562 pixels tall.
        if((localwidth/localheight)<ritao){
            //最后摄像头的大小
            //根据老师的大小确定学生视频播放的大小
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLocalPreviewRender.getLayoutParams();
            // Half the vertical gap. In the example, (1000 - 1000/1.778)/2 ≈ 218, so the preview's
            // top margin starts at the teacher image's top edge.
            int heigh = (int) ((localheight-(localwidth/ritao))/2);
            Log.e("------------",heigh+"这个应该是高度");
            layoutParams.setMargins(0,heigh,0,0);
            mLocalPreviewRender.setLayoutParams(layoutParams);
        }else{
            //根据老师的大小确定学生视频播放的大小
            //获取中间流的大小,老师是左右满屏的,设置视频播放view
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLocalPreviewRender.getLayoutParams();
            // Otherwise the video fills the height and leaves side bars. For a 2000x900 view with
            // 1280x720 video, the teacher is 900*1.778 = 1600 pixels wide, giving a left margin of
            // (2000-1600)/2 = 200.
            int widt = (int) ((localwidth-(localheight*ritao))/2);
            layoutParams.setMargins(widt,0,0,0);
            mLocalPreviewRender.setLayoutParams(layoutParams);
        }

        // With custom capture off, the SDK captures from the camera itself; the true argument to
        // startLocalPreview selects the front camera.
        trtcCloud.enableCustomVideoCapture(false);//关闭自定义捕获功能
        trtcCloud.startLocalAudio();
        trtcCloud.startLocalPreview(true, mLocalPreviewRender);
        // Rotation of the default display. Only ROTATION_0 changes anything, by disabling
        // gravity-sensor mode; the other cases only log.
        int angel = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        Log.e("---------",""+angel);
        switch (angel) {
            case Surface.ROTATION_0:
                Log.e(TAG, "Rotation_0");
                trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
                break;

            case Surface.ROTATION_90:
                Log.e(TAG, "ROTATION_90");
                break;

            case Surface.ROTATION_180:
                Log.e(TAG, "ROTATION_180");
                break;

            case Surface.ROTATION_270:
                Log.e(TAG, "ROTATION_270");
                break;

            default:
                Log.e(TAG, "Default Rotation!");
                break;
        }
    }


}
