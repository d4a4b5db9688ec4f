package jp.syvozo.history;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int baseline_delete_24 = 2131230853;

    public static final int baseline_search_24 = 2131230861;

    private drawable() {
    }
  }

  public static final class Id {
    public static final int deleteSelectedHistories = 2131362051;

    public static final int delete_all_displayed_item = 2131362052;

    public static final int delete_all_favicon = 2131362053;

    public static final int delete_all_histories = 2131362054;

    public static final int foreground = 2131362180;

    public static final int imageButton = 2131362218;

    public static final int overflowButton = 2131362406;

    public static final int recyclerView = 2131362450;

    public static final int search_history = 2131362499;

    public static final int timeTextView = 2131362659;

    public static final int titleTextView = 2131362667;

    public static final int touchScrollBar = 2131362675;

    public static final int urlTextView = 2131362732;

    private Id() {
    }
  }

  public static final class layout {
    public static final int fragment_history = 2131558519;

    public static final int history_item = 2131558522;

    private layout() {
    }
  }

  public static final class menu {
    public static final int history = 2131689477;

    public static final int history_action_mode = 2131689478;

    private menu() {
    }
  }

  public static final class string {
    public static final int accessibility_toolbar_multi_select = 2131951643;

    public static final int confirm_delete_all_displayed_item = 2131951691;

    public static final int confirm_delete_all_favicon = 2131951692;

    public static final int confirm_delete_all_history = 2131951693;

    public static final int confirm_delete_history = 2131951695;

    public static final int delete_all_displayed_item = 2131951977;

    public static final int delete_all_favicon = 2131951978;

    public static final int delete_all_history = 2131951979;

    public static final int delete_history = 2131951982;

    private string() {
    }
  }
}
