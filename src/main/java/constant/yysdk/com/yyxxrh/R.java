package constant.yysdk.com.yyxxrh;

public final class R {

    public static final class attr {
        public static final int indicator_color = 2130771968;
        public static final int indicator_corners = 2130771970;
        public static final int indicator_gravity = 2130771971;
        public static final int indicator_width = 2130771969;
        public static final int tab_height = 2130771974;
        public static final int tab_margin = 2130771972;
        public static final int tab_mode = 2130771973;
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int yyrh_40_deepgrey_bg = 2130837506;
        public static final int yyrh_color_white = 2130837507;
        public static final int yyrh_dialog_ios_bg = 2130837508;
        public static final int yyrh_game_float_menu_bg = 2130837509;
        public static final int yyrh_progress_drawable_white = 2130837510;
        public static final int yyrh_radius_blue_3dp = 2130837511;
        public static final int yyrh_radius_deep_blue_3dp = 2130837512;
        public static final int yyrh_radius_deepgray_bg = 2130837513;
        public static final int yyrh_radius_deepgrey_2dp = 2130837514;
        public static final int yyrh_radius_green_3dp = 2130837515;
        public static final int yyrh_radius_grey_3dp = 2130837516;
        public static final int yyrh_radius_main_color_1dp = 2130837517;
        public static final int yyrh_radius_main_color_bg = 2130837518;
        public static final int yyrh_radius_red_2dp = 2130837519;
        public static final int yyrh_radius_white_1dp = 2130837520;
        public static final int yyrh_radius_white_3dp = 2130837521;
        public static final int yyrh_radius_yellow_2dp = 2130837522;
        public static final int yyrh_wevbview_progressbar = 2130837523;
    }

    public static final class id {
        public static final int account_listview = 2131296284;
        public static final int btn_agree = 2131296304;
        public static final int btn_disagree = 2131296303;
        public static final int btn_get_code = 2131296292;
        public static final int cb_register = 2131296296;
        public static final int close_btn = 2131296289;
        public static final int confirm = 2131296271;
        public static final int content = 2131296270;
        public static final int down_btn = 2131296277;
        public static final int down_eye_btn = 2131296279;
        public static final int et_reg_compete_btn = 2131296300;
        public static final int et_user_code = 2131296291;
        public static final int et_user_phone = 2131296290;
        public static final int et_user_pwd = 2131296293;
        public static final int fill = 2131296256;
        public static final int find_pwd_cancel_btn = 2131296269;
        public static final int find_pwd_confirm_btn = 2131296268;
        public static final int fixed = 2131296259;
        public static final int history_account = 2131296316;
        public static final int id_tv_loadingmsg = 2131296265;
        public static final int item_close = 2131296317;
        public static final int iv_reback_close = 2131296287;
        public static final int iv_show_bg = 2131296312;
        public static final int left = 2131296257;
        public static final int list_text = 2131296285;
        public static final int ll1 = 2131296306;
        public static final int ll_1 = 2131296274;
        public static final int pb_wb_progressbar = 2131296305;
        public static final int reg_account_edit = 2131296307;
        public static final int reg_back_btn = 2131296311;
        public static final int reg_compete_btn = 2131296294;
        public static final int reg_phone_btn = 2131296310;
        public static final int reg_pwd_edit = 2131296308;
        public static final int reg_tip_ll = 2131296295;
        public static final int right = 2131296258;
        public static final int rl1 = 2131296266;
        public static final int rl2 = 2131296309;
        public static final int rl_1 = 2131296275;
        public static final int rl_2 = 2131296280;
        public static final int rl_item = 2131296315;
        public static final int scrollable = 2131296260;
        public static final int shadow_view = 2131296273;
        public static final int shape_view = 2131296272;
        public static final int tv_agree_tip = 2131296297;
        public static final int tv_and_tip = 2131296298;
        public static final int tv_pay_tip = 2131296288;
        public static final int tv_private_policy = 2131296299;
        public static final int tv_tip = 2131296267;
        public static final int wb_user_info = 2131296301;
        public static final int wb_with_xd = 2131296286;
        public static final int yyrh_autoLogin_cancel_Btn = 2131296264;
        public static final int yyrh_autoLogin_icon = 2131296262;
        public static final int yyrh_autoLogin_text = 2131296263;
        public static final int yyrh_auto_login_dialog = 2131296261;
        public static final int yyrh_enter_btn = 2131296281;
        public static final int yyrh_forget_pwd_btn = 2131296282;
        public static final int yyrh_loading = 2131296302;
        public static final int yyrh_pwd_edit = 2131296278;
        public static final int yyrh_reg_btn = 2131296283;
        public static final int yyrh_toast_iv = 2131296313;
        public static final int yyrh_toast_text = 2131296314;
        public static final int yyrh_user_edit = 2131296276;
    }

