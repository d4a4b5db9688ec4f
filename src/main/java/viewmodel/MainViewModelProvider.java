/*
 * Supplies the MainViewModel class name string, passed through Dagger's provides not-null check.
 */
package viewmodel;

import dagger.internal.Preconditions;

public final class MainViewModelProvider {
  public static String getViewModelName() {
    return Preconditions.checkNotNullFromProvides("com.calsaza.app.vm.MainViewModel");
  }
}
