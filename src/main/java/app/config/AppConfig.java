/*
 * Build-time constants for this app's release build: debug off, the application id, flavor,
 * version code and name, and the backend API base URL.
 */
package app.config;

public final class AppConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ingratiating.esoteric.derrick";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "book";

  public static final int VERSION_CODE = 44700;

  public static final String VERSION_NAME = "4.47.00";

  public static final String BASE_URL = "https://backend.example/api/";
}
