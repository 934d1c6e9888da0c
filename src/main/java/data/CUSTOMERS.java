/*
 * Holds one customer record as strings indexed like the customers table's columns, which DB uses
 * both to create that table and to select from it. The values array is static, so every CUSTOMERS
 * instance reads and writes the same single record.
 */
package data;

public class CUSTOMERS {

	public static String[] columns = { "id", "f_name", "m_name", "l_name",
			"address", "city", "state", "zip", "phone", "phone_type",
			"email", "created", "modified", "active", "lat", "long"};
	/**
	 * Sized from columns, so index 0 is id and index 15 is long; slots not yet set stay null.
	 */
	public static String values[] = new String[columns.length];

	/**
	 * Throws NumberFormatException while values[0] is null or not a whole number.
	 */
	public int getID() {
		return Integer.parseInt(values[0]);
	}

	public String get1() {
		return values[1];
	}

	public String get2() {
		return values[2];
	}

	public String get3() {
		return values[3];
	}

	public String get4() {
		return values[4];
	}

	public String get5() {
		return values[5];
	}

	public String get6() {
		return values[6];
	}

	public String get7() {
		return values[7];
	}

	public String get8() {
		return values[8];
	}

	public String get9() {
		return values[9];
	}

	public String getColumn(int column) {
		return values[column];
	}

	public void set1(String mod) {
		values[1] = mod;
	}

	public void set2(String mod) {
		values[2] = mod;
	}

	public void set3(String mod) {
		values[3] = mod;
	}

	public void set4(String mod) {
		values[4] = mod;
	}

	public void set5(String mod) {
		values[5] = mod;
	}

	public void set6(String mod) {
		values[6] = mod;
	}

	public void set7(String mod) {
		values[7] = mod;
	}

	public void set8(String mod) {
		values[8] = mod;
	}

	public void set9(String mod) {
		values[9] = mod;
	}
	
	public void setColumn(int column, String setting) {
		values[column] = setting;
	}
}
