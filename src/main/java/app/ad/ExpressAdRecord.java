package app.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 加载到的模板广告记录
 */
public class ExpressAdRecord {
    /**
     * Holds one loaded template ad together with the tag, code id and kind it was requested with.
     */
    public String tag;
    public String codeId;
    public String adKind;
    public TTNativeExpressAd ad;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setAdKind(String adKind) {
        this.adKind = adKind;
    }

    public void setAd(TTNativeExpressAd ad) {
        this.ad = ad;
    }
}
