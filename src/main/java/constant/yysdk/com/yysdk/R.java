package constant.yysdk.com.yysdk;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int fixdBug = 2130837504;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg = 2130968576;
        public static final int ic_launcher = 2130968577;
        public static final int login_close = 2130968578;
        public static final int sdk_notice_bg = 2130968579;
        public static final int sdk_notice_bg_port = 2130968580;
        public static final int sdk_notice_close_bg = 2130968581;
        public static final int sdk_notice_title_bg = 2130968582;
        public static final int super_float_dark = 2130968583;
        public static final int super_float_dark_left = 2130968584;
        public static final int super_float_dark_right = 2130968585;
        public static final int super_float_light = 2130968586;
        public static final int super_menu_check = 2130968587;
        public static final int super_menu_exit = 2130968588;
        public static final int super_menu_logout = 2130968589;
        public static final int super_menu_role = 2130968590;
        public static final int super_notice_bg = 2130968591;
        public static final int super_notice_button = 2130968592;
        public static final int super_sdk_age_12 = 2130968593;
        public static final int super_sdk_age_16 = 2130968594;
        public static final int super_sdk_age_8 = 2130968595;
        public static final int toast_style = 2130968596;
        public static final int toast_warn = 2130968597;
        public static final int warn_style = 2130968598;
    }

    public static final class id {
        private id() {
        }

        public static final int close_button = 2131034118;
        public static final int img_line = 2131034131;
        public static final int iv_custom_service = 2131034133;
        public static final int iv_logout = 2131034134;
        public static final int super_content_tv = 2131034158;
        public static final int super_custom_check = 2131034159;
        public static final int super_custom_exit = 2131034160;
        public static final int super_custom_logout = 2131034161;
        public static final int super_custom_role = 2131034162;
        public static final int super_ico = 2131034163;
        public static final int super_iknow_tv = 2131034164;
        public static final int super_layout_left = 2131034165;
        public static final int super_login_btn = 2131034166;
        public static final int super_login_help = 2131034167;
        public static final int super_login_iv = 2131034168;
        public static final int super_login_password = 2131034169;
        public static final int super_login_user = 2131034170;
        public static final int super_menu = 2131034171;
        public static final int super_notice_web = 2131034172;
        public static final int super_parent = 2131034173;
        public static final int super_title_tv = 2131034174;
        public static final int super_toast_text = 2131034175;
        public static final int super_version_code = 2131034176;
        public static final int super_warn_dialog_cancle = 2131034177;
        public static final int super_warn_dialog_ok = 2131034178;
        public static final int super_warn_dialog_text = 2131034179;
        public static final int super_warn_dialog_title = 2131034180;
        public static final int title = 2131034181;
        public static final int tv_agree = 2131034182;
        public static final int tv_cancel = 2131034185;
        public static final int tv_content = 2131034186;
        public static final int tv_custom_service = 2131034187;
        public static final int tv_float_popup_protect = 2131034188;
        public static final int tv_logout = 2131034189;
        public static final int tv_title = 2131034193;
        public static final int view_1 = 2131034198;
        public static final int view_2 = 2131034199;
    }

    public static final class layout {
        private layout() {
        }

        public static final int super_float_dialog = 2131099649;
        public static final int super_float_left = 2131099650;
        public static final int super_float_right = 2131099651;
        public static final int super_login = 2131099652;
        public static final int super_menu_check = 2131099653;
        public static final int super_menu_logout = 2131099654;
        public static final int super_menu_role = 2131099655;
        public static final int super_menu_share = 2131099656;
        public static final int super_notice_dialog = 2131099657;
        public static final int super_notice_new_dialog = 2131099658;
        public static final int super_toast = 2131099659;
        public static final int super_user_privacy_dialog = 2131099660;
        public static final int super_warn_dialog = 2131099661;
    }

    public static final class style {
        private style() {
        }

        public static final int super_baseDialog = 2131296257;
        public static final int super_custom = 2131296258;
        public static final int super_dialog = 2131296259;
        public static final int super_menu_layout = 2131296260;
        public static final int super_menu_text = 2131296261;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FixdBugViewHHH = new int[]{2130837504};
        public static final int FixdBugViewHHH_fixdBug = 0;
    }
}
