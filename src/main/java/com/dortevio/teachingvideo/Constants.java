/*
 * Holds tunable switches as mutable static fields of Config, set once when Config is first loaded.
 * The static block first applies device-specific defaults through HardwareUtil. It then overlays
 * values from a "teachingvideo.cfg" file in the app's private files directory, writing each
 * name=value line into the matching Config field by reflection. Finally it logs every field if
 * DEBUG_CONFIG has ended up true. Because the file is read during class initialization,
 * MyApplication.getInstance() must already return the application when Config is first touched.
 */
package com.dortevio.teachingvideo;

import android.util.Log;

import com.dortevio.teachingvideo.utils.HardwareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.Field;

public final class Constants {

    private Constants() {
        /* cannot be instantiated */
    }

    /**
     * 配置文件
     */
    public static class Config {

        private static final String TAG = Config.class.getSimpleName();

        public static boolean DEBUG_DATABASE = false;
        public static boolean DEBUG_CONFIG = false;
        public static boolean TEST_NET = false;
        public static boolean FRAGMEN_STRA = true;
        public static boolean LOG_NET = false;
        public static boolean LOG_TEST = false;
        public static boolean LOG_BASE = false;
        @SuppressWarnings("unused")
        public static boolean DEVELOPER_MODE = true;
        @SuppressWarnings("unused")
        public static boolean USE_AD_ANIMATION = false;
        /**
         * 是否集成码猫fragment
         */
        public static boolean CODE_MAO_FRAGMENT_ENABLE = true;
        /**
         * 是否集成码猫app应用
         */
        public static boolean CODE_MAO_APP_ENABLE = true;
        /**
         * 是否使用本地URl
         */
        public static boolean TEST_NET_TEMP = false;
        /**
         * 是否启动推课页面
         */
        @SuppressWarnings("unused")
        public static boolean VACATION_ENABLE = true;
        /**
         * 是否屏蔽新版本estats上报
         */
        public static boolean DISABLE_BIG_STATS = true;
        /**
         * 是否使用本地假数据
         */
        public static boolean TEST_DATA = false;
        /**
         * 直播课服务器地址（以/结尾）
         */
        public static String BASE_URL = "http://127.0.0.1:8290/";
        /**
         * 图片上传服务器地址（以/结尾）
         */
        public static String UPLOAD_URL = "http://127.0.0.1:8290/";

        static {
            // Device checks run before the file is read, so a cfg entry can still override these
            // defaults.
            if (HardwareUtil.isU50()) {
                CODE_MAO_FRAGMENT_ENABLE = false;
                CODE_MAO_APP_ENABLE = false;
            } else if (HardwareUtil.isU16()){
                CODE_MAO_FRAGMENT_ENABLE = false;
                CODE_MAO_APP_ENABLE = false;
            }else if(HardwareUtil.isU17()) {
            }
            
            // Runs after the field initializers above, so any value found in the file replaces its
            // initializer value.
            readConfig("teachingvideo.cfg");

            // This check runs after readConfig, so DEBUG_CONFIG can itself be switched on from the
            // file.
            if (DEBUG_CONFIG) {
                printConfig();
            }
        }

        /**
         * 从文件读取配置
         * 
         * @param file
         *            应用私有目录下的配置文件名
         */
        private static void readConfig(String file) {

            File path = new File(MyApplication.getInstance().getFilesDir(), file);
            // A missing or unreadable file, or a directory at that path, is skipped without
            // logging and every default stays in place.
            if (path.exists() && !path.isDirectory() && path.canRead()) {
                LineNumberReader lnr = null;
                try {
                    lnr = new LineNumberReader(new FileReader(path));

                    String line = null;
                    while ((line = lnr.readLine()) != null) {
                        // Splits on every '='. A value that itself contains '=' gives more than
                        // two parts and the line is ignored, and so is a blank line or one with no
                        // '='. Names and values are used untrimmed, so spaces around '=' make the
                        // field lookup fail.
                        String[] values = line.split("=");
                        if (values != null && values.length == 2) {
                            config(values[0], values[1]);
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (lnr != null) {
                        try {
                            lnr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * 将配置设置到变量中
         * 
         * @param name
         *            变量名称
         * @param value
         *            配置值
         */
        private static void config(String name, String value) {
            try {
                // The name must match a field declared in Config exactly. An unknown name throws
                // NoSuchFieldException, which is printed, and that line is skipped.
                Field f = Config.class.getDeclaredField(name);
                Class<?> cls = f.getType();
                Log.i(TAG, String.format("SET %s=%s,%s", name, value, cls));

                // The field's type picks the conversion. A String field takes the raw text. A
                // field of any other type except boxed Integer is set as boolean, true only for
                // "true" in any letter case. For example, "TEST_NET=yes" sets false. For static
                // fields the target argument is ignored, so passing Config.class works.
                if (String.class.equals(cls)) {
                    f.set(Config.class, value);
                } else if (Integer.class.equals(cls)) {

                    f.setInt(Config.class, Integer.valueOf(value));
                } else {
                    f.setBoolean(Config.class, "true".equalsIgnoreCase(value));
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * 显示当前配置
         */
        private static void printConfig() {

            // The declared fields include the private TAG, which is readable here because the code
            // runs inside Config itself.
            Field[] fields = Config.class.getDeclaredFields();

            try {
                for (Field f : fields) {
                    Log.i(TAG, String.format("%s=%s", f.getName(), f.get(Config.class)));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
