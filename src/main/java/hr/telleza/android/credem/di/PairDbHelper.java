/*
 * SQLite helper for "rndpairs.db" at schema version 1. It has one table of unique text keys and
 * non-null text values, and PairStore queries it with the two column names listed here.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PairDbHelper extends SQLiteOpenHelper {

    static final String[] columns = new String[]{ "key", "value" };

    private PairDbHelper(Context ctx){
        super(ctx, "rndpairs.db", null, 1);
    }

    PairDbHelper(Context ctx, byte unused){
        this(ctx);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS pairs(key text primary key, value text not null);");
    }

    /**
     * The framework calls this only when the version passed to the super constructor rises above
     * the stored one; here that version is 1.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // do nothing.
    }
}
