package database;

import android.content.Context;

import app.data.dao.DatabaseHolder;

import com.mp.network.db.MPDatabase;

public final class ProvideDatabaseFactory {
  /** The one database of the app, which DatabaseHolder opens. */
  public static MPDatabase provideDatabase(Context context) {
    // context is not used; the holder's database is returned regardless.
    return DatabaseHolder.Companion.getInstance().getDatabase();
  }
}
