package com.mp.network.db;

import androidx.room.o_2;
import androidx.room.u_2;
import androidx.room.w_2;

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
    private volatile MPVersionDao _mPVersionDao;

    private volatile DownloadDao _downloadDao;

    private volatile SuggestDao _suggestDao;

    private volatile BookmarkDao _bookmarkDao;

    /**
     * This field holds the TabDao built from TabIndexDao. Its name follows the getter, not the
     * interface type.
     */
    private volatile TabDao _tabIndexDao;

    // DAO instances are created lazily with double-checked locking.
    @Override
    public BookmarkDao bookmarkDao() {
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized(this) {
                if(_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDaoImpl(this);
                }
                return _bookmarkDao;
            }
        }
    }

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

    /**
     * iconDao returns the SuggestDao instance. The method name and the field type differ, so
     * callers must rely on the return type.
     */
    @Override
    public SuggestDao iconDao() {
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
    protected o_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These table names must stay in step with the tables created in a and dropped in b. Both
        // empty maps mean there are no shadow tables and no views.
        return new o_2(this, _shadowTablesMap, _viewTables, "mp_version","download","mp_icon","suggest","BookmarkItem","TabIndexData");
    }

    @Override
    protected q0.j_2 h(androidx.room.h_2 configuration) {
        final w_2 _openCallback = new w_2(configuration, new w_2.b_2(3) {
            @Override
            public void a(q0.i_2 db) {
                // Each CREATE statement here must agree exactly with the expected column set built
                // in g below: the name, the declared type, NOT NULL, and the primary key position.
                // A column that is NOT NULL here but built with false there, or the reverse, makes
                // the check fail.
                db.g("CREATE TABLE IF NOT EXISTS `mp_version` (`appid` TEXT NOT NULL, `code` INTEGER NOT NULL, `resUrl` TEXT NOT NULL, `version` TEXT NOT NULL, `mode` INTEGER NOT NULL, `remark` TEXT NOT NULL, PRIMARY KEY(`appid`))");
                db.g("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appid` TEXT NOT NULL, `taskId` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `source` INTEGER NOT NULL, `mid` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `filePath` TEXT NOT NULL, `total` TEXT, `status` INTEGER NOT NULL)");
                db.g("CREATE TABLE IF NOT EXISTS `mp_icon` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `level` INTEGER NOT NULL, `weights` INTEGER NOT NULL, `remark` TEXT NOT NULL, PRIMARY KEY(`code`))");
                db.g("CREATE TABLE IF NOT EXISTS `suggest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT)");
                db.g("CREATE TABLE IF NOT EXISTS `BookmarkItem` (`title` TEXT NOT NULL, `url` TEXT, `type` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The id column has no AUTOINCREMENT, unlike download, suggest and BookmarkItem,
                // so the caller must supply tab ids.
                db.g("CREATE TABLE IF NOT EXISTS `TabIndexData` (`id` INTEGER NOT NULL, `url` TEXT, `mOriginalUrl` TEXT, `title` TEXT, `tabType` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `isThumbnailUpdated` INTEGER NOT NULL, `isNavLock` INTEGER NOT NULL, `isPinning` INTEGER NOT NULL, `isShotThumbnail` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The IF NOT EXISTS guards let this block run on a database that already holds
                // some of the tables without raising an error.
                db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same string passed as the first hash argument at
                // the end of this callback. If the schema in this method changes, both copies must
                // change together, or the stored value will not match the expected one.
                db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3f61bcee0d25ce318aa20e27f44390b')");
            }

            @Override
            public void b(q0.i_2 db) {
                // The drop list must name every table created in a, or stale tables survive the
                // drop and clash with the next create.
                db.g("DROP TABLE IF EXISTS `mp_version`");
                db.g("DROP TABLE IF EXISTS `download`");
                db.g("DROP TABLE IF EXISTS `mp_icon`");
                db.g("DROP TABLE IF EXISTS `suggest`");
                db.g("DROP TABLE IF EXISTS `BookmarkItem`");
                db.g("DROP TABLE IF EXISTS `TabIndexData`");
                // The callback list h may be null, so every loop over it checks for null first.
                // Each loop reads the size once, before it starts.
                if (MPDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = MPDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((u_2.b_2) MPDatabase_Impl.this.h.get(_i)).b(db);
                    }
                }
            }

            @Override
            public void c(q0.i_2 db) {
                if (MPDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = MPDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((u_2.b_2) MPDatabase_Impl.this.h.get(_i)).a(db);
                    }
                }
            }

            @Override
            public void d(q0.i_2 db) {
                // The database reference is stored before w and before the listeners run. This
                // lets any code they call reach the open database through a.
                MPDatabase_Impl.this.a = db;
                MPDatabase_Impl.this.w(db);
                if (MPDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = MPDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((u_2.b_2) MPDatabase_Impl.this.h.get(_i)).c(db);
                    }
                }
            }

            @Override
            public void e(q0.i_2 db) {
            }

            @Override
            public void f(q0.i_2 db) {
                // This is the only work done here. The e hook just before it is left empty on
                // purpose.
                o0.b_2.b(db);
            }

            // Compares each table's expected schema with the one found in the database.
            @Override
            public w_2.c_2 g(q0.i_2 db) {
                final HashMap<String, o0.e_2.a_2> _columnsMpVersion = new HashMap<String, o0.e_2.a_2>(6);
                // In each column entry, the fourth argument is the position in the primary key (1
                // for the key column, 0 otherwise). The boolean is the NOT NULL flag, and it must
                // match the DDL in a.
                _columnsMpVersion.put("appid", new o0.e_2.a_2("appid", "TEXT", true, 1, null, 1));
                _columnsMpVersion.put("code", new o0.e_2.a_2("code", "INTEGER", true, 0, null, 1));
                _columnsMpVersion.put("resUrl", new o0.e_2.a_2("resUrl", "TEXT", true, 0, null, 1));
                _columnsMpVersion.put("version", new o0.e_2.a_2("version", "TEXT", true, 0, null, 1));
                _columnsMpVersion.put("mode", new o0.e_2.a_2("mode", "INTEGER", true, 0, null, 1));
                _columnsMpVersion.put("remark", new o0.e_2.a_2("remark", "TEXT", true, 0, null, 1));
                final HashSet<o0.e_2.c_2> _foreignKeysMpVersion = new HashSet<o0.e_2.c_2>(0);
                final HashSet<o0.e_2.e_3> _indicesMpVersion = new HashSet<o0.e_2.e_3>(0);
                final o0.e_2 _infoMpVersion = new o0.e_2("mp_version", _columnsMpVersion, _foreignKeysMpVersion, _indicesMpVersion);
                final o0.e_2 _existingMpVersion = o0.e_2.a(db, "mp_version");
                if (!_infoMpVersion.equals(_existingMpVersion)) {
                    return new w_2.c_2(false, "mp_version(com.mp.network.bean.MPVersion).\n"
                            + " Expected:\n" + _infoMpVersion + "\n"
                            + " Found:\n" + _existingMpVersion);
                }
                // The capacity 12 matches the twelve columns put below. The same holds for every
                // other table: 6, 6, 3, 5 and 10.
                final HashMap<String, o0.e_2.a_2> _columnsDownload = new HashMap<String, o0.e_2.a_2>(12);
                _columnsDownload.put("id", new o0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsDownload.put("appid", new o0.e_2.a_2("appid", "TEXT", true, 0, null, 1));
                _columnsDownload.put("taskId", new o0.e_2.a_2("taskId", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("vid", new o0.e_2.a_2("vid", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("source", new o0.e_2.a_2("source", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("mid", new o0.e_2.a_2("mid", "INTEGER", true, 0, null, 1));
                _columnsDownload.put("name", new o0.e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsDownload.put("url", new o0.e_2.a_2("url", "TEXT", true, 0, null, 1));
                _columnsDownload.put("type", new o0.e_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsDownload.put("filePath", new o0.e_2.a_2("filePath", "TEXT", true, 0, null, 1));
                // total is the only nullable column in download, matching `total TEXT` without NOT
                // NULL in the DDL.
                _columnsDownload.put("total", new o0.e_2.a_2("total", "TEXT", false, 0, null, 1));
                _columnsDownload.put("status", new o0.e_2.a_2("status", "INTEGER", true, 0, null, 1));
                final HashSet<o0.e_2.c_2> _foreignKeysDownload = new HashSet<o0.e_2.c_2>(0);
                final HashSet<o0.e_2.e_3> _indicesDownload = new HashSet<o0.e_2.e_3>(0);
                final o0.e_2 _infoDownload = new o0.e_2("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final o0.e_2 _existingDownload = o0.e_2.a(db, "download");
                if (!_infoDownload.equals(_existingDownload)) {
                    return new w_2.c_2(false, "download(com.mp.network.bean.DownloadBean).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
                final HashMap<String, o0.e_2.a_2> _columnsMpIcon = new HashMap<String, o0.e_2.a_2>(6);
                _columnsMpIcon.put("code", new o0.e_2.a_2("code", "TEXT", true, 1, null, 1));
                _columnsMpIcon.put("name", new o0.e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsMpIcon.put("icon", new o0.e_2.a_2("icon", "TEXT", true, 0, null, 1));
                _columnsMpIcon.put("level", new o0.e_2.a_2("level", "INTEGER", true, 0, null, 1));
                _columnsMpIcon.put("weights", new o0.e_2.a_2("weights", "INTEGER", true, 0, null, 1));
                _columnsMpIcon.put("remark", new o0.e_2.a_2("remark", "TEXT", true, 0, null, 1));
                final HashSet<o0.e_2.c_2> _foreignKeysMpIcon = new HashSet<o0.e_2.c_2>(0);
                final HashSet<o0.e_2.e_3> _indicesMpIcon = new HashSet<o0.e_2.e_3>(0);
                final o0.e_2 _infoMpIcon = new o0.e_2("mp_icon", _columnsMpIcon, _foreignKeysMpIcon, _indicesMpIcon);
                final o0.e_2 _existingMpIcon = o0.e_2.a(db, "mp_icon");
                if (!_infoMpIcon.equals(_existingMpIcon)) {
                    return new w_2.c_2(false, "mp_icon(com.mp.network.bean.Icon).\n"
                            + " Expected:\n" + _infoMpIcon + "\n"
                            + " Found:\n" + _existingMpIcon);
                }
                final HashMap<String, o0.e_2.a_2> _columnsSuggest = new HashMap<String, o0.e_2.a_2>(3);
                _columnsSuggest.put("id", new o0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsSuggest.put("name", new o0.e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsSuggest.put("url", new o0.e_2.a_2("url", "TEXT", false, 0, null, 1));
                final HashSet<o0.e_2.c_2> _foreignKeysSuggest = new HashSet<o0.e_2.c_2>(0);
                final HashSet<o0.e_2.e_3> _indicesSuggest = new HashSet<o0.e_2.e_3>(0);
                final o0.e_2 _infoSuggest = new o0.e_2("suggest", _columnsSuggest, _foreignKeysSuggest, _indicesSuggest);
                final o0.e_2 _existingSuggest = o0.e_2.a(db, "suggest");
                if (!_infoSuggest.equals(_existingSuggest)) {
                    return new w_2.c_2(false, "suggest(com.mp.network.bean.SuggestBean).\n"
                            + " Expected:\n" + _infoSuggest + "\n"
                            + " Found:\n" + _existingSuggest);
                }
                // The columns are listed in the same order as the DDL, with id last. The order
                // only matters for readability, because lookups are by name.
                final HashMap<String, o0.e_2.a_2> _columnsBookmarkItem = new HashMap<String, o0.e_2.a_2>(5);
                _columnsBookmarkItem.put("title", new o0.e_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsBookmarkItem.put("url", new o0.e_2.a_2("url", "TEXT", false, 0, null, 1));
                _columnsBookmarkItem.put("type", new o0.e_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsBookmarkItem.put("parent", new o0.e_2.a_2("parent", "INTEGER", true, 0, null, 1));
                // BookmarkItem's key column is id, so its primary key position is 1 even though it
                // is the fifth column.
                _columnsBookmarkItem.put("id", new o0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<o0.e_2.c_2> _foreignKeysBookmarkItem = new HashSet<o0.e_2.c_2>(0);
                final HashSet<o0.e_2.e_3> _indicesBookmarkItem = new HashSet<o0.e_2.e_3>(0);
                final o0.e_2 _infoBookmarkItem = new o0.e_2("BookmarkItem", _columnsBookmarkItem, _foreignKeysBookmarkItem, _indicesBookmarkItem);
                final o0.e_2 _existingBookmarkItem = o0.e_2.a(db, "BookmarkItem");
                if (!_infoBookmarkItem.equals(_existingBookmarkItem)) {
                    return new w_2.c_2(false, "BookmarkItem(com.mp.network.bean.BookmarkItem).\n"
                            + " Expected:\n" + _infoBookmarkItem + "\n"
                            + " Found:\n" + _existingBookmarkItem);
                }
                final HashMap<String, o0.e_2.a_2> _columnsTabIndexData = new HashMap<String, o0.e_2.a_2>(10);
                _columnsTabIndexData.put("id", new o0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsTabIndexData.put("url", new o0.e_2.a_2("url", "TEXT", false, 0, null, 1));
                _columnsTabIndexData.put("mOriginalUrl", new o0.e_2.a_2("mOriginalUrl", "TEXT", false, 0, null, 1));
                _columnsTabIndexData.put("title", new o0.e_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsTabIndexData.put("tabType", new o0.e_2.a_2("tabType", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("parent", new o0.e_2.a_2("parent", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isThumbnailUpdated", new o0.e_2.a_2("isThumbnailUpdated", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isNavLock", new o0.e_2.a_2("isNavLock", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isPinning", new o0.e_2.a_2("isPinning", "INTEGER", true, 0, null, 1));
                _columnsTabIndexData.put("isShotThumbnail", new o0.e_2.a_2("isShotThumbnail", "INTEGER", true, 0, null, 1));
                final HashSet<o0.e_2.c_2> _foreignKeysTabIndexData = new HashSet<o0.e_2.c_2>(0);
                final HashSet<o0.e_2.e_3> _indicesTabIndexData = new HashSet<o0.e_2.e_3>(0);
                final o0.e_2 _infoTabIndexData = new o0.e_2("TabIndexData", _columnsTabIndexData, _foreignKeysTabIndexData, _indicesTabIndexData);
                final o0.e_2 _existingTabIndexData = o0.e_2.a(db, "TabIndexData");
                if (!_infoTabIndexData.equals(_existingTabIndexData)) {
                    return new w_2.c_2(false, "TabIndexData(com.mp.network.bean.TabIndexData).\n"
                            + " Expected:\n" + _infoTabIndexData + "\n"
                            + " Found:\n" + _existingTabIndexData);
                }
                return new w_2.c_2(true, null);
            }
        }, "c3f61bcee0d25ce318aa20e27f44390b", "f1ac001a37c257be3c541fae6afeb96a");
        // The builder takes the name from configuration.a and the context from configuration.b,
        // then attaches the open callback above. The helper itself comes from the factory in
        // configuration.c.
        final q0.j_2.b_2 _sqliteConfig = q0.j_2.b_2.a(configuration.a)
                .c(configuration.b)
                .b(_openCallback)
                .a();
        final q0.j_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<n0.a_2> j(Map<Class<Object>, Object> autoMigrationSpecs) {
        // The array is empty, so no automatic migrations are registered and the autoMigrationSpecs
        // argument is ignored.
        return Arrays.asList(new n0.a_2[0]);
    }

    @Override
    public Set<Class<Object>> p() {
        // The set is empty to match the empty migration list from j.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        // Every DAO interface is mapped to its implementation's converter list. A new DAO getter
        // should get an entry here too.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MPVersionDao.class, MPVersionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SuggestDao.class, SuggestDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TabDao.class, TabIndexDao.getRequiredConverters());
        return _typeConvertersMap;
    }
}