    public static final class layout {
        public static final int yyrh_auto_login_dialog = 2130968576;
        public static final int yyrh_dialog_progress = 2130968577;
        public static final int yyrh_exit_game_dialog = 2130968578;
        public static final int yyrh_exit_game_dialog_protrait = 2130968579;
        public static final int yyrh_ios_style_dialog = 2130968580;
        public static final int yyrh_loading_progress = 2130968581;
        public static final int yyrh_login_dialog = 2130968582;
        public static final int yyrh_login_dialog_protrait = 2130968583;
        public static final int yyrh_pay_webview_landscape = 2130968584;
        public static final int yyrh_pay_webview_portrait = 2130968585;
        public static final int yyrh_phone_find_pwd_dialog = 2130968586;
        public static final int yyrh_phone_find_pwd_dialog_protrait = 2130968587;
        public static final int yyrh_phone_register_dialog = 2130968588;
        public static final int yyrh_phone_register_dialog_protrait = 2130968589;
        public static final int yyrh_privacy_policy_dialog = 2130968590;
        public static final int yyrh_privacy_policy_dialog_protrait = 2130968591;
        public static final int yyrh_progressbar = 2130968592;
        public static final int yyrh_register_dialog = 2130968593;
        public static final int yyrh_register_dialog_protrait = 2130968594;
        public static final int yyrh_show_splash_view = 2130968595;
        public static final int yyrh_toast_style = 2130968596;
        public static final int yyrh_user_list_item = 2130968597;
        public static final int yyrh_webview_common_dialog = 2130968598;
        public static final int yyrh_webview_common_dialog_portrait = 2130968599;
    }

