/*
 * Room implementation of BookmarkDao. getAll reads every BookmarkItem row with one query and maps
 * each row to a BookmarkItem by column name.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.dao.BookmarkDao;

import com.mp.network.bean.BookmarkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the BookmarkItem table.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
  private final RoomDatabase db;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<BookmarkItem> getAll() {
    // The statement comes from Room's pool and has no bind arguments; the finally block hands it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BookmarkItem", 0);
    // Throws if called inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Sized by the row count; an empty table gives an empty list.
      final List<BookmarkItem> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns are found by name, so their order in the table does not matter; a missing column
        // throws IllegalArgumentException.
        _result.add(new BookmarkItem(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "parent")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id"))));
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the statement returned.
      _cursor.close();
      _statement.release();
    }
  }
}
