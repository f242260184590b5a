/*
 * Screen for asking questions about one live course. It reads a course id from the launching
 * intent and passes it, with a fixed course type, to the hot-questions and my-questions views. It
 * also shows a new-message dot taken from the local database. onCreate and onNewIntent both go
 * through refreshIntent, which finishes with an error toast when the id is missing. Opening the
 * my-questions screen sets a flag so that onStart reloads the dot when the user returns. Back
 * navigation asks for confirmation while the my-questions view reports typed input.
 */
package com.dortevio.teachingvideo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.db.DataCrudDefault;
import com.dortevio.teachingvideo.entities.EntityLiveCourse;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.JumpUtil;
import com.dortevio.teachingvideo.utils.NetUtil;
import com.dortevio.teachingvideo.utils.ToastUtils;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.teachingvideo.widgets.NoahAlertDialog;
import com.dortevio.teachingvideo.widgets.live.LiveAskMyQuesView;
import com.dortevio.teachingvideo.widgets.live.LiveHotQuesView;
import com.dortevio.youxuepailive.R;

import java.util.Calendar;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

public class LiveAskActivity extends AbsStatActivity implements View.OnClickListener{

    private LiveHotQuesView liveHotQuesView;
    private LiveAskMyQuesView liveAskMyQuesView;

    /**
     * Course id from the intent; -1 means the extra was absent, and refreshIntent finishes the
     * screen in that case.
     */
    private int courseId;

    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_LIVE_COURSE_ID = "live_course_ic";
    public static final String EXTRA_LIVE_COURSE_TYPE = "live_course_type";

    /**
     * Fixed at 2 in this class; it is handed to both question views and forwarded to
     * LiveMyQuesActivity as its course type.
     */
    private int liveCourseType = 2;

    /**
     * Set when the user leaves for the my-questions screen and cleared at the start of
     * refreshMsgPoint, so the database is re-read only on that return path.
     */
    private boolean needRefreshMsgPoint;
    private View msgPoint;
    private TextView liveBt;


    /**
     * Launch helper that puts the course id under EXTRA_COURSE_ID, the only extra refreshIntent
     * reads.
     */
    public static void StartActivity(Context ctx, int courseId){
        Intent intent = new Intent(ctx, LiveAskActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        ctx.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ask);
        liveHotQuesView = (LiveHotQuesView) findViewById(R.id.live_ask_hot_ques);
        liveAskMyQuesView = (LiveAskMyQuesView) findViewById(R.id.live_ask_my_ques);
        msgPoint = findViewById(R.id.live_ask_msg_point);
        liveBt =  (TextView) findViewById(R.id.live_ask_live_tv);
        liveBt.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.live_ask_my_ques_bt).setOnClickListener(this);
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH)+1;//JAVA的月份是从0开始算起。
        // Months May through November inclusive get the summer label. For example, Calendar.MONTH
        // 4 becomes 5 and shows summer, while December (12) and January to April show winter.
        if (month >= 5 && month <= 11) {
            liveBt.setText(R.string.live_summer);
        } else {
            liveBt.setText(R.string.live_winter);
        }

        ScrollView sv = (ScrollView) findViewById(R.id.live_ask_scroll);
        // Lets the ScrollView itself take focus ahead of its children, so initial focus does not
        // land on a child view inside it.
        sv.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);


        // Reading the intent must come after the views are looked up, because refreshIntent pushes
        // data into them and sets the dot's visibility.
        refreshIntent(getIntent());
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
    }

    /**
     * Applies AutoSize's density conversion to the global resources on every call before returning
     * them, so layouts and dimensions see the adapted density.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only after a trip to the my-questions screen. The first start is already covered by
        // refreshIntent in onCreate.
        if(needRefreshMsgPoint){
            refreshMsgPoint();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                back();
                break;

            case R.id.live_ask_live_tv:
                // Without a network connection, it opens the network-settings dialog and returns.
                if(!NetUtil.isNetConnect(this)){
                    NetUtil.startDialogNetSetting(this);
                    return;
                }
                break;

            case R.id.live_ask_my_ques_bt:
                if(!NetUtil.isNetConnect(this)){
                    NetUtil.startDialogNetSetting(this);
                    return;
                }
                Intent intent = new Intent(this, LiveMyQuesActivity.class);
                intent.putExtra(LiveMyQuesActivity.EXTRA_COURSE_ID, courseId);
                // The course type is sent under LiveMyQuesActivity's EXTRA_LIVE_COURSE_ID key,
                // which that activity reads back as its course type.
                intent.putExtra(LiveMyQuesActivity.EXTRA_LIVE_COURSE_ID, liveCourseType);
                JumpUtil.jump(this, intent, null);
                // Marks the dot for reloading when this screen starts again after the pushed
                // screen.
                needRefreshMsgPoint = true;
                break;
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the my-questions view without filtering by request code.
        liveAskMyQuesView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Shared by the back button and the system back key. A confirm dialog guards against losing
     * typed input, and cancel just closes the dialog.
     */
    private void back(){
        if(liveAskMyQuesView.hasInputSth()){
            new NoahAlertDialog.Builder(this)
                    .setTitle(null)
                    .setMessage(R.string.live_ask_exit_msg)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LiveAskActivity.this.finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();

        } else {
            finish();
        }
    }



    /**
     * Also used for onNewIntent, so a new course id replaces the old one and all views and the dot
     * are reloaded for it.
     */
    private void refreshIntent(Intent intent){
        if(intent == null){
            finishIllegal();
            return;
        }
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, -1);
        if(courseId == -1){
            finishIllegal();
            return;
        }
        liveHotQuesView.setData(courseId, liveCourseType);
        liveAskMyQuesView.setData(courseId, liveCourseType);
        refreshMsgPoint();
    }

    /**
     * Queries EntityLiveCourse rows for the current user and course, then looks only at the last
     * row returned. The dot shows only if that row has a new message; an empty or null list hides
     * it. On a DbException, the dot keeps its previous visibility.
     */
    private void refreshMsgPoint(){
        needRefreshMsgPoint = false;
        DbUtils dbUtils = new DataCrudDefault(this).getDBClient();
        Selector s = Selector.from(EntityLiveCourse.class);
        String  userId = UserUtil.getUserId();
        WhereBuilder w = WhereBuilder.b("userId", "=", userId);
        w.and("courseId", "=", courseId);
        s.where(w);
        try {
            List<EntityLiveCourse> list = dbUtils.findAll(s);
            int visible = View.GONE;
            if(!EmptyUtil.isEmpty(list)){
                EntityLiveCourse e = list.get(list.size()-1);
                if(e.isHasNewMsg()){
                    visible = View.VISIBLE;
                }
            }
            msgPoint.setVisibility(visible);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an error toast and closes the screen; used when the intent or its course id is
     * missing.
     */
    private void finishIllegal(){
        ToastUtils.show(this, "出错啦！");
        finish();
    }
}
