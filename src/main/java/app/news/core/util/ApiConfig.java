package app.news.core.util;

/** Where the app's server is: one setting, the system property "news.server.url". */
public class ApiConfig {
    public static String baseUrl = System.getProperty("news.server.url", "http://localhost:8080/");

    /** Requests are this plus the API path; image, audio and flag paths in the data are loaded as this plus the path. */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getApiUrl() {
        return getBaseUrl();
    }
}
