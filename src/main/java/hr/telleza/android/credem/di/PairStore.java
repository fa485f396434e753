/*
 * Returns a persistent random value for each key: it looks the key up in the pairs table, and if
 * the key is absent it generates a UUID, stores it and returns it. The method is static
 * synchronized, so calls in one process run one at a time, and the helper is opened and closed on
 * every call.
 */
package hr.telleza.android.credem.di;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

public final class PairStore {

    public static synchronized String getOrCreateValue(Context context, String key){
        String value = null;
        PairDbHelper dbHelper = null;
        try {
            dbHelper = new PairDbHelper(context, (byte) 0);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("pairs", PairDbHelper.columns,
                    "key= ?", new String[] {key}, null, null, null);
            if(cursor.moveToFirst()){
                value = cursor.getString(cursor.getColumnIndex("value"));
            } else {
                value = UUID.randomUUID().toString();
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("value", value);
                db.insert("pairs", null, values);
            }
        } catch(Throwable th){
            th.printStackTrace();
        } finally {
            if(dbHelper != null){
                try {
                    dbHelper.close();
                } catch(Throwable th){
                    th.printStackTrace();
                }
            }
        }
        return value;
    }
}
