package hr.telleza.android.credem.di;

import android.arch.persistence.room.RoomDatabase;

/**
 * The UserDao of AppDatabase; UserDao declares no queries, so it only keeps its database.
 */
public final class UserDaoImpl implements UserDao {

    private final RoomDatabase __db;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
