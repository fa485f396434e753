package hr.telleza.android.credem.data.dao.database;

import hr.telleza.android.credem.di.DbConfig;
import hr.telleza.android.credem.di.InvalidationTracker;
import hr.telleza.android.credem.di.OpenHelper;
import hr.telleza.android.credem.di.SchemaCallback;
import hr.telleza.android.credem.di.SqlDb;
import hr.telleza.android.credem.di.TableInfo;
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
    protected OpenHelper createOpenHelper(DbConfig config) {
        // Schema version 1. The two hash strings passed at the end must match the hash written
        // into room_master_table in onCreate.
        final SchemaCallback _openCallback = new SchemaCallback(config, new SchemaCallback.SchemaDelegate(1) {
            @Override
            public void onCreate(SqlDb _db) {
                _db.execSql("CREATE TABLE IF NOT EXISTS `ExampleDbModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                // The master table keeps one row with id 42, which holds the identity hash that
                // later opens compare against.
                _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps this to one row even if onCreate runs again over an
                // existing table.
                _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c21f8bae7950dd8739a00703e05a74e0\")");
            }

            @Override
            public void dropAllTables(SqlDb _db) {
                // Drops only ExampleDbModel; room_master_table is left in place.
                _db.execSql("DROP TABLE IF EXISTS `ExampleDbModel`");
            }

            @Override
            protected void onPreMigrate(SqlDb _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Registered callbacks get onCreate here, before migration, not
                        // onPreMigrate.
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SqlDb _db) {
                // mDb is assigned before the tracker is set up and before callbacks run, so both
                // see the open database.
                mDb = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SqlDb _db) {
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
        final OpenHelper.Config _sqHelperConfig = OpenHelper.Config.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final OpenHelper _helper = config.factory.create(_sqHelperConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only ExampleDbModel is tracked, so a table added later must also be listed here to raise
        // change notifications.
        return new InvalidationTracker(this, "ExampleDbModel");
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
