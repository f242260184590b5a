package com.dortevio.teachingvideo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void theConfigFileInTheAppsOwnFilesSetsTheServerAddress() throws Exception {
        File cfg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "teachingvideo.cfg");
        try (FileOutputStream out = new FileOutputStream(cfg)) {
            out.write("UPLOAD_URL=http://10.0.0.2:8290/\n".getBytes(StandardCharsets.UTF_8));
        }
        String uploadUrl = Constants.Config.UPLOAD_URL;
        // The class has read its file when the application started; read it again, as a new start would.
        Method read = Constants.Config.class.getDeclaredMethod("readConfig", String.class);
        read.setAccessible(true);
        try {
            read.invoke(null, "teachingvideo.cfg");
            assertEquals("http://10.0.0.2:8290/", Constants.Config.UPLOAD_URL);
        } finally {
            Constants.Config.UPLOAD_URL = uploadUrl;
        }
    }
}
