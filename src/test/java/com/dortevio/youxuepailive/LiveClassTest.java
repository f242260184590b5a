/*
 * Drives a live lesson end to end against the local server that LiveServerRule provides. Before
 * each test, the device user is signed in and enrolled in course 101. enterFromTheOutline then
 * opens the course page, taps the live lesson's row and builds OnlineLiveActivity from the intent
 * that the tap started. Most tests then add a second IM client to the lesson's group, usually as
 * the teacher, and send it text or JSON command messages that the room must react to. Waits mix
 * real time (Screens.settle, for IM and network threads) with idling the paused main looper for
 * delayed posts. The fields controller and teachers are shared with leave, which tears down the
 * room and every client that was added.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.OnlineLiveActivity;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.im.IMMessageMgr;
import com.tencent.liteav.demo.view.DemoEditText;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** OnlineLiveActivity: the live class of lesson 1012, entered from its row of the course outline. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    /**
     * Starts and stops the local server around each test. Tests reach it through live.server() for
     * setup and through live.get for raw queries.
     */
    @Rule
    public LiveServerRule live = new LiveServerRule();

    /**
     * Set only by enterFromTheOutline. In a test that never enters the room it stays null, so
     * leave skips the lifecycle teardown.
     */
    private ActivityController<OnlineLiveActivity> controller;
    /**
     * Holds every extra IM client a test creates, including the ordinary student client in
     * commandsFromSomeoneWhoIsNotTheTeacherAreIgnored, so that leave can uninitialize each one.
     */
    private final List<IMMessageMgr> teachers = new ArrayList<>();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The server side then enrols the same UID and real name in course 101, the course that
        // every test in this class opens.
        DeviceUser.signIn(app);
        live.server().signUp(DeviceUser.UID, DeviceUser.REAL_NAME, "101");
    }

    @After
    public void leave() {
        if (controller != null) {
            // Runs the room through pause, stop and destroy in lifecycle order, so its own exit
            // code runs before the next test starts.
            controller.pause().stop().destroy();
        }
        for (IMMessageMgr teacher : teachers) {
            // Each extra client is uninitialized so that none stays connected to the server into
            // the next test.
            teacher.unInitialize();
        }
        Screens.settle(50);
    }

    /** Opens the course, taps the live lesson's button and enters the room it leads to. */
    private OnlineLiveActivity enterFromTheOutline() {
        // Course 101 is the course that signIn enrolled the user in, so its outline lists the
        // lesson.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class)
                .putExtras(MyCourseDetailActivity.getBundle("101", null));
        final MyCourseDetailActivity course = Robolectric.buildActivity(MyCourseDetailActivity.class, open).setup().get();
        // findViewHolderForAdapterPosition returns null until the RecyclerView has bound and laid
        // out that row. The wait therefore covers both the outline's network load and its layout.
        // Position 1 is the row used here as the live lesson.
        Screens.waitUntil(() -> course.findViewById(R.id.recycler_outline) != null
                && ((RecyclerView) course.findViewById(R.id.recycler_outline)).findViewHolderForAdapterPosition(1) != null, 5000);
        RecyclerView outline = (RecyclerView) course.findViewById(R.id.recycler_outline);
        outline.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_course).performClick();
        // Robolectric records the intent instead of launching it. The room is then built from that
        // same intent, so it receives whatever extras the outline put in.
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(OnlineLiveActivity.class.getName(), started.getComponent().getClassName());

        // Kept in the field so that tests can pause and resume the room, and so that leave can
        // destroy it.
        controller = Robolectric.buildActivity(OnlineLiveActivity.class, started).setup();
        final OnlineLiveActivity room = controller.get();
        // in the room once the entry's loading dialog is gone (the IM group is joined) and the
        // chat's input is up (200 ms after the chat page)
        Screens.waitUntil(() -> {
            // Each poll also advances the main looper by 50 ms. The chat input appears through a
            // delayed post, which would never run while the looper stays paused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog loading = ShadowDialog.getLatestDialog();
            // The latest dialog must exist and be dismissed. A null dialog means the loading
            // dialog has not been shown yet, so the room is not entered.
            return loading != null && !loading.isShowing() && editor() != null;
        }, 8000);
        return room;
    }

    /** The IM client of the lesson's teacher (its anchor), in the lesson's group. */
    private IMMessageMgr teacher(List<String> heard) {
        // Each call makes a new client with its own Listener. The list heard collects what that
        // client receives, in arrival order.
        IMMessageMgr teacher = new IMMessageMgr(RuntimeEnvironment.getApplication());
        teacher.setIMMessageListener(new Listener(heard));
        // The settle after login and after joining gives these asynchronous calls time to finish.
        // Callback fails the test if either one reports an error.
        teacher.initialize("t_wang", "sig-t_wang", 1400217022, new Callback());
        Screens.settle(20);
        // The group id is the lesson's id, 1012, the same id that appears in the stream path and
        // the member query.
        teacher.jionGroup("1012", new Callback());
        Screens.settle(20);
        // Registered here so that leave uninitializes this client even when an assertion fails.
        teachers.add(teacher);
        return teacher;
    }

    @Test
    public void theLiveClassPlaysItsStreamAndCarriesTheChat() throws Exception {
        OnlineLiveActivity room = enterFromTheOutline();
        List<String> heard = new ArrayList<>();
        IMMessageMgr teacher = teacher(heard);

        TXCloudVideoView video = (TXCloudVideoView) room.findViewById(R.id.video_view);
        // Only the path is matched, so the server's base URL and port do not matter. The player
        // must show lesson 1012's flv stream.
        assertTrue(video.getShowing().toString().endsWith("/live/stream/1012.flv"));

        editor().setText("老师好");
        room.findViewById(R.id.btn_send).performClick();
        // Lets the delayed UI updates of the chat list run before its rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView chat = (ListView) room.findViewById(R.id.alllist);
        assertEquals(1, chat.getAdapter().getCount());
        // Your own message is added to the list locally, with a prefix marking it as from
        // yourself. heard.get(0) then shows that the teacher's client also received it, with the
        // sender id formed from "u" and the user's id.
        assertEquals("【自己_小明】：老师好", text(chat, 0));
        assertEquals("text 老师好 from u20240301", heard.get(0));

        Screens.settle(600);
        // A group text carries a UserInfoJson, with the text in data and the sender's nickname. As
        // the expected second row shows, the room displays the nickname with a teacher suffix.
        IMMessageMgr.UserInfoJson<String> reply = new IMMessageMgr.UserInfoJson<>();
        reply.data = "请大家打开课本";
        reply.nickName = "王老师";
        teacher.sendGroupTextMessage(reply, new Callback());
        Screens.settle(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The teacher's reply becomes the second row, after the student's own line.
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("【王老师老师】：请大家打开课本", text(chat, 1));
    }

    @Test
    public void theRoomKeepsItsHeartBeat() throws Exception {
        // Entering is all this test does. The wait below polls the server's member list and looks
        // for the quoted "u"+UID, so that a longer id which merely contains this one cannot match.
        enterFromTheOutline();
        // the first beat goes 500 ms after the room is joined; the server then counts the user in
        Screens.waitUntil(() -> live.get("live/room/members?roomId=1012").contains("\"u" + DeviceUser.UID + "\""), 5000);
    }

    @Test
    public void aQuizTheTeacherStartsOpensTheQuestionsAndClosesWhenTheTeacherStopsIt() throws Exception {
        OnlineLiveActivity room = enterFromTheOutline();
        IMMessageMgr teacher = teacher(new ArrayList<String>());
        Screens.settle(600);

        // The data field lists question ids separated by a comma. Two ids give two question pages,
        // which is why the bar later reads "1 / 2".
        teacher.sendGroupCustomMessage("{\"cmd\":\"StartAnswerQuestions\",\"data\":\"3202,3201\"}", new Callback());
        Screens.settle(50);
        // The quiz root is visible soon after the command arrives. Its pages need about another
        // 200 ms before the bar's index is filled in.
        assertEquals(View.VISIBLE, room.findViewById(R.id.exerciseroot).getVisibility());
        Screens.settle(200);
        // the quiz bar's position (each question's page has an index of its own)
        assertEquals("1 / 2", ((TextView) room.findViewById(R.id.exercisebar).findViewById(R.id.index)).getText().toString());

        // The stop command has empty data. It must hide the quiz root and show the time's-up
        // toast.
        teacher.sendGroupCustomMessage("{\"cmd\":\"StopAnswerQuestions\",\"data\":\"\"}", new Callback());
        Screens.settle(50);
        assertEquals(View.GONE, room.findViewById(R.id.exerciseroot).getVisibility());
        assertEquals("答题时间到~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuizTheTeacherStopsWhileTheAppIsAwayIsClosedOnReturn() {
        OnlineLiveActivity room = enterFromTheOutline();
        IMMessageMgr teacher = teacher(new ArrayList<String>());
        Screens.settle(600);
        teacher.sendGroupCustomMessage("{\"cmd\":\"StartAnswerQuestions\",\"data\":\"3202,3201\"}", new Callback());
        Screens.settle(50);

        // The room is paused while the quiz is open, and the stop command arrives during the
        // pause.
        controller.pause();
        teacher.sendGroupCustomMessage("{\"cmd\":\"StopAnswerQuestions\",\"data\":\"\"}", new Callback());
        Screens.settle(50);
        // On resume, the room must apply the stop it received while away, so the quiz is already
        // hidden when the assertion reads it.
        controller.resume();
        assertEquals(View.GONE, room.findViewById(R.id.exerciseroot).getVisibility());
    }

    @Test
    public void commandsFromSomeoneWhoIsNotTheTeacherAreIgnored() {
        OnlineLiveActivity room = enterFromTheOutline();
        // A client that signs in under an ordinary user id, not the lesson's teacher. It is added
        // to teachers only so that leave uninitializes it.
        IMMessageMgr student = new IMMessageMgr(RuntimeEnvironment.getApplication());
        student.initialize("u9001", "sig-u9001", 1400217022, new Callback());
        Screens.settle(20);
        student.jionGroup("1012", new Callback());
        teachers.add(student);
        Screens.settle(600);

        // This is the same start command that opens the quiz when the teacher sends it. From this
        // sender, the quiz root must stay hidden.
        student.sendGroupCustomMessage("{\"cmd\":\"StartAnswerQuestions\",\"data\":\"3201\"}", new Callback());
        Screens.settle(100);
        assertEquals(View.GONE, room.findViewById(R.id.exerciseroot).getVisibility());
    }

    @Test
    public void theTeachersMuteEmptiesAndLocksTheInput() {
        OnlineLiveActivity room = enterFromTheOutline();
        IMMessageMgr teacher = teacher(new ArrayList<String>());
        Screens.settle(600);
        // Text typed but not yet sent, so the test can see the mute clear it.
        editor().setText("还没说完");

        // The mute-all command must clear the input, replace its hint with the mute notice, and
        // append a system line to the chat.
        teacher.sendGroupCustomMessage("{\"cmd\":\"allForbit\",\"data\":\"\"}", new Callback());
        Screens.settle(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("", editor().getText().toString());
        assertEquals("全体禁言中", editor().getHint().toString());
        ListView chat = (ListView) room.findViewById(R.id.alllist);
        // Only the last row is checked, because other system lines may come before the mute
        // notice.
        assertEquals("【系统消息】：老师开启全员禁言，请大家认真听讲哦！", text(chat, chat.getAdapter().getCount() - 1));
    }

    @Test
    public void aStudentTheTeacherPicksAfterRaisingAHandLinksUpAndBackToTheStream() {
        OnlineLiveActivity room = enterFromTheOutline();
        List<String> heard = new ArrayList<>();
        IMMessageMgr teacher = teacher(heard);
        Screens.settle(600);

        // The start command makes the room show an invitation popup. Tapping its confirm button
        // raises the hand, which the teacher's client then receives as a custom message.
        teacher.sendGroupCustomMessage("{\"cmd\":\"startLinkMic\",\"data\":\"\"}", new Callback());
        Screens.settle(50);
        // The popup is read from the application's shadow, which records the most recently shown
        // PopupWindow.
        PopupWindow invitation = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        invitation.getContentView().findViewById(R.id.confim).performClick();
        Screens.settle(50);
        // the hand goes up with the device's product name
        assertEquals("custom {\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"joinLinkMicQueue\",\"data\":\""
                + Build.MODEL + "\",\"nickName\":\"小明\",\"photo\":\"" + live.server().baseUrl()
                + "img/student.png\",\"classId\":1,\"classOrder\":0}} from u" + DeviceUser.UID, heard.get(0));

        // The data field names the chosen student as "u" plus the UID, so this device is the one
        // that is picked.
        teacher.sendGroupCustomMessage("{\"cmd\":\"requestLinkMic\",\"data\":\"u" + DeviceUser.UID + "\"}", new Callback());
        // a three-second countdown, then the link-mic view takes the player's place
        for (int second = 0; second < 4; second++) {
            Screens.settle(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("linkmic") != null);
        TXCloudVideoView video = (TXCloudVideoView) room.findViewById(R.id.video_view);
        // While the student is linked, the player shows nothing, and the fragment tagged "linkmic"
        // stands in its place.
        assertEquals("", video.getShowing().toString());

        teacher.sendGroupCustomMessage("{\"cmd\":\"stopLinkMic\",\"data\":\"\"}", new Callback());
        Screens.settle(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the stop command, the player returning to the lesson stream takes some time, so it
        // is polled rather than read once.
        Screens.waitUntil(() -> video.getShowing().toString().endsWith("/live/stream/1012.flv"), 5000);
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("linkmic") == null);
    }

    @Test
    public void aStudentPickedWhileTheAppGoesAwayLinksUpOnReturn() {
        OnlineLiveActivity room = enterFromTheOutline();
        IMMessageMgr teacher = teacher(new ArrayList<String>());
        Screens.settle(600);
        teacher.sendGroupCustomMessage("{\"cmd\":\"startLinkMic\",\"data\":\"\"}", new Callback());
        Screens.settle(50);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confim).performClick();
        Screens.settle(50);
        teacher.sendGroupCustomMessage("{\"cmd\":\"requestLinkMic\",\"data\":\"u" + DeviceUser.UID + "\"}", new Callback());
        Screens.settle(50);

        // Saving instance state before stop puts the fragment manager into its saved state, in
        // which a normal fragment commit is not allowed. The countdown then ends while the room is
        // away, and the "linkmic" fragment must be present once it starts and resumes.
        controller.pause().saveInstanceState(new Bundle()).stop();
        for (int second = 0; second < 4; second++) {
            Screens.settle(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        controller.start().resume();
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("linkmic") != null);
    }

    // ---- helpers

    private static String text(ListView list, int position) {
        // getView with a null convertView builds a fresh row from the adapter's data, so the text
        // does not depend on which rows happen to be on screen.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** The chat's input: an overlay window of its own above the chat page. */
    private static DemoEditText editor() {
        try {
            // The input sits in a window of its own, outside the room's view tree, so findViewById
            // cannot reach it. WindowManagerGlobal keeps the root view of every added window in
            // its private mViews list.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied before the loop, so windows added or removed while it runs cannot
            // break the iteration.
            for (Object view : new ArrayList<>((List<?>) views.get(instance))) {
                if (view instanceof DemoEditText) {
                    return (DemoEditText) view;
                }
            }
            // Returns null while the input window has not been added yet. The wait in
            // enterFromTheOutline relies on this.
            return null;
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test outright, instead of looking like a missing
            // input.
            throw new AssertionError(e);
        }
    }

    /**
     * Any error reported by the IM client fails the test at once, with its code and text. Success
     * needs no handling.
     */
    private static class Callback implements IMMessageMgr.Callback {
        @Override
        public void onError(int code, String errInfo) {
            throw new AssertionError(code + " " + errInfo);
        }

        @Override
        public void onSuccess(Object... args) {
        }
    }

    /**
     * Records group text and custom messages as one-line strings in arrival order, so tests can
     * compare exact text. All other events are ignored.
     */
    private static class Listener implements IMMessageMgr.IMMessageListener {
        private final List<String> heard;

        Listener(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void onGroupTextMessage(String groupID, String senderID, String nick, String headPicUrl, String message) {
            // Text arrives in the wrapped form that the room sends. The room's own parser unwraps
            // it, so the record holds just the text the user typed.
            heard.add("text " + OnlineLiveActivity.String2TextMessge(message).data + " from " + senderID);
        }

        @Override
        public void onGroupCustomMessage(String groupID, String senderID, String message) {
            heard.add("custom " + message + " from " + senderID);
        }

        @Override public void onConnected() { }
        @Override public void onDisconnected() { }
        @Override public void onPusherChanged() { }
        @Override public void onC2CCustomMessage(String sendID, String cmd, String message) { }
        @Override public void onGroupDestroyed(String groupID) { }
        @Override public void onDebugLog(String log) { }
        @Override public void onGroupMemberEnter(String groupID, ArrayList<TIMUserProfile> users) { }
        @Override public void onGroupMemberExit(String groupID, ArrayList<TIMUserProfile> users) { }
        @Override public void onForceOffline() { }
    }
}
