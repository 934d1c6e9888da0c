/*
 * Holds one saved list as fields matching the lists table's five columns, converting from and to
 * the String array form DB uses. created and modified are 14-digit yyyyMMddHHmmss strings from
 * getTime.
 */
package data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LISTS extends BaseObject {
	
	public static String[] columns = { "id", "name", "list", "created", "modified"};

    int id;
    String name;
	String list;
	String created;
	String modified;
	
	// Constructors
	public LISTS() {
		// id, name and list stay at 0 and null until set.
		created = getTime();
		modified = getTime();
	}
	
	public LISTS(String[] i) {
		// Expects the row in columns order with a numeric id in slot 0.
		id = Integer.parseInt(i[0]);
		name = i[1];
		list = i[2];
		created = i[3];
		modified = i[4];
	}
	
	public LISTS(int i) {
		id = i;
		// For i = 3, name and list both become "3".
		name = "" + i;
		list = name;
		created = getTime();
		modified = getTime();
	}

	// Fields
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
	
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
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
	
	public String[] get() {
		String[] values = { id + "" , getName(), getList(), 
				getCreated(), getModified() };
		return values;
	}

}
