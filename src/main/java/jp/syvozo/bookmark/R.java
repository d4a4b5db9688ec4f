package jp.syvozo.bookmark;

public final class R {
  private R() {
  }

  public static final class array {
    public static final int add_bookmark_option = 2130903040;

    private array() {
    }
  }

  public static final class attr {
    public static final int crumbsArrowColor = 2130968953;

    public static final int crumbsCurrentItemTextColor = 2130968954;

    public static final int crumbsOtherItemTextColor = 2130968955;

    public static final int fs_barColor = 2130969159;

    public static final int fs_handleNormalColor = 2130969160;

    public static final int fs_handlePressedColor = 2130969161;

    public static final int fs_hideDelay = 2130969162;

    public static final int fs_hidingEnabled = 2130969163;

    public static final int fs_touchTargetWidth = 2130969164;

    private attr() {
    }
  }

  public static final class drawable {
    public static final int ic_add_white_24dp = 2131231047;

    public static final int ic_chevron_right_white_24dp = 2131231052;

    public static final int ic_create_new_folder_white_24dp = 2131231058;

    public static final int ic_folder_l_gray_24dp = 2131231060;

    public static final int ic_more_vert_white_24dp = 2131231071;

    public static final int ic_sort_white_24dp = 2131231082;

    public static final int outline_bookmark_border_24 = 2131231176;

    public static final int outline_create_new_folder_24 = 2131231179;

    public static final int outline_folder_24 = 2131231181;

    private drawable() {
    }
  }

  public static final class Id {
    public static final int addButton = 2131361865;

    public static final int addFolder = 2131361866;

    public static final int addToHome = 2131361867;

    public static final int breadCrumbsView = 2131361915;

    public static final int coordinator = 2131361992;

    public static final int copyUrl = 2131361994;

    public static final int deleteAllBookmark = 2131362049;

    public static final int deleteBookmark = 2131362050;

    public static final int editBookmark = 2131362088;

    public static final int folderButton = 2131362178;

    public static final int foreground = 2131362180;

    public static final int iconImageView = 2131362210;

    public static final int imageButton = 2131362218;

    public static final int iv_back = 2131362254;

    public static final int moveAllBookmark = 2131362346;

    public static final int moveBookmark = 2131362347;

    public static final int open = 2131362402;

    public static final int openNew = 2131362403;

    public static final int overflowButton = 2131362406;

    public static final int recyclerView = 2131362450;

    public static final int selectAll = 2131362521;

    public static final int share = 2131362528;

    public static final int subBar = 2131362586;

    public static final int titleEditText = 2131362665;

    public static final int titleText = 2131362666;

    public static final int titleTextView = 2131362667;

    public static final int toolbar = 2131362670;

    public static final int toolbar_appbar = 2131362671;

    public static final int urlEditText = 2131362731;

    public static final int urlTextView = 2131362732;

    private Id() {
    }
  }

  public static final class layout {
    public static final int add_bookmark_dialog = 2131558438;

    public static final int add_bookmark_folder_dialog = 2131558439;

    public static final int bookmark_item_folder = 2131558443;

    public static final int bookmark_item_folder_simple = 2131558444;

    public static final int bookmark_item_site = 2131558445;

    public static final int bookmark_item_site_simple = 2131558446;

    public static final int breadcrumbs_item = 2131558447;

    public static final int dialog_title = 2131558501;

    public static final int fragment_bookmark = 2131558516;

    private layout() {
    }
  }

  public static final class menu {
    public static final int bookmark = 2131689472;

    public static final int bookmark_action_mode = 2131689473;

    public static final int bookmark_folder_menu = 2131689474;

    public static final int bookmark_multiselect_menu = 2131689475;

    public static final int bookmark_site_menu = 2131689476;

    private menu() {
    }
  }

  public static final class style {
    public static final int BreadCrumbsViewStyle = 2132017438;

    private style() {
    }
  }

  public static final class styleable {
    public static final int BreadcrumbsView_crumbsArrowColor = 0;

    public static final int BreadcrumbsView_crumbsCurrentItemTextColor = 1;

    public static final int BreadcrumbsView_crumbsOtherItemTextColor = 2;

    public static final int WebViewFastScroller_fs_barColor = 0;

    public static final int WebViewFastScroller_fs_handleNormalColor = 1;

    public static final int WebViewFastScroller_fs_handlePressedColor = 2;

    public static final int WebViewFastScroller_fs_hideDelay = 3;

    public static final int WebViewFastScroller_fs_hidingEnabled = 4;

    public static final int WebViewFastScroller_fs_touchTargetWidth = 5;

    public static final int[] BreadcrumbsView = {
      2130968953, 2130968954, 2130968955
    };

    public static final int[] WebViewFastScroller = {
      2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164
    };

    private styleable() {
    }
  }
}
