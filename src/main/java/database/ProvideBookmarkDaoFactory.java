/*
 * Returns the bookmark DAO that the given database supplies; nothing is kept here.
 */
package database;

import app.data.dao.BookmarkDao;

import com.mp.network.db.MPDatabase;

public final class ProvideBookmarkDaoFactory {
  public static BookmarkDao provideBookmarkDao(MPDatabase database) {
    return database.bookmarkDao();
  }
}
