package com.calsaza.app;

/** A class containing all application resources. */
public final class R {

  private R() {
  }

  /** Animation resources. */
  public static final class anim {

    private anim() {
    }

    /** @anim/pop_in */
    public static final int pop_in = 0x7f020061;

    /** @anim/pop_out */
    public static final int pop_out = 0x7f020062;
  }

  /** Attribute resources. */
  public static final class attr {

    private attr() {
    }

    /** @attr/dotColor */
    public static final int dotColor = 0x7f0401af;

    /** @attr/dotRadius */
    public static final int dotRadius = 0x7f0401b0;

    /** @attr/dotSpeed */
    public static final int dotSpeed = 0x7f0401b1;

    /** @attr/progress_reached_bar_height */
    public static final int progress_reached_bar_height = 0x7f040416;

    /** @attr/progress_reached_color */
    public static final int progress_reached_color = 0x7f040417;

    /** @attr/progress_text_color */
    public static final int progress_text_color = 0x7f040418;

    /** @attr/progress_text_offset */
    public static final int progress_text_offset = 0x7f040419;

    /** @attr/progress_text_size */
    public static final int progress_text_size = 0x7f04041a;

    /** @attr/progress_text_visibility */
    public static final int progress_text_visibility = 0x7f04041b;

    /** @attr/progress_unreached_bar_height */
    public static final int progress_unreached_bar_height = 0x7f04041c;

    /** @attr/progress_unreached_color */
    public static final int progress_unreached_color = 0x7f04041d;
  }

  /** Drawable resources. */
  public static final class drawable {

    private drawable() {
    }

    /** @drawable/aigc */
    public static final int aigc = 0x7f080079;

    /** @drawable/app */
    public static final int app = 0x7f08007a;

    /** @drawable/baidu */
    public static final int baidu = 0x7f08007e;

    /** @drawable/baseline_account_circle_24 */
    public static final int baseline_account_circle_24 = 0x7f08007f;

    /** @drawable/baseline_autorenew_24 */
    public static final int baseline_autorenew_24 = 0x7f080081;

    /** @drawable/baseline_camera_alt_24 */
    public static final int baseline_camera_alt_24 = 0x7f080082;

    /** @drawable/baseline_home_24 */
    public static final int baseline_home_24 = 0x7f080087;

    /** @drawable/baseline_keyboard_arrow_right_24 */
    public static final int baseline_keyboard_arrow_right_24 = 0x7f080088;

    /** @drawable/baseline_mode_night_24 */
    public static final int baseline_mode_night_24 = 0x7f08008a;

    /** @drawable/baseline_more_vert_24 */
    public static final int baseline_more_vert_24 = 0x7f08008b;

    /** @drawable/bg_home */
    public static final int bg_home = 0x7f080093;

    /** @drawable/bg_node */
    public static final int bg_node = 0x7f080094;

    /** @drawable/bg_window */
    public static final int bg_window = 0x7f080095;

    /** @drawable/bing */
    public static final int bing = 0x7f080096;

    /** @drawable/btn_submit */
    public static final int btn_submit = 0x7f08009f;

    /** @drawable/chatgpt */
    public static final int chatgpt = 0x7f0800a2;

    /** @drawable/chrome */
    public static final int chrome = 0x7f0800a3;

    /** @drawable/corner_5dp_grey */
    public static final int corner_5dp_grey = 0x7f0800a4;

    /** @drawable/corner_bg_item */
    public static final int corner_bg_item = 0x7f0800a6;

    /** @drawable/corner_home_search */
    public static final int corner_home_search = 0x7f0800a8;

    /** @drawable/dyxs */
    public static final int dyxs = 0x7f0800f0;

    /** @drawable/dzdp */
    public static final int dzdp = 0x7f0800f1;

    /** @drawable/email */
    public static final int email = 0x7f0800f2;

    /** @drawable/google */
    public static final int google = 0x7f080143;

    /** @drawable/hao123 */
    public static final int hao123 = 0x7f080144;

    /** @drawable/ic_address_bar_search_small */
    public static final int ic_address_bar_search_small = 0x7f080148;

    /** @drawable/ic_board */
    public static final int ic_board = 0x7f08014b;

    /** @drawable/ic_clear_24dp */
    public static final int ic_clear_24dp = 0x7f08014d;

    /** @drawable/ic_cloud */
    public static final int ic_cloud = 0x7f080151;

    /** @drawable/ic_favorite */
    public static final int ic_favorite = 0x7f080153;

