package components;

import com.calsaza.app.ui.setting.AboutSettingFragment;
import com.calsaza.app.ui.setting.LogoSettingFragment;
import com.calsaza.app.ui.setting.SettingFragmentInjector;
import com.calsaza.app.ui.setting.SettingPageFragment;
import com.calsaza.app.ui.setting.SettingSubFragmentA;
import com.calsaza.app.ui.setting.SettingSubFragmentAInjector;
import com.calsaza.app.ui.setting.SettingSubFragmentBInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import jp.syvozo.bookmark.view.BookmarkFragment;
import jp.syvozo.bookmark.view.BookmarkFragmentInjector;
import jp.syvozo.history.presenter.BrowserHistoryFragment;

public abstract class AppFragmentComponent implements FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint, SettingFragmentInjector, SettingSubFragmentAInjector,
    SettingSubFragmentBInjector, BookmarkFragmentInjector {
  public abstract void inject(BrowserHistoryFragment browserHistoryFragment);

  public abstract void inject(LogoSettingFragment logoSettingFragment);

  public abstract void inject(SettingPageFragment settingPageFragment);

  public abstract void inject(AboutSettingFragment aboutSettingFragment);

  @Override
  public void injectSettingFragment(AboutSettingFragment settingFragment) {
    inject(settingFragment);
  }

  /** SettingSubFragmentA has no members to inject. */
  @Override
  public void injectSubFragmentA(SettingSubFragmentA subFragmentA) {
  }

  @Override
  public void injectSubFragmentB(LogoSettingFragment logoSettingFragment) {
    inject(logoSettingFragment);
  }
}