    public static final class mipmap {
        public static final int welcome_page = 2130903040;
        public static final int yyrh_account_icon = 2130903041;
        public static final int yyrh_accoutn_del_x = 2130903042;
        public static final int yyrh_alipay_icon = 2130903043;
        public static final int yyrh_arrow_account = 2130903044;
        public static final int yyrh_arrow_normal = 2130903045;
        public static final int yyrh_arrow_select = 2130903046;
        public static final int yyrh_arrow_up_account = 2130903047;
        public static final int yyrh_back_btn = 2130903048;
        public static final int yyrh_back_close = 2130903049;
        public static final int yyrh_bt_back_up = 2130903050;
        public static final int yyrh_close_btn = 2130903051;
        public static final int yyrh_eye_icon_normal = 2130903052;
        public static final int yyrh_eye_icon_select = 2130903053;
        public static final int yyrh_float_icon = 2130903054;
        public static final int yyrh_float_user_info = 2130903055;
        public static final int yyrh_float_user_info1 = 2130903056;
        public static final int yyrh_hide_icon = 2130903057;
        public static final int yyrh_hide_pwd = 2130903058;
        public static final int yyrh_ic_loading_bg = 2130903059;
        public static final int yyrh_ic_loading_white_01 = 2130903060;
        public static final int yyrh_ic_loading_white_02 = 2130903061;
        public static final int yyrh_ic_loading_white_03 = 2130903062;
        public static final int yyrh_ic_loading_white_04 = 2130903063;
        public static final int yyrh_ic_loading_white_05 = 2130903064;
        public static final int yyrh_ic_loading_white_06 = 2130903065;
        public static final int yyrh_ic_loading_white_07 = 2130903066;
        public static final int yyrh_ic_loading_white_08 = 2130903067;
        public static final int yyrh_ic_loading_white_09 = 2130903068;
        public static final int yyrh_ic_loading_white_10 = 2130903069;
        public static final int yyrh_ic_loading_white_11 = 2130903070;
        public static final int yyrh_ic_loading_white_12 = 2130903071;
        public static final int yyrh_idcard_icon = 2130903072;
        public static final int yyrh_item_normal = 2130903073;
        public static final int yyrh_item_select = 2130903074;
        public static final int yyrh_loading = 2130903075;
        public static final int yyrh_lock = 2130903076;
        public static final int yyrh_menu_account = 2130903077;
        public static final int yyrh_menu_close = 2130903078;
        public static final int yyrh_menu_fb = 2130903079;
        public static final int yyrh_name_icon = 2130903080;
        public static final int yyrh_phone_icon = 2130903081;
        public static final int yyrh_pwd_icon = 2130903082;
        public static final int yyrh_show_pwd = 2130903083;
        public static final int yyrh_switch_account_icon = 2130903084;
        public static final int yyrh_tips_error = 2130903085;
        public static final int yyrh_tips_success = 2130903086;
        public static final int yyrh_toast__info_icon_blue = 2130903087;
        public static final int yyrh_toast__info_icon_green = 2130903088;
        public static final int yyrh_toast__info_icon_pink = 2130903089;
        public static final int yyrh_toast__info_icon_red = 2130903090;
        public static final int yyrh_toast__info_icon_yellow = 2130903091;
        public static final int yyrh_trumpet = 2130903092;
        public static final int yyrh_user_center_icon = 2130903093;
        public static final int yyrh_user_head = 2130903094;
        public static final int yyrh_wechat_icon = 2130903095;
        public static final int yyrh_wv_close = 2130903096;
    }

    public static final class string {
        public static final int QYZ_NECESSARY_PERMISSION = 2131165249;
        public static final int QYZ_PERMISSION_CANCLE_BTN = 2131165247;
        public static final int QYZ_PERMISSION_DESC = 2131165248;
        public static final int QYZ_PERMISSION_OK_BTN = 2131165246;
        public static final int QYZ_PERMISSION_TITLE = 2131165245;
        public static final int QYZ_UNNECESSARY_PERMISSION = 2131165250;
        public static final int app_name = 2131165244;
        public static final int yyrh_1s_register = 2131165184;
        public static final int yyrh_6_15_pwd = 2131165185;
        public static final int yyrh_account_limit_6 = 2131165186;
        public static final int yyrh_account_login = 2131165187;
        public static final int yyrh_acount_not_only_number = 2131165188;
        public static final int yyrh_agree_register_tip = 2131165189;
        public static final int yyrh_agreement = 2131165190;
        public static final int yyrh_and = 2131165191;
        public static final int yyrh_autologin_cancel = 2131165192;
        public static final int yyrh_autologin_text = 2131165193;
        public static final int yyrh_back = 2131165194;
        public static final int yyrh_band_need_account = 2131165195;
        public static final int yyrh_band_need_pwd = 2131165196;
        public static final int yyrh_cancel = 2131165197;
        public static final int yyrh_confirm = 2131165198;
        public static final int yyrh_ctime_format_error = 2131165199;
        public static final int yyrh_customer_kf = 2131165200;
        public static final int yyrh_disagreement = 2131165201;
        public static final int yyrh_enter_game = 2131165202;
        public static final int yyrh_exit_game = 2131165203;
        public static final int yyrh_exit_tip = 2131165204;
        public static final int yyrh_find_pwd = 2131165205;
        public static final int yyrh_find_pwd_phone = 2131165206;
        public static final int yyrh_forget_pwd = 2131165207;
        public static final int yyrh_get_code = 2131165208;
        public static final int yyrh_get_phone_code = 2131165209;
        public static final int yyrh_has_account = 2131165210;
        public static final int yyrh_initing = 2131165211;
        public static final int yyrh_input_account_pls = 2131165212;
        public static final int yyrh_input_code = 2131165213;
        public static final int yyrh_input_has_register_number = 2131165214;
        public static final int yyrh_input_number = 2131165215;
        public static final int yyrh_input_pwd_pls = 2131165216;
        public static final int yyrh_input_your_account = 2131165217;
        public static final int yyrh_issure_exit = 2131165218;
        public static final int yyrh_kf_center = 2131165219;
        public static final int yyrh_logging = 2131165220;
        public static final int yyrh_login2pay = 2131165221;
        public static final int yyrh_network_error_tip = 2131165222;
        public static final int yyrh_no_record = 2131165223;
        public static final int yyrh_pay_init = 2131165224;
        public static final int yyrh_pay_title = 2131165225;
        public static final int yyrh_phone_register = 2131165226;
        public static final int yyrh_pls_checked_reg_tip = 2131165227;
        public static final int yyrh_pls_input_right_code = 2131165228;
        public static final int yyrh_pls_input_right_phone = 2131165229;
        public static final int yyrh_pls_upload_roleinfo_frist = 2131165230;
        public static final int yyrh_private_policy = 2131165231;
        public static final int yyrh_pwd_limit_6 = 2131165232;
        public static final int yyrh_regist_account_error = 2131165233;
        public static final int yyrh_regist_pwd_error = 2131165234;
        public static final int yyrh_register_screen_tip = 2131165235;
        public static final int yyrh_register_success = 2131165236;
        public static final int yyrh_registering = 2131165237;
        public static final int yyrh_resetpwd = 2131165238;
        public static final int yyrh_send_code_success = 2131165239;
        public static final int yyrh_set_new_pwd = 2131165240;
        public static final int yyrh_sure = 2131165241;
        public static final int yyrh_title_tip = 2131165242;
        public static final int yyrh_usercenter = 2131165243;
    }

