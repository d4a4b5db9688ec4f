/*
 * Builds the dependency graph as a chain of nested components: one singleton component at the
 * root, then activity-retained, activity, fragment and view model components below it, each
 * created through a builder handed out by its parent. Every child keeps references to its
 * ancestors and reads the singleton's providers directly, so the database, DAOs and update manager
 * are shared down the chain. Activities and fragments get their dependencies through the inject
 * methods. View models are made on demand by integer-switched providers, looked up by fully
 * qualified class name. The only required call order is builder(), then setAppModule(), then
 * build(); everything after that is reached from the returned singleton component.
 */
package com.calsaza.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.data.dao.BookmarkDao;
import app.data.dao.DownloadDao;
import app.data.dao.MPVersionDao;
import app.data.dao.SuggestDao;

import com.calsaza.app.ui.DownloadActivity;
import com.calsaza.app.ui.DownloadActivityMembersInjector;
import com.calsaza.app.ui.MainActivity;
import com.calsaza.app.ui.MainActivityMembersInjector;
import com.calsaza.app.ui.StartActivity;
import com.calsaza.app.ui.StartActivityMembersInjector;
import com.calsaza.app.ui.setting.AboutSettingFragment;
import com.calsaza.app.ui.setting.LogoSettingFragment;
import com.calsaza.app.ui.setting.MainSettingActivity;
import com.calsaza.app.ui.setting.SettingFragmentMembersInjector;
import com.calsaza.app.ui.setting.SettingPageFragment;
import com.calsaza.app.upgrade.UpdateManager;
import com.calsaza.app.vm.DownloadVM;
import com.calsaza.app.vm.MainViewModel;
import com.calsaza.app.vm.SettingVM;
import com.mp.clash.LocationActivity;
import com.mp.clash.ProxyActivity;
import com.mp.clash.VpnActivity;
import com.mp.clash.VpnViewModelProvider;
import com.mp.clash.VpnVM;
import com.mp.network.db.MPDatabase;

import components.AppActivityComponent;
import components.AppActivityRetainedComponent;
import components.AppFragmentComponent;
import components.AppSingletonComponent;
import components.AppViewModelComponent;

import database.ProvideBookmarkDaoFactory;
import database.ProvideDatabaseFactory;
import database.ProvideDownloadDaoFactory;
import database.ProvideMPVersionDaoFactory;
import database.ProvideSuggestDaoFactory;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

import jp.syvozo.bookmark.view.BookmarkActivity;
import jp.syvozo.bookmark.view.BookmarkFragment;
import jp.syvozo.bookmark.view.BookmarkDaoSetter;
import jp.syvozo.history.presenter.BrowserHistoryActivity;
import jp.syvozo.history.presenter.BrowserHistoryFragment;

import update.ProvideUpdateManagerFactory;

import viewmodel.DownloadViewModelProvider;
import viewmodel.MainViewModelProvider;
import viewmodel.SettingViewModelProvider;

/**
 * All component classes below are private and nested, so builder() is the only outside way in;
 * every other component is reached through a builder method on its parent.
 */
public final class DaggerAppComponents {
  /**
   * Each call returns a new builder with no module set.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builder whose only input is the application context module; once built, the singleton
   * component keeps that module and derives the context and application from it on demand.
   */
  public static final class AppComponentBuilder {
    /**
     * Null until setAppModule is called; build() rejects a null value here.
     */
    private ApplicationContextModule appModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder setAppModule(ApplicationContextModule appModule) {
      // The module is checked with Preconditions.checkNotNull when set, and build() checks it again
      // with Preconditions.checkBuilderRequirement, so a builder used without calling setAppModule
      // fails at build time and not at first injection.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Each call makes a new SingletonComponentImpl with its own DoubleCheck providers, so building
     * twice gives two graphs that do not share the database or DAO instances.
     */
    public AppSingletonComponent build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(appModule);
    }
  }

  /**
   * Needs nothing beyond the singleton, so build() can be called at once; each call returns a new
   * retained component with its own lifecycle provider.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
    }

    @Override
    public AppActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(singletonImpl);
    }
  }

  /**
   * Handed out by ActivityRetainedComponentImpl.activityComponentBuilder, which supplies both
   * parent references; only the activity is left for the caller to set.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Set by activity(); the component constructor receives it but does not store it.
     */
    private Activity activity;

