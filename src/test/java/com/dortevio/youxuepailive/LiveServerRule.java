package com.dortevio.youxuepailive;

import com.dortevio.server.LiveServer;
import com.dortevio.testing.DevicePackages;
import com.dortevio.youxuepailive.present.constants.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    @Override
    protected void before() throws IOException {
        DevicePackages.install(RuntimeEnvironment.getApplication());
        server = LiveServer.start(port);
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
