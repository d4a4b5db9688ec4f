/*
 * Stores and reads mini-program versions and home icons through Room. Two insertion adapters write
 * with INSERT OR REPLACE, and each save runs in a transaction that commits only when the insert
 * returns. getVersion reads one row on the calling thread. getIcons instead hands back an
 * observable LiveData that reuses one pooled statement for every run.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mp.network.bean.Icon;
import com.mp.network.bean.MPVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for mp_version and mp_icon. The bean's res_url is stored in the resUrl column.
 */
public final class MPVersionDaoImpl implements MPVersionDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MPVersion> versionAdapter;

  private final EntityInsertionAdapter<Icon> iconAdapter;

  public MPVersionDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.versionAdapter = new EntityInsertionAdapter<MPVersion>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes with the new one on its primary key or a unique
        // column before inserting, so a repeated save leaves one row holding the later values.
        return "INSERT OR REPLACE INTO `mp_version` (`appid`,`code`,`resUrl`,`version`,`mode`,`remark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MPVersion data) {
        statement.bindString(1, data.getAppid());
        statement.bindLong(2, data.getCode());
        statement.bindString(3, data.getRes_url());
        statement.bindString(4, data.getVersion());
        statement.bindLong(5, data.getMode());
        statement.bindString(6, data.getRemark());
      }
    };
    this.iconAdapter = new EntityInsertionAdapter<Icon>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `mp_icon` (`code`,`name`,`icon`,`level`,`weights`,`remark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Icon data) {
        statement.bindString(1, data.getCode());
        statement.bindString(2, data.getName());
        statement.bindString(3, data.getIcon());
        statement.bindLong(4, data.getLevel());
        statement.bindLong(5, data.getWeights());
        statement.bindString(6, data.getRemark());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveVersion(final MPVersion version) {
    // Fails on a call inside a suspending transaction; beginTransaction keeps the save off the
    // main thread unless main-thread queries are allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      versionAdapter.insert(version);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public MPVersion getVersion(final String appId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mp_version WHERE appid = ?", 1);
    _statement.bindString(1, appId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // No matching row gives null. If several rows match, only the first is read, and column
      // indexes are looked up for that row alone.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new MPVersion(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appid")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "resUrl")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "version")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "mode")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "remark")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveIcons(final List<Icon> icons) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any icon rolls back the icons
      // already written in this call. An empty list writes nothing.
      iconAdapter.insert(icons);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Icon>> getIcons() {
    // The statement is acquired once and reused for each run of the query; it is given back only
    // in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mp_icon", 0);
    // The LiveData runs the query again after each write to mp_icon.
    return db.getInvalidationTracker().createLiveData(new String[] {"mp_icon"}, false, new Callable<List<Icon>>() {
      // Room runs this on its query executor, not the caller's thread, while the LiveData is
      // active. Passing false means the read is not wrapped in a transaction.
      @Override
      public List<Icon> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfWeights = CursorUtil.getColumnIndexOrThrow(_cursor, "weights");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final List<Icon> _result = new ArrayList<Icon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(new Icon(_cursor.getString(_cursorIndexOfCode), _cursor.getString(_cursorIndexOfName),
                _cursor.getString(_cursorIndexOfIcon), _cursor.getInt(_cursorIndexOfLevel),
                _cursor.getInt(_cursorIndexOfWeights), _cursor.getString(_cursorIndexOfRemark)));
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next run.
          _cursor.close();
        }
      }

      // Releasing in finalize ties the pooled statement's return to garbage collection of this
      // Callable, after the LiveData is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
