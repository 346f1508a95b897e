package com.syvavel.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.partner.gamesapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "partner";
  public static final int VERSION_CODE = 41302000;
  public static final String VERSION_NAME = "4.13.2";
  public static final String BATCH_API_KEY = null;
  public static final String API_PATH_DEFAULT = "https://api.streaming.example/api";
  public static final String RESELLER = "partner";
  public static final String PRESHIPPING_ID = "partner";
  public static final String APP_WEB_URL = "https://gamesapp.streaming.example";
  public static final String APP_NAME = "GamesApp";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final boolean IS_HERMES_ENABLED = true;
  public static final String DEEP_LINK_SCHEME = "gamesapp";
  public static final String[] API_PATHS = {"https://dev-api.streaming-net.example/api","https://staging-api.streaming-net.example/api","https://api.streaming.example/api","https://integration-api.streaming-net.example/api"};
  public static final String API_PATH_PROD = "https://api.streaming.example/api";
  public static final String PLAYER_VERSION = "1.0.138";
  public static final String API_VERSION = "5.0.3";
  public static final String FRONT_URL = "https://streaming.example";
  public static final boolean ALLOW_ANONYMOUS = false;
  public static final boolean PIN_RESET_LOGOUT = true;
}
