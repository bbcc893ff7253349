/*
 * Supplies the API base URL and the log-upload URL, each read from a system property on every
 * call, with a built-in default used when the property is unset.
 */
package app.net2;

public class ServerConfig {
    public static volatile ServerConfig instance;
    public static ServerConfig getInstance() {

        synchronized (ServerConfig.class) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
            return instance;
        }
    }
    /**
     * BaseApiRequest compares request URLs with this value to treat log uploads as always
     * successful.
     */
    public String getLogUrl() {
        return System.getProperty("app.log.url", "http://v.videoapi.example/spuplogs.json");
    }

    public String getApiBaseUrl() {
        return System.getProperty("app.api.url", "http://v.videoapi.example/api/");
    }
}