    /** @drawable/ic_hot */
    public static final int ic_hot = 0x7f080155;

    /** @drawable/ic_reply_black_24dp */
    public static final int ic_reply_black_24dp = 0x7f080167;

    /** @drawable/ic_star */
    public static final int ic_star = 0x7f08016b;

    /** @drawable/ic_tab_white_24dp */
    public static final int ic_tab_white_24dp = 0x7f08016c;

    /** @drawable/ic_video */
    public static final int ic_video = 0x7f08016d;

    /** @drawable/icon_movie */
    public static final int icon_movie = 0x7f08016e;

    /** @drawable/img_error */
    public static final int img_error = 0x7f080176;

    /** @drawable/jav */
    public static final int jav = 0x7f080179;

    /** @drawable/mimi */
    public static final int mimi = 0x7f080190;

    /** @drawable/outline_add_24 */
    public static final int outline_add_24 = 0x7f0801c6;

    /** @drawable/outline_file_upload_24 */
    public static final int outline_file_upload_24 = 0x7f0801cc;

    /** @drawable/outline_mode_night_24 */
    public static final int outline_mode_night_24 = 0x7f0801d0;

    /** @drawable/pronai */
    public static final int pronai = 0x7f0801d5;

    /** @drawable/rect_home_search */
    public static final int rect_home_search = 0x7f0801e8;

    /** @drawable/resou */
    public static final int resou = 0x7f0801e9;

    /** @drawable/rocket */
    public static final int rocket = 0x7f0801ea;

    /** @drawable/shenma */
    public static final int shenma = 0x7f0801ed;

    /** @drawable/shoupian */
    public static final int shoupian = 0x7f0801f1;

    /** @drawable/sogou */
    public static final int sogou = 0x7f0801fe;

    /** @drawable/souman */
    public static final int souman = 0x7f0801ff;

    /** @drawable/stroke_corner_10dp */
    public static final int stroke_corner_10dp = 0x7f080200;

    /** @drawable/stroke_rect */
    public static final int stroke_rect = 0x7f080201;

    /** @drawable/three_six */
    public static final int three_six = 0x7f080203;

    /** @drawable/tqyb */
    public static final int tqyb = 0x7f080207;

    /** @drawable/update_btn_update_shape */
    public static final int update_btn_update_shape = 0x7f080208;

    /** @drawable/update_dialog_bg */
    public static final int update_dialog_bg = 0x7f080209;

    /** @drawable/update_dialog_cancel */
    public static final int update_dialog_cancel = 0x7f08020a;

    /** @drawable/update_dialog_rocket */
    public static final int update_dialog_rocket = 0x7f08020b;

    /** @drawable/vector_ic_vpn_connected */
    public static final int vector_ic_vpn_connected = 0x7f08020c;

    /** @drawable/vpn_0 */
    public static final int vpn_0 = 0x7f08022b;

    /** @drawable/vpn_1 */
    public static final int vpn_1 = 0x7f08022c;

    /** @drawable/vpn_2 */
    public static final int vpn_2 = 0x7f08022d;

    /** @drawable/vpn_3 */
    public static final int vpn_3 = 0x7f08022e;

    /** @drawable/vpn_4 */
    public static final int vpn_4 = 0x7f08022f;

    /** @drawable/vpn_anim */
    public static final int vpn_anim = 0x7f080230;

    /** @drawable/waipian */
    public static final int waipian = 0x7f080231;

    /** @drawable/wangpan */
    public static final int wangpan = 0x7f080232;

    /** @drawable/window_background */
    public static final int window_background = 0x7f080249;

    /** @drawable/wzry */
    public static final int wzry = 0x7f08024a;

    /** @drawable/xiaoshuo */
    public static final int xiaoshuo = 0x7f08024b;

    /** @drawable/xv */
    public static final int xv = 0x7f08024c;

    /** @drawable/xxl */
    public static final int xxl = 0x7f08024d;

    /** @drawable/zlibrary */
    public static final int zlibrary = 0x7f08024e;
  }

  /** ID resources. */
  public static final class id {

    private id() {
    }

    /** @+id/appbarLayout */
    public static final int appbarLayout = 0x7f0a0056;

    /** @+id/background */
    public static final int background = 0x7f0a005f;

    /** @+id/bg_search */
    public static final int bg_search = 0x7f0a0068;

    /** @+id/btnDel */
    public static final int btnDel = 0x7f0a007f;

