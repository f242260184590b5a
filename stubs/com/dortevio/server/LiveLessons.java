// Part of the live-class server stand-in (see LiveServer): the lessons themselves, served from the
// data file beside this one (live-lessons.json, with the courses of live-courses.json). It hands
// out live-room entry (IM account, group and stream addresses) and takes the room's heart beats,
// serves the live stream, the recordings (HLS playlists), their chat and quiz times, the lessons'
// exercises, takes the answers and reports on them, keeps the questions the users ask (with their
// pictures, through the cloud storage paths) and the live-question paths of teachingvideo. What
// the app sends is kept for as long as the server runs.
package com.dortevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LiveLessons {

    /** A heart beat older than this no longer counts its user as in the room. */
    static final long BEAT_MS = 30000;
    /** Questions a user may ask about one lesson. */
    static final int MAX_ASKS = 10;
    /**
     * How long entering a live room takes (the cloud issues the IM account and its signature): the
     * answer comes after the screen's first frame, as on the device, whose live screen expects its
     * chat page to be up by then.
     */
    static final long ROOM_ENTRY_MS = 1000;

    private final JsonObject data;
    private final JsonObject courses;
    private final String baseUrl;

    /** token -> {account, name, userId, roomnum, catalogId, courseId} */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** token -> time of its last heart beat */
    private final Map<String, Long> beats = new HashMap<>();
    /** userId -> entries into live rooms: {catalogId, time} */
    private final List<JsonObject> entries = new ArrayList<>();
    /** uploaded answers: {userId, catalogId, type, question, user_answer, flag, use_time, show_order} */
    private final List<JsonObject> answers = new ArrayList<>();
    /** questions asked through AskQuestionActivity */
    private final List<JsonObject> asks = new ArrayList<>();
    /** questions asked on the live-question paths */
    private final List<JsonObject> liveAsks = new ArrayList<>();
    /** "userId:liveCourseId:hotId" of the hot questions a user asked too */
    private final List<String> hotAsked = new ArrayList<>();
    /** cloud storage: original name -> destination name, and destination name -> bytes */
    private final Map<String, String> destNames = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private int lastAskId;

    LiveLessons(File dataDir, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        data = read(new File(dataDir, "live-lessons.json"));
        courses = read(new File(dataDir, "live-courses.json"));
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Answers exchange if its path is one of the lessons'; false otherwise. */
    boolean handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/live/room/") && !path.startsWith("/live/stream/") && !path.startsWith("/live/replay/")
                && !path.startsWith("/live/exercise/") && !path.startsWith("/live/question/")
                && !path.startsWith("/liveis/question/") && !path.startsWith("/rsi/cstorage/")
                && !path.startsWith("/cstorage/")) {
            return false;
        }
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            if (path.equals("/cstorage/upload")) {
                reply(exchange, upload(body, type));
                return true;
            }
        } else {
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        try {
            if (path.startsWith("/live/stream/")) {
                stream(exchange, path.substring("/live/stream/".length()));
                return true;
            }
            if (path.startsWith("/live/replay/play/")) {
                playlist(exchange, path.substring("/live/replay/play/".length()));
                return true;
            }
            if (path.startsWith("/cstorage/file/")) {
                byte[] file;
                synchronized (this) {
                    file = stored.get(path.substring("/cstorage/file/".length()));
                }
                send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
                return true;
            }
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            if (path.equals("/live/room/token")) {
                sleep(ROOM_ENTRY_MS);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/live/room/token": return token(p);
            case "/live/room/heartbeat": return heartBeat(p);
            case "/live/room/members": return members(p);
            case "/live/replay/address": return replayAddress(p);
            case "/live/replay/mediaInfo": return mediaInfo(p);
            case "/live/replay/messages": return messages(p);
            case "/live/exercise/ids": return exerciseIds(p);
            case "/live/exercise/byIds": return exercisesByIds(p);
            case "/live/exercise/upload": return uploadAnswers(p);
            case "/live/exercise/report": return report(p);
            case "/live/question/ask": return ask(p);
            case "/live/question/mine": return myAsks(p);
            case "/live/question/delete": return deleteAsk(p);
            case "/liveis/question/hotlist": return hotList(p);
            case "/liveis/question/addQuestion": return addLiveQuestion(p, false);
            case "/liveis/question/addInQuestion": return addLiveQuestion(p, true);
            case "/liveis/question/myQuestionList": return myLiveQuestions(p);
            case "/liveis/question/canBeQuestioned": return askable(p);
            case "/liveis/question/getLiveCourseIdAndAskOn": return questionStatus(p);
            case "/liveis/question/delAnswered": return readAnswers(p);
            case "/rsi/cstorage/manage/get_upload_msg.json": return uploadMessage(p);
            case "/rsi/cstorage/manage/get_override_upload_msg.json": return downloadMessage(p);
            default: return null;
        }
    }

    // ---- the live room

    private JsonObject token(Map<String, String> p) {
        JsonObject lesson = lesson(p.get("classHoseId"));
        String userId = p.get("userId");
        if (lesson == null || !lesson.has("room")) {
            return error(1, "这节课没有直播间");
        }
        if (userId == null || userId.isEmpty()) {
            return error(1, "缺少用户");
        }
        JsonObject room = lesson.getAsJsonObject("room");
        String token = UUID.randomUUID().toString();
        JsonObject holder = new JsonObject();
        holder.addProperty("account", "u" + userId);
        holder.addProperty("userId", userId);
        holder.add("roomnum", room.get("roomnum"));
        holder.add("catalogId", lesson.get("catalogId"));
        tokens.put(token, holder);
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.add("catalogId", lesson.get("catalogId"));
        entry.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        entries.add(entry);

        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("account", "u" + userId);
        d.addProperty("userSign", "sig-" + Integer.toHexString(("u" + userId + token).hashCode()));
        d.add("roomnum", room.get("roomnum"));
        d.addProperty("address1", baseUrl + "live/stream/" + room.get("roomnum").getAsString() + ".flv");
        d.addProperty("address4", baseUrl + "live/stream/" + room.get("roomnum").getAsString() + "_sub.flv");
        JsonObject course = course(lesson.get("courseId").getAsString());
        d.addProperty("classId", course == null ? 0 : course.get("className").getAsInt());
        d.addProperty("classOrder", 0);
        d.addProperty("photo", baseUrl + "img/student.png");
        for (String key : new String[]{"anchor", "coach", "assistant", "askOnIn"}) {
            d.add(key, room.get(key));
        }
        d.add("forbid_flag", room.get("forbid"));
        return ok(d);
    }

    private JsonObject heartBeat(Map<String, String> p) {
        JsonObject holder = tokens.get(p.get("token"));
        if (holder == null || !holder.get("roomnum").getAsString().equals(p.get("roomnum"))) {
            return error(2, "未进入直播间");
        }
        beats.put(p.get("token"), System.currentTimeMillis());
        return ok(new JsonArray());
    }

    /** roomId: the users whose heart beats keep them in the room; courseId: who entered its rooms. */
    private JsonObject members(Map<String, String> p) {
        long now = System.currentTimeMillis();
        JsonArray users = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : tokens.entrySet()) {
            JsonObject holder = e.getValue();
            boolean inRoom = p.containsKey("roomId") && holder.get("roomnum").getAsString().equals(p.get("roomId"))
                    && beats.containsKey(e.getKey()) && now - beats.get(e.getKey()) < BEAT_MS;
            boolean ofCourse = p.containsKey("courseId") && p.get("courseId").equals(
                    lesson(holder.get("catalogId").getAsString()).get("courseId").getAsString());
            if ((inRoom || ofCourse) && !seen.contains(holder.get("account").getAsString())) {
                seen.add(holder.get("account").getAsString());
                JsonObject user = new JsonObject();
                user.add("account", holder.get("account"));
                user.add("name", holder.get("userId"));
                users.add(user);
            }
        }
        if (p.containsKey("roomId")) {
            return ok(users);
        }
        JsonObject d = new JsonObject();
        d.add("students", users);
        return ok(d);
    }

    private void stream(HttpExchange exchange, String name) throws IOException {
        for (JsonObject lesson : lessons()) {
            if (lesson.has("room") && (lesson.getAsJsonObject("room").get("roomnum").getAsString() + ".flv").equals(name)) {
                // an FLV header: the stream is there (this stand-in carries no pictures)
                send(exchange, 200, "video/x-flv", new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9});
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such stream".getBytes(StandardCharsets.UTF_8));
    }

    // ---- recordings

    private JsonObject replayOf(String filecode) {
        for (JsonObject lesson : lessons()) {
            if (lesson.has("replay") && lesson.getAsJsonObject("replay").get("filecode").getAsString().equals(filecode)) {
                return lesson;
            }
        }
        return null;
    }

    private JsonObject replayAddress(Map<String, String> p) {
        JsonObject lesson = replayOf(p.get("filecode"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", lesson == null ? "0" : "1");
        answer.addProperty("value", lesson == null ? "" : baseUrl + "live/replay/play/" + p.get("filecode") + ".m3u8");
        return answer;
    }

    private void playlist(HttpExchange exchange, String name) throws IOException {
        JsonObject lesson = name.endsWith(".m3u8") ? replayOf(name.substring(0, name.length() - 5)) : null;
        if (lesson == null) {
            send(exchange, 404, "text/plain", "no such recording".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int seconds = lesson.getAsJsonObject("replay").get("seconds").getAsInt();
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        for (int at = 0, n = 0; at < seconds; at += 10, n++) {
            m3u8.append("#EXTINF:").append(Math.min(10, seconds - at)).append(".0,\nseg").append(n).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        send(exchange, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject mediaInfo(Map<String, String> p) {
        JsonObject lesson = lesson(p.get("course_cate_id"));
        JsonObject answer = new JsonObject();
        if (lesson == null || !lesson.has("replay")) {
            answer.addProperty("status", "0");
            return answer;
        }
        JsonObject replay = lesson.getAsJsonObject("replay");
        long start = replay.get("startLiveTime").getAsLong();
        JsonObject d = new JsonObject();
        d.addProperty("startLiveTime", start);
        JsonArray ranges = new JsonArray();
        for (JsonElement e : replay.getAsJsonArray("askAnswerRange")) {
            JsonObject range = new JsonObject();
            range.addProperty("startTime", start + e.getAsJsonObject().get("from").getAsLong());
            range.addProperty("endTime", start + e.getAsJsonObject().get("to").getAsLong());
            range.add("subjectIds", e.getAsJsonObject().get("subjectIds"));
            ranges.add(range);
        }
        d.add("askAnswerRange", ranges);
        d.add("connectMicRange", new JsonArray());
        JsonArray cates = new JsonArray();
        for (JsonObject other : lessons()) {
            if (other.get("courseId").equals(lesson.get("courseId"))) {
                JsonObject cate = new JsonObject();
                cate.addProperty("filecode", other.has("replay") ? other.getAsJsonObject("replay").get("filecode").getAsString() : "");
                cate.add("cate_name", other.get("name"));
                cate.add("course_cate_id", other.get("catalogId"));
                cate.addProperty("status", other.has("replay") ? 2 : 0);
                cates.add(cate);
            }
        }
        d.add("cateList", cates);
        d.add("teacherList", new JsonArray());
        answer.addProperty("status", "1");
        answer.add("data", d);
        return answer;
    }

    /** The chat after time (seconds since 1970), 200 at most, oldest first. */
    private JsonObject messages(Map<String, String> p) {
        JsonObject lesson = lesson(p.get("course_cate_id"));
        JsonArray list = new JsonArray();
        if (lesson != null && lesson.has("replay")) {
            JsonObject replay = lesson.getAsJsonObject("replay");
            long start = replay.get("startLiveTime").getAsLong();
            long after = p.get("time") == null ? 0 : Long.parseLong(p.get("time"));
            for (JsonElement e : replay.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                long cut = start + m.get("at").getAsLong();
                if (cut > after && list.size() < 200) {
                    JsonObject item = new JsonObject();
                    item.addProperty("cutTime", cut);
                    for (String key : new String[]{"userAccount", "userName", "content", "role"}) {
                        item.add(key, m.get(key));
                    }
                    item.addProperty("code", 0);
                    list.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("data", list);
        return answer;
    }

    // ---- exercises

    private JsonObject exerciseIds(Map<String, String> p) {
        JsonObject lesson = lesson(p.get("catalogId"));
        JsonObject answer = new JsonObject();
        if (lesson == null) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "没有这节课");
            return answer;
        }
        JsonArray keHou = new JsonArray();
        for (JsonElement id : lesson.getAsJsonArray("afterClass")) {
            JsonObject item = new JsonObject();
            item.add("id", id);
            keHou.add(item);
        }
        JsonArray huDong = new JsonArray();
        for (JsonElement e : lesson.getAsJsonArray("interact")) {
            JsonObject group = new JsonObject();
            group.add("name", e.getAsJsonObject().get("name"));
            JsonArray ids = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("ids")) {
                JsonObject item = new JsonObject();
                item.add("id", id);
                ids.add(item);
            }
            group.add("ids", ids);
            huDong.add(group);
        }
        JsonObject d = new JsonObject();
        d.add("KeHou", keHou);
        d.add("HuDong", huDong);
        answer.addProperty("code", 1);
        answer.add("data", d);
        return answer;
    }

    private JsonObject exercisesByIds(Map<String, String> p) {
        JsonArray value = new JsonArray();
        for (String id : p.get("ids").split(",")) {
            JsonObject question = question(id.trim());
            if (question != null) {
                JsonObject q = question.deepCopy();
                q.add("questionVideos", new JsonArray());
                value.add(q);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", value.size() > 0 ? 1 : 0);
        answer.add("value", value);
        return answer;
    }

    /** answer_info: the JSON array of AnswerData; a new upload replaces the user's answers of that kind. */
    private JsonObject uploadAnswers(Map<String, String> p) {
        if (p.get("answer_info") == null) {
            return error(130, "参数错误！");
        }
        JsonArray info = JsonParser.parseString(p.get("answer_info")).getAsJsonArray();
        List<JsonObject> taken = new ArrayList<>();
        for (JsonElement e : info) {
            JsonObject a = e.getAsJsonObject();
            JsonObject kept = new JsonObject();
            kept.addProperty("userId", a.get("userId").getAsString());
            kept.addProperty("catalogId", a.get("cose_cata_id").getAsString());
            kept.addProperty("type", a.get("type").getAsInt());
            kept.addProperty("question", a.get("question_id").getAsLong());
            String userAnswer = a.has("user_answer") && !a.get("user_answer").isJsonNull()
                    ? decode(a.get("user_answer").getAsString()) : "";
            boolean answered = a.has("opt_time") && !a.get("opt_time").isJsonNull() && !a.get("opt_time").getAsString().isEmpty();
            kept.addProperty("user_answer", userAnswer);
            kept.addProperty("flag", answered ? a.get("flag").getAsInt() : -1);
            kept.addProperty("use_time", a.has("use_time") ? a.get("use_time").getAsInt() : 0);
            kept.addProperty("show_order", a.has("show_order") ? a.get("show_order").getAsInt() : 0);
            taken.add(kept);
        }
        for (JsonObject kept : taken) {
            for (int i = answers.size() - 1; i >= 0; i--) {
                JsonObject old = answers.get(i);
                if (old.get("userId").equals(kept.get("userId")) && old.get("catalogId").equals(kept.get("catalogId"))
                        && old.get("question").equals(kept.get("question"))) {
                    answers.remove(i);
                }
            }
        }
        answers.addAll(taken);
        return ok(null);
    }

    private JsonObject report(Map<String, String> p) {
        JsonObject lesson = lesson(p.get("classHoseId"));
        if (lesson == null) {
            return error(1, "没有这节课");
        }
        String userId = p.get("userId");
        String catalogId = lesson.get("catalogId").getAsString();
        JsonObject d = new JsonObject();
        JsonObject course = course(lesson.get("courseId").getAsString());
        d.addProperty("classname", course == null ? "" : course.get("className").getAsInt() + "班");
        int interactCount = 0;
        for (JsonElement g : lesson.getAsJsonArray("interact")) {
            interactCount += g.getAsJsonObject().getAsJsonArray("ids").size();
        }
        d.add("hdquestions", record(userId, catalogId, 1, interactCount));
        d.add("khlquestions", record(userId, catalogId, 2, lesson.getAsJsonArray("afterClass").size()));
        JsonArray skxq = new JsonArray();
        for (JsonObject entry : entries) {
            if (entry.get("userId").getAsString().equals(userId) && entry.get("catalogId").getAsString().equals(catalogId)) {
                JsonObject line = new JsonObject();
                line.add("time", entry.get("time"));
                line.addProperty("desc", "进入直播间");
                skxq.add(line);
            }
        }
        d.add("skxq", skxq);
        return ok(d);
    }

    /** The user's answers of one kind (1 in class, 2 after class); null when none came. */
    private JsonElement record(String userId, String catalogId, int type, int total) {
        JsonArray records = new JsonArray();
        Map<String, int[]> rightByUser = new LinkedHashMap<>();
        for (JsonObject a : answers) {
            if (!a.get("catalogId").getAsString().equals(catalogId) || a.get("type").getAsInt() != type) {
                continue;
            }
            int[] right = rightByUser.get(a.get("userId").getAsString());
            if (right == null) {
                right = new int[1];
                rightByUser.put(a.get("userId").getAsString(), right);
            }
            right[0] += a.get("flag").getAsInt() == 1 ? 1 : 0;
            if (a.get("userId").getAsString().equals(userId)) {
                JsonObject r = new JsonObject();
                for (String key : new String[]{"question", "user_answer", "flag", "use_time", "show_order"}) {
                    r.add(key, a.get(key));
                }
                records.add(r);
            }
        }
        if (records.size() == 0 || total == 0) {
            return null;
        }
        int sum = 0;
        for (int[] right : rightByUser.values()) {
            sum += right[0] * 100 / total;
        }
        JsonObject record = new JsonObject();
        record.addProperty("total", total);
        record.addProperty("myrate", rightByUser.get(userId)[0] * 100 / total);
        record.addProperty("avgrate", sum / rightByUser.size());
        record.add("records", records);
        return record;
    }

    // ---- questions to the teacher (AskQuestionActivity)

    private JsonObject ask(Map<String, String> p) {
        JsonObject lesson = lesson(p.get("courseCatalogId"));
        String userId = p.get("userId");
        String desc = p.get("desc") == null ? "" : decode(p.get("desc"));
        if (lesson == null || userId == null || desc.isEmpty()) {
            return error(130, "参数错误！");
        }
        int count = 0;
        for (JsonObject a : asks) {
            if (a.get("userId").getAsString().equals(userId)
                    && a.get("courseCatalogId").getAsString().equals(p.get("courseCatalogId"))) {
                count++;
            }
        }
        if (count >= MAX_ASKS) {
            return error(11001, "每个课程最多只能提十个问题");
        }
        JsonObject a = new JsonObject();
        a.addProperty("askId", ++lastAskId);
        a.addProperty("userId", userId);
        a.addProperty("courseCatalogId", p.get("courseCatalogId"));
        a.addProperty("askType", p.get("askType") == null ? 2 : Integer.parseInt(p.get("askType")));
        a.addProperty("askTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        a.addProperty("desc", desc);
        a.addProperty("content", p.get("content") == null ? "" : decode(p.get("content")));
        a.add("courseCatalogName", lesson.get("name"));
        JsonArray imgs = new JsonArray();
        if (p.get("imgs") != null && !p.get("imgs").isEmpty()) {
            for (String img : p.get("imgs").split("<>")) {
                imgs.add(img);
            }
        }
        a.add("askImgs", imgs);
        a.add("answerImgs", new JsonArray());
        a.addProperty("hasAnswer", 0);
        asks.add(a);
        return ok(null);
    }

    private JsonObject myAsks(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject a : asks) {
            if (a.get("userId").getAsString().equals(p.get("userId"))
                    && a.get("courseCatalogId").getAsString().equals(p.get("courseCatalogId"))) {
                JsonObject item = a.deepCopy();
                item.remove("userId");
                item.remove("courseCatalogId");
                list.add(item);
            }
        }
        return ok(list);
    }

    private JsonObject deleteAsk(Map<String, String> p) {
        for (int i = 0; i < asks.size(); i++) {
            JsonObject a = asks.get(i);
            if (a.get("askId").getAsString().equals(p.get("askId")) && a.get("userId").getAsString().equals(p.get("userId"))) {
                asks.remove(i);
                return ok(null);
            }
        }
        return error(3, "没有这个问题");
    }

    // ---- teachingvideo's live questions (their replies carry status "1" on success)

    private JsonObject liveCourse(String liveCourseId) {
        for (JsonElement e : data.getAsJsonArray("liveCourses")) {
            if (e.getAsJsonObject().get("liveCourseId").getAsString().equals(liveCourseId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject hotList(Map<String, String> p) {
        JsonObject live = liveCourse(p.get("course_id"));
        if (live == null) {
            return status("0", null);
        }
        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement e : live.getAsJsonArray("hot")) {
            hot.add(e.getAsJsonObject());
        }
        hot.sort((a, b) -> b.get("askCount").getAsInt() - a.get("askCount").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject h : hot) {
            JsonObject item = h.deepCopy();
            item.addProperty("isAsked", hotAsked.contains(p.get("user_id") + ":" + p.get("course_id") + ":" + h.get("id").getAsString()) ? 1 : 0);
            list.add(item);
        }
        return status("1", list);
    }

    private JsonObject addLiveQuestion(Map<String, String> p, boolean inClass) {
        String userId = p.get("user_id");
        String text = p.get("text");
        if (userId == null || text == null || text.trim().isEmpty()) {
            return status("0", null);
        }
        if (p.containsKey("preset_id")) {
            JsonObject live = liveCourse(p.get("course_id"));
            String key = userId + ":" + p.get("course_id") + ":" + p.get("preset_id");
            if (live == null || hotAsked.contains(key)) {
                return status("0", null);
            }
            for (JsonElement e : live.getAsJsonArray("hot")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("id").getAsString().equals(p.get("preset_id"))) {
                    h.addProperty("askCount", h.get("askCount").getAsInt() + 1);
                }
            }
            hotAsked.add(key);
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", ++lastAskId);
        q.addProperty("userId", userId);
        q.addProperty("courseId", p.get("course_id"));
        q.addProperty("text", text);
        q.add("imgs", p.get("imgs") == null ? new JsonArray() : JsonParser.parseString(p.get("imgs")));
        q.addProperty("preseTime", System.currentTimeMillis());
        q.addProperty("teacherAnswered", 0);
        q.addProperty("presetId", p.containsKey("preset_id") ? 1 : 0);
        q.addProperty("type", inClass ? 1 : 0);
        q.addProperty("read", true);
        liveAsks.add(q);
        return inClass ? status("1", new com.google.gson.JsonPrimitive(true)) : status("1", null);
    }

    private JsonObject myLiveQuestions(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject q : liveAsks) {
            if (q.get("userId").getAsString().equals(p.get("user_id")) && q.get("courseId").getAsString().equals(p.get("course_id"))) {
                JsonObject item = q.deepCopy();
                item.remove("userId");
                item.remove("courseId");
                item.remove("read");
                list.add(item);
            }
        }
        return status("1", list);
    }

    private JsonObject askable(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("liveCourses")) {
            JsonObject live = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("coach_id", live.get("coachId"));
            item.add("course_id", live.get("liveCourseId"));
            item.add("live_id", live.get("courseId"));
            item.add("ask_on", live.get("askOn"));
            list.add(item);
        }
        return status("1", list);
    }

    /** live_id is the course's id; course_id in the reply the id its live questions go under. */
    private JsonObject questionStatus(Map<String, String> p) {
        for (JsonElement e : data.getAsJsonArray("liveCourses")) {
            JsonObject live = e.getAsJsonObject();
            if (live.get("courseId").getAsString().equals(p.get("live_id"))) {
                boolean unread = false;
                for (JsonObject q : liveAsks) {
                    unread |= q.get("userId").getAsString().equals(p.get("user_id"))
                            && q.get("courseId").getAsString().equals(live.get("liveCourseId").getAsString())
                            && q.get("teacherAnswered").getAsInt() == 1 && !q.get("read").getAsBoolean();
                }
                JsonObject d = new JsonObject();
                d.add("course_id", live.get("liveCourseId"));
                d.add("live_id", live.get("courseId"));
                d.add("askOn", live.get("askOn"));
                d.addProperty("hasReply", unread ? 1 : 0);
                return status("1", d);
            }
        }
        JsonObject course = course(p.get("live_id"));
        if (course == null) {
            return status("0", null);
        }
        // a course of the server with no live questions: asking is off, nothing is answered
        JsonObject d = new JsonObject();
        d.add("live_id", course.get("id"));
        d.addProperty("askOn", 0);
        d.addProperty("hasReply", 0);
        return status("1", d);
    }

    private JsonObject readAnswers(Map<String, String> p) {
        for (JsonObject q : liveAsks) {
            if (q.get("userId").getAsString().equals(p.get("user_id")) && q.get("courseId").getAsString().equals(p.get("course_id"))) {
                q.addProperty("read", true);
            }
        }
        return status("1", null);
    }

    // ---- cloud storage of pictures

    /** file_names: original names joined by ":"; each gets a destination name and an upload target. */
    private JsonObject uploadMessage(Map<String, String> p) {
        JsonArray files = new JsonArray();
        if (p.get("file_names") != null) {
            for (String name : p.get("file_names").split(":")) {
                String dest = destNames.get(name);
                if (dest == null) {
                    dest = UUID.randomUUID().toString().replace("-", "") + extension(name);
                    destNames.put(name, dest);
                }
                files.add(file(name, dest));
            }
        }
        JsonObject cData = new JsonObject();
        cData.addProperty("c_domain", baseUrl + "cstorage/upload");
        cData.addProperty("c_name_key", "key");
        cData.addProperty("c_succes_code", "200");
        cData.addProperty("c_exit_code", "0");
        JsonArray parameters = new JsonArray();
        parameters.add("sys_flag=" + (p.get("sys_flag") == null ? "" : p.get("sys_flag")));
        cData.add("c_paramters", parameters);
        JsonObject d = new JsonObject();
        d.add("c_data", cData);
        d.add("files", files);
        JsonObject answer = new JsonObject();
        answer.addProperty("msgCode", 0);
        answer.add("data", d);
        return answer;
    }

    private JsonObject downloadMessage(Map<String, String> p) {
        String dest = destNames.get(p.get("file_name"));
        JsonArray files = new JsonArray();
        if (dest != null && stored.containsKey(dest)) {
            files.add(file(p.get("file_name"), dest));
        }
        JsonObject d = new JsonObject();
        d.add("files", files);
        JsonObject answer = new JsonObject();
        answer.addProperty("msgCode", files.size() > 0 ? 0 : 1);
        answer.add("data", d);
        return answer;
    }

    private JsonObject file(String original, String dest) {
        JsonObject f = new JsonObject();
        f.addProperty("org_name", original);
        f.addProperty("dest_name", dest);
        f.addProperty("cdn_url", baseUrl + "cstorage/file/" + dest);
        return f;
    }

    /** A multipart upload: the part named by c_name_key gives the destination, the file part the bytes. */
    private synchronized JsonObject upload(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        String dest = null;
        byte[] content = null;
        for (byte[] part : split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) {
                continue;
            }
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(part, headerEnd + 4, Math.max(headerEnd + 4, part.length - 2));
            if (headers.contains("filename=")) {
                content = value;
            } else if (headers.contains("name=\"key\"")) {
                dest = new String(value, StandardCharsets.UTF_8).trim();
            }
        }
        String original = null;
        for (Map.Entry<String, String> e : destNames.entrySet()) {
            if (e.getValue().equals(dest)) {
                original = e.getKey();
            }
        }
        if (original == null || content == null) {
            return error(1, "未申请的上传");
        }
        stored.put(dest, content);
        JsonArray files = new JsonArray();
        files.add(file(original, dest));
        JsonObject d = new JsonObject();
        d.add("files", files);
        JsonObject answer = new JsonObject();
        answer.addProperty("msgCode", 0);
        answer.add("data", d);
        return answer;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    private static List<byte[]> split(byte[] body, byte[] boundary) {
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            // a part starts after the boundary's line end
            int from = start + 2 <= next ? start + 2 : start;
            parts.add(java.util.Arrays.copyOfRange(body, from, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the data

    private List<JsonObject> lessons() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject lesson(String catalogId) {
        for (JsonObject lesson : lessons()) {
            if (lesson.get("catalogId").getAsString().equals(catalogId)) {
                return lesson;
            }
        }
        return null;
    }

    private JsonObject question(String id) {
        for (JsonElement e : data.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject course(String id) {
        for (JsonElement e : courses.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- plumbing

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.addProperty("errorInfo", "OK");
        if (payload != null) {
            answer.add("data", payload);
        }
        return answer;
    }

    private static JsonObject error(int code, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorInfo", info);
        return answer;
    }

    private static JsonObject status(String status, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", "1".equals(status) ? "" : "失败");
        if (payload != null) {
            answer.add("data", payload);
        }
        return answer;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
