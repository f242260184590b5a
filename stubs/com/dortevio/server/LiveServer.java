// Stand-in for the live-class server (its address and paths are not in the tree): the JDK's
// HttpServer on 127.0.0.1, serving the paths of youxuepailive's present.request.Requests from the
// course data file it ships (live-courses.json beside this file), with the pictures and pages that
// the data names. It keeps what the app sends: sign-ups go into its list and show in the user's
// courses and class from then on. The lessons' paths (live room, recordings, exercises, questions,
// pictures) are LiveLessons'. Start it, point the app's BASE_URL (teachingvideo.cfg, or
// present.constants.Constants.BASE_URL) at baseUrl(), and stop it when done.
package com.dortevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Loads the course file's JSON into one object in memory and answers HTTP requests for it on a
 * loopback server, handing each request to a daemon thread from a cached pool. Each request first
 * goes to LiveLessons, and only if that does not take it: /img/ paths are answered with PNG files
 * from an img folder, and known /live paths with JSON in an errorCode/errorInfo/data envelope or
 * with a small HTML page. Any other path gets a 404, and a RuntimeException gets a 500. Sign-ups,
 * whether from requests or from signUp(), are appended to the data's signUps array, and the seat
 * counts, sign-up flags and class lists are worked out from that array. Every read and write of
 * the data holds its lock. Call start first, use baseUrl() for the address it picked, and call
 * stop when done.
 */
public class LiveServer {

    /** The data file and its pictures, relative to the project directory. */
    public static final File DATA_DIR = new File("stubs/com/dortevio/server");

    private final HttpServer server;
    private final File dataDir;
    private final JsonObject data;
    private final LiveLessons lessons;

