/*
 * Builds full API URLs by joining the base URL from ServerConfig, a group path and an endpoint
 * name. The base URL is read again on every call, so a changed system property applies to the next
 * URL built. The path pieces are public mutable fields on one shared instance, so changing one
 * alters every later URL that uses it.
 */
package app.net2;

/**
 * 单例获取api各集合下的url
 *
 */
public class ApiEndpoints {
    /**
     * Created lazily inside getInstance while holding the class lock, then reused for the life of
     * the process.
     */
    public static volatile ApiEndpoints instance;
    public static ApiEndpoints getInstance() {

        synchronized (ApiEndpoints.class) {
            synchronized (ApiEndpoints.class) {
                if (instance == null) {
                    instance = new ApiEndpoints();
                }
            }
            return instance;
        }
    }

    /**
     * Group prefixes end with a slash so they can be concatenated directly with endpoint names.
     * The base URL must likewise end with a slash, as the ServerConfig default does.
     */
    public String userPath = "user/";

    public String configPath = "get_config";

    public String selectMoviePath = "select_movie";

    public String guestLoginPath = "guest_login";

    public String userInfoPath = "get_user_info";

    public String movieIndexPath = "movie_index";
    public String movieTypePath = "movie_type";
    public String movieAdvPath = "movie_adv";
    public String movieDetailPath = "movie_detail";

    public String adPath = "ad/";

    public String clickAdPath = "clickAd";


    public String trialPath = "trial/";


    //广告点击（查询或记录点击次数）
    public String getClickAdUrl(){
        // Example: a base URL ending in "api/" yields "api/ad/clickAd". This same URL serves both
        // fetchAd and recordAdClick.
        return ServerConfig.getInstance().getApiBaseUrl()+adPath + clickAdPath;
    }


    //获取配置
    public String getConfigUrl(){
        return ServerConfig.getInstance().getApiBaseUrl()+userPath + configPath;
    }

    //游客登录
    public String getGuestLoginUrl() {
        return ServerConfig.getInstance().getApiBaseUrl() + userPath + guestLoginPath;
    }

    //获取用户信息
    public String getUserInfoUrl() {
        return ServerConfig.getInstance().getApiBaseUrl() + userPath + userInfoPath;
    }

    //获取视频类型
    public String getMovieTypeUrl() {
        // The movie endpoints sit under the user group path, not under a group of their own.
        return ServerConfig.getInstance().getApiBaseUrl() + userPath + movieTypePath;
    }

    //获取推广信息
    public String getMovieAdvUrl() {
        return ServerConfig.getInstance().getApiBaseUrl() + userPath + movieAdvPath;
    }


    //获取视频详情
    public String getMovieDetailUrl() {
        return ServerConfig.getInstance().getApiBaseUrl() + userPath + movieDetailPath;
    }


    //获取首页视频列表
    public String getMovieIndexUrl() {
        return ServerConfig.getInstance().getApiBaseUrl() + userPath + movieIndexPath;
    }

    //记录用户看过的直播
    public String getAddUserLiveRecordUrl(){
        // The trial-group endpoints use inline names rather than fields, so unlike the others they
        // cannot be changed through the instance.
        return ServerConfig.getInstance().getApiBaseUrl()+trialPath + "addUserLiveRecord";
    }

    //选择片源
    public String getSelectMovieUrl(){
        return ServerConfig.getInstance().getApiBaseUrl()+userPath + selectMoviePath;
    }

    //添加VIP次数记录
    public String getAddVipNumRecordUrl(){
        return ServerConfig.getInstance().getApiBaseUrl()+trialPath + "addVipNumRecord";
    }

    //获取详情
    public String getDetailUrl(){
        return ServerConfig.getInstance().getApiBaseUrl()+trialPath + "getDetail";
    }

    //直播列表
    public String getLiveListUrl(){
        return ServerConfig.getInstance().getApiBaseUrl()+trialPath + "getLiveList";
    }

    //解锁完整直播
    public String getUnlockFullLiveUrl(){
        return ServerConfig.getInstance().getApiBaseUrl()+trialPath + "unlockFullLive";
    }
}
