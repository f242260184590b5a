// Stand-in for the Tencent LiteAV demo's IMMessageMgr (com.tencent.liteav.demo, demo source not in
// the tree, over the Tencent IM SDK, which no registry serves), with the calls the app makes of its
// modified copy. The IM service is in this process: a client logs in under an identifier, joins
// groups by id, and what it sends to a group reaches every other client in that group (the sender
// hears only that it was sent: a text message's sequence number comes back to its callback).
// Joining and leaving are reported to the others. Every report comes on the main thread.
package com.tencent.liteav.demo.lvb.liveroom.roomutil.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMMessageMgr {

    /** Not logged in. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /** No identifier or signature to log in with. */
    public static final int ERR_BAD_LOGIN = 70001;
    /** Not a member of the group. */
    public static final int ERR_NOT_MEMBER = 10007;
    /** Already a member of the group. */
    public static final int ERR_ALREADY_MEMBER = 10013;

    public interface Callback {
        void onError(int code, String errInfo);

        void onSuccess(Object... args);
    }

    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        void onPusherChanged();

        void onGroupTextMessage(String groupID, String senderID, String nick, String headPicUrl, String message);

        void onGroupCustomMessage(String groupID, String senderID, String message);

        void onC2CCustomMessage(String sendID, String cmd, String message);

        void onGroupDestroyed(String groupID);

        void onDebugLog(String log);

        void onGroupMemberEnter(String groupID, ArrayList<TIMUserProfile> users);

        void onGroupMemberExit(String groupID, ArrayList<TIMUserProfile> users);

        void onForceOffline();
    }

    /** A command and its data, as custom messages carry them. */
    public static class CommonJson<T> {
        public String cmd;
        public T data;
    }

    /** A message with its sender's name, picture and class. */
    public static class UserInfoJson<T> {
        public String cmd;
        public T data;
        public String nickName;
        public String photo;
        public int classId;
        public int classOrder;
        public String userId;
    }

    /** A group text message: its text, its sender's name and its sequence number. */
    public static class TextMessage<T> implements Cloneable {
        public T data;
        public String nickName;
        public long UniqId;

        @Override
        @SuppressWarnings("unchecked")
        public TextMessage<T> clone() {
            try {
                return (TextMessage<T>) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The groups of the service, by id. */
    private static final Map<String, List<IMMessageMgr>> GROUPS = new HashMap<String, List<IMMessageMgr>>();
    private static long lastSequence;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private IMMessageListener listener;
    private String identifier;
    private final List<String> joined = new ArrayList<String>();

    public IMMessageMgr(Context context) {
    }

    public void setIMMessageListener(IMMessageListener listener) {
        this.listener = listener;
    }

    public void initialize(String userID, String userSig, int appID, final Callback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            error(callback, ERR_BAD_LOGIN, "no identifier or signature");
            return;
        }
        identifier = userID;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    /** Leaves every group and logs out. */
    public void unInitialize() {
        for (String groupId : new ArrayList<String>(joined)) {
            leave(groupId);
        }
        identifier = null;
    }

    public String getStatus() {
        return identifier == null ? "offline" : "online as " + identifier + " in " + joined;
    }

    public void jionGroup(final String groupId, final Callback callback) {
        if (identifier == null) {
            error(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (joined.contains(groupId)) {
            error(callback, ERR_ALREADY_MEMBER, "already in group " + groupId);
            return;
        }
        synchronized (GROUPS) {
            List<IMMessageMgr> group = GROUPS.get(groupId);
            if (group == null) {
                group = new ArrayList<IMMessageMgr>();
                GROUPS.put(groupId, group);
            }
            final ArrayList<TIMUserProfile> users = new ArrayList<TIMUserProfile>();
            users.add(new TIMUserProfile(identifier, identifier));
            for (IMMessageMgr other : group) {
                other.deliver(new Delivery() {
                    void to(IMMessageListener l) {
                        l.onGroupMemberEnter(groupId, users);
                    }
                });
            }
            group.add(this);
        }
        joined.add(groupId);
        success(callback);
    }

    public void quitGroup(String groupId, Callback callback) {
        if (!joined.contains(groupId)) {
            error(callback, ERR_NOT_MEMBER, "not in group " + groupId);
            return;
        }
        leave(groupId);
        success(callback);
    }

    /** Sends info (its text in data) to the group joined last; the callback gets its sequence number. */
    public void sendGroupTextMessage(UserInfoJson<String> info, Callback callback) {
        String groupId = currentGroup(callback);
        if (groupId == null) {
            return;
        }
        TextMessage<String> message = new TextMessage<String>();
        message.data = info.data;
        message.nickName = info.nickName;
        message.UniqId = nextSequence();
        final String json = gson.toJson(message);
        final String sender = identifier;
        final String nick = info.nickName;
        final String photo = info.photo;
        final String group = groupId;
        toOthers(groupId, new Delivery() {
            void to(IMMessageListener l) {
                l.onGroupTextMessage(group, sender, nick, photo, json);
            }
        });
        success(callback, message.UniqId);
    }

    /** Sends data (a command, as JSON) to the group joined last. */
    public void sendGroupCustomMessage(final String data, Callback callback) {
        final String groupId = currentGroup(callback);
        if (groupId == null) {
            return;
        }
        final String sender = identifier;
        toOthers(groupId, new Delivery() {
            void to(IMMessageListener l) {
                l.onGroupCustomMessage(groupId, sender, data);
            }
        });
        success(callback);
    }

    // ---- the service

    private String currentGroup(Callback callback) {
        if (identifier == null) {
            error(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (joined.isEmpty()) {
            error(callback, ERR_NOT_MEMBER, "in no group");
            return null;
        }
        return joined.get(joined.size() - 1);
    }

    private void leave(final String groupId) {
        joined.remove(groupId);
        final ArrayList<TIMUserProfile> users = new ArrayList<TIMUserProfile>();
        users.add(new TIMUserProfile(identifier, identifier));
        synchronized (GROUPS) {
            List<IMMessageMgr> group = GROUPS.get(groupId);
            if (group == null) {
                return;
            }
            group.remove(this);
            for (IMMessageMgr other : group) {
                other.deliver(new Delivery() {
                    void to(IMMessageListener l) {
                        l.onGroupMemberExit(groupId, users);
                    }
                });
            }
            if (group.isEmpty()) {
                GROUPS.remove(groupId);
            }
        }
    }

    private void toOthers(String groupId, Delivery delivery) {
        synchronized (GROUPS) {
            List<IMMessageMgr> group = GROUPS.get(groupId);
            if (group != null) {
                for (IMMessageMgr other : group) {
                    if (other != this) {
                        other.deliver(delivery);
                    }
                }
            }
        }
    }

    private static synchronized long nextSequence() {
        return ++lastSequence;
    }

    private abstract static class Delivery {
        abstract void to(IMMessageListener listener);
    }

    private void deliver(final Delivery delivery) {
        main.post(new Runnable() {
            @Override
            public void run() {
                IMMessageListener l = listener;
                if (l != null) {
                    delivery.to(l);
                }
            }
        });
    }

    private void success(final Callback callback, final Object... args) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(args);
                }
            }
        });
    }

    private void error(final Callback callback, final int code, final String info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, info);
                }
            }
        });
    }
}
