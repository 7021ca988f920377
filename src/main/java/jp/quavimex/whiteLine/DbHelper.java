/*
 * Opens score.db at schema version 5 with four tables that share the same id and score shape:
 * three score lists and the achievements. An upgrade reruns the create-if-not-exists statements,
 * so tables that already exist keep their rows and only missing tables are added.
 */
package jp.quavimex.whiteLine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper{
	
	private static final String dbName="score.db";
	private static final int version=5;
	private static final String tableNameNormal="scoreNormal";
	private static final String tableNameHard="scoreHard";
	private static final String tableNameStop="scoreStop";
	private static final String tableNameAchive="achivement";
	
	public DbHelper(Context context){
		super(context,dbName,null,version);
	}
	@Override
	public void onCreate(SQLiteDatabase db){
		String df;
		// SQLite gives score integer affinity because its declared type contains INT.
		df="create table if not exists "+tableNameNormal+"(id integer primary key,score interger)";
		db.execSQL(df);
		df="create table if not exists "+tableNameHard+"(id integer primary key,score interger)";
		db.execSQL(df);
		df="create table if not exists "+tableNameStop+"(id integer primary key,score interger)";
		db.execSQL(df);
		df="create table if not exists "+tableNameAchive+"(id integer primary key,score interger)";
		db.execSQL(df);
		}
	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		onCreate(db);
	}
	
	
	
}
