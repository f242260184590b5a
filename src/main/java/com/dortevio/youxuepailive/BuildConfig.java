package com.dortevio.youxuepailive;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dortevio.youxuepailive.phone";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "outNetwork";
  public static final int VERSION_CODE = 89;
  public static final String VERSION_NAME = "2.2.21";
  public static final int build_version = 2;
  public static final int tencent_app_id = 0;
}
