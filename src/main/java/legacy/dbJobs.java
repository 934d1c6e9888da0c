/*
 * Keeps job records in an SQLite table of twelve NOT NULL text columns, named by constants such as
 * KEY_NAME and KEY_ADDRESS, plus an auto-incremented id. open must run before anything else; its
 * DbHelper creates the table when the file is new and rebuilds it on a version change. Writers
 * insert rows, update a whole job or just its list number, and delete by id. Readers either build
 * a text listing of all jobs or fetch one column of one row, chosen by its position in columns.
 */
package legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbJobs {
	public static final String KEY_ROWID = "_item_id";
	public static final String KEY_NAME = "x1";
	public static final String KEY_ADDRESS = "x2";
	public static final String KEY_LIST = "x3";
	public static final String KEY_LIST_NUMBER = "x4";
	public static final String KEY_JOB_PHONE_NUMBER = "x5";
	public static final String KEY_JOB_NUMBER = "x6";
	public static final String KEY_ITEM_PRICE = "x7";
	public static final String KEY_X1 = "x_8";
	public static final String KEY_X2 = "x_9";
	public static final String KEY_X3 = "x_10";
	public static final String KEY_X4 = "x_11";
	public static final String KEY_X5 = "x_12";
	String oncreate;

	private static final String DATABASE_NAME = "jobdb";
	private static final String DATABASE_TABLE = "jobtable";
	private static final int DBVERSION = 1;

	/**
	 * Twelve names at indexes 0 to 11; x_12 (KEY_X5) is in the table but not in this array, so the
	 * queries here never return it.
	 */
	String[] columns = { KEY_ROWID, KEY_NAME, KEY_ADDRESS, KEY_LIST,
			KEY_LIST_NUMBER, KEY_JOB_PHONE_NUMBER, KEY_JOB_NUMBER,
			KEY_ITEM_PRICE, KEY_X1, KEY_X2, KEY_X3, KEY_X4 };

	private final Context ourContext;
	private DbHelper ourHelper;
	private SQLiteDatabase ourDatabase;

	public dbJobs(Context c) {
		ourContext = c;
	}

	/**
	 * Gives the same row count as totalofjobs.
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

	public dbJobs open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		ourHelper.close();
	}

	/**
	 * Values are stored by argument position: mJobNumber goes to x5, mItemPrice to x6 and
	 * mPhoneNumber to x7, so callers must order their arguments to match those columns. All twelve
	 * text columns are NOT NULL, so each argument needs a value.
	 */
	public long createEntry(String mName, String mAddress, String mList,
			String mListNumber, String mJobNumber, String mItemPrice,
			String mPhoneNumber, String mx1, String mx2, String mx3,
			String mx4, String mx5) {

		ContentValues cv = new ContentValues();

		cv.put(KEY_NAME, mName);
		cv.put(KEY_ADDRESS, mAddress);
		cv.put(KEY_LIST, mList);
		cv.put(KEY_LIST_NUMBER, mListNumber);
		cv.put(KEY_JOB_PHONE_NUMBER, mJobNumber);
		cv.put(KEY_JOB_NUMBER, mItemPrice);
		cv.put(KEY_ITEM_PRICE, mPhoneNumber);
		cv.put(KEY_X1, mx1);
		cv.put(KEY_X2, mx2);
		cv.put(KEY_X3, mx3);
		cv.put(KEY_X4, mx4);
		cv.put(KEY_X5, mx5);

		return ourDatabase.insert(DATABASE_TABLE, null, cv);
	}

	/**
	 * Returns the id of the last row as text, not a count. After deletions it can exceed the
	 * number of rows, and an empty table gives null.
	 */
	public String getNumberOfJobs() throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null,
				null, null);

		String tot = null;

		if (c != null && c.moveToLast()) {

			tot = c.getString(0);
			c.close();
			return tot;
		}
		c.close();
		return null;
	}

	/**
	 * Lists each job as its id and name on one line and its address on the next; an empty table
	 * gives an empty string.
	 */
	public String getData() throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null,
				null, null);

		String result;
		result = "";

		int iRow = c.getColumnIndex(KEY_ROWID);
		int iName = c.getColumnIndex(KEY_NAME);
		int iAddress = c.getColumnIndex(KEY_ADDRESS);

		c.moveToFirst();

		while (c.isAfterLast() == false) {
			result = result + c.getString(iRow) + ". " + c.getString(iName)
					+ "\n" + c.getString(iAddress) + "\n";
			c.moveToNext();
		}

		c.close();
		return result;
	}

	/**
	 * r is the row id and c a position in columns from 0 to 11, so getColumnRow(3, 2) returns x2
	 * of job 3; the row must exist.
	 */
	public String getColumnRow(int r, int c) throws SQLException {

		Cursor c1 = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ r, null, null, null, null);

		String result;

		if (c1 != null) {
			c1.moveToFirst(); // row
			result = c1.getString(c);
			c1.close();
			return result;
		}
		return null;

	}

	/**
	 * Same lookup as getColumnRow, with the arguments in the other order and a long id.
	 */
	public String getRowById(int c, long r) throws SQLException {

		Cursor c1 = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ r, null, null, null, null);

		String result;

		if (c1 != null) {
			c1.moveToFirst(); // row
			result = c1.getString(c);
			c1.close();
			return result;
		}
		return null;

	}

	public String getJobName(long l) throws SQLException {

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

	public String getAddress(long l) throws SQLException {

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

	public String getPhone(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			// Index 5 is x5.
			String sPhone = c.getString(5);
			c.close();
			return sPhone;

		}
		return null;
	}

	public String getJobListText(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			// Index 3 is x3, the list text.
			String sList = c.getString(3);
			c.close();
			return sList;

		}
		return null;

	}

	public String getJobListNumber(long l) throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ l, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			// Index 4 is x4, the column that updateJobList writes.
			String sList = c.getString(4);
			c.close();
			return sList;

		}
		return null;

	}

	/**
	 * Counts rows, unlike getNumberOfJobs, which returns the last id.
	 */
	public int totalofjobs() throws SQLException {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null,
				null, null);

		if (c != null) {
			int count = c.getCount();
			c.close();
			return count;
		}
		return 0;
	}

	/**
	 * pos is matched against the row id, not against a position in a list.
	 */
	public String getJobNumber(int pos) {

		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_ROWID + "="
				+ pos, null, null, null, null);

		if (c != null) {
			c.moveToFirst();

			// Index 6 is x6, the job number that updateentry writes.
			String sJobNumber = c.getString(6);
			c.close();
			return sJobNumber;
		}
		return null;
	}

	/**
	 * Leaves the list, list number, price and spare columns as they are; an id with no row updates
	 * nothing.
	 */
	public void updateentry(long lRow, String mName, String mAddress,
			String mPhone, String mJobNum) throws SQLException {

		ContentValues cvUpdate = new ContentValues();

		cvUpdate.put(KEY_NAME, mName);
		cvUpdate.put(KEY_ADDRESS, mAddress);
		cvUpdate.put(KEY_JOB_PHONE_NUMBER, mPhone);
		cvUpdate.put(KEY_JOB_NUMBER, mJobNum);

		ourDatabase.update(DATABASE_TABLE, cvUpdate, KEY_ROWID + "=" + lRow,
				null);

	}

	/**
	 * Stores mList in x4 (KEY_LIST_NUMBER), not in x3.
	 */
	public void updateJobList(long lRow, String mList) throws SQLException {
		ContentValues cvUpdate = new ContentValues();

		cvUpdate.put(KEY_LIST_NUMBER, mList);

		ourDatabase.update(DATABASE_TABLE, cvUpdate, KEY_ROWID + "=" + lRow,
				null);
	}

	/**
	 * AUTOINCREMENT keeps a deleted id from being reused, so ids can have gaps after this call.
	 */
	public void deleteEntry(long lRow1) throws SQLException {

		ourDatabase.delete(DATABASE_TABLE, KEY_ROWID + "=" + lRow1, null);

	}

	private class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DBVERSION);
		}

		/**
		 * Runs only when jobdb does not yet exist.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			oncreate = ("CREATE TABLE " + DATABASE_TABLE + " (" + KEY_ROWID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME
					+ " TEXT NOT NULL, " + KEY_ADDRESS + " TEXT NOT NULL, "
					+ KEY_LIST + " TEXT NOT NULL, " + KEY_LIST_NUMBER
					+ " TEXT NOT NULL, " + KEY_JOB_PHONE_NUMBER
					+ " TEXT NOT NULL, " + KEY_JOB_NUMBER + " TEXT NOT NULL, "
					+ KEY_ITEM_PRICE + " TEXT NOT NULL, " + KEY_X1
					+ " TEXT NOT NULL, " + KEY_X2 + " TEXT NOT NULL, " + KEY_X3
					+ " TEXT NOT NULL, " + KEY_X4 + " TEXT NOT NULL, " + KEY_X5
					+ " TEXT NOT NULL);");

			db.execSQL(oncreate);

		}

		/**
		 * Raising DBVERSION drops every job before the table is rebuilt.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}

	}

}
