package constant.yysdk.com.thirdforyy;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int indicator_color = 2130837504;
        public static final int indicator_corners = 2130837505;
        public static final int indicator_gravity = 2130837506;
        public static final int indicator_width = 2130837507;
        public static final int tab_height = 2130837508;
        public static final int tab_margin = 2130837509;
        public static final int tab_mode = 2130837510;

        private attr() {
        }
    }

    public static final class color {
        public static final int yyrh_EditText_bg = 2130903043;
        public static final int yyrh_black = 2130903044;
        public static final int yyrh_black_color_40 = 2130903045;
        public static final int yyrh_blue_color = 2130903046;
        public static final int yyrh_blues = 2130903047;
        public static final int yyrh_btn1_color = 2130903048;
        public static final int yyrh_btn2_color = 2130903049;
        public static final int yyrh_btn3_color = 2130903050;
        public static final int yyrh_btn4_color = 2130903051;
        public static final int yyrh_deepgrey = 2130903052;
        public static final int yyrh_deepyellow = 2130903053;
        public static final int yyrh_dialog_line = 2130903054;
        public static final int yyrh_font_lightblack = 2130903055;
        public static final int yyrh_main_color = 2130903056;
        public static final int yyrh_red = 2130903057;
        public static final int yyrh_transparent = 2130903058;
        public static final int yyrh_white = 2130903059;
        public static final int yyrh_white_90 = 2130903060;

        private color() {
        }
    }

    public static final class drawable {
        public static final int yyrh_40_deepgrey_bg = 2130968576;
        public static final int yyrh_color_white = 2130968577;
        public static final int yyrh_dialog_ios_bg = 2130968578;
        public static final int yyrh_game_float_menu_bg = 2130968579;
        public static final int yyrh_progress_drawable_white = 2130968580;
        public static final int yyrh_radius_blue_3dp = 2130968581;
        public static final int yyrh_radius_deep_blue_3dp = 2130968582;
        public static final int yyrh_radius_deepgray_bg = 2130968583;
        public static final int yyrh_radius_deepgrey_2dp = 2130968584;
        public static final int yyrh_radius_green_3dp = 2130968585;
        public static final int yyrh_radius_grey_3dp = 2130968586;
        public static final int yyrh_radius_main_color_1dp = 2130968587;
        public static final int yyrh_radius_main_color_bg = 2130968588;
        public static final int yyrh_radius_red_2dp = 2130968589;
        public static final int yyrh_radius_white_1dp = 2130968590;
        public static final int yyrh_radius_white_3dp = 2130968591;
        public static final int yyrh_radius_yellow_2dp = 2130968592;
        public static final int yyrh_wevbview_progressbar = 2130968593;

        private drawable() {
        }
    }

    public static final class id {
        public static final int account_listview = 2131034112;
        public static final int btn_agree = 2131034113;
        public static final int btn_disagree = 2131034114;
        public static final int btn_get_code = 2131034115;
        public static final int cb_register = 2131034116;
        public static final int close_btn = 2131034117;
        public static final int confirm = 2131034118;
        public static final int content = 2131034119;
        public static final int down_btn = 2131034120;
        public static final int down_eye_btn = 2131034121;
        public static final int et_reg_compete_btn = 2131034122;
        public static final int et_user_code = 2131034123;
        public static final int et_user_phone = 2131034124;
        public static final int et_user_pwd = 2131034125;
        public static final int fill = 2131034126;
        public static final int find_pwd_cancel_btn = 2131034127;
        public static final int find_pwd_confirm_btn = 2131034128;
        public static final int fixed = 2131034129;
        public static final int history_account = 2131034130;
        public static final int id_tv_loadingmsg = 2131034131;
        public static final int item_close = 2131034132;
        public static final int iv_reback_close = 2131034133;
        public static final int iv_show_bg = 2131034134;
        public static final int left = 2131034135;
        public static final int list_text = 2131034136;
        public static final int ll1 = 2131034137;
        public static final int ll_1 = 2131034138;
        public static final int pb_wb_progressbar = 2131034142;
        public static final int reg_account_edit = 2131034144;
        public static final int reg_back_btn = 2131034145;
        public static final int reg_compete_btn = 2131034146;
        public static final int reg_phone_btn = 2131034147;
        public static final int reg_pwd_edit = 2131034148;
        public static final int reg_tip_ll = 2131034149;
        public static final int right = 2131034150;
        public static final int rl1 = 2131034151;
        public static final int rl2 = 2131034152;
        public static final int rl_1 = 2131034153;
        public static final int rl_2 = 2131034154;
        public static final int rl_item = 2131034155;
        public static final int scrollable = 2131034156;
        public static final int shadow_view = 2131034157;
        public static final int shape_view = 2131034158;
        public static final int tv_agree_tip = 2131034159;
        public static final int tv_and_tip = 2131034160;
        public static final int tv_pay_tip = 2131034161;
        public static final int tv_private_policy = 2131034162;
        public static final int tv_tip = 2131034163;
        public static final int wb_user_info = 2131034168;
        public static final int wb_with_xd = 2131034169;
        public static final int yyrh_autoLogin_cancel_Btn = 2131034170;
        public static final int yyrh_autoLogin_icon = 2131034171;
        public static final int yyrh_autoLogin_text = 2131034172;
        public static final int yyrh_auto_login_dialog = 2131034173;
        public static final int yyrh_enter_btn = 2131034174;
        public static final int yyrh_forget_pwd_btn = 2131034175;
        public static final int yyrh_loading = 2131034176;
        public static final int yyrh_pwd_edit = 2131034177;
        public static final int yyrh_reg_btn = 2131034178;
        public static final int yyrh_toast_iv = 2131034179;
        public static final int yyrh_toast_text = 2131034180;
        public static final int yyrh_user_edit = 2131034181;

        private id() {
        }
    }

    public static final class layout {
        public static final int yyrh_auto_login_dialog = 2131099649;
        public static final int yyrh_dialog_progress = 2131099650;
        public static final int yyrh_exit_game_dialog = 2131099651;
        public static final int yyrh_exit_game_dialog_protrait = 2131099652;
        public static final int yyrh_ios_style_dialog = 2131099653;
        public static final int yyrh_loading_progress = 2131099654;
        public static final int yyrh_login_dialog = 2131099655;
        public static final int yyrh_login_dialog_protrait = 2131099656;
        public static final int yyrh_pay_webview_landscape = 2131099657;
        public static final int yyrh_pay_webview_portrait = 2131099658;
        public static final int yyrh_phone_find_pwd_dialog = 2131099659;
        public static final int yyrh_phone_find_pwd_dialog_protrait = 2131099660;
        public static final int yyrh_phone_register_dialog = 2131099661;
        public static final int yyrh_phone_register_dialog_protrait = 2131099662;
        public static final int yyrh_privacy_policy_dialog = 2131099663;
        public static final int yyrh_privacy_policy_dialog_protrait = 2131099664;
        public static final int yyrh_progressbar = 2131099665;
        public static final int yyrh_register_dialog = 2131099666;
        public static final int yyrh_register_dialog_protrait = 2131099667;
        public static final int yyrh_show_splash_view = 2131099668;
        public static final int yyrh_toast_style = 2131099669;
        public static final int yyrh_user_list_item = 2131099670;
        public static final int yyrh_webview_common_dialog = 2131099671;
        public static final int yyrh_webview_common_dialog_portrait = 2131099672;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int welcome_page = 2131165185;
        public static final int yyrh_account_icon = 2131165186;
        public static final int yyrh_accoutn_del_x = 2131165187;
        public static final int yyrh_alipay_icon = 2131165188;
        public static final int yyrh_arrow_account = 2131165189;
        public static final int yyrh_arrow_normal = 2131165190;
        public static final int yyrh_arrow_select = 2131165191;
        public static final int yyrh_arrow_up_account = 2131165192;
        public static final int yyrh_back_btn = 2131165193;
        public static final int yyrh_back_close = 2131165194;
        public static final int yyrh_bt_back_up = 2131165195;
        public static final int yyrh_close_btn = 2131165196;
        public static final int yyrh_eye_icon_normal = 2131165197;
        public static final int yyrh_eye_icon_select = 2131165198;
        public static final int yyrh_float_icon = 2131165199;
        public static final int yyrh_float_user_info = 2131165200;
        public static final int yyrh_float_user_info1 = 2131165201;
        public static final int yyrh_hide_icon = 2131165202;
        public static final int yyrh_hide_pwd = 2131165203;
        public static final int yyrh_ic_loading_bg = 2131165204;
        public static final int yyrh_ic_loading_white_01 = 2131165205;
        public static final int yyrh_ic_loading_white_02 = 2131165206;
        public static final int yyrh_ic_loading_white_03 = 2131165207;
        public static final int yyrh_ic_loading_white_04 = 2131165208;
        public static final int yyrh_ic_loading_white_05 = 2131165209;
        public static final int yyrh_ic_loading_white_06 = 2131165210;
        public static final int yyrh_ic_loading_white_07 = 2131165211;
        public static final int yyrh_ic_loading_white_08 = 2131165212;
        public static final int yyrh_ic_loading_white_09 = 2131165213;
        public static final int yyrh_ic_loading_white_10 = 2131165214;
        public static final int yyrh_ic_loading_white_11 = 2131165215;
        public static final int yyrh_ic_loading_white_12 = 2131165216;
        public static final int yyrh_idcard_icon = 2131165217;
        public static final int yyrh_item_normal = 2131165218;
        public static final int yyrh_item_select = 2131165219;
        public static final int yyrh_loading = 2131165220;
        public static final int yyrh_lock = 2131165221;
        public static final int yyrh_menu_account = 2131165222;
        public static final int yyrh_menu_close = 2131165223;
        public static final int yyrh_menu_fb = 2131165224;
        public static final int yyrh_name_icon = 2131165225;
        public static final int yyrh_phone_icon = 2131165226;
        public static final int yyrh_pwd_icon = 2131165227;
        public static final int yyrh_show_pwd = 2131165228;
        public static final int yyrh_switch_account_icon = 2131165229;
        public static final int yyrh_tips_error = 2131165230;
        public static final int yyrh_tips_success = 2131165231;
        public static final int yyrh_toast__info_icon_blue = 2131165232;
        public static final int yyrh_toast__info_icon_green = 2131165233;
        public static final int yyrh_toast__info_icon_pink = 2131165234;
        public static final int yyrh_toast__info_icon_red = 2131165235;
        public static final int yyrh_toast__info_icon_yellow = 2131165236;
        public static final int yyrh_trumpet = 2131165237;
        public static final int yyrh_user_center_icon = 2131165238;
        public static final int yyrh_user_head = 2131165239;
        public static final int yyrh_wechat_icon = 2131165240;
        public static final int yyrh_wv_close = 2131165241;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int yyrh_1s_register = 2131230721;
        public static final int yyrh_6_15_pwd = 2131230722;
        public static final int yyrh_account_limit_6 = 2131230723;
        public static final int yyrh_account_login = 2131230724;
        public static final int yyrh_acount_not_only_number = 2131230725;
        public static final int yyrh_agree_register_tip = 2131230726;
        public static final int yyrh_agreement = 2131230727;
        public static final int yyrh_and = 2131230728;
        public static final int yyrh_autologin_cancel = 2131230729;
        public static final int yyrh_autologin_text = 2131230730;
        public static final int yyrh_back = 2131230731;
        public static final int yyrh_band_need_account = 2131230732;
        public static final int yyrh_band_need_pwd = 2131230733;
        public static final int yyrh_cancel = 2131230734;
        public static final int yyrh_confirm = 2131230735;
        public static final int yyrh_ctime_format_error = 2131230736;
        public static final int yyrh_customer_kf = 2131230737;
        public static final int yyrh_disagreement = 2131230738;
        public static final int yyrh_enter_game = 2131230739;
        public static final int yyrh_exit_game = 2131230740;
        public static final int yyrh_exit_tip = 2131230741;
        public static final int yyrh_find_pwd = 2131230742;
        public static final int yyrh_find_pwd_phone = 2131230743;
        public static final int yyrh_forget_pwd = 2131230744;
        public static final int yyrh_get_code = 2131230745;
        public static final int yyrh_get_phone_code = 2131230746;
        public static final int yyrh_has_account = 2131230747;
        public static final int yyrh_initing = 2131230748;
        public static final int yyrh_input_account_pls = 2131230749;
        public static final int yyrh_input_code = 2131230750;
        public static final int yyrh_input_has_register_number = 2131230751;
        public static final int yyrh_input_number = 2131230752;
        public static final int yyrh_input_pwd_pls = 2131230753;
        public static final int yyrh_input_your_account = 2131230754;
        public static final int yyrh_issure_exit = 2131230755;
        public static final int yyrh_kf_center = 2131230756;
        public static final int yyrh_logging = 2131230757;
        public static final int yyrh_login2pay = 2131230758;
        public static final int yyrh_network_error_tip = 2131230759;
        public static final int yyrh_no_record = 2131230760;
        public static final int yyrh_pay_init = 2131230761;
        public static final int yyrh_pay_title = 2131230762;
        public static final int yyrh_phone_register = 2131230763;
        public static final int yyrh_pls_checked_reg_tip = 2131230764;
        public static final int yyrh_pls_input_right_code = 2131230765;
        public static final int yyrh_pls_input_right_phone = 2131230766;
        public static final int yyrh_pls_upload_roleinfo_frist = 2131230767;
        public static final int yyrh_private_policy = 2131230768;
        public static final int yyrh_pwd_limit_6 = 2131230769;
        public static final int yyrh_regist_account_error = 2131230770;
        public static final int yyrh_regist_pwd_error = 2131230771;
        public static final int yyrh_register_screen_tip = 2131230772;
        public static final int yyrh_register_success = 2131230773;
        public static final int yyrh_registering = 2131230774;
        public static final int yyrh_resetpwd = 2131230775;
        public static final int yyrh_send_code_success = 2131230776;
        public static final int yyrh_set_new_pwd = 2131230777;
        public static final int yyrh_sure = 2131230778;
        public static final int yyrh_title_tip = 2131230779;
        public static final int yyrh_usercenter = 2131230780;

        private string() {
        }
    }

    public static final class anim {
        public static final int yyrh_rotate_anim = 2130771968;

        private anim() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131296256;
        public static final int yyrh_base_dialog = 2131296257;
        public static final int yyrh_pay_dialog = 2131296258;
        public static final int yyrh_progress_dialog = 2131296259;
        public static final int yyrh_welcome_dialog = 2131296260;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] VerticalTabLayout = new int[]{2130837504, 2130837505, 2130837506, 2130837507, 2130837508, 2130837509, 2130837510};
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;

        private styleable() {
        }
    }
}
