package com.mivolia.ceo;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.mivolia.ceo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "live";
    public static final int VERSION_CODE = 168;
    public static final String VERSION_NAME = "2.6.5";
    public static final String APP_DOWNLOAD_URL = System.getProperty("APP_DOWNLOAD_URL", "http://download.example/app/client.apk");
    public static final String APP_PACKAGE = "com.mivolia.ceo";
    public static final String OTTERGATE_SERVER_URL = System.getProperty("OTTERGATE_SERVER_URL", "https://api.tryotter.com/");
    public static final String SERVER_URL = System.getProperty("SERVER_URL", "https://api.service.example/");
    public static final String SERVER_URL_ADDRESS = System.getProperty("SERVER_URL_ADDRESS", "https://address.lookup.example/");
    public static final boolean DEBUGGING = false;
}