    /** @+id/btn_update */
    public static final int btn_update = 0x7f0a0091;

    /** @+id/cardView */
    public static final int cardView = 0x7f0a009a;

    /** @+id/cb_delete */
    public static final int cb_delete = 0x7f0a009e;

    /** @+id/collapsingLayout */
    public static final int collapsingLayout = 0x7f0a00bc;

    /** @+id/container */
    public static final int container = 0x7f0a00c2;

    /** @+id/content */
    public static final int content = 0x7f0a00c3;

    /** @+id/coordinatorLayout */
    public static final int coordinatorLayout = 0x7f0a00c9;

    /** @+id/del_bt */
    public static final int del_bt = 0x7f0a00ff;

    /** @+id/editText */
    public static final int editText = 0x7f0a0129;

    /** @+id/file_name */
    public static final int file_name = 0x7f0a0169;

    /** @+id/file_size */
    public static final int file_size = 0x7f0a016a;

    /** @+id/handle_bt */
    public static final int handle_bt = 0x7f0a0196;

    /** @+id/home_share */
    public static final int home_share = 0x7f0a019b;

    /** @+id/hotClassRecycler */
    public static final int hotClassRecycler = 0x7f0a019d;

    /** @+id/iconRecycler */
    public static final int iconRecycler = 0x7f0a01a4;

    /** @+id/imageButton */
    public static final int imageButton = 0x7f0a01aa;

    /** @+id/imageViewPoster */
    public static final int imageViewPoster = 0x7f0a01ab;

    /** @+id/img */
    public static final int img = 0x7f0a01b0;

    /** @+id/inputClear */
    public static final int inputClear = 0x7f0a01bb;

    /** @+id/inputImageButton */
    public static final int inputImageButton = 0x7f0a01bc;

    /** @+id/invisible */
    public static final int invisible = 0x7f0a01bd;

    /** @+id/ivLogo */
    public static final int ivLogo = 0x7f0a01cb;

    /** @+id/ivSearch */
    public static final int ivSearch = 0x7f0a01cc;

    /** @+id/ivSlogan */
    public static final int ivSlogan = 0x7f0a01cd;

    /** @+id/iv_back */
    public static final int iv_back = 0x7f0a01ce;

    /** @+id/iv_cancel */
    public static final int iv_cancel = 0x7f0a01cf;

    /** @+id/iv_icon */
    public static final int iv_icon = 0x7f0a01d2;

    /** @+id/left_time */
    public static final int left_time = 0x7f0a01e4;

    /** @+id/line */
    public static final int line = 0x7f0a01e6;

    /** @+id/llLogo */
    public static final int llLogo = 0x7f0a01ef;

    /** @+id/ll_input */
    public static final int ll_input = 0x7f0a01f6;

    /** @+id/ll_root */
    public static final int ll_root = 0x7f0a01f7;

    /** @+id/pb */
    public static final int pb = 0x7f0a0274;

    /** @+id/pl */
    public static final int pl = 0x7f0a027a;

    /** @+id/recyclerView */
    public static final int recyclerView = 0x7f0a0292;

    /** @+id/rlTitle */
    public static final int rlTitle = 0x7f0a02a0;

    /** @+id/rv_child */
    public static final int rv_child = 0x7f0a02a9;

    /** @+id/rv_download */
    public static final int rv_download = 0x7f0a02aa;

    /** @+id/rv_hot_key */
    public static final int rv_hot_key = 0x7f0a02ab;

    /** @+id/rv_img */
    public static final int rv_img = 0x7f0a02ad;

    /** @+id/rv_logo */
    public static final int rv_logo = 0x7f0a02ae;

    /** @+id/rv_movie */
    public static final int rv_movie = 0x7f0a02af;

    /** @+id/scanner */
    public static final int scanner = 0x7f0a02b4;

    /** @+id/searchInput */
    public static final int searchInput = 0x7f0a02bb;

    /** @+id/speed_or_state */
    public static final int speed_or_state = 0x7f0a0301;

    /** @+id/submit */
    public static final int submit = 0x7f0a031c;

    /** @+id/tab_download */
    public static final int tab_download = 0x7f0a0330;

    /** @+id/tab_layout */
    public static final int tab_layout = 0x7f0a0332;

    /** @+id/tab_page */
    public static final int tab_page = 0x7f0a0335;

    /** @+id/tab_setting */
    public static final int tab_setting = 0x7f0a0338;

