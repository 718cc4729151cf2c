package config;

/**
 * The version that an ErrorReport carries: the app's versionName (AndroidManifest.xml).
 */
public final class ReportConfig {
    public static final String version = "1.2.1";
}
