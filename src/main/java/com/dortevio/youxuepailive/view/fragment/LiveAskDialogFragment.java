/*
 * Runs a side panel where the user types a question, optionally with a screenshot, and submits it
 * for a course and catalog. getInstance stores both ids as arguments, and onStart styles the
 * window and reads them back. On confirm, sendQuest checks the network, the ids, the text and the
 * in-flight flag, then shows a waiting dialog. It either sends the text at once, or first saves
 * the screenshot to a file and uploads it. UploadImgCallback waits until every upload reports back
 * before calling sendFinally, and FillView handles the response by showing the result, resetting
 * state and closing the panel.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.dortevio.primaryexam.Util;
import com.dortevio.teachingvideo.core.IFillView;
import com.dortevio.teachingvideo.core.NetActionLiveAskMyQuesMidClass;
import com.dortevio.teachingvideo.core.NetProcess;
import com.dortevio.teachingvideo.utils.BitmapUtil;
import com.dortevio.teachingvideo.utils.CloudUploadUtil;
import com.dortevio.teachingvideo.utils.ContextUtil;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.NetUtil;
import com.dortevio.teachingvideo.utils.ToastUtils;
import com.dortevio.teachingvideo.widgets.live.LiveAskResultDlg;
import com.dortevio.teachingvideo.widgets.live.LiveUpLoadIWaitDlg;
import com.dortevio.youxuepailive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Description:直播我要提问
 */
