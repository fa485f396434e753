/*
 * Builds the Room database and exposes its DAO. provideUserDao takes an AppDatabase, so the
 * database binding must resolve first.
 */
package hr.telleza.android.credem.di;

import android.arch.persistence.room.Room;
import android.content.Context;

import dagger.Module;
import dagger.Provides;
import hr.telleza.android.credem.data.dao.database.AppDatabase;

@Module
public final class DatabaseModule {

    @Provides
    AppDatabase provideDatabase(Context context) {
        // build() creates the database object for the file name "example-db"; the cast narrows
        // Room's result to AppDatabase.
        return (AppDatabase) Room.databaseBuilder(context, AppDatabase.class, "example-db").build();
    }

    @Provides
    UserDao provideUserDao(AppDatabase db) {
        return db.getExampleDao();
    }

    public interface DatabaseComponent {
        UserDao userDao();
    }
}
