/*
 * Builds the parameters attached to every API request: user identifiers from UserSession, a device
 * description, fixed package and version values, channel identifiers, the app name and the OS
 * level. BaseApiRequest calls buildParams before each request and builds a new map each time, so
 * changes in the session or channel show up on the next call. Channel fields come from ChannelInfo
 * when it is available, otherwise from two fixed defaults.
 */
package app.net2;

import android.os.Build;
import android.text.TextUtils;

import app.cache.AppInfoManager;
import app.config.AppConfig2;
import app.manager.UserSession;

import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.ChannelInfo;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public static volatile CommonParams instance;
    public static CommonParams getInstance() {

        synchronized (CommonParams.class) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
            return instance;
        }
    }
    public Map<String, String> buildParams() {
        Map<String, String> commonParams = new HashMap<String, String>();
        // The brand is prepended only when the model does not already contain it. For example,
        // brand "Acme", model "X1" and release "10" give "Acme X1 10", while model "Acme X1" gives
        // the same result without a repeated brand.
        String model = (Build.MODEL.contains(Build.BRAND) ? "" : Build.BRAND + " ") + Build.MODEL + " " + Build.VERSION.RELEASE;
        commonParams.put("device_id", UserSession.getInstance().getUid());
        commonParams.put("package_name", "com.subsume.angle.framing");
        // "imeil" carries the same uid value as device_id.
        commonParams.put("imeil", UserSession.getInstance().getUid());
        commonParams.put("sys_version", model);
        commonParams.put("app_version", "20200");
        ChannelInfo channelInfo = AppConfig2.getInstance().getChannelInfo(MoiveApplication.getInstance().getContext());
        if(channelInfo!=null){
            // putIfNotEmpty skips null or empty values, so missing channel fields are left out
            // rather than sent empty.
            putIfNotEmpty(commonParams, "site_id", channelInfo.getSite_id());
            putIfNotEmpty(commonParams,"soft_id",channelInfo.getSoft_id());
            putIfNotEmpty(commonParams,"node_id",channelInfo.getNode_id());
            putIfNotEmpty(commonParams,"node_url",channelInfo.getNode_url());
        }else{
            // Without channel info only site_id and soft_id are set, and node_id and node_url are
            // omitted entirely.
            putIfNotEmpty(commonParams, "site_id", "yx002");
            putIfNotEmpty(commonParams,"soft_id","10000");
        }
        commonParams.put("app_name", AppInfoManager.getInstance().getAppName());
        commonParams.put("androidosv", Build.VERSION.SDK_INT + "");
        commonParams.put("msaoaid", UserSession.getInstance().getOaid());
        return commonParams;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same way, so neither is stored.
     */
    public final void putIfNotEmpty(Map<String, String> commonParams, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            commonParams.put(key, value);
        }
    }
}
