/*
 * Implements the app's Room database over six tables: mp_version, download, mp_icon, suggest,
 * BookmarkItem and TabIndexData. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops, validates and opens the schema at version 3, and the SQLite helper factory from the
 * configuration runs it. onOpen stores the connection in mDatabase and starts the invalidation
 * tracker, whose table list must match the DDL. The five DAO getters build each DAO lazily, once
 * per database instance, and pass it this database. clearAllTables empties all six tables in one
 * transaction and must not run on the main thread.
 */
package com.mp.network.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.BookmarkDao;
import dao.BookmarkDaoImpl;
import app.data.dao.DownloadDao;
import app.data.dao.DownloadDaoImpl;
import app.data.dao.MPVersionDao;
import app.data.dao.MPVersionDaoImpl;
import app.data.dao.SuggestDao;
import app.data.dao.SuggestDaoImpl;
import app.data.dao.TabDao;
import dao.TabIndexDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MPDatabase_Impl extends MPDatabase {
    /**
     * The DAO fields are volatile so that a DAO assigned inside the synchronized block is fully
     * visible to threads that take the unlocked fast path and read the field without the lock.
     */
    private volatile MPVersionDao _mPVersionDao;

    private volatile DownloadDao _downloadDao;

    private volatile SuggestDao _suggestDao;

    private volatile BookmarkDao _bookmarkDao;

    /**
     * Declared as the TabDao interface but filled with a TabIndexDao instance by tabIndexDao, the
     * only getter whose field type and class differ in name.
     */
    private volatile TabDao _tabIndexDao;

    // DAO instances are created lazily with double-checked locking.
    @Override
    public BookmarkDao bookmarkDao() {
        // Fast path: once the DAO exists, callers get it without taking the lock.
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and entering the block; without this, two instances
                // could be built and one would overwrite the other.
                if(_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDaoImpl(this);
                }
                // Returning from inside the lock reads the field after this thread's own
                // assignment or the other thread's, so the result is never null.
                return _bookmarkDao;
            }
        }
    }

    /**
     * Same pattern as bookmarkDao. All five getters lock on this same instance, so one thread
     * creating any DAO briefly blocks first calls to the others.
     */
    @Override
    public DownloadDao downloadDao() {
        if (_downloadDao != null) {
            return _downloadDao;
        } else {
            synchronized(this) {
                if(_downloadDao == null) {
                    _downloadDao = new DownloadDaoImpl(this);
                }
                return _downloadDao;
            }
        }
    }

    @Override
    public MPVersionDao versionDao() {
        if (_mPVersionDao != null) {
            return _mPVersionDao;
        } else {
            synchronized(this) {
                if(_mPVersionDao == null) {
                    _mPVersionDao = new MPVersionDaoImpl(this);
                }
                return _mPVersionDao;
            }
        }
    }

    @Override
    public SuggestDao suggestDao() {
        if (_suggestDao != null) {
            return _suggestDao;
        } else {
            synchronized(this) {
                if(_suggestDao == null) {
                    _suggestDao = new SuggestDaoImpl(this);
                }
                return _suggestDao;
            }
        }
    }

    /**
     * Only the first call per database instance builds a TabIndexDao; every later call returns
     * that same object.
     */
    @Override
    public TabDao tabIndexDao() {
        if (_tabIndexDao != null) {
            return _tabIndexDao;
        } else {
            synchronized(this) {
                if(_tabIndexDao == null) {
                    _tabIndexDao = new TabIndexDao(this);
                }
                return _tabIndexDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Zero-capacity maps: nothing is ever added, so the tracker receives empty shadow-table
        // and view maps.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These table names must stay in step with the tables created in createAllTables and dropped
        // in dropAllTables. Both empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mp_version","download","mp_icon","suggest","BookmarkItem","TabIndexData");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 3. RoomOpenHelper compares it with the version
        // stored in the file to choose between creating the tables, migrating them, or only
        // validating and opening them.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each CREATE statement here must agree exactly with the expected column set built
                // in onValidateSchema below: the name, the declared type, NOT NULL, and the primary key position.
                // A column that is NOT NULL here but built with false there, or the reverse, makes
                // the check fail.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mp_version` (`appid` TEXT NOT NULL, `code` INTEGER NOT NULL, `resUrl` TEXT NOT NULL, `version` TEXT NOT NULL, `mode` INTEGER NOT NULL, `remark` TEXT NOT NULL, PRIMARY KEY(`appid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appid` TEXT NOT NULL, `taskId` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `source` INTEGER NOT NULL, `mid` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `filePath` TEXT NOT NULL, `total` TEXT, `status` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `mp_icon` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `level` INTEGER NOT NULL, `weights` INTEGER NOT NULL, `remark` TEXT NOT NULL, PRIMARY KEY(`code`))");
                // In suggest only url may be null, matching the false flag for url in
                // onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `suggest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT)");
                // The primary key id is declared last here, but validation compares columns by
                // name in a map, so column order in the DDL does not affect the check.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkItem` (`title` TEXT NOT NULL, `url` TEXT, `type` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Unlike download, suggest and BookmarkItem, this key id has no AUTOINCREMENT.
                // Four of its ten columns (id aside) are flags or types stored as INTEGER NOT
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TabIndexData` (`id` INTEGER NOT NULL, `url` TEXT, `mOriginalUrl` TEXT, `title` TEXT, `tabType` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `isThumbnailUpdated` INTEGER NOT NULL, `isNavLock` INTEGER NOT NULL, `isPinning` INTEGER NOT NULL, `isShotThumbnail` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the primary key keeps a single master row however often
                // this runs. The hash written here must equal the first hash string passed to
                // RoomOpenHelper just below, or the stored identity will not match on the next
                // open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3f61bcee0d25ce318aa20e27f44390b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The drop list must name every table created in createAllTables, or stale tables survive the
                // drop and clash with the next create.
                db.execSQL("DROP TABLE IF EXISTS `mp_version`");
                db.execSQL("DROP TABLE IF EXISTS `download`");
                db.execSQL("DROP TABLE IF EXISTS `mp_icon`");
                db.execSQL("DROP TABLE IF EXISTS `suggest`");
                db.execSQL("DROP TABLE IF EXISTS `BookmarkItem`");
                db.execSQL("DROP TABLE IF EXISTS `TabIndexData`");
                // The callback list mCallbacks may be null, so every loop over it checks for null first.
                // Each loop reads the size once, before it starts.
                if (MPDatabase_Impl.this.mCallbacks != null) {
                    // After the six tables are dropped, each registered callback gets
                    // onDestructiveMigration with the same connection.
                    for (int _i = 0, _size = MPDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) MPDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs for a new database, after createAllTables has built the tables, so
                // callbacks can already write to them.
                if (MPDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = MPDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) MPDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference is stored before internalInitInvalidationTracker and before the
                // listeners run. This lets any code they call reach the open database through mDatabase.
                MPDatabase_Impl.this.mDatabase = db;
                // Sets the tracker up on this connection so that changes to the six tables named
                // in createInvalidationTracker can be reported to observers. It must finish before
                // the onOpen callbacks below run queries.
                MPDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (MPDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = MPDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) MPDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            // Removes Room's FTS content-sync triggers left in the file after a migration. None of
            // the six tables here is an FTS table.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // This is the only work done here. The onPreMigrate hook just before it is left empty on
                // purpose.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table's expected schema with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 6 matches the six columns of mp_version. Each column count below
                // likewise matches its table's DDL: 12, 6, 3, 5 and 10.
                final HashMap<String, TableInfo.Column> _columnsMpVersion = new HashMap<String, TableInfo.Column>(6);
                // In each column entry, the fourth argument is the position in the primary key (1
                // for the key column, 0 otherwise). The boolean is the NOT NULL flag, and it must
                // match the DDL in createAllTables.
                _columnsMpVersion.put("appid", new TableInfo.Column("appid", "TEXT", true, 1, null, 1));
                _columnsMpVersion.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, 1));
                _columnsMpVersion.put("resUrl", new TableInfo.Column("resUrl", "TEXT", true, 0, null, 1));
                _columnsMpVersion.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
                _columnsMpVersion.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
                _columnsMpVersion.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMpVersion = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMpVersion = new HashSet<TableInfo.Index>(0);
                // No foreign keys or indices are expected, so an index or foreign key added to the
                // live table by hand also makes the comparison fail.
                final TableInfo _infoMpVersion = new TableInfo("mp_version", _columnsMpVersion, _foreignKeysMpVersion, _indicesMpVersion);
                // Reads the table's live schema from the open database. If the table does not
                // exist, the result cannot equal the expected info and the check fails.
                final TableInfo _existingMpVersion = TableInfo.read(db, "mp_version");
                // The first table that differs returns at once, so later tables are not checked
                // and the message names only that table.
                if (!_infoMpVersion.equals(_existingMpVersion)) {
                    // A false result makes RoomOpenHelper throw an IllegalStateException carrying
                    // this text, so the open fails rather than running queries against a
                    // mismatched schema.
                    return new RoomOpenHelper.ValidationResult(false, "mp_version(com.mp.network.bean.MPVersion).\n"
                            + " Expected:\n" + _infoMpVersion + "\n"
                            + " Found:\n" + _existingMpVersion);
                }
                final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(12);
                _columnsDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDownload.put("appid", new TableInfo.Column("appid", "TEXT", true, 0, null, 1));
                _columnsDownload.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsDownload.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsDownload.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsDownload.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                // Example: had the DDL declared total as TEXT NOT NULL, TableInfo.read would
                // report it as not-null while this entry expects false, so equals fails and
                // download is reported.
                _columnsDownload.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, 1));
                _columnsDownload.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final TableInfo _existingDownload = TableInfo.read(db, "download");
                if (!_infoDownload.equals(_existingDownload)) {
                    return new RoomOpenHelper.ValidationResult(false, "download(com.mp.network.bean.DownloadBean).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
                final HashMap<String, TableInfo.Column> _columnsMpIcon = new HashMap<String, TableInfo.Column>(6);
                // mp_icon is keyed by the text column code, position 1 in its primary key, just as
                // mp_version is keyed by appid.
                _columnsMpIcon.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                _columnsMpIcon.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsMpIcon.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsMpIcon.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                _columnsMpIcon.put("weights", new TableInfo.Column("weights", "INTEGER", true, 0, null, 1));
                _columnsMpIcon.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMpIcon = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMpIcon = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMpIcon = new TableInfo("mp_icon", _columnsMpIcon, _foreignKeysMpIcon, _indicesMpIcon);
                final TableInfo _existingMpIcon = TableInfo.read(db, "mp_icon");
                if (!_infoMpIcon.equals(_existingMpIcon)) {
                    return new RoomOpenHelper.ValidationResult(false, "mp_icon(com.mp.network.bean.Icon).\n"
                            + " Expected:\n" + _infoMpIcon + "\n"
                            + " Found:\n" + _existingMpIcon);
                }
                final HashMap<String, TableInfo.Column> _columnsSuggest = new HashMap<String, TableInfo.Column>(3);
                _columnsSuggest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSuggest.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // suggest.url is nullable, and so are BookmarkItem.url and TabIndexData's url,
                // mOriginalUrl and title below. Each matches a column declared without NOT NULL.
                _columnsSuggest.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSuggest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSuggest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSuggest = new TableInfo("suggest", _columnsSuggest, _foreignKeysSuggest, _indicesSuggest);
                final TableInfo _existingSuggest = TableInfo.read(db, "suggest");
                if (!_infoSuggest.equals(_existingSuggest)) {
                    return new RoomOpenHelper.ValidationResult(false, "suggest(com.mp.network.bean.SuggestBean).\n"
                            + " Expected:\n" + _infoSuggest + "\n"
                            + " Found:\n" + _existingSuggest);
                }
                final HashMap<String, TableInfo.Column> _columnsBookmarkItem = new HashMap<String, TableInfo.Column>(5);
                _columnsBookmarkItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsBookmarkItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsBookmarkItem.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsBookmarkItem.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, 1));
                // Put last but still marked as primary-key position 1. The map is keyed by column
                // name, so insertion order does not matter.
                _columnsBookmarkItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookmarkItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookmarkItem = new TableInfo("BookmarkItem", _columnsBookmarkItem, _foreignKeysBookmarkItem, _indicesBookmarkItem);
                final TableInfo _existingBookmarkItem = TableInfo.read(db, "BookmarkItem");
                if (!_infoBookmarkItem.equals(_existingBookmarkItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "BookmarkItem(com.mp.network.bean.BookmarkItem).\n"
                            + " Expected:\n" + _infoBookmarkItem + "\n"
                            + " Found:\n" + _existingBookmarkItem);
                }
                // Ten expected columns, with id as the single key. Only the three text columns are
                // nullable.
                final HashMap<String, TableInfo.Column> _columnsTabIndexData = new HashMap<String, TableInfo.Column>(10);
                _columnsTabIndexData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTabIndexData.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsTabIndexData.put("mOriginalUrl", new TableInfo.Column("mOriginalUrl", "TEXT", false, 0, null, 1));
                _columnsTabIndexData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsTabIndexData.put("tabType", new TableInfo.Column("tabType", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isThumbnailUpdated", new TableInfo.Column("isThumbnailUpdated", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isNavLock", new TableInfo.Column("isNavLock", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isPinning", new TableInfo.Column("isPinning", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isShotThumbnail", new TableInfo.Column("isShotThumbnail", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTabIndexData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTabIndexData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTabIndexData = new TableInfo("TabIndexData", _columnsTabIndexData, _foreignKeysTabIndexData, _indicesTabIndexData);
                final TableInfo _existingTabIndexData = TableInfo.read(db, "TabIndexData");
                if (!_infoTabIndexData.equals(_existingTabIndexData)) {
                    return new RoomOpenHelper.ValidationResult(false, "TabIndexData(com.mp.network.bean.TabIndexData).\n"
                            + " Expected:\n" + _infoTabIndexData + "\n"
                            + " Found:\n" + _existingTabIndexData);
                }
                // Reached only when all six tables match. The null message goes with a valid
                // result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c3f61bcee0d25ce318aa20e27f44390b", "f1ac001a37c257be3c541fae6afeb96a");
        // The builder takes the context and the name from the configuration,
        // then attaches the open callback above. The helper itself comes from the factory in
        // configuration.sqliteOpenHelperFactory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Nothing is opened here. The delegate's callbacks run when the returned helper first
        // opens the database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No auto-migrations are declared, so the specs map is not read. An empty fixed-size list is
     * returned.
     */
    public List<Migration> getAutoMigrations(Map<Class<Object>, Object> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        // The set is empty to match the empty migration list from getAutoMigrations.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation says it needs. Room
        // checks these against the converters supplied when the database is built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MPVersionDao.class, MPVersionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SuggestDao.class, SuggestDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
        // The TabDao key is paired with TabIndexDao's list, the same class that tabIndexDao
        // instantiates.
        _typeConvertersMap.put(TabDao.class, TabIndexDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        // Takes the writable connection before the transaction starts. The deletes run on it while
        // the transaction is driven through the RoomDatabase methods.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes share one transaction. If, say, the delete on suggest throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, leaving
            // mp_version, download and mp_icon unchanged as well.
            super.beginTransaction();
            // The schema has no foreign keys, so the delete order carries no constraint. These are
            // plain DELETEs, so the tables themselves stay in place.
            _db.execSQL("DELETE FROM `mp_version`");
            _db.execSQL("DELETE FROM `download`");
            _db.execSQL("DELETE FROM `mp_icon`");
            _db.execSQL("DELETE FROM `suggest`");
            _db.execSQL("DELETE FROM `BookmarkItem`");
            _db.execSQL("DELETE FROM `TabIndexData`");
            // Marking success is the last step inside try, so only a run in which every delete
            // completes is committed.
            super.setTransactionSuccessful();
        } finally {
            // Runs on every path and ends the transaction, committing if marked successful and
            // rolling back otherwise.
            super.endTransaction();
        }
    }
}