    private LiveServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        String json = new String(Files.readAllBytes(new File(dataDir, "live-courses.json").toPath()),
                StandardCharsets.UTF_8);
        data = JsonParser.parseString(json).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // one thread a request, so that one slow answer (a live room's entry) holds no other
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "live-server");
            thread.setDaemon(true);
            return thread;
        }));
        lessons = new LiveLessons(dataDir, baseUrl());
    }

    /** Serves DATA_DIR on port (0: any free port). */
    public static LiveServer start(int port) throws IOException {
        return start(port, DATA_DIR);
    }

    public static LiveServer start(int port, File dataDir) throws IOException {
        LiveServer live = new LiveServer(port, dataDir);
        live.server.start();
        return live;
    }

    public void stop() {
        server.stop(0);
    }

    /** Signs userId up for courseId as the app's sign-up request does; gives the server's answer. */
    public String signUp(String userId, String userName, String courseId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("courseId", courseId);
        synchronized (data) {
            return signUp(params).toString();
        }
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (lessons.handle(exchange)) {
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String form = readBody(exchange.getRequestBody());
            Map<String, String> params = parse(query);
            params.putAll(parse(form));
            if (path.startsWith("/img/")) {
                File file = new File(dataDir, path.substring(1));
                if (file.isFile() && file.getParentFile().getName().equals("img")) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String html = null;
            JsonObject answer = null;
            synchronized (data) {
                switch (path) {
                    case "/live/course/list": answer = courseList(params); break;
                    case "/live/advert": answer = adverts(); break;
                    case "/live/course/mine": answer = myCourses(params); break;
                    case "/live/course/checkSpecial": answer = checkSpecial(params); break;
                    case "/live/course/signUp": answer = signUp(params); break;
                    case "/live/course/detail": answer = detail(params, false); break;
                    case "/live/course/appliedDetail": answer = detail(params, true); break;
                    case "/live/page": html = page(params); break;
                    default: break;
                }
            }
            if (answer != null) {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (html != null) {
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- answers

    private JsonObject courseList(Map<String, String> params) {
        List<JsonObject> listed = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (!isSpecial(course)) {
                listed.add(course);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject course : page(listed, params.get("pageno"), params.get("pagesize"))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "statuszs", "price", "dgprice", "services"}) {
                item.add(key, course.get(key));
            }
            item.addProperty("statuszs", signUpFlag(course) == 2 ? 2 : course.get("statuszs").getAsInt());
            item.add("teachers", teachers(course.getAsJsonArray("teachers")));
            item.addProperty("courseUserCount", signUpsOf(course).size());
            page.add(item);
        }
        JsonObject answer = ok(page);
        answer.addProperty("count", listed.size());
        return answer;
    }

    private JsonObject adverts() {
        JsonArray value = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("adverts")) {
            JsonObject advert = new JsonObject();
            for (Map.Entry<String, JsonElement> part : e.getAsJsonObject().entrySet()) {
                JsonObject link = new JsonObject();
                link.addProperty("url", absolute(part.getValue().getAsJsonObject().get("url").getAsString()));
                advert.add(part.getKey(), link);
            }
            value.add(advert);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("msg", "");
        answer.add("value", value);
        return answer;
    }

    private JsonObject myCourses(Map<String, String> params) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("signUps")) {
            JsonObject signUp = e.getAsJsonObject();
            if (signUp.get("userId").getAsString().equals(params.get("userId"))) {
                mine.add(course(signUp.get("courseId").getAsString()));
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject course : page(mine, params.get("pageno"), params.get("pagesize"))) {
            // flag: 1 while a lesson is live, else 0 while one is still to come (nexttime is the
            // first of them), else 2 once all are over
            JsonArray outlines = course.getAsJsonArray("outlines");
            int lived = 0;
            boolean live = false;
            String next = null;
            for (JsonElement e : outlines) {
                JsonObject o = e.getAsJsonObject();
                int status = o.get("status").getAsInt();
                if (status >= 2) {
                    lived++;
                } else if (status == 1) {
                    live = true;
                } else if (next == null) {
                    next = o.get("date").getAsString() + " " + o.get("start").getAsString();
                }
            }
            int flag = live ? 1 : (next != null || outlines.size() == 0 ? 0 : 2);
            JsonObject item = new JsonObject();
            item.addProperty("courseId", course.get("id").getAsString());
            item.add("name", course.get("name"));
            item.addProperty("livedNum", lived);
            item.addProperty("totalNum", outlines.size());
            item.addProperty("flag", flag);
            item.addProperty("nexttime", next);
            page.add(item);
        }
        return ok(page);
    }

    private JsonObject checkSpecial(Map<String, String> params) {
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (isSpecial(course) && course.get("courseNo").getAsString().equals(params.get("course_no"))
                    && course.get("password").getAsString().equals(params.get("password"))) {
                return ok(course.get("id"));
            }
        }
        return error(1, "课程编号或密码不正确");
    }

    private JsonObject signUp(Map<String, String> params) {
        JsonObject course = course(params.get("courseId"));
        String userId = params.get("userId");
        if (course == null) {
            return error(1, "没有这门课程");
        }
        if (userId == null || userId.isEmpty()) {
            return error(1, "缺少用户");
        }
        for (JsonObject signUp : signUpsOf(course)) {
            if (signUp.get("userId").getAsString().equals(userId)) {
                return error(2, "您已经报名了这门课程");
            }
        }
        switch (signUpFlag(course)) {
            case 0: return error(3, "这门课程还没有开放报名");
            case 2: return error(3, "这门课程的名额已满");
            case 3: return error(3, "这门课程的报名已截止");
            default: break;
        }
        int order = course.getAsJsonArray("students").size() + signUpsOf(course).size() + 1;
        JsonObject signUp = new JsonObject();
        signUp.addProperty("userId", userId);
        signUp.addProperty("userName", params.get("userName"));
        signUp.add("courseId", course.get("id"));
        signUp.addProperty("classOrder", order);
        data.getAsJsonArray("signUps").add(signUp);
        JsonObject classInfo = new JsonObject();
        classInfo.add("classNun", course.get("className"));
        classInfo.addProperty("classOrder", order);
        return ok(classInfo);
    }

    private JsonObject detail(Map<String, String> params, boolean withClass) {
        JsonObject course = course(params.get("courseId"));
        if (course == null) {
            return error(1, "没有这门课程");
        }
        boolean applied = false;
        for (JsonObject signUp : signUpsOf(course)) {
            applied |= signUp.get("userId").getAsString().equals(params.get("userId"));
        }
        if (withClass && !applied) {
            return error(4, "您还没有报名这门课程");
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"name", "start", "end", "price", "realprice", "maxNumber", "noticeArray"}) {
            d.add(key, course.get(key));
        }
        d.addProperty("surplus", course.get("maxNumber").getAsInt() - signUpsOf(course).size());
        d.addProperty("flag", signUpFlag(course));
        d.addProperty("userType", 0);
        d.addProperty("bCoseApplyFlag", applied);
        d.addProperty("idcUrl", absolute("live/page?course=" + course.get("id").getAsString()));
        d.add("teachers", teachers(course.getAsJsonArray("teachers")));
        List<JsonObject> outlines = new ArrayList<>();
        for (JsonElement e : course.getAsJsonArray("outlines")) {
            outlines.add(outline(e.getAsJsonObject()));
        }
        JsonArray page = new JsonArray();
        for (JsonObject outline : page(outlines, params.get("pageNo"), params.get("pageSize"))) {
            page.add(outline);
        }
        d.addProperty("outlinesTotal", outlines.size());
        d.add("outlines", page);
        if (withClass) {
            d.add("classObj", classOf(course));
        }
        return ok(d);
    }

    private String page(Map<String, String> params) {
        String title;
        String text;
        if (params.containsKey("course") && course(params.get("course")) != null) {
            JsonObject course = course(params.get("course"));
            title = course.get("name").getAsString();
            text = course.get("intro").getAsString();
        } else if (params.containsKey("teacher") && teacher(params.get("teacher")) != null) {
            JsonObject teacher = teacher(params.get("teacher"));
            title = teacher.get("name").getAsString();
            text = teacher.get("intro").getAsString();
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    // ---- the data

    private JsonObject course(String id) {
        for (JsonElement e : data.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isSpecial(JsonObject course) {
        return course.has("special") && course.get("special").getAsBoolean();
    }

    private List<JsonObject> signUpsOf(JsonObject course) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("signUps")) {
            if (e.getAsJsonObject().get("courseId").getAsString().equals(course.get("id").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The data's sign-up state (0 not open, 1 open, 3 closed), 2 once the places are taken. */
    private int signUpFlag(JsonObject course) {
        int flag = course.get("flag").getAsInt();
        if (flag == 1 && signUpsOf(course).size() >= course.get("maxNumber").getAsInt()) {
            return 2;
        }
        return flag;
    }

    private JsonObject teacher(String account) {
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** name, account, picture and introduction page of each teacher account. */
    private JsonArray teachers(JsonArray accounts) {
        JsonArray list = new JsonArray();
        for (JsonElement account : accounts) {
            list.add(teacherItem(account.getAsString()));
        }
        return list;
    }

    private JsonObject teacherItem(String account) {
        JsonObject teacher = teacher(account);
        JsonObject item = new JsonObject();
        item.add("name", teacher.get("name"));
        item.add("account", teacher.get("account"));
        item.addProperty("url", absolute(teacher.get("url").getAsString()));
        item.addProperty("introduceUrl", absolute("live/page?teacher=" + account));
        return item;
    }

    private JsonObject outline(JsonObject source) {
        JsonObject outline = source.deepCopy();
        for (String key : new String[]{"catalogTeacher", "catalogFuDaoTeacher"}) {
            if (source.has(key)) {
                outline.add(key, teacherItem(source.get(key).getAsString()));
            }
        }
        JsonArray pages = new JsonArray();
        for (JsonElement e : source.getAsJsonArray("yxnrUrl")) {
            JsonObject pageItem = e.getAsJsonObject().deepCopy();
            pageItem.addProperty("url", absolute(pageItem.get("url").getAsString()));
            pages.add(pageItem);
        }
        outline.add("yxnrUrl", pages);
        outline.addProperty("bHaveDoQuestionFlag", false);
        return outline;
    }

    private JsonObject classOf(JsonObject course) {
        JsonObject classObj = new JsonObject();
        classObj.add("className", course.get("className"));
        classObj.add("classTeachers", teachers(course.getAsJsonArray("teachers")));
        classObj.add("classFuDaoTeachersArray", teachers(course.getAsJsonArray("tutors")));
        classObj.add("classAssistantTeachers", teachers(course.getAsJsonArray("assistants")));
        classObj.add("classAssistantTeachersAll", teachers(course.getAsJsonArray("assistants")));
        JsonArray students = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("students")) {
            JsonObject student = e.getAsJsonObject().deepCopy();
            student.addProperty("url", absolute("img/student.png"));
            students.add(student);
        }
        for (JsonObject signUp : signUpsOf(course)) {
            JsonObject student = new JsonObject();
            student.add("name", signUp.get("userName"));
            student.add("no", signUp.has("classOrder") ? signUp.get("classOrder") : null);
            student.addProperty("url", absolute("img/student.png"));
            students.add(student);
        }
        classObj.add("students", students);
        return classObj;
    }

    // ---- plumbing

    private String absolute(String relative) {
        return baseUrl() + relative;
    }

    private static List<JsonObject> page(List<JsonObject> all, String pageNo, String pageSize) {
        int size = pageSize == null ? all.size() : Integer.parseInt(pageSize);
        int from = pageNo == null ? 0 : (Integer.parseInt(pageNo) - 1) * size;
        if (size <= 0 || from >= all.size() || from < 0) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.addProperty("errorInfo", "OK");
        answer.add("data", payload);
        return answer;
    }

    private static JsonObject error(int code, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorInfo", info);
        return answer;
    }

    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
