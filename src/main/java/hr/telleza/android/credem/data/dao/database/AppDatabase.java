package hr.telleza.android.credem.data.dao.database;

import android.arch.persistence.room.RoomDatabase;

import hr.telleza.android.credem.di.UserDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Implemented by AppDatabase_Impl, which builds the DAO lazily and returns the same instance
     * on every call.
     */
    public abstract UserDao getExampleDao();
}
