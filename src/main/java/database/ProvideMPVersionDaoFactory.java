/*
 * Returns the version DAO that the given database supplies; nothing is kept here.
 */
package database;

import app.data.dao.MPVersionDao;

import com.mp.network.db.MPDatabase;

public final class ProvideMPVersionDaoFactory {
  public static MPVersionDao provideMPVersionDao(MPDatabase database) {
    return database.versionDao();
  }
}
