package ai.rentara.unsung;

/**
 * Build constants. The server addresses come from Maven properties (app/pom.xml), so runs and
 * tests can point them at the stand-in servers on 127.0.0.1.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "ai.rentara.unsung";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "0.1.26";
  public static final String RELAY_BASE_URL = "${unsung.relay.url}";
  public static final String UPDATE_PAGE_URL = "${unsung.update.url}";
  public static final String UPDATE_MANIFEST_URL = "${unsung.update.url}/update.json";
}