    /** @+id/tab_vpn */
    public static final int tab_vpn = 0x7f0a0339;

    /** @+id/textView */
    public static final int textView = 0x7f0a034f;

    /** @+id/textViewTitle */
    public static final int textViewTitle = 0x7f0a0350;

    /** @+id/theme */
    public static final int theme = 0x7f0a0360;

    /** @+id/titleTextView */
    public static final int titleTextView = 0x7f0a036b;

    /** @+id/toolbar */
    public static final int toolbar = 0x7f0a036e;

    /** @+id/toolbar_more */
    public static final int toolbar_more = 0x7f0a0370;

    /** @+id/tvSkip */
    public static final int tvSkip = 0x7f0a037f;

    /** @+id/tv_class */
    public static final int tv_class = 0x7f0a0383;

    /** @+id/tv_desc */
    public static final int tv_desc = 0x7f0a0387;

    /** @+id/tv_loading */
    public static final int tv_loading = 0x7f0a038c;

    /** @+id/tv_more */
    public static final int tv_more = 0x7f0a038d;

    /** @+id/tv_name */
    public static final int tv_name = 0x7f0a038e;

    /** @+id/tv_new_version */
    public static final int tv_new_version = 0x7f0a038f;

    /** @+id/tv_tab_size */
    public static final int tv_tab_size = 0x7f0a039a;

    /** @+id/update_dia_bg */
    public static final int update_dia_bg = 0x7f0a03aa;

    /** @+id/visible */
    public static final int visible = 0x7f0a03bb;

    /** @+id/vpn */
    public static final int vpn = 0x7f0a03bd;

    /** @+id/vpnContainer */
    public static final int vpnContainer = 0x7f0a03be;

    /** @+id/vvSplash */
    public static final int vvSplash = 0x7f0a03c3;

    /** @+id/webFrameLayout */
    public static final int webFrameLayout = 0x7f0a03c5;
  }

  /** Layout resources. */
  public static final class layout {

    private layout() {
    }

    /** @layout/activity_download */
    public static final int activity_download = 0x7f0d001d;

    /** @layout/activity_main */
    public static final int activity_main = 0x7f0d0020;

    /** @layout/activity_setting */
    public static final int activity_setting = 0x7f0d0022;

    /** @layout/activity_start */
    public static final int activity_start = 0x7f0d0023;

    /** @layout/dialog_delete_download */
    public static final int dialog_delete_download = 0x7f0d0063;

    /** @layout/dialog_loading */
    public static final int dialog_loading = 0x7f0d0064;

    /** @layout/fragment_faq */
    public static final int fragment_faq = 0x7f0d0076;

    /** @layout/fragment_logo */
    public static final int fragment_logo = 0x7f0d0078;

    /** @layout/home_view */
    public static final int home_view = 0x7f0d0080;

    /** @layout/item_download */
    public static final int item_download = 0x7f0d0088;

    /** @layout/item_home */
    public static final int item_home = 0x7f0d0089;

    /** @layout/item_hot_key */
    public static final int item_hot_key = 0x7f0d008a;

    /** @layout/item_logo */
    public static final int item_logo = 0x7f0d008b;

    /** @layout/item_pop_search */
    public static final int item_pop_search = 0x7f0d008e;

    /** @layout/item_upload_img */
    public static final int item_upload_img = 0x7f0d0090;

    /** @layout/layout_progress_content */
    public static final int layout_progress_content = 0x7f0d00a0;

    /** @layout/movie_card */
    public static final int movie_card = 0x7f0d00b5;

    /** @layout/movie_class */
    public static final int movie_class = 0x7f0d00b6;

    /** @layout/pop_history */
    public static final int pop_history = 0x7f0d00e6;

    /** @layout/pop_search */
    public static final int pop_search = 0x7f0d00e7;

    /** @layout/pop_suggest */
    public static final int pop_suggest = 0x7f0d00e8;

    /** @layout/search_activity_suggest_history */
    public static final int search_activity_suggest_history = 0x7f0d00fa;

    /** @layout/search_activty_suggest_suggest */
    public static final int search_activty_suggest_suggest = 0x7f0d00fb;

    /** @layout/tab_list */
    public static final int tab_list = 0x7f0d0101;

    /** @layout/update_dialog_update */
    public static final int update_dialog_update = 0x7f0d0104;

    /** @layout/view_mp_icon */
    public static final int view_mp_icon = 0x7f0d0109;
  }

  /** String resources. */
  public static final class string {

