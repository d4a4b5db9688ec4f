package com.mp.clash;

public final class R {
    private R() {}

    public static final class attr {
        public static final int dotColor = 2130969007;

        public static final int dotRadius = 2130969008;

        public static final int dotSpeed = 2130969009;

        private attr() {}
    }

    public static final class drawable {
        public static final int baseline_speed_24 = 2131230862;

        public static final int bg_btn_global = 2131230863;

        public static final int bg_btn_global_unselect = 2131230864;

        public static final int bg_btn_whitelist = 2131230865;

        public static final int bg_btn_whitelist_unselect = 2131230866;

        public static final int corner_bg_5dp = 2131230885;

        public static final int corner_bg_selected_5dp = 2131230887;

        public static final int outline_location_on_24 = 2131231183;

        public static final int poweroff = 2131231187;

        public static final int selector_btn_global = 2131231211;

        public static final int selector_btn_whitelist = 2131231212;

        public static final int white_share_white_24dp = 2131231304;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_global = 2131361927;

        public static final int btn_refresh = 2131361928;

        public static final int btn_rule = 2131361929;

        public static final int card1 = 2131361944;

        public static final int card2 = 2131361945;

        public static final int circleView = 2131361968;

        public static final int cl_root = 2131361970;

        public static final int country = 2131361997;

        public static final int ip = 2131362239;

        public static final int ip1 = 2131362240;

        public static final int ip2 = 2131362241;

        public static final int iv_back = 2131362254;

        public static final int iv_region = 2131362263;

        public static final int ll_country = 2131362293;

        public static final int location = 2131362300;

        public static final int pages_view = 2131362411;

        public static final int province = 2131362442;

        public static final int recyclerView = 2131362450;

        public static final int share = 2131362528;

        public static final int tab_layout_view = 2131362611;

        public static final int text1 = 2131362632;

        public static final int tip = 2131362660;

        public static final int title1 = 2131362662;

        public static final int title2 = 2131362663;

        public static final int toolbar = 2131362670;

        public static final int tv_node_delay = 2131362704;

        public static final int tv_node_name = 2131362705;

        public static final int tv_node_type = 2131362706;

        public static final int url_test_float_view = 2131362733;

        public static final int url_test_progress_view = 2131362734;

        public static final int vpn_node = 2131362751;

        private id() {}
    }

    public static final class layout {
        public static final int activity_location = 2131558431;

        public static final int activity_proxy = 2131558433;

        public static final int activity_vpn = 2131558437;

        public static final int item_node = 2131558541;

        public static final int item_proxy = 2131558543;

        private layout() {}
    }

    public static final class styleable {
        public static final int CircleView_dotColor = 0;

        public static final int CircleView_dotRadius = 1;

        public static final int CircleView_dotSpeed = 2;

        public static final int[] CircleView = new int[] {
            2130969007,
            2130969008,
            2130969009
        };

        private styleable() {}
    }
}
