package ad.listener;

/**
 * Base of every ad listener. AdManager calls onError with code 0 for failures it detects itself,
 * such as a missing app id, a missing postId or an empty result.
 */
public interface AdErrorListener {
    /**
     * 广告请求错误
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);
}
