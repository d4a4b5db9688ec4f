/*
 * Activity-scope Hilt component. The activities' Hilt bases cast their component to their injector
 * interface and call its method, which this class forwards to the abstract inject overload for
 * that activity. It also serves as the entry point for the default view-model factories and for
 * building fragment components.
 */
package components;

import com.calsaza.app.ui.DownloadActivity;
import com.calsaza.app.ui.DownloadActivityInjector;
import com.calsaza.app.ui.MainActivity;
import com.calsaza.app.ui.MainActivityInjector;
import com.calsaza.app.ui.StartActivity;
import com.calsaza.app.ui.StartActivityInjector;
import com.calsaza.app.ui.setting.MainSettingActivity;
import com.calsaza.app.ui.setting.MainSettingActivityInjector;
import com.mp.clash.LocationActivity;
import com.mp.clash.LocationActivityInjector;
import com.mp.clash.ProxyActivity;
import com.mp.clash.ProxyActivityInjector;
import com.mp.clash.VpnActivity;
import com.mp.clash.VpnActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import jp.syvozo.bookmark.view.BookmarkActivity;
import jp.syvozo.bookmark.view.BookmarkActivityInjector;
import jp.syvozo.history.presenter.BrowserHistoryActivity;

/**
 * An activity's component: the Hilt bases call their injector's method, which hands the activity
 * to the component's inject.
 */
public abstract class AppActivityComponent implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    StartActivityInjector, DownloadActivityInjector, MainActivityInjector, MainSettingActivityInjector,
    LocationActivityInjector, VpnActivityInjector, ProxyActivityInjector, BookmarkActivityInjector {
  /**
   * The inject overloads are left abstract; the concrete component fills each activity's injected
   * members.
   */
  public abstract void inject(StartActivity startActivity);

  public abstract void inject(DownloadActivity downloadActivity);

  public abstract void inject(MainActivity mainActivity);

  public abstract void inject(MainSettingActivity mainSettingActivity);

  public abstract void inject(LocationActivity locationActivity);

  public abstract void inject(VpnActivity vpnActivity);

  public abstract void inject(BrowserHistoryActivity browserHistoryActivity);

  public abstract void inject(ProxyActivity proxyActivity);

  @Override
  public void injectStartActivity(StartActivity activity) {
    // Overload resolution on the parameter type picks inject(StartActivity); the methods below
    // forward the same way.
    inject(activity);
  }

  @Override
  public void injectDownloadActivity(DownloadActivity activity) {
    inject(activity);
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    inject(activity);
  }

  @Override
  public void injectMainSettingActivity(MainSettingActivity mainSettingActivity) {
    inject(mainSettingActivity);
  }

  @Override
  public void injectLocationActivity(LocationActivity locationActivity) {
    inject(locationActivity);
  }

  @Override
  public void injectVpnActivity(VpnActivity vpnActivity) {
    inject(vpnActivity);
  }

  @Override
  public void injectProxyActivity(ProxyActivity proxyActivity) {
    // Each injector method is a one-line forward, so adding an activity takes an inject overload,
    // its injector interface and such a forward.
    inject(proxyActivity);
  }
}
