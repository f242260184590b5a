/*
 * Runs the chat panel of a live lesson: received texts are turned into HTML lines, staged in two
 * lists, and moved by a delayed handler into two 100-limit queues, each shown by its own ListView.
 * One list holds every member; the other holds only senders found in exceptionMap, shown in
 * orange. Typing goes into mEditText, which is either a floating window placed over etMsg or, for
 * users where UserUtil.isNoahUser() is false, an editor that is never shown. sendMsg checks and
 * masks the text, sends it through OnlineLiveActivity, and on success echoes it back through
 * addMessage. exceptionMap has to be filled through addExceptionItem before messages arrive, and
 * release must run to take the floating window down.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.view.activity.OnlineLiveActivity;
import com.dortevio.youxuepailive.view.application.MyApplication;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.youxuepailive.view.utils.LimitQueue;
import com.dortevio.youxuepailive.view.widget.QuicklyAnswerDialog;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.im.IMMessageMgr;
import com.tencent.liteav.demo.view.DemoEditText;
import com.tencent.liveCommponet.Common.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Needs an OnlineLiveActivity host, because dataInit, sendMsg and the ask button all cast mContext
 * or check it against that type.
 */
public class DiscussFragment extends BaseFragment {
    public static final String TAG = "DiscussFragment";
    /**
     * Read from the "hide" argument in dataInit; when true, the bottom input bar is hidden.
     */
    private boolean hideFuntionView = false;
    @BindView(R.id.et_msg)
    DemoEditText etMsg;
    @BindView(R.id.btn_send)
    ImageButton sendBt;
    @BindView(R.id.gag)
    ImageButton gagBt;
    @BindView(R.id.quick)
    ImageButton quickBt;
    @BindView(R.id.ghostface)
    ImageButton ghostFaceBt;

    @BindView(R.id.alllist)
    ListView mAllListView;

    @BindView(R.id.partlist)
    ListView mPartListView;

    @BindView(R.id.bottombar)
    LinearLayout bottomBar;
    /**
     * Shown only when setCanAsk ends with mCanAsk true; a tap opens the activity's ask panel.
     */
    private View mCanAskBtn;

    private MySimpleAdapter allAdapter;
    private MySimpleAdapter partAdapter;
    private WindowManager windowManager;

    private boolean isGag = false;
    /**
     * Holds formatted messages that have arrived but are not yet listed; mHandler drains it from
     * the front into allMember.
     */
    ArrayList<IMMessageMgr.TextMessage<String>> allTemp = new ArrayList<IMMessageMgr.TextMessage<String>>();
    /**
     * Same staging role as allTemp, drained into teacherAndMine.
     */
    ArrayList<IMMessageMgr.TextMessage<String>> teacherAndMineTemp = new ArrayList<IMMessageMgr.TextMessage<String>>();


    /**
     * Built with a limit of 100 and read directly by partAdapter, so changing the queue and then
     * calling notifyDataSetChanged is enough to refresh that list.
     */
    LimitQueue<IMMessageMgr.TextMessage<String>> teacherAndMine = new LimitQueue(100);
    /**
     * Backing queue for allAdapter, also built with a limit of 100.
     */
    LimitQueue<IMMessageMgr.TextMessage<String>> allMember = new LimitQueue(100);
    /**
     * What-codes for mHandler: refresh the all list, refresh the teacher list, and the repeating
     * auto-send step.
     */
    private final int MSG_UPDATE_ALL = 1;
    private final int MSG_UPDATE_TEACHERANDMINE = 2;
    private final int MSG_AUTO_SEND_MSG = 3;
    /**
     * The editor whose text sendMsg reads; showEditor creates it. etMsg itself is only used for
     * its size, position, style and window token.
     */
    private DemoEditText mEditText;

    public static DiscussFragment newInstance(Bundle args) {
        DiscussFragment fragment = new DiscussFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_discuss;
    }

    private String exerciseTeacherId, usrName = "";

