/*
 * Builds a new UpdateManager for the given context on each call and keeps none.
 */
package update;

import android.content.Context;

import com.calsaza.app.upgrade.UpdateManager;

public final class ProvideUpdateManagerFactory {
  public static UpdateManager provideUpdateManager(Context context) {
    return new UpdateManager(context);
  }
}
