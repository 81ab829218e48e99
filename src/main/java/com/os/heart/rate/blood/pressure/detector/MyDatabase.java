/*
 * Wraps a SQLite file holding saved readings in one table. The constructor opens it for writing
 * through the nested helper, which creates the table the first time the file is made. saveData
 * inserts one Items as a row, getAllItems reads every row back together with its generated id, and
 * deleteItem removes a row by that id.
 */
package com.os.heart.rate.blood.pressure.detector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MyDatabase {

	int DB_VERSION = 1;
	final String DB_NAME = "heart.sqlite";
	final String TABLE_NAME = "persons_heart_beat";
	final String cId="id";
	/**
	 * Column strings differ from the field names: the name value is stored in column symptoms and
	 * the save date in column disease_name.
	 */
	final String name = "symptoms";
	final String date = "disease_name";
	final String rate = "heart_rate";
	final String gender = "person_gender";
	final String bp = "blood_pressure";
	final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE , "+ name + " TEXT , " + rate + " TEXT , " + date + " TEXT, " + gender +" TEXT, "+ bp +" TEXT);";
	SQLiteDatabase db;
	Context context;
	public MyDatabase(Context c) {
		this.context = c;
		CustomSqliteOpenHelper customSQlite = new CustomSqliteOpenHelper(c);
		db = customSQlite.getWritableDatabase();
	}
	public void saveData(Items struc) {
		ContentValues values = new ContentValues();
		values.put(name, struc.getName());
		values.put(date, struc.getSaveDate());
		values.put(rate, struc.getRate());
		values.put(gender, struc.getGender());
		values.put(bp, struc.getBp());
		db.insert(TABLE_NAME, null, values);
	}

	public ArrayList<Items> getAllItems() {
		ArrayList<Items> allItems = new ArrayList<Items>();

		// The columns are listed here explicitly, so cursor indexes follow this array rather than
		// the table's column order. Index 2 is the date and index 3 the rate, even though the
		// table declares rate before date.
		Cursor cursor = db.query(TABLE_NAME, new String[] { cId,name,date,rate,gender,bp }, 
				null, null, null, null, null, null);
		// On an empty table moveToFirst fails, isAfterLast is already true, and an empty list is
		// returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int _id=cursor.getInt(0);
			String getName = cursor.getString(1);
			String getDate = cursor.getString(2);
			String getRate = cursor.getString(3);
			String getGender = cursor.getString(4);
			String getBp=cursor.getString(5);
			Items structure = new Items(getName, getDate, getRate, getGender, getBp);
			structure.setId(_id);
			allItems.add(structure);
			cursor.moveToNext();
		}
		cursor.close();
		return allItems;

	}
	public void deleteItem(long id) {
		db.delete(TABLE_NAME, cId + "=" + id, null);
	}
	class CustomSqliteOpenHelper extends SQLiteOpenHelper {
		public CustomSqliteOpenHelper(Context c) {
			super(c, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

}
