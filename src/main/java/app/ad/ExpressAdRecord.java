package app.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 加载到的模板广告记录
 */
public class ExpressAdRecord {
    public String type2;
    public String codeId;
    public String adKind;
    public TTNativeExpressAd ad;

    public void setType2(String type2) {
        this.type2 = type2;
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
