/*
 * Provides a form for typing a question to a live course, optionally with attached images, and
 * sending it. Clicking the ask button runs send(), which checks the network, the course id, that
 * text is present and the isSending flag, and then shows a waiting dialog. With no images the text
 * goes straight to sendFinally; otherwise the images are uploaded first, and UploadImgCallback
 * calls sendFinally once every upload has reported back. FillViewAskMyQues then shows the result
 * dialog, closes the waiting dialog, resets isSending and clears the inputs. setData must be
 * called before sending, or send() returns silently.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dortevio.teachingvideo.core.IFillView;
import com.dortevio.teachingvideo.core.NetActionLiveAskMyQues;
import com.dortevio.teachingvideo.core.NetProcess;
import com.dortevio.teachingvideo.utils.ClickUtil;
import com.dortevio.teachingvideo.utils.CloudUploadUtil;
import com.dortevio.teachingvideo.utils.ContextUtil;
import com.dortevio.teachingvideo.utils.EditTextLineLimitWatcher;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.NetUtil;
import com.dortevio.teachingvideo.utils.ToastUtils;
import com.dortevio.youxuepailive.R;

import java.util.ArrayList;
import java.util.List;

public class LiveAskMyQuesView extends FrameLayout implements View.OnClickListener {
    private EditText editText;
    private View askView;
    private LiveAskMyQuesImgView liveAskMyQuesImgView;
    /**
     * -1 means setData has not been called yet, and send() stops without any message while it
     * stays -1.
     */
    private int courseId = -1;
    private int liveCourseType;

    private static final int TEXT_MAX_LINE = 4;//文字最大行数
    private Dialog waitingDlg;//等待发送请问

    /**
     * Set in send() before any request starts and cleared only in FillViewAskMyQues.setView after
     * the response, so a second click in between shows a toast instead of sending again.
     */
    private boolean isSending;//有内容正在发送

    public LiveAskMyQuesView(Context context) {
        super(context);
        init();
    }

    public LiveAskMyQuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置数据
     */
    public void setData(int courseId, int liveCourseType) {
        this.courseId = courseId;
        this.liveCourseType = liveCourseType;
    }

    /**
     * 是否输入了
     */
    public boolean hasInputSth() {
        // True when either the text or the image list is non-empty, so images alone count here,
        // while send() still requires text.
        return !EmptyUtil.isEmpty(editText.getText().toString()) || !EmptyUtil.isEmpty(liveAskMyQuesImgView.getImgPaths());
    }

    /********************************
     * on click
     **************************************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_ask_my_ques_ask:
                // The send only happens when ClickUtil.click() returns true.
                if (ClickUtil.click()) {
                    send();
                }
                break;
        }
    }

    /***********************************
     * outside tells
     ***********************************************/

    /**
     * 从外部传回拍照结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the picture result to the image view, which holds the attachment paths that
        // send() later reads.
        liveAskMyQuesImgView.onActivityResult(requestCode, resultCode, data);
    }

    /*******************************
     * inner tools
     ********************************************/
    private void init() {
        inflate(getContext(), R.layout.live_ask_my_ques, this);

        editText = (EditText) findViewById(R.id.live_ask_my_ques_et);
        askView = findViewById(R.id.live_ask_my_ques_ask);
        liveAskMyQuesImgView = (LiveAskMyQuesImgView) findViewById(R.id.live_ask_my_ques_img);

        askView.setOnClickListener(this);

        //文字edit text控制
        EditTextLineLimitWatcher etWatcher = new EditTextLineLimitWatcher(editText, TEXT_MAX_LINE);
        // The watcher limits input to TEXT_MAX_LINE (4) lines and shows a toast when that limit is
        // exceeded.
        etWatcher.setShowToastIfExceed(true);
        editText.addTextChangedListener(etWatcher);
    }

    /**
     * 发送请问
     */
    private void send() {
        // Checks run in this order: network, course id, text, then isSending, and the first one
        // that fails returns before the waiting dialog appears.
        if (!NetUtil.isNetConnect(getContext())) {
            NetUtil.startDialogNetSetting(getContext());
            return;
        }

        //未设置课程id
        if (courseId == -1) {
            return;
        }

        //不能无文字
        String text = editText.getText().toString();
        if (EmptyUtil.isEmpty(text)) {
            ToastUtils.show(getContext(), R.string.live_input_text);
            return;
        }

        //不能发太频繁
        if (isSending) {
            ToastUtils.show(getContext(), "正在发送......");
            return;
        }
        //发送等待提示
        if (waitingDlg == null) {
            // The dialog is created lazily and set back to null after each response, so each send
            // gets a fresh dialog.
            waitingDlg = new LiveUpLoadIWaitDlg(getContext());
        }
        waitingDlg.show();
        isSending = true;

        //发送图片优先
        List<String> paths = liveAskMyQuesImgView.getImgPaths();
        if (EmptyUtil.isEmpty(paths)) {
            //无图片直接发文字
            sendFinally(text, paths);
        } else {
            //有图片先发送图片
            sendImgsAndText(text, paths);
        }

    }

    /**
     * 有图片需要发送时候发图片
     */
    private void sendImgsAndText(String text, List<String> paths) {
        CloudUploadUtil cloudUploadUtil = new CloudUploadUtil(getContext());
        // One unique name is created per path, with a "tv_live_" prefix and a ".jpg" suffix, and
        // names and paths line up by index: with three paths, nameArr[i] is the upload name for
        // pathArr[i].
        String[] nameArr = CloudUploadUtil.createUniqueNames("tv_live_", ".jpg", paths.size());
        String[] pathArr = new String[paths.size()];
        paths.toArray(pathArr);
        // The callback keeps the generated names, not the local paths, and sendFinally later sends
        // those names as the question's images.
        UploadImgCallback uploadImgCallback = new UploadImgCallback(text, nameArr);
        cloudUploadUtil.uploadFile(nameArr, pathArr, uploadImgCallback);
    }

    /**
     * 最后发送
     */
    private void sendFinally(String text, List<String> imgNames) {
        // The request carries the stored courseId and liveCourseType, and the same action object
        // is handed to FillViewAskMyQues so it can read the action's result.
        NetActionLiveAskMyQues netActionLiveAskMyQues = new NetActionLiveAskMyQues(getContext(), courseId, text, imgNames, liveCourseType);
        FillViewAskMyQues fillView = new FillViewAskMyQues(netActionLiveAskMyQues);
        NetProcess netProcess = new NetProcess(netActionLiveAskMyQues, fillView);
        netProcess.run();
    }

    /**
     * 清除全部
     */
    private void clearAll() {
        editText.setText("");
        liveAskMyQuesImgView.clearAll();
    }

    /***************************************
     * inner tool classes
     ***********************************************/
    public class UploadImgCallback extends CloudUploadUtil.HttpCallBack {
        private String text;
        private String[] imgNameArr;
        private boolean hasSend;//是否已经发送了

        public UploadImgCallback(String text, String[] imgNameArr) {
            this.text = text;
            this.imgNameArr = imgNameArr;
        }

        @Override
        public void onSuccess(String result) {
            checkAndSend();
        }

        @Override
        public void onFailure(int error, String msg) {
            checkAndSend();
        }

        public void checkAndSend() {
            //没有全部结束
            if (getSuccessCount() + getFailCount() < imgNameArr.length) {
                return;
            }
            //已经发送了
            if (hasSend) {
                return;
            }
            //有发送失败的
            if (getFailCount() > 0) {
                // A failed upload only produces a toast, and the question is still sent with every
                // generated name.
                Toast.makeText(LiveAskMyQuesView.this.getContext(), "部分图片发送失败", Toast.LENGTH_SHORT).show();
            }
            List<String> imgNames = new ArrayList<>();
            for (String name : imgNameArr) {
                imgNames.add(name);
            }
            sendFinally(text, imgNames);
            hasSend = true;
        }
    }

    private class FillViewAskMyQues implements IFillView {
        private NetActionLiveAskMyQues netActionLiveAskMyQues;

        public FillViewAskMyQues(NetActionLiveAskMyQues netActionLiveAskMyQues) {
            this.netActionLiveAskMyQues = netActionLiveAskMyQues;
        }

        @Override
        public boolean setView() {
            // Acts only once the action reports it is past the network step, and the method
            // returns false in every case.
            if (netActionLiveAskMyQues.isAfterNet()) {
                //是否要加载提示框
                if (!ContextUtil.isContextAlive(getContext())) {
                    return false;
                }

                //提示框
                boolean isSuc = netActionLiveAskMyQues.isResSuc();
                new LiveAskResultDlg(getContext(), courseId)
                        .show(isSuc);

                //取消加载框
                if (waitingDlg != null && waitingDlg.isShowing()) {
                    waitingDlg.cancel();
                }
                // Resetting these lets the next send create a new waiting dialog and get past the
                // isSending check.
                waitingDlg = null;
                isSending = false;

                //清除内容
                clearAll();
            }
            return false;
        }
    }
}
