/*
 * Holds app-wide ad settings as public static, non-final strings: the app name, three app id
 * fields and short numeric codes for ad sources and ad types. AdManager skips all Ks SDK work
 * while ksAppId is empty and passes these codes to event reports and load errors.
 */
package ad.config;

public class AdConfig {

    /**
     * App名称
     */
    public static String appName = "海盗船长";
    public static String channelCodeA = "a";
    public static String channelCodeB = "b";
    public static String ttAppId = "YOUR_APP_ID_1";
    public static String gdtAppId = "YOUR_APP_ID_2";
    /**
     * 应用id
     */
    public static String ksAppId = "YOUR_APP_ID";
    public static String ttAdSource = "1";
    public static String gdtAdSource = "3";
    /**
     * 广告来源：快手
     */
    public static String ksAdSource = "5";
    public static String nativeAdType = "1";
    /**
     * 插屏广告
     */
    public static String interstitialAdType = "2";
    public static String bannerAdType = "3";
    /**
     * 激励视频广告
     */
    public static String rewardAdType = "4";
    /**
     * 全屏视频广告
     */
    public static String fullScreenAdType = "5";
    /**
     * 开屏广告
     */
    public static String splashAdType = "6";
}
