/*
 * Implements the download table's access through Room. Three statement adapters handle insert,
 * update and delete, and one helper runs every read. Both write statements share bindColumns,
 * which fills the twelve columns in their listed order. Each write runs in its own transaction
 * that commits only if the adapter returns without throwing. Reads bind numeric arguments to a
 * pooled query and map every row to a DownloadBean; the single-row finders keep only the first.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mp.network.bean.DownloadBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the download table. downloadEntity is not a column and is never bound.
 */
public final class DownloadDaoImpl implements DownloadDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DownloadBean> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<DownloadBean> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<DownloadBean> updateAdapter;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // OR ABORT makes a constraint conflict, such as an id already in use, throw and leave the
    // existing row unchanged.
    this.insertAdapter = new EntityInsertionAdapter<DownloadBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new row takes the next AUTOINCREMENT id.
        return "INSERT OR ABORT INTO `download` (`id`,`appid`,`taskId`,`vid`,`source`,`mid`,`name`,`url`,`type`,`filePath`,`total`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadBean data) {
        bindColumns(statement, data);
      }
    };
    // Delete matches by id alone, so the bean's other fields play no part. A bean whose id is in
    // no row deletes nothing.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DownloadBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadBean data) {
        statement.bindLong(1, data.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadBean>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched. A bean with id 7 binds 7 at position 1 and again at position
        // 13, so the row keeps its id and every other column takes the bean's values.
        return "UPDATE OR ABORT `download` SET `id` = ?,`appid` = ?,`taskId` = ?,`vid` = ?,`source` = ?,`mid` = ?,`name` = ?,`url` = ?,`type` = ?,`filePath` = ?,`total` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadBean data) {
        bindColumns(statement, data);
        statement.bindLong(13, data.getId());
      }
    };
  }

  // Positions 1 to 12 follow the column order of both write statements.
  private static void bindColumns(SupportSQLiteStatement statement, DownloadBean data) {
    statement.bindLong(1, data.getId());
    statement.bindString(2, data.getAppid());
    statement.bindLong(3, data.getTaskId());
    statement.bindLong(4, data.getVid());
    statement.bindLong(5, data.getSource());
    statement.bindLong(6, data.getMid());
    statement.bindString(7, data.getName());
    statement.bindString(8, data.getUrl());
    statement.bindString(9, data.getType());
    statement.bindString(10, data.getFilePath());
    // total is the only column written as NULL when absent; the read path turns NULL back into
    // null.
    if (data.getTotal() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, data.getTotal());
    }
    statement.bindLong(12, data.getStatus());
  }

  /**
   * No type converters are needed, since every column maps to a long, an int or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DownloadBean bean) {
    // Room checks that this blocking call is not made inside a suspending transaction.
    // beginTransaction also rejects the main thread unless the database allows main-thread
    // queries.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertAdapter.insert(bean);
      // Without this mark, endTransaction in the finally block rolls the insert back, which is
      // what happens when insertAdapter throws.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadBean bean) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped. Updating a bean whose id is
      // in no row therefore changes nothing and raises no error.
      updateAdapter.handle(bean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadBean bean) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deleteAdapter.handle(bean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<DownloadBean> getAll() {
    return query("SELECT * FROM download");
  }

  @Override
  public DownloadBean findById(final long id) {
    return first(query("SELECT * FROM download WHERE id = ?", id));
  }

  @Override
  public DownloadBean getByTaskId(final long taskId) {
    return first(query("SELECT * FROM download WHERE taskId = ?", taskId));
  }

  @Override
  public DownloadBean findDownload(final int vid, final int source, final int mid) {
    // vid, source and mid are widened to long and bound to positions 1 to 3 in that order, so
    // findDownload(3, 1, 5) binds 3, 1 and 5.
    return first(query("SELECT * FROM download WHERE vid = ? AND source = ? AND mid = ?", vid, source, mid));
  }

  @Override
  public List<DownloadBean> getDownloadedList(final int vid, final int source) {
    // Never null: no match gives an empty list.
    return query("SELECT * FROM download WHERE vid = ? AND source = ?", vid, source);
  }

  private static DownloadBean first(List<DownloadBean> rows) {
    // There is no ORDER BY, so SQLite decides which of several matching rows comes first.
    return rows.isEmpty() ? null : rows.get(0);
  }

  // Runs a query whose arguments are all numbers, bound in order, and maps every row.
  private List<DownloadBean> query(final String _sql, final long... args) {
    // acquire takes a statement from Room's pool sized for args.length arguments, and release in
    // finally returns it. SQLite positions start at 1, hence _i + 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      _statement.bindLong(_i + 1, args[_i]);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are looked up once, by name, so the table's column order does not matter. A
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppid = CursorUtil.getColumnIndexOrThrow(_cursor, "appid");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<DownloadBean> _result = new ArrayList<DownloadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTotal = _cursor.isNull(_cursorIndexOfTotal) ? null : _cursor.getString(_cursorIndexOfTotal);
        _result.add(new DownloadBean(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfAppid),
            _cursor.getLong(_cursorIndexOfTaskId), _cursor.getInt(_cursorIndexOfVid), _cursor.getInt(_cursorIndexOfSource),
            _cursor.getInt(_cursorIndexOfMid), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfUrl),
            _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfFilePath), _tmpTotal,
            _cursor.getInt(_cursorIndexOfStatus)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
