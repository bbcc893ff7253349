// Stand-in for the HTTP library the app imports (lib.http): the params sent with every request.
package lib.http.params;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HttpParams {
    private static volatile Map<String, String> commonParams = Collections.emptyMap();

    public static void setCommonParams(Map<String, String> params) {
        commonParams = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
    }

    public static Map<String, String> getCommonParams() {
        return commonParams;
    }
}
