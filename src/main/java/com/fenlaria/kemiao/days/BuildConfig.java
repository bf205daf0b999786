package com.fenlaria.kemiao.days;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenlaria.kemiao.days";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "2.6.6";
  public static final String DAYS_API_ORIGIN = "https://www.days-host.example";
  public static final String LOGIN_URL = "https://www.days-host.example/api/days/auth/login?native=1";
  public static final String HANDOFF_SCHEME = "kemiao-days";
}
