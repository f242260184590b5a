package com.dortevio.youxuepailive;

import com.dortevio.server.LiveServer;
import com.dortevio.youxuepailive.present.constants.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * A fresh server stand-in for each test, with the app pointed at it (as teachingvideo.cfg's
 * BASE_URL points the device at its server).
 */
public class LiveServerRule extends ExternalResource {

    /**
     * Every test's server takes the port of the first: the app keeps the address it first read
     * (teachingvideo's URL constants are fixed when their class loads), as the device does.
     */
    private static int port;

    private LiveServer server;
    private final String[] lessons;

    /** The stand-in's data, with these lessons (JSON objects) added to live-lessons.json's. */
    public LiveServerRule(String... lessons) {
        this.lessons = lessons;
    }

    @Override
    protected void before() throws IOException {
        File dir = LiveServer.DATA_DIR;
        if (lessons.length > 0) {
            dir = Files.createTempDirectory(new File("target").toPath(), "live").toFile();
            Files.copy(new File(LiveServer.DATA_DIR, "live-courses.json").toPath(), new File(dir, "live-courses.json").toPath());
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    new File(LiveServer.DATA_DIR, "live-lessons.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String lesson : lessons) {
                data.getAsJsonArray("lessons").add(JsonParser.parseString(lesson));
            }
            Files.write(new File(dir, "live-lessons.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        }
        server = LiveServer.start(port, dir);
        port = URI.create(server.baseUrl()).getPort();
        Constants.BASE_URL = server.baseUrl();
        Constants.LIVE_UPLOAD_IMAGE_URL = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public LiveServer server() {
        return server;
    }

    /** Signs userId up for courseId, as another device would. */
    public String signUp(String userId, String userName, String courseId) {
        return server.signUp(userId, userName, courseId);
    }

    /** The server's answer to a GET of path, as another client would ask. */
    public String get(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
