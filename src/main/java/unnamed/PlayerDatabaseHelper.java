/*
 * SQLite helper that creates the playhistory, bookmarkdetails and usersubscription tables the
 * first time the database is opened. When the stored version differs, it rebuilds all three tables
 * from scratch.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayerDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
	 * deletes every stored row.
	 */
	private static final int DATABASE_VERSION = 2;
	// Database Name
	private static final String DATABASE_NAME = "abstract_database";

	public PlayerDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// None of the tables has a primary key or constraints, so duplicate rows are accepted.
		String CREATE_PLAYHISTORY_TABLE = "CREATE TABLE playhistory (ln TEXT, pn TEXT, pd TEXT, rd NUMERIC,ad NUMERIC,pt NUMERIC, st NUMERIC, uid TEXT, sd NUMERIC,ld NUMERIC,lu TEXT, ui TEXT,lan TEXT,pui TEXT)";

		db.execSQL(CREATE_PLAYHISTORY_TABLE);

		String CREATE_BOOKMARK_TABLE = "CREATE TABLE bookmarkdetails (coursename TEXT, lecturename TEXT, lecturepath TEXT, bookmarkname TEXT,lectureduration TEXT,lectureplaytimestamp TEXT)";

		db.execSQL(CREATE_BOOKMARK_TABLE);

		String CREATE_USERSUBSCRIPTION_TABLE = "CREATE TABLE usersubscription (ui TEXT, d NUMERIC, rd NUMERIC, us TEXT,usi TEXT,ut TEXT)";

		db.execSQL(CREATE_USERSUBSCRIPTION_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Every upgrade drops all three tables and recreates them empty, whatever the old and new
		// versions are, and no data is migrated.
		db.execSQL("DROP TABLE IF EXISTS bookmarkdetails");
		db.execSQL("DROP TABLE IF EXISTS usersubscription");
		db.execSQL("DROP TABLE IF EXISTS playhistory");
		// Create tables again
		onCreate(db);
	}
}
