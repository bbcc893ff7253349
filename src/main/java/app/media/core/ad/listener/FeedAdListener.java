package app.media.core.ad.listener;

import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

/**
 * 快手信息流广告回调
 */
public interface FeedAdListener {
    void onError(int code, String message);

    /**
     * Callers treat onError and onFeedAdLoad each as the end of one load.
     */
    void onFeedAdLoad(List<KsFeedAd> ads);
}