    @Override
    void viewInit(View view) {

        // The 200 ms delay gives etMsg time to be laid out before showEditor copies its width,
        // height and screen position, which all read as zero before layout.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEditor();
            }
        }, 200);
        // Looked up directly, so both lists are set whatever the @BindView binding has done.
        mAllListView = view.findViewById(R.id.alllist);
        mPartListView = view.findViewById(R.id.partlist);
        // The adapters keep references to the live queues rather than copies, so later queue
        // changes appear after a notifyDataSetChanged call.
        allAdapter = new MySimpleAdapter(mContext, allMember);
        partAdapter = new MySimpleAdapter(mContext, teacherAndMine);
        mAllListView.setAdapter(allAdapter);
        mPartListView.setAdapter(partAdapter);
        mCanAskBtn = view.findViewById(R.id.live_ask_btn);
        mCanAskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that arrive after the fragment has left its activity.
                if (!isAdded() || isDetached()) {
                    return;
                }
                if (mContext == null || !(mContext instanceof OnlineLiveActivity)) {
                    return;
                }
                String roomKey = strMsg;
                ((OnlineLiveActivity) mContext).showLiveAsk();
            }
        });
        // setCanAsk dereferences mCanAskBtn, so it only works from here on; this call applies the
        // value stored so far.
        setCanAsk(mCanAsk);
        // The quick-answer button is offered only when UserUtil.isNoahUser() is true.
        if (!UserUtil.isNoahUser()) {
            quickBt.setVisibility(View.GONE);
        }
    }

    @Override
    void dataInit() {
        // usrName later becomes the identifier of each echoed own message, so the echo appears
        // only if usrName is also a key in exceptionMap.
        usrName = ((OnlineLiveActivity) mContext).getUserName();

        if (getArguments() != null) {
            hideFuntionView = getArguments().getBoolean("hide", false);
        }

        if (hideFuntionView) {
            hideFuntionView();
        }
    }

    public void setExerciseTeacherId(String id) {
        exerciseTeacherId = id;
    }

    @Override
    void eventInit() {
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the button to block repeat taps; sendMsg turns it back on after its
                // empty and too-long checks and in both send callbacks.
                sendBt.setClickable(false);
                sendMsg();
            }
        });
        gagBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips which list is visible: true shows the teacher list, false shows the all
                // list.
                isGag = !isGag;
                reflashGagStatus();
            }
        });
        quickBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chosen phrase is put into mEditText and sent through sendMsg, so it passes the
                // same empty, length and word-mask checks as typed text.
                QuicklyAnswerDialog dialog = new QuicklyAnswerDialog(mContext);
                dialog.setOnWordSelectListener(new QuicklyAnswerDialog.OnWordSelectListener() {
                    @Override
                    public void onSelect(Dialog dialog, String words) {
                        if (mEditText != null) {
                            mEditText.setText(words);
                        }
                        sendMsg();
                        dialog.dismiss();
                    }
                });

                // Moves the dialog window before showing it by setting its layout offsets to 290
                // dp across and -30 dp down, converted to pixels.
                Window dialogWindow = dialog.getDialog().getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = DipUtil.dp2px(290);
                lp.y = DipUtil.dp2px(-30);
                dialog.getDialog().show();
            }
        });
        ghostFaceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Shortens display names: anything over 13 characters becomes its first 10 characters plus
     * "...", so the result is at most 13 long. A 14-character name becomes 10 + 3 = 13, a
     * 13-character name is kept, and null or empty gives "".
     */
    public static String cutString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = null;
        if (str.length() > 13) {
            result = str.substring(0, 10) + "...";
        } else {
            result = str;
        }
        return result;
    }

    /**
     * Formats a received message. If the sender is not in exceptionMap it goes only to the all
     * list; if it is, it goes to both lists in orange. The name and the body (limited through
     * Utils.getLimitString to 100) are HTML-encoded, so the text cannot add tags to what
     * Html.fromHtml later renders.
     */
    public void addMessage(String identifier, IMMessageMgr.TextMessage<String> mIMMessage) {
        if (!TextUtils.isEmpty(identifier)) {
            String teacherName = exceptionMap.get(identifier);
            if (teacherName == null) {
                String nickName = mIMMessage.nickName;
                String allChattingMsg = "";
                if (nickName != null) {
                    allChattingMsg = "【" + TextUtils.htmlEncode(cutString(nickName)) + "】：" + TextUtils.htmlEncode(Utils.getLimitString(mIMMessage.data, 100));
                } else {
                    allChattingMsg = "【" + cutString("优学派") + "】：" + TextUtils.htmlEncode(Utils.getLimitString(mIMMessage.data, 100));
                }

                // Overwrites the caller's message object with the HTML line, so the object stored
                // in the queue is the same one that was passed in.
                mIMMessage.data = allChattingMsg;
                allTemp.add(mIMMessage);
                Message mMsg = mHandler.obtainMessage(MSG_UPDATE_ALL);
                mMsg.what = MSG_UPDATE_ALL;
                // The count is the staging size at this moment. The pending update is cancelled
                // and rescheduled 100 ms later, so a burst of messages ends in a single drain of
                // everything staged.
                mMsg.obj = allTemp.size();
                mHandler.removeMessages(MSG_UPDATE_ALL);
                mHandler.sendMessageDelayed(mMsg, 100);
            } else {
                String caseTwoAllMsg = "";
                String caseTwoTeacherAndMineMsg = "";
            // Carriage returns become <br /> after encoding, so in this branch they show as line
            // breaks instead of being escaped.
            String sub = TextUtils.htmlEncode(Utils.getLimitString(mIMMessage.data, 100)).replaceAll("\r", "<br />");

                caseTwoTeacherAndMineMsg = "<font color=\"#f2732d\">【" + TextUtils.htmlEncode(cutString(exceptionMap.get(identifier))) + "】：" + sub + "</font>";
            caseTwoAllMsg = "<font color=\"#f2732d\">【" + TextUtils.htmlEncode(cutString(exceptionMap.get(identifier))) + "】：" + sub + "</font>";

                mIMMessage.data = caseTwoTeacherAndMineMsg;
                allTemp.add(mIMMessage);
                // The clone gives each list its own object with its own data; deleteMsg later
                // matches each copy by UniqId.
                IMMessageMgr.TextMessage temp = mIMMessage.clone();
                temp.data = caseTwoAllMsg;
                teacherAndMineTemp.add(temp);
                Message mMsg = mHandler.obtainMessage(MSG_UPDATE_ALL);
                mMsg.what = MSG_UPDATE_ALL;
                mMsg.obj = allTemp.size();
                mHandler.removeMessages(MSG_UPDATE_ALL);
                mHandler.sendMessageDelayed(mMsg, 100);

                mMsg = mHandler.obtainMessage(MSG_UPDATE_TEACHERANDMINE);
                mMsg.what = MSG_UPDATE_TEACHERANDMINE;
                mMsg.obj = teacherAndMineTemp.size();
                mHandler.removeMessages(MSG_UPDATE_TEACHERANDMINE);
                mHandler.sendMessageDelayed(mMsg, 100);
            }
        }
    }

    /**
     * Adds a line from the given identifier using a known message id, and is called with usrName
     * after a successful send. An identifier missing from exceptionMap only writes a Bugly log
     * entry, so nothing is shown.
     */
    public void addMessage(String identifier, String data, long Id) {
        if (!TextUtils.isEmpty(identifier)) {
            String identifiername = exceptionMap.get(identifier);
            if (identifiername == null) {
                BuglyLog.e("disscassFragment", "这个老师列表不全");
            } else {
                String chattingMsgTeacherAndMine = "";
                String chattingMsgAll = "";
                chattingMsgTeacherAndMine = "<font color=\"#f2732d\">【" + TextUtils.htmlEncode(cutString(exceptionMap.get(identifier))) + "】：" + TextUtils.htmlEncode(data) + "</font>";
                chattingMsgAll = "<font color=\"#f2732d\">【" + TextUtils.htmlEncode(cutString(exceptionMap.get(identifier))) + "】：" + TextUtils.htmlEncode(data) + "</font>";
                IMMessageMgr.TextMessage mIMMessage = new IMMessageMgr.TextMessage();
                // The id is set before cloning so that both copies carry it, which lets deleteMsg
                // remove the message from both queues.
                mIMMessage.UniqId = Id;
                IMMessageMgr.TextMessage mIMMessage1 = mIMMessage.clone();
                mIMMessage.data = chattingMsgTeacherAndMine;
                mIMMessage1.data = chattingMsgAll;

                allTemp.add(mIMMessage1);
                teacherAndMineTemp.add(mIMMessage);
                Message mMsg = mHandler.obtainMessage(MSG_UPDATE_ALL);
                mMsg.what = MSG_UPDATE_ALL;
                mMsg.obj = allTemp.size();
                mHandler.removeMessages(MSG_UPDATE_ALL);
                mHandler.sendMessageDelayed(mMsg, 100);

                mMsg = mHandler.obtainMessage(MSG_UPDATE_TEACHERANDMINE);
                mMsg.what = MSG_UPDATE_TEACHERANDMINE;
                mMsg.obj = teacherAndMineTemp.size();
                mHandler.removeMessages(MSG_UPDATE_TEACHERANDMINE);
                mHandler.sendMessageDelayed(mMsg, 100);
            }
        }
    }

    private long mIndex = 0;

    /**
     * Starts a loop: each MSG_AUTO_SEND_MSG fills the editor with a numbered text, sends it, and
     * reschedules itself after 500 ms. Only release stops it.
     */
    public void sendMessageAuto() {
        mHandler.sendEmptyMessage(MSG_AUTO_SEND_MSG);
    }

    /**
     * Shows each queued HTML line as a white TextView; it reads straight from the LimitQueue on
     * every call.
     */
    private class MySimpleAdapter extends BaseAdapter {
        private Context mContext;
        LimitQueue<IMMessageMgr.TextMessage<String>> mDatas;

        public MySimpleAdapter(Context context, LimitQueue<IMMessageMgr.TextMessage<String>> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.getQueueSize() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions at or past the queue size instead of reading out of
            // range.
            return mDatas != null && mDatas.getQueueSize() > position ? mDatas.getAllData().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row only when it is a TextView; otherwise a new one is made.
            TextView view = (convertView != null && convertView instanceof TextView) ? (TextView) convertView : new TextView(mContext);

            view.setTextColor(mContext.getResources().getColor(R.color.white));
            // Renders the font color tags and <br /> added by addMessage; the user text inside was
            // already escaped.
            view.setText(Html.fromHtml(mDatas.getAllData().get(position).data));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setLineSpacing(4.0f,1.5f);
            return view;
        }
    }

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the fragment.
     * All staging-list draining happens here, in order with the addMessage calls on that same
     * looper.
     */
    final private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case MSG_UPDATE_ALL:
                    // Moves exactly the scheduled number of items from the front of allTemp into
                    // allMember. Example: three messages within 100 ms schedule counts 1, 2 and 3;
                    // the first two are cancelled, so one run moves all 3.
                    int countall = (int) msg.obj;
                    for (int i = 0; i < countall; i++) {
                        IMMessageMgr.TextMessage item = allTemp.get(0);
                        allTemp.remove(0);
                        allMember.addToQueue(item);
                    }
                    // If the list reference has been lost, it is looked up again from the view.
                    // With no view at all, the activity is closed with a toast, a Bugly report is
                    // sent, and the refresh is skipped.
                    if (mAllListView == null && !isDetached()) {
                        if (getView() == null) {
                            if (mContext != null) {
                                Toast.makeText(mContext, "系统错误，请重新打开", Toast.LENGTH_SHORT).show();
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                            CrashReport.postCatchedException(new Throwable("partList is null,getview is null ## mcontext is null" + (mContext == null) + "getactivity is null" + (getActivity() == null)));
                            return;
                        } else {
                            CrashReport.postCatchedException(new Throwable("可以重新获得alllist"));
                            mAllListView = (ListView) getView().findViewById(R.id.alllist);
                        }
                    }
                    // Only the visible list is notified; reflashGagStatus notifies a hidden list
                    // just before it shows it.
                    if (mAllListView != null && mAllListView.getVisibility() == View.VISIBLE) {
                        allAdapter.notifyDataSetChanged();
                    } else if (mAllListView == null) {
                        CrashReport.postCatchedException(new Throwable("allList is null"));
                    }
                    break;
                case MSG_UPDATE_TEACHERANDMINE:
                    // Same draining and recovery as the all case, for teacherAndMineTemp into
                    // teacherAndMine.
                    int countpart = (int) msg.obj;
                    for (int i = 0; i < countpart; i++) {
                        IMMessageMgr.TextMessage item = teacherAndMineTemp.get(0);
                        teacherAndMineTemp.remove(0);
                        teacherAndMine.addToQueue(item);
                    }
                    if (mPartListView == null && !isDetached()) {
                        if (getView() == null) {
                            if (mContext != null) {
                                Toast.makeText(mContext, "系统错误，请重新打开", Toast.LENGTH_SHORT).show();
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                            CrashReport.postCatchedException(new Throwable("partList is null,getview is null ## mcontext is null" + (mContext == null) + "getactivity is null" + (getActivity() == null)));
                            return;
                        } else {
                            CrashReport.postCatchedException(new Throwable("可以重新获得mpartlist"));
                            mPartListView = (ListView) getView().findViewById(R.id.partlist);
                        }
                    }
                    if (mPartListView != null && mPartListView.getVisibility() == View.VISIBLE) {
                        partAdapter.notifyDataSetChanged();
                    } else if (mPartListView == null) {
                        CrashReport.postCatchedException(new Throwable("partList is null"));
                    }
                    break;
                case MSG_AUTO_SEND_MSG:
                    // mIndex numbers each automatic text so that successive sends differ.
                    mEditText.setText("自动测试，不要处理！" + mIndex++);
                    sendMsg();
                    mHandler.removeMessages(MSG_AUTO_SEND_MSG);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_SEND_MSG, 500);
                    break;
            }

        }
    };

    private void showToast(int msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private String strMsg = "";

    /**
     * Reads mEditText, rejects empty text and text over 100 characters with a toast, replaces each
     * entry of MyApplication.ForbitionList with "***", then sends. The local strMsg hides the
     * field of the same name.
     */
    private void sendMsg() {
        String strMsg = "";
        if (mEditText != null) {
            strMsg = mEditText.getText().toString();
        }

        if (TextUtils.isEmpty(strMsg)) {
            showToast(R.string.msg_send_empty);
            if (!sendBt.isClickable()) {
                sendBt.setClickable(true);
            }
            return;
        }
        if (strMsg.length() > 100) {
            showToast(R.string.str_send_limit);
            if (!sendBt.isClickable()) {
                sendBt.setClickable(true);
            }
            return;
        }

        // Masking runs after the length check, so the sent text can differ in length; "xabcx" with
        // "abc" listed becomes "x***x".
        for (int i = 0; i < MyApplication.ForbitionList.size(); i++) {
            String temp = MyApplication.ForbitionList.get(i);
            strMsg = strMsg.replace(temp, "***");
        }

        if (mContext == null || !(mContext instanceof OnlineLiveActivity)) {
            return;
        }
        // The masked text is kept so that onSuccess echoes exactly what was sent.
        final String finalStrMsg = strMsg;
        ((OnlineLiveActivity) mContext).sendGroupTextMessage(finalStrMsg, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "send message failed. code: " + errCode + " errInfo: " + errInfo);
                Logger.e("聊天 send message failed. code: " + errCode + " errInfo: " + errInfo);
                if (mEditText != null) {
                    mEditText.setText("");
                }
                // Uses the activity at callback time; when the fragment is detached it is null and
                // no toast is shown.
                Context mContext = getActivity();
                String errorOut = "";
                if (mContext != null) {
                    // 6011, 10017 and the pair 6200/6201 each get their own fixed text; any other
                    // code shows the code and errInfo.
                    if (errCode == 6011) {
                        Toast.makeText(mContext, "发送失败~", Toast.LENGTH_SHORT).show();
                    } else if (errCode == 10017) {
                        Toast.makeText(mContext, "请认真听老师讲解，暂时不要发言哦~", Toast.LENGTH_SHORT).show();
                    } else if (errCode == 6200 || errCode == 6201) {
                        errorOut = "请等网络恢复后重试~";
                        Toast.makeText(mContext, errorOut, Toast.LENGTH_SHORT).show();
                    } else {
                        errorOut = "发送失败~" + errCode + " errInfo: " + errInfo;
                        Toast.makeText(mContext, errorOut, Toast.LENGTH_SHORT).show();
                    }
                }

                if (sendBt != null && !sendBt.isClickable()) {
                    sendBt.setClickable(true);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                Long mIndex;
                if (args.length == 1 && args[0] instanceof Long) {
                    mIndex = (Long) args[0];
                } else {
                    mIndex = 0L;
                }
                // The echo follows the exceptionMap rule in addMessage(String, String, long),
                // keyed by usrName.
                addMessage(usrName, finalStrMsg, mIndex);
                hideInputMethod();
                if (mEditText != null) {
                    mEditText.setText("");
                }
                if (sendBt != null && !sendBt.isClickable()) {
                    sendBt.setClickable(true);
                }
            }
        });
    }

    /**
     * Closes the soft keyboard through etMsg's window token; returns early if there is no context.
     */
    private void hideInputMethod() {
        if (mContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);

    }

    /**
     * Swaps the two lists. The list being shown is notified first, because mHandler skips
     * notifying a list while it is hidden, so it may hold unrendered changes.
     */
    private void reflashGagStatus() {
        if (isGag) {
            gagBt.setBackgroundResource(R.drawable.gag_close);
            partAdapter.notifyDataSetChanged();
            mPartListView.setVisibility(View.VISIBLE);
            mAllListView.setVisibility(View.GONE);
        } else {
            gagBt.setBackgroundResource(R.drawable.gag_open);
            mPartListView.setVisibility(View.GONE);
            allAdapter.notifyDataSetChanged();
            mAllListView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Hides the bottom bar with the input and all action buttons.
     */
    private void hideFuntionView() {
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Maps user id to display name; its keys decide which senders are shown in orange in both
     * lists.
     */
    private HashMap<String, String> exceptionMap = new HashMap();

    private HashMap<String, String> studentMap = new HashMap();

    /**
     * Re-creates the map if it is null and overwrites any earlier name for the same id.
     */
    public void addExceptionItem(String usrId, String teacherName) {
        if (exceptionMap == null) {
            exceptionMap = new HashMap();
        }
        exceptionMap.put(usrId, teacherName);
    }

    public void addStudentItems(String usrId, String teacherName) {
        if (studentMap == null) {
            studentMap = new HashMap();
        }
        studentMap.put(usrId, teacherName);
    }

    /**
     * True while the floating editor is attached to the window manager; it stops showEditor from
     * adding it twice and tells hideInputManager whether a removal is needed.
     */
    private boolean isShowEidtor = false;

    /**
     * 显示替身的输入框。
     */
    public void showEditor() {
        // Without isNoahUser, the editor is created but never added to a window, and etMsg and
        // sendBt are hidden. mEditText is still set for sendMsg, and this path returns before
        // setForbid.
        if (!UserUtil.isNoahUser()) {
            if (mContext == null) {
                return;
            }
            mEditText = new DemoEditText(mContext);
            etMsg.setVisibility(View.GONE);
            sendBt.setVisibility(View.GONE);
            return;
        }
        if (!isShowEidtor) {
            if (mContext == null) {
                return;
            }
            // The editor is added as its own sub-panel window laid over etMsg, not placed inside
            // the fragment layout.
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            //再拿到一个输入框
            mEditText = new DemoEditText(mContext);
            //然后创建布局管理器参数，即LayoutParams
            android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
            //然后设置其对应的对其方式将判空框设置为左上角
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.format = PixelFormat.RGBA_8888;
            params.softInputMode =
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            params.type = android.view.WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
            //须允许其他可以触摸和聚焦
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            //接着设置为原输入框的大小
            params.width = etMsg.getWidth();
            params.height = etMsg.getHeight();
            // 最多尝试三次取得原输入框在屏幕上的位置
            int loc[] = new int[]{0, 0};
            int loctime = 3;
            while (loc[0] == 0 && loc[1] == 0 && loctime != 0) {
                etMsg.getLocationOnScreen(loc);
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                loctime--;
            }
            params.x = loc[0];
            params.y = loc[1];
            mEditText.setTextColor(etMsg.getTextColors());
            mEditText.setTextSize(18);
            mEditText.setPadding(etMsg.getPaddingLeft(), etMsg.getPaddingTop(), etMsg.getPaddingRight(), etMsg.getPaddingBottom());
            mEditText.setBackground(etMsg.getBackground());
            mEditText.setSingleLine(true);
            mEditText.setMaxLines(etMsg.getMaxLines());
            // The 100-character input cap matches the length check in sendMsg.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            mEditText.setFocusableInTouchMode(true);
            //如果是返回键
            mEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Key events go to the floating window, so the back key is passed on to the
                    // activity when the key is released. Returning false leaves the event
                    // unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_UP)) {
                        getActivity().onBackPressed();
                    }
                    return false;
                }
            });
            mEditText.setHintTextColor(Color.parseColor("#666666"));

            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                    // The IME Done action sends the message the same way as the send button.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        //发送消息的网络请求
                        sendBt.setClickable(false);
                        sendMsg();
                    }
                    return false;
                }
            });
            windowManager.addView(mEditText, params);
            isShowEidtor = true;
        }
        //传递禁言标示用来处理
        setForbid(mForbid);

    }

    /**
     * Removes the floating editor and cancels all three pending handler codes, which also ends the
     * auto-send loop. Items still in the staging lists stay there.
     */
    public void release() {
        hideInputManager();
        mHandler.removeMessages(MSG_UPDATE_ALL);
        mHandler.removeMessages(MSG_UPDATE_TEACHERANDMINE);
        mHandler.removeMessages(MSG_AUTO_SEND_MSG);
    }

    public void hideInputManager() {
        if (isShowEidtor) {
            isShowEidtor = false;
            // Removes the view only while it is still attached; any other state is reported to
            // Bugly instead of throwing.
            if (windowManager != null && mEditText != null && mEditText.getParent() != null) {
                windowManager.removeView(mEditText);
            } else {
                CrashReport.postCatchedException(new Exception("隐藏输入框出问题。。。"));
            }
        }
    }

    /**
     * Takes a message id, possibly wrapped in double quotes ("\"12345\"" becomes 12345), and
     * removes the first item with that UniqId from each queue. Non-numeric text is logged and
     * ignored; null does nothing.
     */
    public void deleteMsg(final boolean isOwn, String data) {

        String msg = data;
        long curIndex = 0;

        if (msg != null) {
            msg = msg.replace("\"", "");
            try {
                curIndex = Long.parseLong(msg);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }

            for (IMMessageMgr.TextMessage<String> item : allMember.getAllData()) {
                if (item.UniqId == curIndex) {
                    allMember.removeItem(item);
                    break;
                }
            }

            for (IMMessageMgr.TextMessage<String> item : teacherAndMine.getAllData()) {
                if (item.UniqId == curIndex) {
                    teacherAndMine.removeItem(item);
                    break;
                }
            }


            // Schedules both refreshes using the current staging sizes, so anything still staged
            // is drained along with the removal.
            Message mMsg = mHandler.obtainMessage(MSG_UPDATE_ALL);
            mMsg.what = MSG_UPDATE_ALL;
            mMsg.obj = allTemp.size();
            mHandler.removeMessages(MSG_UPDATE_ALL);
            mHandler.sendMessageDelayed(mMsg, 100);

            mMsg = mHandler.obtainMessage(MSG_UPDATE_TEACHERANDMINE);
            mMsg.what = MSG_UPDATE_TEACHERANDMINE;
            mMsg.obj = teacherAndMineTemp.size();
            mHandler.removeMessages(MSG_UPDATE_TEACHERANDMINE);
            mHandler.sendMessageDelayed(mMsg, 100);
        }
    }

    private boolean mForbid;
    boolean mCanAsk = false;

    /**
     * Forced to false unless UserUtil.isNoahUser() is true. It needs mCanAskBtn, which is set in
     * viewInit.
     */
    public void setCanAsk(boolean canAsk) {
        mCanAsk = canAsk;
        if (!UserUtil.isNoahUser()) {
            mCanAsk = false;
        }
        if (mCanAsk) {
            mCanAskBtn.setVisibility(View.VISIBLE);
        } else {
            mCanAskBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored even when there is no editor yet, so showEditor can apply it later
     * through setForbid(mForbid). Forbidding clears the text, sets the hint and blocks the editor,
     * send and quick buttons; allowing undoes each of these.
     */
    public void setForbid(boolean forbid) {

        mForbid = forbid;

        if (mEditText == null) {
            return;
        }
        if (forbid) {
            mEditText.setText("");
            mEditText.setHint("全体禁言中");
            mEditText.setFocusable(false);
            mEditText.setClickable(false);
            sendBt.setClickable(false);
            quickBt.setClickable(false);
        } else {
            mEditText.setHint("");
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.setClickable(true);
            sendBt.setClickable(true);
            quickBt.setClickable(true);
        }
    }

}
