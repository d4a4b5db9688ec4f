/*
 * Fragment-scope Hilt component that implements the settings and bookmark fragment injectors,
 * forwarding each call to an abstract inject overload the concrete component fills. It is also the
 * entry point for fragment view-model factories.
 */
package components;

import com.calsaza.app.ui.setting.AboutSettingFragment;
import com.calsaza.app.ui.setting.LogoSettingFragment;
import com.calsaza.app.ui.setting.SettingFragmentInjector;
import com.calsaza.app.ui.setting.SettingPageFragment;
import com.calsaza.app.ui.setting.SettingBindingFragment;
import com.calsaza.app.ui.setting.SettingBindingFragmentInjector;
import com.calsaza.app.ui.setting.LogoSettingFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import jp.syvozo.bookmark.view.BookmarkFragment;
import jp.syvozo.bookmark.view.BookmarkFragmentInjector;
import jp.syvozo.history.presenter.BrowserHistoryFragment;

public abstract class AppFragmentComponent implements FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint, SettingFragmentInjector, SettingBindingFragmentInjector,
    LogoSettingFragmentInjector, BookmarkFragmentInjector {
  public abstract void inject(BrowserHistoryFragment browserHistoryFragment);

  public abstract void inject(LogoSettingFragment logoSettingFragment);

  public abstract void inject(SettingPageFragment settingPageFragment);

  public abstract void inject(AboutSettingFragment aboutSettingFragment);

  /**
   * Typed for AboutSettingFragment, so this reaches inject(AboutSettingFragment), which fills its
   * UpdateManager.
   */
  @Override
  public void injectSettingFragment(AboutSettingFragment settingFragment) {
    inject(settingFragment);
  }

  /** SettingBindingFragment has no members to inject. */
  @Override
  public void injectSettingBindingFragment(SettingBindingFragment settingBindingFragment) {
  }

  @Override
  public void injectLogoSettingFragment(LogoSettingFragment logoSettingFragment) {
    inject(logoSettingFragment);
  }
}
