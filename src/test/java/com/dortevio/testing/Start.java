package com.dortevio.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dortevio.server.LiveServer;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.present.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start: runs the live-class server stand-in, points the app at it, launches an
 * activity of the manifest (its launcher, or -Dactivity=fully.qualified.Name with
 * -Dextras=key=value,... where true/false give booleans and key:long=5 / key:int=5 numbers), lets
 * its requests finish, then leaves target/start/NAME.png (the screen) and NAME.txt (its views).
 * -Dsignup=101,... signs this device's user up for those courses first.
 *
 *   mvn -B test -Dtest=Start [-Dactivity=...] [-Dextras=...] [-Dsignup=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveServer server = LiveServer.start(Integer.getInteger("live.port", 0));
        try {
            Constants.BASE_URL = server.baseUrl();
            Constants.LIVE_UPLOAD_IMAGE_URL = server.baseUrl();
            for (String courseId : System.getProperty("signup", "").split(",")) {
                if (!courseId.trim().isEmpty()) {
                    server.signUp(UserUtil.getUserId(app), UserUtil.getRealName(app), courseId.trim());
                }
            }

            String name = System.getProperty("activity", "");
            Intent intent = name.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            putExtras(intent, System.getProperty("extras", ""));
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);

            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Screens.settle(Long.getLong("settle.ms", 2000L));

            View decor = activity.getWindow().getDecorView();
            File dir = new File("target/start");
            Screens.screenshot(decor, new File(dir, type.getSimpleName() + ".png"));
            Screens.dumpViews(decor, new File(dir, type.getSimpleName() + ".txt"));
            System.out.println("started " + type.getName() + " against " + server.baseUrl()
                    + "; screen and views in " + dir.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }
}
