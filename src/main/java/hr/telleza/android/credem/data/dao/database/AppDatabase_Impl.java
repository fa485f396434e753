package hr.telleza.android.credem.data.dao.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import hr.telleza.android.credem.di.UserDao;
import hr.telleza.android.credem.di.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds the one-table schema, checks it after migration and hands out a single shared UserDao.
 */
public class AppDatabase_Impl extends AppDatabase {
    
    /**
     * Volatile so the unlocked first read in getExampleDao sees a DAO fully built by another
     * thread.
     */
    private volatile UserDao _exampleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1. The two hash strings passed at the end must match the hash written
        // into room_master_table in onCreate.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ExampleDbModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                // The master table keeps one row with id 42, which holds the identity hash that
                // later opens compare against.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps this to one row even if onCreate runs again over an
                // existing table.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c21f8bae7950dd8739a00703e05a74e0\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only ExampleDbModel; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `ExampleDbModel`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Registered callbacks get onCreate here, once the tables of a new
                        // database exist.
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker is set up and before callbacks run, so both
                // see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The expected schema has to mirror the CREATE TABLE in onCreate exactly, or every
                // migrated database fails this check.
                final HashMap<String, TableInfo.Column> _columnsExampleDbModel = new HashMap<String, TableInfo.Column>(2);
                // The last argument is the primary key position: 1 for id, 0 for name, which is
                // not part of the key.
                _columnsExampleDbModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsExampleDbModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExampleDbModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesExampleDbModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoExampleDbModel = new TableInfo("ExampleDbModel", _columnsExampleDbModel, _foreignKeysExampleDbModel, _indicesExampleDbModel);
                final TableInfo _existingExampleDbModel = TableInfo.read(_db, "ExampleDbModel");
                // Any mismatch in columns, foreign keys or indices aborts the open with both
                // schemas in the message.
                if (!_infoExampleDbModel.equals(_existingExampleDbModel)) {
                    throw new IllegalStateException("Migration didn't properly handle ExampleDbModel(hr.telleza.android.credem.data.dao.model.ExampleDbModel).\n"
                            + " Expected:\n" + _infoExampleDbModel + "\n"
                            + " Found:\n" + _existingExampleDbModel);
                }
            }
        }, "c21f8bae7950dd8739a00703e05a74e0", "73aff3521a1992b3ad34bd146a48c242");
        final SupportSQLiteOpenHelper.Configuration _sqHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqHelperConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only ExampleDbModel is tracked, so a table added later must also be listed here to raise
        // change notifications.
        return new InvalidationTracker(this, "ExampleDbModel");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ExampleDbModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public UserDao getExampleDao() {
        // Double-checked locking. The lock is taken only until the first DAO exists.
        if (_exampleDao != null) {
            return _exampleDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have built the DAO after
                // the first check.
                if(_exampleDao == null) {
                    _exampleDao = new UserDaoImpl(this);
                }
                return _exampleDao;
            }
        }
    }
}
