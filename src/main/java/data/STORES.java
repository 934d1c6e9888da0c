/*
 * Builds one store row: the constructor fills defaults and timestamps, setters overwrite chosen
 * fields, and getArray returns the values in the same order as columns.
 */
package data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class STORES {

	/**
	 * Order must match getArray() and the fixed indexes the screens read (1 name, 2 address,
	 * 3 notes, 5 phone, 9 hours, up to 10).
	 */
	public static String[] columns = { "id", "name", "address", "notes", "list_number",
			"phone", "active", "created", "modified", "hours", "lat", "long" };

	int id;
	String name;
	String address;
	String notes;
	String list_number;
	String phone;
	String active;
	String created;
	String modified;
	String hours;
	String lat;
	String lng;

	// Constructors
	public STORES() {
		name = " ";
		address = " ";
		notes = " ";
		list_number = " ";
		phone = " ";
		active = "1"; // active
		// Created and modified each call getTime separately, so they can differ if the clock
		// passes a second between the two calls.
		created = getTime();
		modified = getTime();
		hours = " ";
		lat = " ";
		lng = " ";
	}

	// Fields
	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setList_number(String list_number) {
		this.list_number = list_number;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	private String getTime() {
		// Fixed-width 24-hour digits, year first, so these strings sort in time order.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	public String[] getArray() {
		// lng sits at index 11, the "long" column; id + "" turns the int into text.
		String[] values = { id + "", name, address, notes, list_number, phone, active,
				created, modified, hours, lat, lng };
		return values;
	}

}
