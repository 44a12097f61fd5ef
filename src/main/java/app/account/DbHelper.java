/*
 * Opens yyrh_user.db at schema version 1 and creates the user table the first time it opens.
 * execute runs one raw statement on a fresh connection and closes it again.
 */
package app.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.utils.Logger;

/**
 * Remembered accounts: table user(name, pwd, time).
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "yyrh_user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps the statement harmless when the table is already there.
        db.execSQL("create table if not exists user(name text, pwd text, time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs one statement; its callers go straight on, so a failing statement is only logged.
     */
    public static void execute(Context context, String sql) {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Logger.log("sql failed: " + e.getMessage());
        } finally {
            // Closing in finally releases the connection even when the statement failed and was
            // only logged.
            db.close();
        }
    }
}
