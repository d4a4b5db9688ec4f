/*
 * Application-scope Hilt component that also provides entry points for building activity-retained
 * components and for the fragment getContext flag.
 */
package components;

import com.calsaza.app.App;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's component, as Hilt's component managers reach it through the App.
 */
public abstract class AppSingletonComponent implements SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  /**
   * Abstract here; the concrete component fills the App's injected members.
   */
  public abstract void inject(App app);
}
