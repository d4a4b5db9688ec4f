package database;

import android.content.Context;

import app.data.dao.TabSettings;

import com.mp.network.db.MPDatabase;

public final class ProvideDatabaseFactory {
  /** The one database of the app, which TabSettings opens. */
  public static MPDatabase provideDatabase(Context context) {
    return TabSettings.Companion.getInstance().getDatabase();
  }
}
