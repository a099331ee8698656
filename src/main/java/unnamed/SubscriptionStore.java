/*
 * Reads and writes rows of the local usersubscription SQLite table through PlayerDatabaseHelper.
 * Each static method opens its own writable database, performs one insert, update or query, and
 * closes the database in finally, so calls share no open connection. Rows hold the columns ui, d,
 * rd, us, usi and ut. Updates locate rows by usi and reads select them by us.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import beltenex.playercode.models.SafenetUserSubscription;

public class SubscriptionStore {
    /**
     * Adds one row and returns true only when SQLite reports a positive row id. It returns false
     * when the insert fails (insert gives -1) or any exception is thrown.
     */
    public static boolean insertSubscription(Context con,
                                             String userId,
                                             double dur,
                                             double remDur,
                                             String subject,
                                             String id, String subType) {
        SQLiteDatabase db = null;
        try {
            PlayerDatabaseHelper database = new PlayerDatabaseHelper(con);
            db = database.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ui", userId);
            contentValues.put("d", dur);
            contentValues.put("rd", remDur);
            contentValues.put("us", subject);
            contentValues.put("usi", id);
            contentValues.put("ut", subType);
            long insertedRowId = db.insert("usersubscription", null, contentValues);
            if (insertedRowId > 0) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Overwrites all six columns of every row whose usi equals id, writing the same id back into
     * usi.
     */
    public static boolean updateSubscription(Context con,
                                             String userId,
                                             double dur,
                                             double remDur,
                                             String subject,
                                             String id, String subType) {
        SQLiteDatabase db = null;
        try {
            PlayerDatabaseHelper database = new PlayerDatabaseHelper(con);
            db = database.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ui", userId);
            contentValues.put("d", dur);
            contentValues.put("rd", remDur);
            contentValues.put("us", subject);
            contentValues.put("usi", id);
            contentValues.put("ut", subType);
            long insertedRowId = db.update("usersubscription",
                    contentValues, "usi = ?", new String[]{id});
            // Here the variable holds the count of updated rows: true when at least one row
            // changed, false when no row matched.
            if (insertedRowId > 0) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Changes only the remaining duration rd of rows with the given usi and leaves the other
     * columns alone; for example, lowering rd from 5400.0 to 3600.0 keeps d at 5400.0.
     */
    public static boolean updateRemainingDuration(Context con, String id, double duration) {
        SQLiteDatabase db = null;
        try {
            PlayerDatabaseHelper database = new PlayerDatabaseHelper(con);
            db = database.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("rd", duration);
            long insertedRowId = db.update("usersubscription",
                    contentValues, "usi = ?", new String[]{id});
            if (insertedRowId > 0) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            if (null != db) {
                db.close();
            }
        }

        return false;
    }

    /**
     * Lists every local row for one subject as SafenetUserSubscription objects. An error during
     * the query or read is swallowed and the rows read so far are returned, so the result may be
     * empty but never null.
     */
    public static ArrayList<SafenetUserSubscription> getSubscriptions(Context con, String subject) {
        SQLiteDatabase db = null;
        ArrayList<SafenetUserSubscription> subscriptions = new ArrayList<>();
        try {
            PlayerDatabaseHelper database = new PlayerDatabaseHelper(con);
            db = database.getWritableDatabase();
            // Appending "" turns a null subject into the text "null", so the selection argument is
            // never null.
            Cursor cursor = db.query("usersubscription",
                    new String[]{"ui",
                            "d",
                            "rd",
                            "us",
                            "usi",
                            "ut"}, "us = ?", new String[]{subject + ""}, null, null, null);
            // On an empty result the cursor is already after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SafenetUserSubscription planDetails = new SafenetUserSubscription();
                // Column indexes follow the projection order: 0 ui, 1 d, 2 rd, 3 us, 4 usi, 5 ut.
                planDetails.setD(cursor.getDouble(1));
                planDetails.setRd(cursor.getDouble(2));
                planDetails.setUi(cursor.getString(0));
                planDetails.setUs(cursor.getString(3));
                planDetails.setUsi(cursor.getString(4));
                planDetails.setUt(cursor.getString(5));
                subscriptions.add(planDetails);
                cursor.moveToNext();
            }

        } catch (Exception ex) {

        } finally {
            if (null != db) {
                db.close();
            }
        }
        return subscriptions;
    }
}
