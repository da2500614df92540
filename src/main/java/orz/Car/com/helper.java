/*
 * Opens a SQLite database named after its table, at version 1, whose single table titles stores
 * text pairs ID and V; an upgrade drops and recreates the table, discarding saved rows.
 */
package orz.Car.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class helper extends SQLiteOpenHelper { 
 public static final  String DATABASE_TABLE="titles";
 public static final String DATABASE_CREATE =
	        "create table titles" +
	        "(ID text not null," +
	        "V text);";

	public helper(Context context) {
	  super(context,DATABASE_TABLE, null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	  db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	                  
	  db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
	  onCreate(db);
	}
}