    private string() {
    }

    /** @string/app_name */
    public static final int app_name = 0x7f130025;

    /** @string/choose_logo */
    public static final int choose_logo = 0x7f13003f;

    /** @string/chrome */
    public static final int chrome = 0x7f130040;

    /** @string/com_google_firebase_crashlytics_mapping_file_id */
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f130045;

    /** @string/complete */
    public static final int complete = 0x7f130047;

    /** @string/completed */
    public static final int completed = 0x7f130048;

    /** @string/copyright */
    public static final int copyright = 0x7f130052;

    /** @string/custom_scrolling_view_behavior */
    public static final int custom_scrolling_view_behavior = 0x7f130053;

    /** @string/delete */
    public static final int delete = 0x7f130168;

    /** @string/delete_suggest */
    public static final int delete_suggest = 0x7f13016f;

    /** @string/dzdp */
    public static final int dzdp = 0x7f130170;

    /** @string/email */
    public static final int email = 0x7f130173;

    /** @string/faq */
    public static final int faq = 0x7f1301b1;

    /** @string/faq_desc */
    public static final int faq_desc = 0x7f1301b2;

    /** @string/gcm_defaultSenderId */
    public static final int gcm_defaultSenderId = 0x7f1301b6;

    /** @string/google_api_key */
    public static final int google_api_key = 0x7f1301b7;

    /** @string/google_app_id */
    public static final int google_app_id = 0x7f1301b8;

    /** @string/google_crash_reporting_api_key */
    public static final int google_crash_reporting_api_key = 0x7f1301b9;

    /** @string/google_storage_bucket */
    public static final int google_storage_bucket = 0x7f1301ba;

    /** @string/input_keyword */
    public static final int input_keyword = 0x7f1301be;

    /** @string/new_tab_link */
    public static final int new_tab_link = 0x7f130233;

    /** @string/pref_about */
    public static final int pref_about = 0x7f13023f;

    /** @string/pref_auto_theme */
    public static final int pref_auto_theme = 0x7f130240;

    /** @string/pref_browser_settings */
    public static final int pref_browser_settings = 0x7f130241;

    /** @string/pref_dark_theme */
    public static final int pref_dark_theme = 0x7f130242;

    /** @string/pref_import_export */
    public static final int pref_import_export = 0x7f130243;

    /** @string/pref_light_theme */
    public static final int pref_light_theme = 0x7f130244;

    /** @string/pref_page_settings */
    public static final int pref_page_settings = 0x7f130245;

    /** @string/pref_privacy_settings */
    public static final int pref_privacy_settings = 0x7f130246;

    /** @string/pref_settings */
    public static final int pref_settings = 0x7f130248;

    /** @string/pref_ui_settings */
    public static final int pref_ui_settings = 0x7f130249;

    /** @string/project_id */
    public static final int project_id = 0x7f130252;

    /** @string/re_start */
    public static final int re_start = 0x7f130254;

    /** @string/replace */
    public static final int replace = 0x7f130257;

    /** @string/replace_logo */
    public static final int replace_logo = 0x7f130258;

    /** @string/resume */
    public static final int resume = 0x7f130259;

    /** @string/start */
    public static final int start = 0x7f130267;

    /** @string/state_error */
    public static final int state_error = 0x7f130269;

    /** @string/stop */
    public static final int stop = 0x7f13026b;

    /** @string/stopped */
    public static final int stopped = 0x7f13026c;

    /** @string/submit */
    public static final int submit = 0x7f13026e;

    /** @string/theme_setting */
    public static final int theme_setting = 0x7f130271;

    /** @string/tqyb */
    public static final int tqyb = 0x7f130274;

    /** @string/upload_img */
    public static final int upload_img = 0x7f130277;

    /** @string/version */
    public static final int version = 0x7f13027c;

    /** @string/waiting */
    public static final int waiting = 0x7f13027e;

    /** @string/wzry */
    public static final int wzry = 0x7f13027f;

    /** @string/xxl */
    public static final int xxl = 0x7f130280;
  }

  /** Style resources. */
  public static final class style {

    private style() {
    }

    /** @style/BrowserThemeDayNight */
    public static final int BrowserThemeDayNight = 0x7f14011f;

    /** @style/BrowserThemeDayNight.Transparent */
    public static final int BrowserThemeDayNight_Transparent = 0x7f140120;

    /** @style/CustomDialog */
    public static final int CustomDialog = 0x7f140124;

