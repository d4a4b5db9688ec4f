/*
 * Returns the suggest DAO that the given database supplies; nothing is kept here.
 */
package database;

import app.data.dao.SuggestDao;

import com.mp.network.db.MPDatabase;

public final class ProvideSuggestDaoFactory {
  public static SuggestDao provideSuggestDao(MPDatabase database) {
    return database.suggestDao();
  }
}
