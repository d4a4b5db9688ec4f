package com.mp.network;

public final class R {
    private R() {}

    public static final class bool {
        public static final int isLightStatusBar = 2131034115;

        private bool() {}
    }

    public static final class color {
        public static final int accent = 2131099673;

        public static final int actionBarIconColor = 2131099676;

        public static final int background = 2131099685;

        public static final int background_color = 2131099686;

        public static final int bg_skip = 2131099691;

        public static final int black = 2131099692;

        public static final int browserBackground = 2131099711;

        public static final int content_normal = 2131099722;

        public static final int dark_box = 2131099725;

        public static final int deep_gray = 2131099728;

        public static final int divider = 2131099776;

        public static final int iconColor = 2131099794;

        public static final int icons = 2131099795;

        public static final int label = 2131099811;

        public static final int primary = 2131100444;

        public static final int primary_dark = 2131100445;

        public static final int primary_light = 2131100448;

        public static final int primary_text = 2131100451;

        public static final int progressBarBackground = 2131100456;

        public static final int purple_200 = 2131100457;

        public static final int purple_500 = 2131100458;

        public static final int purple_700 = 2131100459;

        public static final int secondary_text = 2131100462;

        public static final int selected_overlay = 2131100467;

        public static final int tab_list_background = 2131100474;

        public static final int teal_200 = 2131100475;

        public static final int teal_700 = 2131100476;

        public static final int transparent = 2131100480;

        public static final int urlBarBoxBorderColor = 2131100481;

        public static final int urlBarBoxColor = 2131100482;

        public static final int white = 2131100493;

        public static final int white_gray = 2131100506;

        private color() {}
    }

    public static final class drawable {
        public static final int baseline_arrow_back_24 = 2131230848;

        public static final int ic_launcher_background = 2131231063;

        public static final int ic_launcher_foreground = 2131231064;

        public static final int ic_launcher_test_background = 2131231065;

        public static final int ic_launcher_test_foreground = 2131231066;

        public static final int ic_public_white_24dp = 2131231077;

        public static final int menu_drop_down_background = 2131231119;

        public static final int white_arrow_back_24 = 2131231303;

        private drawable() {}
    }

    public static final class id {
        public static final int container = 2131361986;

        private id() {}
    }

    public static final class layout {
        public static final int fragment_base = 2131558515;

        public static final int recycler_view_header = 2131558649;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755017;

        public static final int ic_launcher_foreground = 2131755018;

        public static final int ic_launcher_round = 2131755019;

        public static final int ic_launcher_test = 2131755020;

        public static final int ic_launcher_test_round = 2131755021;

        public static final int ic_link_shortcut = 2131755022;

        private mipmap() {}
    }

    public static final class string {
        public static final int accessibility_toolbar_multi_select = 2131951643;

        public static final int add_bookmark = 2131951644;

        public static final int add_folder = 2131951645;

        public static final int add_to_home = 2131951646;

        public static final int add_to_top = 2131951647;

        public static final int app_name = 2131951653;

        public static final int bookmark = 2131951666;

        public static final int breadcrumb = 2131951673;

        public static final int confirm = 2131951690;

        public static final int confirm_delete_bookmark = 2131951694;

        public static final int copy_url = 2131951697;

        public static final int delete_bookmark = 2131951980;

        public static final int delete_folder = 2131951981;

        public static final int edit_bookmark = 2131951985;

        public static final int edit_folder = 2131951986;

        public static final int end_sort = 2131951988;

        public static final int failed = 2131952048;

        public static final int folder = 2131952051;

        public static final int move_bookmark = 2131952111;

        public static final int move_down = 2131952112;

        public static final int move_up = 2131952113;

        public static final int new_folder_name = 2131952177;

        public static final int new_tab = 2131952178;

        public static final int open = 2131952182;

        public static final int open_new = 2131952183;

        public static final int pref_select_all = 2131952199;

        public static final int search = 2131952219;

        public static final int select_this_item = 2131952224;

        public static final int share = 2131952226;

        public static final int simple_display = 2131952229;

        public static final int sort = 2131952230;

        public static final int start_sort = 2131952232;

        public static final int succeed = 2131952239;

        public static final int title = 2131952242;

        public static final int title_empty_mes = 2131952243;

        public static final int url = 2131952248;

        public static final int url_empty_mes = 2131952249;

        private string() {}
    }
}