    /** @style/LoadingDialog */
    public static final int LoadingDialog = 0x7f140152;

    /** @style/Theme.Mpdemo */
    public static final int Theme_Mpdemo = 0x7f1402c9;

    /** @style/Theme.Start */
    public static final int Theme_Start = 0x7f1402ca;
  }

  /** Styleable resources. */
  public static final class styleable {

    private styleable() {
    }

    /** Attributes that can be used with a CircleView. 
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #CircleView_dotColor com.calsaza.app:dotColor}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleView_dotRadius com.calsaza.app:dotRadius}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleView_dotSpeed com.calsaza.app:dotSpeed}</code></td><td></td></tr>
       </table>
       @see #CircleView_dotColor
       @see #CircleView_dotRadius
       @see #CircleView_dotSpeed
    */
    public static final int[] CircleView = {
      0x7f0401af, 0x7f0401b0, 0x7f0401b1
    };

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#dotColor}
      attribute's value can be found in the {@link #CircleView} array.

      @attr name com.calsaza.app:dotColor
    */
    public static final int CircleView_dotColor = 0;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#dotRadius}
      attribute's value can be found in the {@link #CircleView} array.

      @attr name com.calsaza.app:dotRadius
    */
    public static final int CircleView_dotRadius = 1;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#dotSpeed}
      attribute's value can be found in the {@link #CircleView} array.

      @attr name com.calsaza.app:dotSpeed
    */
    public static final int CircleView_dotSpeed = 2;

    /** Attributes that can be used with a HorizontalProgressBarWithNumber. 
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_reached_bar_height com.calsaza.app:progress_reached_bar_height}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_reached_color com.calsaza.app:progress_reached_color}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_color com.calsaza.app:progress_text_color}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_offset com.calsaza.app:progress_text_offset}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_size com.calsaza.app:progress_text_size}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_visibility com.calsaza.app:progress_text_visibility}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_unreached_bar_height com.calsaza.app:progress_unreached_bar_height}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_unreached_color com.calsaza.app:progress_unreached_color}</code></td><td></td></tr>
       </table>
       @see #HorizontalProgressBarWithNumber_progress_reached_bar_height
       @see #HorizontalProgressBarWithNumber_progress_reached_color
       @see #HorizontalProgressBarWithNumber_progress_text_color
       @see #HorizontalProgressBarWithNumber_progress_text_offset
       @see #HorizontalProgressBarWithNumber_progress_text_size
       @see #HorizontalProgressBarWithNumber_progress_text_visibility
       @see #HorizontalProgressBarWithNumber_progress_unreached_bar_height
       @see #HorizontalProgressBarWithNumber_progress_unreached_color
    */
    public static final int[] HorizontalProgressBarWithNumber = {
      0x7f040416, 0x7f040417, 0x7f040418, 0x7f040419,
      0x7f04041a, 0x7f04041b, 0x7f04041c, 0x7f04041d
    };

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_reached_bar_height}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_reached_bar_height
    */
    public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_reached_color}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_reached_color
    */
    public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_text_color}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_text_color
    */
    public static final int HorizontalProgressBarWithNumber_progress_text_color = 2;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_text_offset}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_text_offset
    */
    public static final int HorizontalProgressBarWithNumber_progress_text_offset = 3;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_text_size}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_text_size
    */
    public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_text_visibility}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_text_visibility
    */
    public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 5;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_unreached_bar_height}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_unreached_bar_height
    */
    public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6;

    /**
      <p>This symbol is the offset where the {@link com.calsaza.app.R.attr#progress_unreached_color}
      attribute's value can be found in the {@link #HorizontalProgressBarWithNumber} array.

      @attr name com.calsaza.app:progress_unreached_color
    */
    public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 7;
  }

  /** XML resources. */
  public static final class xml {

    private xml() {
    }

    /** @xml/backup_rules */
    public static final int backup_rules = 0x7f160001;

    /** @xml/data_extraction_rules */
    public static final int data_extraction_rules = 0x7f160002;

    /** @xml/pref_about */
    public static final int pref_about = 0x7f160005;

    /** @xml/pref_browser_settings */
    public static final int pref_browser_settings = 0x7f160006;

    /** @xml/pref_main */
    public static final int pref_main = 0x7f160007;

    /** @xml/pref_ui_settings */
    public static final int pref_ui_settings = 0x7f160008;

    /** @xml/provider_paths */
    public static final int provider_paths = 0x7f160009;
  }
}
