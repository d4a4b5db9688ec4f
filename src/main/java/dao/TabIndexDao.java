/*
 * Maps TabIndexData objects to and from one Room table, behind the TabDao interface. The
 * constructor builds four statements that all use the same RoomDatabase: an insert that replaces
 * on id conflict, a delete by id, a full-row update keyed by id, and an unconditional clear.
 * insert and deleteAll are suspending calls routed through CoroutinesRoom. delete, update and
 * getAll block the calling thread and first assert they are not inside a suspending transaction.
 * getAllLive registers its query with the invalidation tracker, so observers get a fresh list
 * after the table changes.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.mp.network.bean.TabIndexData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabIndexDao implements app.data.dao.TabDao {
  /**
   * Used by every adapter and query below; each write method opens and ends its own transaction on
   * it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<TabIndexData> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<TabIndexData> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<TabIndexData> updateAdapter;

  private final SharedSQLiteStatement clearAdapter;

  public TabIndexDao(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE deletes any existing row with the same id before inserting, so insert acts
    // as an upsert keyed by id.
    this.insertAdapter = new EntityInsertionAdapter<TabIndexData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TabIndexData` (`id`,`url`,`mOriginalUrl`,`title`,`tabType`,`parent`,`isThumbnailUpdated`,`isNavLock`,`isPinning`,`isShotThumbnail`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TabIndexData data) {
        statement.bindLong(1, data.getId());
        // Nullable text columns get an explicit SQL NULL instead of a null string passed to
        // bindString.
        if (data.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, data.getUrl());
        }
        if (data.getMOriginalUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, data.getMOriginalUrl());
        }
        if (data.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, data.getTitle());
        }
        statement.bindLong(5, data.getTabType());
        statement.bindLong(6, data.getParent());
        // Booleans are stored as 1 or 0; the readers below turn any nonzero value back into true.
        statement.bindLong(7, data.isThumbnailUpdated() ? 1L : 0L);
        statement.bindLong(8, data.isNavLock() ? 1L : 0L);
        statement.bindLong(9, data.isPinning() ? 1L : 0L);
        statement.bindLong(10, data.isShotThumbnail() ? 1L : 0L);
      }
    };
    // Only the id is bound, so the other fields of the passed object are ignored, and an id with
    // no row deletes nothing without error.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TabIndexData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TabIndexData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TabIndexData data) {
        statement.bindLong(1, data.getId());
      }
    };
    // With OR ABORT, a constraint violation makes the statement throw, so the caller's
    // setTransactionSuccessful is skipped and the transaction rolls back.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TabIndexData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TabIndexData` SET `id` = ?,`url` = ?,`mOriginalUrl` = ?,`title` = ?,`tabType` = ?,`parent` = ?,`isThumbnailUpdated` = ?,`isNavLock` = ?,`isPinning` = ?,`isShotThumbnail` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TabIndexData data) {
        statement.bindLong(1, data.getId());
        if (data.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, data.getUrl());
        }
        if (data.getMOriginalUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, data.getMOriginalUrl());
        }
        if (data.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, data.getTitle());
        }
        statement.bindLong(5, data.getTabType());
        statement.bindLong(6, data.getParent());
        statement.bindLong(7, data.isThumbnailUpdated() ? 1L : 0L);
        statement.bindLong(8, data.isNavLock() ? 1L : 0L);
        statement.bindLong(9, data.isPinning() ? 1L : 0L);
        statement.bindLong(10, data.isShotThumbnail() ? 1L : 0L);
        // Index 11 is the WHERE id; indexes 1 and 11 get the same value, so update can never move
        // a row to a new id.
        statement.bindLong(11, data.getId());
      }
    };
    // A SharedSQLiteStatement reuses one compiled statement across calls, which is why deleteAll
    // must acquire it and hand it back.
    this.clearAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names case-insensitively, so this lower-case name reaches the same
        // TabIndexData table the adapters use.
        final String _query = "DELETE FROM tabindexdata";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column is a number, a boolean or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final TabIndexData data, Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the callable as a transaction and resume the
    // continuation with its Unit result; the returned Object is that result or the coroutine
    // suspension marker.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertAdapter.insert(data);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs on both success and failure, so setTransactionSuccessful is reached only when the
          // insert did not throw.
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final TabIndexData data) {
    // Throws if the caller is already inside a suspending transaction, since this method blocks
    // and starts its own.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so a missing id gives no signal to the
      // caller.
      deleteAdapter.handle(data);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final TabIndexData data) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // As in delete, a row that is absent updates nothing and reports nothing.
      updateAdapter.handle(data);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the try and handed back in the finally block
        // after executeUpdateDelete, so it is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = clearAdapter.acquire();
        db.beginTransaction();
        try {
          // No WHERE clause, so every row goes; the returned count is discarded.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          clearAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public List<TabIndexData> getAll() {
    final String _sql = "select * from tabindexdata";
    // The zero is the number of bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent, so a schema mismatch
      // fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mOriginalUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "tabType");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfIsThumbnailUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isThumbnailUpdated");
      final int _cursorIndexOfIsNavLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavLock");
      final int _cursorIndexOfIsPinning = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinning");
      final int _cursorIndexOfIsShotThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "isShotThumbnail");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<TabIndexData> _result = new ArrayList<TabIndexData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TabIndexData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        // The isNull check keeps a stored NULL as a Java null rather than reading it as text.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpMOriginalUrl;
        if (_cursor.isNull(_cursorIndexOfMOriginalUrl)) {
          _tmpMOriginalUrl = null;
        } else {
          _tmpMOriginalUrl = _cursor.getString(_cursorIndexOfMOriginalUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpTabType;
        _tmpTabType = _cursor.getInt(_cursorIndexOfTabType);
        final long _tmpParent;
        _tmpParent = _cursor.getLong(_cursorIndexOfParent);
        final boolean _tmpIsThumbnailUpdated;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsThumbnailUpdated);
        // For example, a stored 1 yields true and a stored 0 yields false.
        _tmpIsThumbnailUpdated = _tmp != 0;
        final boolean _tmpIsNavLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNavLock);
        _tmpIsNavLock = _tmp_1 != 0;
        final boolean _tmpIsPinning;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinning);
        _tmpIsPinning = _tmp_2 != 0;
        final boolean _tmpIsShotThumbnail;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsShotThumbnail);
        _tmpIsShotThumbnail = _tmp_3 != 0;
        // Arguments must follow the TabIndexData constructor order, which here matches the table's
        // column order.
        _item = new TabIndexData(_tmpId,_tmpUrl,_tmpMOriginalUrl,_tmpTitle,_tmpTabType,_tmpParent,_tmpIsThumbnailUpdated,_tmpIsNavLock,_tmpIsPinning,_tmpIsShotThumbnail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws: the cursor is closed, then the query goes back to the
      // RoomSQLiteQuery pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<TabIndexData>> getAllLive() {
    final String _sql = "select * from tabindexdata";
    // Acquired once and reused by every re-run of the callable below, so call itself never
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to tabindexdata invalidates this LiveData and re-runs call; the false flag means
    // the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[] {"tabindexdata"}, false, new Callable<List<TabIndexData>>() {
      @Override
      public List<TabIndexData> call() throws Exception {
        // Unlike getAll, there is no assertNotSuspendingTransaction here, since this runs whenever
        // the tracker refreshes the LiveData rather than on a caller's thread.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfMOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mOriginalUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "tabType");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfIsThumbnailUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isThumbnailUpdated");
          final int _cursorIndexOfIsNavLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavLock");
          final int _cursorIndexOfIsPinning = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinning");
          final int _cursorIndexOfIsShotThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "isShotThumbnail");
          final List<TabIndexData> _result = new ArrayList<TabIndexData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TabIndexData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpMOriginalUrl;
            if (_cursor.isNull(_cursorIndexOfMOriginalUrl)) {
              _tmpMOriginalUrl = null;
            } else {
              _tmpMOriginalUrl = _cursor.getString(_cursorIndexOfMOriginalUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpTabType;
            _tmpTabType = _cursor.getInt(_cursorIndexOfTabType);
            final long _tmpParent;
            _tmpParent = _cursor.getLong(_cursorIndexOfParent);
            final boolean _tmpIsThumbnailUpdated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsThumbnailUpdated);
            _tmpIsThumbnailUpdated = _tmp != 0;
            final boolean _tmpIsNavLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNavLock);
            _tmpIsNavLock = _tmp_1 != 0;
            final boolean _tmpIsPinning;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinning);
            _tmpIsPinning = _tmp_2 != 0;
            final boolean _tmpIsShotThumbnail;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsShotThumbnail);
            _tmpIsShotThumbnail = _tmp_3 != 0;
            _item = new TabIndexData(_tmpId,_tmpUrl,_tmpMOriginalUrl,_tmpTitle,_tmpTabType,_tmpParent,_tmpIsThumbnailUpdated,_tmpIsNavLock,_tmpIsPinning,_tmpIsShotThumbnail);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The query is released only once the observing callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
