/*
 * Release build constants for the tab indicator module: debug off, its application id and version.
 */
package tabindicator.config;

public final class TabIndicatorConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.tab.indicator";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";
}
