package com.dortevio.youxuepailive;

import com.dortevio.server.LiveServer;
import com.dortevio.testing.DevicePackages;
import com.dortevio.youxuepailive.present.constants.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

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

    /** Signs userId up for courseId, as another device would. */
    public String signUp(String userId, String userName, String courseId) {
        return server.signUp(userId, userName, courseId);
    }
}
