/*
 * Stores job-supply items in one SQLite table of eleven NOT NULL text columns plus an
 * auto-incremented id, with insert, update, delete and read helpers. open must be called first: it
 * builds the DbHelper, which creates the table on first use, and keeps the writable database that
 * every other method uses until close. The list readers scan the whole table and build display
 * strings, optionally keeping only the rows whose job type matches exactly. The single-value
 * getters fetch one row by id and read one column by its position in columns.
 */
package legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbItems {
	public static final String KEY_ROWID = "_item_id";
	public static final String KEY_NAME = "item_name";
	public static final String KEY_STORE = "item_store";
	public static final String KEY_DESC = "item_desc";
	public static final String KEY_AMOUNT = "item_amount";
	public static final String KEY_JOB_TYPE = "item_job_type";
	public static final String KEY_JOB_TYPE_NUMBER = "item_job_number";
	public static final String KEY_ITEM_PRICE = "item_price";
	public static final String KEY_X1 = "x_1";
	public static final String KEY_X2 = "x_2";
	public static final String KEY_X3 = "x_3";
	public static final String KEY_X4 = "x_4";
	/**
	 * Holds the CREATE TABLE text that DbHelper.onCreate builds.
	 */
	String oncreate;
	/**
	 * Scratch holder for the job type of the row being scanned, shared by getSelectedData and
	 * getItemsFromJobType.
	 */
	String sjobtype;

	private static final String DATABASE_NAME = "itemdb";
	private static final String DATABASE_TABLE = "itemtable";
	private static final int DBVERSION = 1;

	/**
	 * Order matters: the single-row getters read by index into this array, so 1 is item_name and 6
	 * is item_job_number.
	 */
	String[] columns = { KEY_ROWID, KEY_NAME, KEY_STORE, KEY_DESC, KEY_AMOUNT,
			KEY_JOB_TYPE, KEY_JOB_TYPE_NUMBER, KEY_ITEM_PRICE, KEY_X1, KEY_X2,
			KEY_X3, KEY_X4 };

	private final Context ourContext;
	private DbHelper ourHelper;
	private SQLiteDatabase ourDatabase;

	public dbItems(Context c) {
		ourContext = c;

	}

	/**
	 * Counts every row by fetching all columns and reading the cursor's count; open must have been
	 * called.
	 */
	public int length() {

		Cursor mCursor = ourDatabase.query(DATABASE_TABLE, columns, null, null,
				null, null, null);

		if (mCursor != null) {
			int count = mCursor.getCount();
			mCursor.close();
			return count;
		} else {
			return 0;
		}
	}

	/**
	 * Must precede every other call, since all queries go through ourDatabase, which is set only
	 * here.
	 */
	public dbItems open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		ourHelper.close();
	}

	/**
	 * Every column is NOT NULL, so each argument needs a value; insert returns the new row id, or
	 * -1 when the row is rejected.
	 */
	public long createEntry(String mname, String mstore, String mdesc,
			String mamount, String mjobtype, String mjobtypenumber,
			String mprice, String mx1, String mx2, String mx3, String mx4) {

		ContentValues cv = new ContentValues();
		cv.put(KEY_NAME, mname);
		cv.put(KEY_STORE, mstore);
		cv.put(KEY_DESC, mdesc);
		cv.put(KEY_AMOUNT, mamount);
		cv.put(KEY_JOB_TYPE, mjobtype);
		cv.put(KEY_JOB_TYPE_NUMBER, mjobtypenumber);
		cv.put(KEY_ITEM_PRICE, mprice);
		cv.put(KEY_X1, mx1);
		cv.put(KEY_X2, mx2);
		cv.put(KEY_X3, mx3);
		cv.put(KEY_X4, mx4);
		return ourDatabase.insert(DATABASE_TABLE, null, cv);
	}

	public String getData() throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null,
				null, null);

		String result;
		result = "";

		// These indexes are looked up by name, so this reader does not depend on the order of
		// columns.
		int iRow = c.getColumnIndex(KEY_ROWID);
		int iName = c.getColumnIndex(KEY_NAME);
		int iJobType = c.getColumnIndex(KEY_JOB_TYPE);
		int iDesc = c.getColumnIndex(KEY_DESC);

		// Lets move to the first position in the physical table
		c.moveToFirst();

		// On an empty table moveToFirst leaves the cursor past the end, the loop never runs and an
		// empty string is returned.
		while (c.isAfterLast() == false) {
			result = result + c.getString(iRow) + ". " + c.getString(iName)
					+ " - " + c.getString(iJobType) + "\n"
					+ c.getString(iDesc) + "\n";
			c.moveToNext();
		}

		c.close();
		return result;
	}

	public String getSelectedData(String jobtype) throws SQLException {
		// 1. read all rows from the database and get the content of KEY_JOB_TYPE
		// 2. compare that content with the string passed to this method
		// 3. if (jobtype is equal to the selected view, get content from KEY_NAME, etc.)
		
		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null,
				null, null);

		String result;
		result = "";

		int iRow = c.getColumnIndex(KEY_ROWID);
		int iName = c.getColumnIndex(KEY_NAME);
		int iJobType = c.getColumnIndex(KEY_JOB_TYPE);
		int iDesc = c.getColumnIndex(KEY_DESC);

		// Lets move to the first position in the physical table
		c.moveToFirst();

		while (c.isAfterLast() == false) {
			sjobtype = c.getString(iJobType);
			// contentEquals is an exact, case-sensitive match; with rows 2 and 5 both typed Roof,
			// jobtype Roof yields two blocks, each holding id, name, type and a Description line.
			if(sjobtype.contentEquals(jobtype)) {
				result = result + c.getString(iRow) + ". " + c.getString(iName)
						+ " - " + c.getString(iJobType) + "\nDescription - "
						+ c.getString(iDesc) + "\n";
			}
			c.moveToNext();
		}
		c.close();
		return result;
	}
	
	/**
	 * Returns the matching row ids, each followed by a comma, so rows 2 and 5 give 2,5, and no
	 * match gives an empty string.
	 */
	public String getItemsFromJobType(String jobtype) throws SQLException {
		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null,
				null, null);

		String result;
		result = "";

		int iRow = c.getColumnIndex(KEY_ROWID);
		int iJobType = c.getColumnIndex(KEY_JOB_TYPE);

		// Lets move to the first position in the physical table
		c.moveToFirst();

		while (c.isAfterLast() == false) {
			sjobtype = c.getString(iJobType);
			if(sjobtype.contentEquals(jobtype)) {
				result = result + c.getString(iRow) + ",";
			}
			c.moveToNext();
		}
		c.close();
		return result;
	}

	/**
	 * Reads item_name, index 1, from the row with id l; that id must exist, because the cursor is
	 * read after moveToFirst without checking for a row.
	 */
	public String getItemName(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			String sname = c.getString(1);
			c.close();
			return sname;
		}
		return null;
	}

	public String getItemDesc(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			String sDesc = c.getString(3);
			c.close();
			return sDesc;
		}
		return null;
	}

	/**
	 * Index 5 is item_job_type.
	 */
	public String getJobType(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			String sDesc = c.getString(5);
			c.close();
			return sDesc;

		}
		return null;

	}

	/**
	 * Index 6 is item_job_number.
	 */
	public String getCustomer(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			String sDesc = c.getString(6);
			c.close();
			return sDesc;

		}
		return null;

	}

	/**
	 * Index 2 is item_store.
	 */
	public String getEstTotal(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			String sDesc = c.getString(2);
			c.close();
			return sDesc;

		}
		return null;

	}

	/**
	 * Changes only name, description, job type and job number, and every other column keeps its
	 * value; an id with no row updates nothing.
	 */
	public void updateentry(long lRow, String mName, String mDesc,
			String mJobType, String mJobNumber) throws SQLException {

		ContentValues cvUpdate = new ContentValues();

		cvUpdate.put(KEY_NAME, mName);
		cvUpdate.put(KEY_DESC, mDesc);
		cvUpdate.put(KEY_JOB_TYPE, mJobType);
		cvUpdate.put(KEY_JOB_TYPE_NUMBER, mJobNumber);

		ourDatabase.update(DATABASE_TABLE, cvUpdate, KEY_ROWID + "=" + lRow,
				null);

	}

	public void updatenamedesc(long lRow, String mName, String mDesc)
			throws SQLException {
		ContentValues cvUpdate = new ContentValues();

		cvUpdate.put(KEY_NAME, mName);
		cvUpdate.put(KEY_DESC, mDesc);

		ourDatabase.update(DATABASE_TABLE, cvUpdate, KEY_ROWID + "=" + lRow,
				null);
	}

	/**
	 * Removes the row with this id; AUTOINCREMENT keeps a deleted id from being handed out again.
	 */
	public void deleteEntry(long lRow1) throws SQLException {

		ourDatabase.delete(DATABASE_TABLE, KEY_ROWID + "=" + lRow1, null);

	}

	private class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DBVERSION);
		}

		/**
		 * SQLiteOpenHelper calls this only when the database file is new.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			oncreate = ("CREATE TABLE " + DATABASE_TABLE + " (" + KEY_ROWID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME
					+ " TEXT NOT NULL, " + KEY_STORE + " TEXT NOT NULL, "
					+ KEY_DESC + " TEXT NOT NULL, " + KEY_AMOUNT
					+ " TEXT NOT NULL, " + KEY_JOB_TYPE + " TEXT NOT NULL, "
					+ KEY_JOB_TYPE_NUMBER + " TEXT NOT NULL, "
					+ KEY_ITEM_PRICE + " TEXT NOT NULL, " + KEY_X1
					+ " TEXT NOT NULL, " + KEY_X2 + " TEXT NOT NULL, " + KEY_X3
					+ " TEXT NOT NULL, " + KEY_X4 + " TEXT NOT NULL);");
			db.execSQL(oncreate);

		}

		/**
		 * Runs when DBVERSION is raised above the stored version; dropping the table discards
		 * every item before the table is rebuilt.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}

	}

}