    public static final class style {
        public static final int AppTheme = 2131230720;
        public static final int BaseUnityTheme = 2131230726;
        public static final int UnityThemeSelector = 2131230725;
        public static final int UnityThemeSelector_Translucent = 2131230727;
        public static final int yyrh_base_dialog = 2131230721;
        public static final int yyrh_pay_dialog = 2131230722;
        public static final int yyrh_progress_dialog = 2131230723;
        public static final int yyrh_welcome_dialog = 2131230724;
    }

    public static final class color {
        public static final int yyrh_EditText_bg = 2131099648;
        public static final int yyrh_black = 2131099649;
        public static final int yyrh_black_color_40 = 2131099650;
        public static final int yyrh_blue_color = 2131099651;
        public static final int yyrh_blues = 2131099652;
        public static final int yyrh_btn1_color = 2131099653;
        public static final int yyrh_btn2_color = 2131099654;
        public static final int yyrh_btn3_color = 2131099655;
        public static final int yyrh_btn4_color = 2131099656;
        public static final int yyrh_deepgrey = 2131099657;
        public static final int yyrh_deepyellow = 2131099658;
        public static final int yyrh_dialog_line = 2131099659;
        public static final int yyrh_font_lightblack = 2131099660;
        public static final int yyrh_main_color = 2131099661;
        public static final int yyrh_red = 2131099662;
        public static final int yyrh_transparent = 2131099663;
        public static final int yyrh_white = 2131099664;
        public static final int yyrh_white_90 = 2131099665;
    }

    public static final class anim {
        public static final int yyrh_rotate_anim = 2131034112;
    }

    public static final class styleable {
        public static final int[] VerticalTabLayout = new int[]{attr.indicator_color, attr.indicator_width, attr.indicator_corners, attr.indicator_gravity, attr.tab_margin, attr.tab_mode, attr.tab_height};
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 2;
        public static final int VerticalTabLayout_indicator_gravity = 3;
        public static final int VerticalTabLayout_indicator_width = 1;
        public static final int VerticalTabLayout_tab_height = 6;
        public static final int VerticalTabLayout_tab_margin = 4;
        public static final int VerticalTabLayout_tab_mode = 5;
    }
}
