/*
 * Binds the activity_main layout to typed final fields for 23 child views, including image views,
 * linear and relative layouts, an EditText, a TabList and a FrameLayout, under a ConstraintLayout
 * root. Callers inflate or bind once and then reach each view through the public fields instead of
 * repeated lookups. bind checks the children one by one. It either returns a fully populated
 * binding or throws, so no field of a returned instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calsaza.app.R;

import me.jingbin.web.weight.TabList;

public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to ConstraintLayout, so a
   * root of any other type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Typed as plain View because bind takes it without a cast, so any view class is accepted for
   * this id; the line field is handled the same way.
   */
  public final View bgSearch;

  public final CollapsingToolbarLayout collapsingLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView homeShare;

  public final ImageView inputClear;

  public final ImageView ivSearch;

  public final View line;

  public final LinearLayout llInput;

  public final RelativeLayout rlTitle;

  public final ImageView scanner;

  public final EditText searchInput;

  public final ImageView tabDownload;

  public final LinearLayout tabLayout;

  public final TabList tabPage;

  public final ImageView tabSetting;

  public final ImageView tabVpn;

  public final ImageView theme;

  public final Toolbar toolbar;

  public final ImageView toolbarMore;

  public final ImageView vpn;

  public final LinearLayout vpnContainer;

  public final FrameLayout webFrameLayout;

  /**
   * Only bind calls this constructor, after every lookup succeeded, so each argument is non-null.
   * The parameter list and the call in bind must stay in the same order when a view is added or
   * removed: many neighbouring parameters share the ImageView or LinearLayout type, so a swap
   * would still compile.
   */
  private ActivityMainBinding(ConstraintLayout rootView,
      AppBarLayout appBarLayout, View bgSearch,
      CollapsingToolbarLayout collapsingLayout,
      CoordinatorLayout coordinatorLayout, ImageView homeShare,
      ImageView inputClear, ImageView ivSearch, View line,
      LinearLayout llInput, RelativeLayout rlTitle, ImageView scanner,
      EditText searchInput, ImageView tabDownload,
      LinearLayout tabLayout, TabList tabPage, ImageView tabSetting,
      ImageView tabVpn, ImageView theme, Toolbar toolbar,
      ImageView toolbarMore, ImageView vpn, LinearLayout vpnContainer,
      FrameLayout webFrameLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgSearch = bgSearch;
    this.collapsingLayout = collapsingLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.homeShare = homeShare;
    this.inputClear = inputClear;
    this.ivSearch = ivSearch;
    this.line = line;
    this.llInput = llInput;
    this.rlTitle = rlTitle;
    this.scanner = scanner;
    this.searchInput = searchInput;
    this.tabDownload = tabDownload;
    this.tabLayout = tabLayout;
    this.tabPage = tabPage;
    this.tabSetting = tabSetting;
    this.tabVpn = tabVpn;
    this.theme = theme;
    this.toolbar = toolbar;
    this.toolbarMore = toolbarMore;
    this.vpn = vpn;
    this.vpnContainer = vpnContainer;
    this.webFrameLayout = webFrameLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root, which bind needs. With
    // attachToParent true, the root is added to parent only after inflation; otherwise parent just
    // gives layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 23 children in a fixed order through ViewBindings.findChildViewById, which
   * searches the subtree under rootView. The first null ends the search. Example: if both scanner
   * and toolbar are absent, scanner is checked earlier, so the exception names scanner's id and
   * toolbar is never looked up.
   */
  public static ActivityMainBinding bind(View rootView) {
    // Declared outside the labelled block so the error path after it can still read the id of the
    // view that was not found.
    int id;
    missingId: {
      // The field is appBarLayout while the resource id is appbarLayout, so a search for one
      // spelling will not find the other.
      id = R.id.appbarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bg_search;
      View bgSearch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bgSearch == null) {
        break missingId;
      }

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.home_share;
      ImageView homeShare = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeShare == null) {
        break missingId;
      }

      id = R.id.inputClear;
      ImageView inputClear = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.scanner;
      ImageView scanner = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.tab_download;
      ImageView tabDownload = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabDownload == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_page;
      // The cast means the view with id tab_page must be a TabList, or bind fails with
      // ClassCastException rather than the missing-view error.
      TabList tabPage = (TabList) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabPage == null) {
        break missingId;
      }

      id = R.id.tab_setting;
      ImageView tabSetting = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabSetting == null) {
        break missingId;
      }

      id = R.id.tab_vpn;
      ImageView tabVpn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabVpn == null) {
        break missingId;
      }

      id = R.id.theme;
      ImageView theme = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      ImageView toolbarMore = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.vpn;
      ImageView vpn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vpn == null) {
        break missingId;
      }

      id = R.id.vpnContainer;
      LinearLayout vpnContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vpnContainer == null) {
        break missingId;
      }

      id = R.id.webFrameLayout;
      FrameLayout webFrameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webFrameLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast to ConstraintLayout
      // here, after the children were found.
      return new ActivityMainBinding((ConstraintLayout) rootView, appBarLayout, bgSearch,
          collapsingLayout, coordinatorLayout, homeShare, inputClear, ivSearch, line, llInput,
          rlTitle, scanner, searchInput, tabDownload, tabLayout, tabPage, tabSetting, tabVpn, theme,
          toolbar, toolbarMore, vpn, vpnContainer, webFrameLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // Throwing here means a caller never receives a partially filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
