/*
 * Holds one job as fields matching the jobs table's twelve columns and converts between that form
 * and the String array DB stores. The array constructor reads a row in columns order, and get
 * writes one back in the same order, with lng going under the long column.
 */
package data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JOBS {

	/**
	 * Order matters: DB.createTable builds the schema from it and getRow fills arrays in this
	 * order, which JOBS(String[]) and get rely on.
	 */
	public static String[] columns = { "id", "name", "address", "list_number",
			"phone", "job_number", "active", "created", "modified", "job_notes"
			,"lat","long"};

    int id;
    String name;
    String address;
    String list_number;
    String phone;
    String job_number;
    String created;
    String modified;
    String active;
    String job_notes;
    String lat;
    String lng;

    // Constructors
    public JOBS() {
		name = " ";
		address = " ";
		list_number = " ";
		phone = " ";
		job_number = " ";
		// created and modified come from two separate getTime calls, so they can differ by a
		// second if the clock ticks between them.
		created = getTime();
		modified = getTime();
		active = "1"; // active
		job_notes = " ";
        lat = " ";
        lng = " ";
	}

    /*
     * Create a job based on the id of the job.
     */
	public JOBS(int i) {
		// Only id, name, list_number and the timestamps are set; address, phone, active and the
		// rest stay null. For i = 7, name and list_number are both "7".
		id = i;
		name = "" + i;
		list_number = name;
		created = getTime();
		modified = getTime();
	}
	
	public JOBS(String[] i) {
		// Needs at least 12 entries and a numeric i[0], otherwise it throws.
		id = Integer.parseInt(i[0]);
		name = i[1];
		address = i[2];
		list_number  = i[3]; 
		phone = i[4];
		job_number = i[5];
		active = i[6]; // active 
		created = i[7]; 
		modified = i[8];
		job_notes = i[9];
        lat = i[10];
        lng = i[11];
	}

	// Fields
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getJob_number() {
		return job_number;
	}

	public void setJob_number(String job_number) {
		this.job_number = job_number;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getListNumber() {
		return list_number;
	}

	public void setListNumber(String list_number) {
		this.list_number = list_number;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	private String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getJobNotes() {
		return job_notes;
	}

	public void setJobNotes(String job_notes) {
		this.job_notes = job_notes;
	}

	public void createdNow() {
		setModified(getTime());
		setCreated(getTime());
	}

	public String[] get() {
		String[] values = { id + "" , getName(), getAddress(), 
				getListNumber(), getPhone(), getJob_number(), getActive(), 
				getCreated(), getModified(), getJobNotes(), lat, lng };
		return values;
	}

}