public class LiveAskDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Guards against a second submit while one is in flight. It is set in sendQuest and cleared
     * in FillView.setView after a response, or when the screenshot cannot be saved.
     */
    private boolean isSending = false;

    /**
     * Created on the first submit and reused after that. FillView drops it after a response, so
     * the next submit creates a new one.
     */
    private LiveUpLoadIWaitDlg waitingDlg;
    /**
     * -1 means no id. onStart overwrites both from the arguments, and sendQuest refuses to send
     * while either is still -1.
     */
    int mCourseId = -1;
    int mCourseCataId = -1;

    ImageView mScreenShotIce;
    View mDelectScreenView;
    EditText mInputText;
    Bitmap mBitmap;
    View mdivder;
    /**
     * Controls whether the screenshot area is shown and whether the image is uploaded with the
     * question. showScreenShot sets it, and the delete button flips it.
     */
    boolean mHavePicture = false;
    ConstraintLayout mContainer;


    public static LiveAskDialogFragment getInstance(int courseId, int coursecataId) {
        LiveAskDialogFragment dlg = new LiveAskDialogFragment();
        Bundle b = new Bundle();
        b.putInt("courseId", courseId);
        b.putInt("coursecataId", coursecataId);
        dlg.setArguments(b);
        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. The window is docked to the right at a fixed 500 dp width and full
        // height, with a transparent background. It is made non-cancelable, so back presses and
        // outside touches do not close it.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = win.getAttributes();
        params.windowAnimations = R.style.BottomDialogAnimation;
        params.gravity = Gravity.RIGHT;
        params.width = DipUtil.dp2px(500);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        setCancelable(false);
        Bundle b = getArguments();
        mCourseId = b.getInt("courseId");
        mCourseCataId = b.getInt("coursecataId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialogfragment_live_ask, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScreenShotIce = (ImageView) view.findViewById(R.id.screen_imageview);
        mInputText = (EditText) view.findViewById(R.id.input_live_ask);
        mdivder = view.findViewById(R.id.live_ask_diver);
        mDelectScreenView = view.findViewById(R.id.live_ask_delect_btn);
        mDelectScreenView.setOnClickListener(this);
        view.findViewById(R.id.live_ask_confirm).setOnClickListener(this);
        view.findViewById(R.id.live_ask_concle).setOnClickListener(this);
        setScroolHeight();
    }

    /**
     * Sizes the text box to the screen height minus the space the other views take: the dp2px
     * value of 180 dp without a picture, or of 410 dp with one. For example, on a 1920 px tall
     * display where 410 dp comes out at 1230 px, the box's minimum height is 690 px.
     */
    private void setScroolHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        if (!mHavePicture) {
            mDelectScreenView.setVisibility(View.GONE);
            mScreenShotIce.setVisibility(View.GONE);
            mdivder.setVisibility(View.GONE);
            mInputText.setMinHeight(height - DipUtil.dp2px(180));
        } else {
            mDelectScreenView.setVisibility(View.VISIBLE);
            mScreenShotIce.setVisibility(View.VISIBLE);
            mdivder.setVisibility(View.VISIBLE);
            mInputText.setMinHeight(height - DipUtil.dp2px(410));
            mInputText.requestLayout();
        }
    }

    /**
     * Must be called after onViewCreated, because it uses the image view directly. The bitmap is
     * kept for the upload and recycled in onDestroy.
     */
    public void showScreenShot(Bitmap bitmap) {
        mBitmap = bitmap;
        mScreenShotIce.setVisibility(View.VISIBLE);
        mScreenShotIce.setImageBitmap(bitmap);
        mHavePicture = true;
        setScroolHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBitmap != null) {
            // Recycling frees the bitmap's pixels, after which it cannot be drawn or saved.
            mBitmap.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_ask_concle:
                dismiss();
                break;
            case R.id.live_ask_confirm:
                sendQuest();
                break;
            case R.id.live_ask_delect_btn:
                // Only flips the flag and lays the views out again. mBitmap is kept, and a later
                // showScreenShot replaces it.
                mHavePicture = !mHavePicture;
                setScroolHeight();
                break;
        }

    }

    private void sendQuest() {
        // The checks run in order and each one returns early. No network opens the settings
        // prompt, a missing id returns silently, empty text shows a hint, and a send in progress
        // shows a busy message.
        if (!NetUtil.isNetConnect(getContext())) {
            //没有连接网络
            NetUtil.startDialogNetSetting(getContext());
            return;
        }
        if (mCourseId == -1 || mCourseCataId == -1){
            return;
        }

        String text = mInputText.getText().toString();
        if (EmptyUtil.isEmpty(text)) {
            ToastUtils.show(getContext(), R.string.live_input_text);
            return;
        }

        if (isSending) {
            ToastUtils.show(getContext(), "正在发送......");
            return;
        }

        if (waitingDlg == null) {
            waitingDlg = new LiveUpLoadIWaitDlg(getContext());
        }
        waitingDlg.show();
        // Set before any upload starts, so a second tap during the upload or the request is
        // refused by the check above.
        isSending = true;
        // Stays empty for a text-only question; with a picture it collects the saved file path.
        final List<String> paths = new ArrayList<>();
        if (mHavePicture) {
            sendImgsAndText(text, paths);
        } else {
            sendFinally(text,paths);

        }
    }
    private void sendImgsAndText(String text, List<String> paths) {
        String dir = Util.EXERCISE_DIR + "/screenshort/";
        // A random UUID gives each saved screenshot a new file name in the same folder.
        String screenShortPath = dir
                + UUID.randomUUID().toString() + ".jpg";
        if (FileUtils.createOrExistsDir(dir)) {
            BitmapUtil.saveBitmap(mBitmap, screenShortPath);
        }
        // The file's existence is the success test. If the folder could not be created or the save
        // failed, the waiting dialog is closed and isSending is reset so the user can try again.
        if (FileUtils.isFileExists(screenShortPath)) {
            paths.add(screenShortPath);
            CloudUploadUtil cloudUploadUtil = new CloudUploadUtil(getContext());
            // paths holds exactly one entry here, so one unique upload name is made and paired by
            // index with the local path.
            String[] imgStrArr = CloudUploadUtil.createUniqueNames("tv_live_", ".jpg", paths.size());
            String[] picPath = new String[paths.size()];
            paths.toArray(picPath);

            UploadImgCallback uploadImgCallback = new UploadImgCallback(text,imgStrArr);
            cloudUploadUtil.uploadFile(imgStrArr, picPath, uploadImgCallback);
        } else {
            ToastUtils.show(getActivity(), "上传图片失败");
            if (waitingDlg != null && waitingDlg.isShowing()) {
                waitingDlg.cancel();
            }
            isSending = false;
        }
    }


    /**
     * Both branches end here. imgNames is empty for a text-only question and holds the upload
     * names after images. NetProcess.run is given FillView to handle the response.
     */
    private void sendFinally(String text, List<String> imgNames) {
        NetActionLiveAskMyQuesMidClass netActionLiveAskMyQues = new NetActionLiveAskMyQuesMidClass(
                getContext(), mCourseId, mCourseCataId, text, imgNames);
        FillView iFillView = new FillView(netActionLiveAskMyQues);
        new NetProcess(netActionLiveAskMyQues, iFillView).run();

    }

    private void clearAll() {
        dismiss();
    }

    private class FillView implements IFillView {
        private NetActionLiveAskMyQuesMidClass netActionLiveAskMyQues;

        public FillView(NetActionLiveAskMyQuesMidClass netActionLiveAskMyQues) {
            this.netActionLiveAskMyQues = netActionLiveAskMyQues;
        }

        @Override
        public boolean setView() {
            // Acts only once the request has completed. If the context is no longer alive, it
            // returns without touching the dialogs or resetting isSending.
            if (netActionLiveAskMyQues.isAfterNet()) {
                if (!ContextUtil.isContextAlive(getContext())) {
                    return false;
                }
                boolean isSuc = netActionLiveAskMyQues.isResSuc();
                // The result dialog shows success or failure from the response. Afterwards the
                // waiting dialog is closed, the sending flag is cleared and this panel is
                // dismissed.
                new LiveAskResultDlg(getContext(), mCourseId).show(isSuc);
                if (waitingDlg != null && waitingDlg.isShowing()) {
                    waitingDlg.cancel();
                }
                waitingDlg = null;
                isSending = false;
                clearAll();
            }
            // setView returns false on every path.
            return false;
        }

    }

    /**
     * 图片上传回调，全部上传结束后发送提问
     */
    public class UploadImgCallback extends CloudUploadUtil.HttpCallBack {
        private String text;
        /**
         * Set after the first send, so later callbacks cannot send the question again.
         */
        private boolean hasSend;
        private String[] imgNameArr;

        public UploadImgCallback(String text, String[] imgNameArr) {
            this.text = text;
            this.imgNameArr = imgNameArr;
        }

        @Override
        public void onSuccess(String str) {
            checkAndSend();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            checkAndSend();
        }

        public void checkAndSend() {
            // The counts come from the base class, and the question is sent only once successes
            // plus failures reach the number of names. With one image, the first success or
            // failure completes the set.
            if ((getSuccessCount() + getFailCount()) < imgNameArr.length) {
                //还未全部完成，不发送，等待继续完成
                return;
            }
            if (hasSend) {
                //说明已经发送了，不继续发送了。
                return;
            }
            // Any failure shows a notice, but the question is still sent. The name list is built
            // from all of imgNameArr, whichever uploads succeeded.
            if (getFailCount() > 0) {
                Toast.makeText(getContext(), "部分图片发送失败", Toast.LENGTH_SHORT).show();
            }
            List<String> imgNames = new ArrayList<>();
            for (String name:imgNameArr) {
                imgNames.add(name);
            }
            sendFinally(text,imgNames);
            hasSend = true;
        }
    }

}
