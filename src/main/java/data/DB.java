/*
 * Wraps one SQLite file whose five tables are generated from the column arrays of JOBS, LISTS,
 * ITEMS, STORES and CUSTOMERS. open must run before any other method, since it creates the helper
 * and the writable handle they all use. Rows travel as String arrays in column order with the id
 * at index 0; insert and updateObject skip that index, so SQLite assigns or keeps the id.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydelia.contractorcart.V;

public class DB {

	private DBHelper dbHelper;
	private final Context ourContext;
	private SQLiteDatabase db;
	private static final String DATABASE_NAME = "app_data.db";
	private static final int DBVERSION = 1; // Database Version
	String KEY_ROWID = "id"; // Id
	String createStatement;
	V helper = new V();

	String[] TABLES = { "jobs", "lists", "items", "stores", "customers" };

	public DB(Context c) {
		ourContext = c;
	}

	// Create Tables
	private class DBHelper extends SQLiteOpenHelper {
		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DBVERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTable(TABLES[0], JOBS.columns));
			db.execSQL(createTable(TABLES[1], LISTS.columns)); 
			db.execSQL(createTable(TABLES[2], ITEMS.columns)); 
			db.execSQL(createTable(TABLES[3], STORES.columns)); 
			db.execSQL(createTable(TABLES[4], CUSTOMERS.columns));
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}

	// Open
	public DB open() throws SQLException {
		dbHelper = new DBHelper(ourContext);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	// Close
	public void close() {
		dbHelper.close();
	}

	public String getRowColumn(int RowId, int Column) throws SQLException {
		// Reads one column of a row in the lists table; Column indexes LISTS.columns, so 2 is the
		// list text.
		return getTableRowColumn(TABLES[1], LISTS.columns, RowId, Column);
	}

	public String getTableRowColumn(String Table, String[] Columns, int RowId, int Column) throws SQLException {
		// id is the primary key, so at most one row matches; when none does, moveToFirst returns
		// false and getString throws.
		Cursor c = db.query(Table, Columns, "id=" + RowId,
				null, null, null, null);
		if (c != null) {
			try {
				c.moveToFirst();
				return c.getString(Column);
			} finally {
				c.close();
			}
		}
		return null;
	}
	
	public void updateObject(String Table, String[] Columns, int RowID, String[] Values) {
		ContentValues cv = new ContentValues();
		// Starting at 1 leaves the id column untouched; Values must be at least as long as
		// Columns.
		for (int i=1; i < Columns.length; i++) {
			cv.put(Columns[i], Values[i]);
		}
		db.update(Table, cv, "id=" + RowID, null);
	}
	
	public void insert(String Table, String[] Columns, String[] Values) {
		ContentValues cv = new ContentValues();
		// The loop is bounded by Values rather than Columns and skips index 0 so autoincrement
		// assigns the id; Columns must be at least as long as Values.
		for (int i=1; i < Values.length; i++) {
			cv.put(Columns[i], Values[i]);
		}
		db.insert(Table, null, cv);
	}

	public Cursor getLists() {
		return db.query(TABLES[1], LISTS.columns, null, null, null, null, null);
	}

	public Cursor getCustomers() {
		return db.query(TABLES[4], CUSTOMERS.columns, null, null, null, null, null);
	}

	public String getListContents(int RowId) {
		return getTableRowColumn(TABLES[1], LISTS.columns, RowId, 2);
	}

	public void updateList(long rowId, String list) throws SQLException {
		ContentValues cv = new ContentValues();
		cv.put("list", list);
		// Also refreshes modified with a 14-digit yyyyMMddHHmmss stamp from V.getTime.
		cv.put("modified", helper.getTime());
		db.update(TABLES[1], cv, KEY_ROWID + "=" + rowId, null);
	}

	public int numberOfLists() {
		return getCount(TABLES[1]);
	}

	public String[] getJob(int RowId) {
		return getRow(TABLES[0], JOBS.columns, RowId, new String[JOBS.columns.length]);
	}

	public String getItemName(int rowId) {
		return getTableRowColumn(TABLES[2], ITEMS.columns, rowId, 1);
	}

	public String getItemDesc(int rowId) {
		return getTableRowColumn(TABLES[2], ITEMS.columns, rowId, 2);
	}

	// Return all the list values.
	public String[] getList(int rowId) {
		// The array has 7 slots while LISTS.columns has 5, so the last two stay null.
		return getRow(TABLES[1], LISTS.columns, rowId, new String[7]);
	}

	// Reads every column of the row into j, in Columns order.
	private String[] getRow(String Table, String[] Columns, int RowId, String[] j) {
		Cursor c = db.query(Table, Columns, KEY_ROWID + "=" + RowId, null, null, null,
				null);
		if (c != null) {
			try {
				c.moveToFirst();
				for (int i = 0; i < Columns.length; i++) {
					// Cursor column i matches Columns[i] because the same array is passed as the
					// projection.
					j[i] = c.getString(i);
				}
				return j;
			} finally {
				c.close();
			}
		}
		return null;
	}

	// Execute a raw SQL statement
	public void sql(String arg) {
		db.execSQL(arg);
	}

	// Get count
	// String = <Table>
	public int getCount(String table) {
		// Counts by fetching every row of the table; the table name is joined into the SQL as
		// given.
		Cursor c = db.rawQuery("select * from " + table, null);
		if (c != null) {
			int n = c.getCount();
			c.close();
			return n;
		} else
			return 0;
	}

	public String createTable(String table, String[] column) {
		// For LISTS.columns this yields CREATE TABLE lists (id INTEGER PRIMARY KEY AUTOINCREMENT,
		// name text not null, list text not null, created text not null, modified TEXT NOT NULL);
		// the array needs at least two names.
		createStatement = "CREATE TABLE " + table + " (" + column[0]
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, ";
		for (int i = 1; i < column.length - 1; i++) {
			createStatement += column[i] + " text not null, ";
		}
		createStatement += column[column.length - 1] + " TEXT NOT NULL);";
		return createStatement;
	}
	
	public void addJob(String[] Values) {
		insert(TABLES[0], JOBS.columns, Values);
	}
}
