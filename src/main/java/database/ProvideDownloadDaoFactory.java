/*
 * Returns the download DAO that the given database supplies; nothing is kept here.
 */
package database;

import app.data.dao.DownloadDao;

import com.mp.network.db.MPDatabase;

public final class ProvideDownloadDaoFactory {
  public static DownloadDao provideDownloadDao(MPDatabase database) {
    return database.downloadDao();
  }
}
