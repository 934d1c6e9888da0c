package legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbLists {

    // variables to be used---------------------
    public static final String KEY_ROWID = "_item_id";          // Cloumn name for primary key.
    public static final String KEY_NAME = "item_name";          // Column name for 1. column.
    public static final String KEY_STORE = "item_store";        // Column name for 2. column.
    public static final String KEY_DESC = "item_desc";          // Column name for 3. column.
    public static final String KEY_AMOUNT = "item_amount";      // Column name for 4. column.
    public static final String KEY_JOB_TYPE = "item_job_type";  // Column name for 5. column.
    public static final String KEY_JOB_NUMBER = "item_job_number";// Column name for 6. column.
    public static final String KEY_ITEM_PRICE = "item_price";   // Column name for 7. column.
    public static final String KEY_X1 = "x_1";                  // Column name for 8. column.
    public static final String KEY_X2 = "x_2";                  // Column name for 9. column.
    public static final String KEY_X3 = "x_3";                  // Column name for 10. column.
    public static final String KEY_X4 = "x_4";                  // Column name for 11. column.
    private static final String TABLE = "listtable";            // Name for database table.
    private static final String DATABASE_NAME = "listdb";       // Name for the actual database.
    private static final int DBVERSION = 1;                     // To keep track of database version.
    // Columns:
    String[] columns = new String[]{KEY_ROWID, KEY_NAME, KEY_STORE, KEY_DESC, KEY_AMOUNT, KEY_JOB_TYPE, KEY_JOB_NUMBER, KEY_ITEM_PRICE, KEY_X1, KEY_X2, KEY_X3, KEY_X4};
    // For databasehelper:
    String oncreate;
    private final Context ourContext;
    private DbHelper ourHelper;             // Helper class that creates and upgrades table.
    private SQLiteDatabase db;              // Writeable SQLiteDatabase.

    public dbLists(Context c) {
        ourContext = c;
    }
    public int length() {
        // Counts by querying every row and column.
        Cursor c = db.query(TABLE, columns, null, null, null, null, null);
        if (c != null) {
            int count = c.getCount();
            c.close();
            return count;
        } else {
            return 0;
        }
    }
    /**
     * Must be called before any other method, because db stays null until then. Returns this so
     * calls can be chained.
     */
    public dbLists open() throws SQLException {
        ourHelper = new DbHelper(ourContext);
        db = ourHelper.getWritableDatabase();

        return this;
    }

    // Must be called when database is not longer in use !!!!
    public void close() {
        // Close the database connection
        ourHelper.close();
    }

    // Insert a new row:
    public long createEntry(String item_name, String store, String desc, String amount, String job_type, String job_number, String item_price, String x1, String x2, String x3, String x4) {
        // Define a ContentValues object:
        ContentValues cv = new ContentValues();         //Insert these values into the database:
        cv.put(KEY_NAME, item_name);                    //Column 1
        cv.put(KEY_STORE, store);
        cv.put(KEY_DESC, desc);
        cv.put(KEY_AMOUNT, amount);
        cv.put(KEY_JOB_TYPE, job_type);
        cv.put(KEY_JOB_NUMBER, job_number);
        cv.put(KEY_ITEM_PRICE, item_price);
        cv.put(KEY_X1, x1);
        cv.put(KEY_X2, x2);
        cv.put(KEY_X3, x3);
        cv.put(KEY_X4, x4);
        // Returns the new _item_id, or -1 if the insert fails, for example when any value is null.
        return db.insert(TABLE, null, cv);
    }
    public String getData() throws SQLException {
        Cursor c = db.query(TABLE, columns, null, null, null, null, null);
        String result = "";
        int iID = c.getColumnIndex(KEY_ROWID);
        int iNAME = c.getColumnIndex(KEY_X1);

        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            // Builds one line per row in the form "id. x_1". The text is empty when the table has
            // no rows.
            result = result + c.getString(iID) + ". " + c.getString(iNAME) + " \n";
        }
        c.close();
        return result;
    }
    // Get store text from selected row:
    public String getEstText(long l) throws SQLException {
        String[] tmpcolumns = new String[]{KEY_ROWID, KEY_STORE, KEY_DESC};
        // The row id is a long concatenated into the WHERE clause. A missing id gives an empty
        // cursor.
        Cursor c = db.query(TABLE, tmpcolumns, KEY_ROWID + "=" + l, null, null, null, null);
        String text;
        if (c != null) {
            c.moveToFirst();
            // Index 1 refers to tmpcolumns, which is item_store, not the second table column.
            text = c.getString(1);
            c.close();
            return text;
        }

        return null;
    }
    // Get x_1 text from selected row:
    public String getRow1(long l) throws SQLException {
        Cursor c = db.query(TABLE, columns, KEY_ROWID + "=" + l, null, null, null, null);
        String text;
        if (c != null) {
            c.moveToFirst();
            text = c.getString(c.getColumnIndex(KEY_X1));
            c.close();
            return text;
        }

        return null;
    }
    // Get selected column of the given row:
    public String getColumnRow(int row, int column) throws SQLException {

        Cursor c = db.query(TABLE, columns, KEY_ROWID + "=" + row, null, null, null, null);
        String text;
        if (c != null) {
            c.moveToFirst();
            // column indexes the columns array, not the table. For example, 0 is _item_id, 1 is
            // item_name and 8 is x_1.
            text = c.getString(column);
            c.close();
            return text;
        }
        return null;
    }
    public String getNumberOfLists() throws SQLException {
        Cursor c = db.query(TABLE, columns, null, null, null, null, null);
        String text;
        if (c != null && c.moveToLast()) {
            // Index 0 is _item_id, so this returns the id of the last row the query yields, not a
            // count. AUTOINCREMENT never reuses ids, so after deletions this can be larger than
            // length(). An empty table gives null.
            text = c.getString(0);
            c.close();
            return text;
        }
        c.close();
        return null;
    }
    // Update x_1 at a given row:
    public void updateList(long row, String x1) throws SQLException {
        ContentValues cvUpdate = new ContentValues();
        cvUpdate.put(KEY_X1, x1);
        db.update(TABLE, cvUpdate, KEY_ROWID + "=" + row, null);

    }
    // Delete everything from that rowID:
    public void deleteEntry(long l) throws SQLException {
        db.delete(TABLE, KEY_ROWID + "=" + l, null);
    }

    private class DbHelper extends SQLiteOpenHelper {

        // Class constructor
        public DbHelper(Context context) {
            // Passing the version here makes the helper call onCreate on first open and onUpgrade
            // when DBVERSION grows.
            super(context, DATABASE_NAME, null, DBVERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            // Every data column is NOT NULL, so passing null for any argument of createEntry makes
            // the insert fail.
            oncreate = "CREATE TABLE "+ TABLE +" (" + KEY_ROWID + // Primary key
                    " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + // Field 1
                    " TEXT NOT NULL, " + KEY_STORE + // Field 2
                    " TEXT NOT NULL, " + KEY_DESC + // Field 3
                    " TEXT NOT NULL, " + KEY_AMOUNT + // Field 4
                    " TEXT NOT NULL, " + KEY_JOB_TYPE + // Field 5
                    " TEXT NOT NULL, " + KEY_JOB_NUMBER + // Field 6
                    " TEXT NOT NULL, " + KEY_ITEM_PRICE + // Field 7
                    " TEXT NOT NULL, " + KEY_X1 +/*Field 8*/" TEXT NOT NULL, " + KEY_X2 +  /* Field 9*/
                    " TEXT NOT NULL, "+KEY_X3+
                    " TEXT NOT NULL, "+KEY_X4+
                    " TEXT NOT NULL);";

            sqLiteDatabase.execSQL(oncreate);

        }
                // Upgrades database version.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Raising DBVERSION drops the table and recreates it empty, so all stored rows are
            // lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);

        }

    }

}