    private ActivityComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      // An activity must be supplied through activity() before build(); build() checks for it.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonImpl, activityRetainedImpl, activity);
    }
  }

  /**
   * Handed out by ActivityComponentImpl.fragmentComponentBuilder and carries all three ancestor
   * levels, so the fragment component can reach singleton providers and delegate view model
   * factory requests to its activity component.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityCImpl;

    /**
     * Set by fragment(); like the activity in its builder, it is passed to the constructor but not
     * kept.
     */
    private Fragment fragment;

    private FragmentComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityCImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppFragmentComponent build() {
      // A fragment must be supplied through fragment() before build(); build() checks for it.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonImpl, activityRetainedImpl, activityCImpl, fragment);
    }
  }

  /**
   * Created fresh by ActivityComponentImpl.getHiltInternalFactoryFactory; both savedStateHandle()
   * and viewModelLifecycle() must be called before build().
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private androidx.lifecycle.SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * The two requirement checks run in this order, so when both values are missing the error
     * names SavedStateHandle.
     */
    @Override
    public AppViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Each instance owns its own four view model providers, built in initialize. View models are
   * looked up by class name through getHiltViewModelMap.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Self reference so initialize can pass this component to each SwitchingProvider as an
     * ordinary argument.
     */
    private final ViewModelComponentImpl viewModelCImpl = this;

    /**
     * The four provider fields are assigned once in initialize, which the constructor calls, so
     * they are non-null after construction.
     */
    private Provider<DownloadVM> downloadVmProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<SettingVM> settingVmProvider;

    private Provider<VpnVM> vpnVmProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, androidx.lifecycle.SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;

      // Runs after both parent fields are set, because initialize reads singletonImpl and
      // activityRetainedImpl when creating each provider; if it ran earlier, the providers would
      // hold null parents and fail on get().
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final androidx.lifecycle.SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These providers are not wrapped by DoubleCheck.provider, unlike the singleton ones, so each
      // get() builds a new view model instance.
      this.downloadVmProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 0);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 1);
      this.settingVmProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 2);
      this.vpnVmProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 3);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names and each value is the provider for that class; the
      // raw Map cast lets the typed providers stand in for Provider<ViewModel>. A new map is built
      // on every call, and ImmutableMap.of throws if two keys are equal.
      return (Map) ImmutableMap.of("com.calsaza.app.vm.DownloadVM", downloadVmProvider, "com.calsaza.app.vm.MainViewModel", mainViewModelProvider, "com.calsaza.app.vm.SettingVM", settingVmProvider, "com.mp.clash.VpnVM", vpnVmProvider);
    }

    /**
     * One provider class serves all four view model bindings, choosing what to build from the id
     * fixed at construction.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final ViewModelComponentImpl viewModelCImpl;

      /**
       * Valid values here are 0 to 3; any other value reaches the AssertionError in get().
       */
      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, ViewModelComponentImpl viewModelCImpl,
          int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The case numbers must stay in step with the ids given in initialize and with the keys
        // returned by getHiltViewModelMap(). A reorder there without the same change here would
        // hand one view model type where another is expected, and the unchecked cast would only
        // fail later at the use site.
        switch (id) {
          case 0: // com.calsaza.app.vm.DownloadVM 
          // The DownloadDao comes from the singleton's DoubleCheck provider, so every DownloadVM
          // built here receives the same DAO instance.
          return (T) new DownloadVM(singletonImpl.downloadRepoProvider.get());

          case 1: // com.calsaza.app.vm.MainViewModel 
          // Argument order is MPVersionDao, then SuggestDao; both DAOs are derived from the one
          // shared database instance.
          return (T) new MainViewModel(singletonImpl.settingsRepoProvider.get(), singletonImpl.historyRepoProvider.get());

          case 2: // com.calsaza.app.vm.SettingVM 
          // SettingVM takes no dependencies, so this case needs no parent component.
          return (T) new SettingVM();

          case 3: // com.mp.clash.VpnVM 
          // ApplicationContextModule_ProvideApplicationFactory.provideApplication derives the view
          // model's argument from the app module on each call. The result is not cached here,
          // unlike the singleton bindings.
          return (T) new VpnVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.appModule));

          // Reached only for an id outside 0 to 3; the id itself becomes the error message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Built once per activity by ActivityComponentBuilder. It injects members into three activity
   * types and does nothing for the others. It also creates fragment builders and the view model
   * factory.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Self reference handed to each FragmentComponentBuilder so fragments can call back into this
     * component.
     */
    private final ActivityComponentImpl activityCImpl = this;

    /**
     * activityParam is accepted but not stored; no injection in this component reads the activity.
     */
    private ActivityComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;


    }

    @Override
    public void inject(StartActivity startActivity) {
      // Each inject method that does work delegates to a helper, which returns the instance; that
      // return value is discarded here.
      injectStartActivityMembers(startActivity);
    }

    @Override
    public void inject(DownloadActivity downloadActivity) {
      injectDownloadActivityMembers(downloadActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivityMembers(mainActivity);
    }

    /**
     * This and the other empty inject methods give their activity type nothing from this graph, so
     * the call has no effect.
     */
    @Override
    public void inject(BookmarkActivity bookmarkActivity) {
    }

    @Override
    public void inject(MainSettingActivity mainSettingActivity) {
    }

    @Override
    public void inject(LocationActivity locationActivity) {
    }

    @Override
    public void inject(VpnActivity vpnActivity) {
    }

    @Override
    public void inject(BrowserHistoryActivity browserHistoryActivity) {
    }

    @Override
    public void inject(ProxyActivity proxyActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the current view model key set with a new ViewModelComponentBuilder, so
      // every view model component made from it is separate from the others.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(singletonImpl, activityRetainedImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passing activityCImpl lets fragment components delegate getHiltInternalFactoryFactory back
      // to this activity component.
      return new FragmentComponentBuilder(singletonImpl, activityRetainedImpl, activityCImpl);
    }

    private StartActivity injectStartActivityMembers(StartActivity instance) {
      // StartActivity receives the singleton MPVersionDao, the same instance MainViewModel
      // receives.
      StartActivityMembersInjector.injectStartDependency(instance, singletonImpl.settingsRepoProvider.get());
      return instance;
    }

    private DownloadActivity injectDownloadActivityMembers(DownloadActivity instance) {
      DownloadActivityMembersInjector.injectDependency(instance, singletonImpl.downloadRepoProvider.get());
      return instance;
    }

    private MainActivity injectMainActivityMembers(MainActivity instance) {
      // The update manager is injected first, then the DownloadDao. Since the update manager needs
      // only the context, database creation is deferred until the DownloadDao is requested.
      MainActivityMembersInjector.injectUpdateManager(instance, singletonImpl.updateManagerProvider.get());
      MainActivityMembersInjector.injectMainDependency(instance, singletonImpl.downloadRepoProvider.get());
      return instance;
    }

    /**
     * This set and the map in ViewModelComponentImpl.getHiltViewModelMap() must list the same four
     * view models.
     */
    public Set<String> getViewModelKeys() {
      // Names come from each provider class's getViewModelName. ImmutableSet.of drops duplicates,
      // so if two names were equal the set would hold fewer than four entries and no longer line
      // up with the map.
      return ImmutableSet.of(DownloadViewModelProvider.getViewModelName(), MainViewModelProvider.getViewModelName(), SettingViewModelProvider.getViewModelName(), VpnViewModelProvider.getViewModelName());
    }
  }

  /**
   * Built per fragment by FragmentComponentBuilder; injects members into two fragment types and
   * passes view model factory requests up to its activity component.
   */
  private static final class FragmentComponentImpl extends AppFragmentComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityCImpl;

    private final FragmentComponentImpl fragmentCImpl = this;

    /**
     * fragmentParam is received but not stored; no injection here reads the fragment.
     */
    private FragmentComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * This and the other empty fragment inject methods leave their fragment untouched.
     */
    @Override
    public void inject(BrowserHistoryFragment browserHistoryFragment) {
    }

    @Override
    public void inject(LogoSettingFragment logoSettingFragment) {
    }

    @Override
    public void inject(BookmarkFragment bookmarkFragment) {
      injectBookmarkFragment(bookmarkFragment);
    }

    @Override
    public void inject(SettingPageFragment settingPageFragment) {
    }

    @Override
    public void inject(AboutSettingFragment aboutSettingFragment) {
      injectAboutSettingFragment(aboutSettingFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the owning activity component, so a fragment and its activity use the same
      // key set, each call still getting a new ViewModelComponentBuilder.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    private AboutSettingFragment injectAboutSettingFragment(AboutSettingFragment instance) {
      // Uses the same singleton UpdateManager instance that MainActivity receives.
      SettingFragmentMembersInjector.injectUpdateManager(instance, singletonImpl.updateManagerProvider.get());
      return instance;
    }

    /**
     * The bookmark DAO is handed over through setBookmarkDao and not through a MembersInjector, so
     * the receiving member is whatever that setter assigns.
     */
    private BookmarkFragment injectBookmarkFragment(BookmarkFragment instance) {
      // Every BookmarkFragment gets the one cached BookmarkDao from the singleton component.
      BookmarkDaoSetter.setBookmarkDao(instance, singletonImpl.bookmarkRepoProvider.get());
      return instance;
    }
  }

  /**
   * Sits between the singleton and activity components; its only binding of its own is the
   * retained lifecycle, and all other dependencies are read from singletonImpl.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    private final SingletonComponentImpl singletonImpl;

    /**
     * Self reference passed to the lifecycle provider and to each activity builder.
     */
    private final ActivityRetainedComponentImpl activityRetainedImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;

      // Called after singletonImpl is assigned, because initialize passes that field to the
      // SwitchingProvider, which keeps whatever value it holds at that moment.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Wrapped with DoubleCheck.provider, so repeated calls to getActivityRetainedLifecycle()
      // return the same lifecycle object for this retained component.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonImpl, activityRetainedImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder, but all activity components built through this retained
      // component share its single lifecycle object.
      return new ActivityComponentBuilder(singletonImpl, activityRetainedImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Switching provider with a single binding: id 0 is the only valid value.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ActivityRetainedLifecycle 
          // Because the provider is wrapped in DoubleCheck, this factory call runs only on the
          // first get() for a given retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root of the graph: holds the app module and six providers, all wrapped in DoubleCheck so each
   * value is created at most once per component. Four DAO providers read databaseProvider, and the
   * update manager and database read the module.
   */
  private static final class SingletonComponentImpl extends AppSingletonComponent {
    /**
     * Read lazily inside SwitchingProvider.get() (cases 1 and 2) and by the VpnVM case in the view
     * model component, each time deriving a context or application from it.
     */
    private final ApplicationContextModule appModule;

    /**
     * Self reference handed to every SwitchingProvider and to each retained component builder.
     */
    private final SingletonComponentImpl singletonImpl = this;

    private Provider<MPDatabase> databaseProvider;

    private Provider<DownloadDao> downloadRepoProvider;

    private Provider<UpdateManager> updateManagerProvider;

    private Provider<MPVersionDao> settingsRepoProvider;

    private Provider<BookmarkDao> bookmarkRepoProvider;

    private Provider<SuggestDao> historyRepoProvider;

    /**
     * The module arrives already checked non-null by AppComponentBuilder.build.
     */
    private SingletonComponentImpl(ApplicationContextModule appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule appModuleParam) {
      // Every DAO provider below calls databaseProvider.get(), so all of them share one database
      // instance as long as the wrapper in DoubleCheck.provider keeps the first value. Assigning
      // databaseProvider first keeps it non-null before any DAO provider could be asked for a
      // value.
      this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<MPDatabase>(singletonImpl, 1));
      // Ids do not follow assignment order: DownloadDao is 0 and the database is 1. Each id only
      // has to match its case in get(); for example, swapping 0 and 1 here would make
      // downloadRepoProvider return an MPDatabase.
      this.downloadRepoProvider = DoubleCheck.provider(new SwitchingProvider<DownloadDao>(singletonImpl, 0));
      this.updateManagerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateManager>(singletonImpl, 2));
      this.settingsRepoProvider = DoubleCheck.provider(new SwitchingProvider<MPVersionDao>(singletonImpl, 3));
      this.bookmarkRepoProvider = DoubleCheck.provider(new SwitchingProvider<BookmarkDao>(singletonImpl, 4));
      this.historyRepoProvider = DoubleCheck.provider(new SwitchingProvider<SuggestDao>(singletonImpl, 5));
    }

    @Override
    public void inject(App app) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and each build() on it creates a separate retained
      // component.
      return new ActivityRetainedComponentBuilder(singletonImpl);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // This returns the set built by ImmutableSet.of() with no arguments, so this component contributes no
      // Boolean entries.
      return ImmutableSet.of();
    }

    /**
     * Shared provider class for the six singleton bindings, chosen by id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // app.data.dao.DownloadDao 
          // Example trace: the first MainActivity injection calls updateManagerProvider (case 2,
          // context only), then downloadRepoProvider, which lands here and calls
          // databaseProvider.get(), which runs case 1 to create the database before the DAO is
          // derived.
          return (T) ProvideDownloadDaoFactory.provideDownloadDao(singletonImpl.databaseProvider.get());

          case 1: // com.mp.network.db.MPDatabase 
          // The context is derived from the module on each call to this case; the DoubleCheck
          // wrapper means that happens once per singleton component.
          return (T) ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.appModule));

          case 2: // com.calsaza.app.upgrade.UpdateManager 
          // Depends only on the context, so requesting the update manager never creates the
          // database.
          return (T) ProvideUpdateManagerFactory.provideUpdateManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.appModule));

          case 3: // app.data.dao.MPVersionDao 
          // Same pattern as case 0: the DAO is derived from whatever database instance
          // databaseProvider holds.
          return (T) ProvideMPVersionDaoFactory.provideMPVersionDao(singletonImpl.databaseProvider.get());

          case 4: // app.data.dao.BookmarkDao 
          return (T) ProvideBookmarkDaoFactory.provideBookmarkDao(singletonImpl.databaseProvider.get());

          case 5: // app.data.dao.SuggestDao 
          return (T) ProvideSuggestDaoFactory.provideSuggestDao(singletonImpl.databaseProvider.get());

          // Reached only for an id outside 0 to 5; the id is reported in the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
