/*
 * Event names passed as EventData.pn. Each value is also the CacheStore key for its upload flag,
 * so changing a value makes an already uploaded event count as new in first-record mode.
 */
package cn.evmevex.datapoint;

/**
 * 埋点事件名
 */
public class PN {
    public static final String APP_INIT = "app_init";
    public static final String APP_GRANTED_PERMISSION = "app_granted_permission";
    public static final String APP_LOADED_RESOURCE = "app_loaded_resource";
    public static final String APP_GRANTED_AGREEMENT = "app_granted_agreement";
    public static final String APP_SHOW_LOGIN_PAGE = "app_show_login_page";
    public static final String APP_DENIED_PERMISSION = "app_denied_permission";
    public static final String APP_DENIED_AGREEMENT = "app_denied_agreement";
    public static final String APP_LOGIN_CALLBACK = "app_login_callback";
    public static final String APP_LOGIN_VERIFY = "app_login_verify";
    public static final String APP_LOGIN_SUCCESS = "app_login_success";
    public static final String APP_CREATE_ROLE = "app_create_role";
    public static final String APP_ENTER_GAME = "app_enter_game";
}
