/*
 * Lists event names for the app start-up and entry steps. They cover init, agreement and
 * permission grant or denial, entering the game, loading resources, showing the login page, login
 * verify, callback and success, and role creation.
 */
package com.ralvalix.point;

public class PN {
    /**
     * Each value is its constant's name in lower case, so a constant name and its string map one
     * to one.
     */
    public static final String APP_INIT = "app_init";                       // app初始化
    public static final String APP_DENIED_AGREEMENT = "app_denied_agreement";       // 拒绝用户协议与隐私政策
    public static final String APP_GRANTED_AGREEMENT = "app_granted_agreement";     // 同意用户协议与隐私政策
    public static final String APP_DENIED_PERMISSION = "app_denied_permission";     // 拒绝权限
    public static final String APP_GRANTED_PERMISSION = "app_granted_permission";   // 同意权限
    public static final String APP_ENTER_GAME = "app_enter_game";           // 进入游戏
    public static final String APP_LOADED_RESOURCE = "app_loaded_resource"; // 读取游戏资源
    public static final String APP_SHOW_LOGIN_PAGE = "app_show_login_page"; // 显示登录页
    public static final String APP_LOGIN_VERIFY = "app_login_verify";       // 登录验证
    public static final String APP_LOGIN_CALLBACK = "app_login_callback";   // 登录返回
    public static final String APP_LOGIN_SUCCESS = "app_login_success";     // 登录成功
    public static final String APP_CREATE_ROLE = "app_create_role";         // 建立角色

}
