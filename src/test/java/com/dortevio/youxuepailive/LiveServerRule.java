package com.dortevio.youxuepailive;

import com.dortevio.server.LiveServer;
import com.dortevio.testing.DevicePackages;
import com.dortevio.youxuepailive.present.constants.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * A fresh server stand-in for each test, with the app pointed at it (as teachingvideo.cfg's
 * BASE_URL points the device at its server).
 */
public class LiveServerRule extends ExternalResource {

    private LiveServer server;

    @Override
    protected void before() throws IOException {
        DevicePackages.install(RuntimeEnvironment.getApplication());
        server = LiveServer.start(0);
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

    /** Signs userId up for courseId as another device would, through the server's own path. */
    public String signUp(String userId, String userName, String courseId) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "live/course/signUp").openConnection();
        connection.setDoOutput(true);
        String form = "userId=" + URLEncoder.encode(userId, "UTF-8") + "&userName=" + URLEncoder.encode(userName, "UTF-8")
                + "&courseId=" + courseId;
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
