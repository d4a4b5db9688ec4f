package dao;

import androidx.room.RoomDatabase;

import app.data.dao.BookmarkDao;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the BookmarkItem table; BookmarkDao declares no query yet.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
  private final RoomDatabase db;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
