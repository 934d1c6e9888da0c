package data;

public class ITEMS {

	/**
	 * Order must match getArray() and the fixed indexes the screens read (1 name, 2 description,
	 * 3 store, 4 price, 5 job_type, 6 qty); "desc" is an SQL keyword, so that column is
	 * "description".
	 */
	public static String[] columns = { "id", "name", "description", "store", "price",
			"job_type", "qty", "sku", "notes" };

	int id;
	String name;
	String desc;
	String store;
	String price;
	String job_type;
	String qty;
	String sku;
	String notes;

	// Constructors
	public ITEMS() {
		// Every field except id gets a non-null value, as the NOT NULL text columns made by
		// DB.createTable require on insert.
		name = " ";
		desc = " ";
		store = " ";
		price = " ";
		job_type = " ";
		qty = " ";
		sku = " ";
		notes = " ";
	}

	// Fields
	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setJob_type(String job_type) {
		this.job_type = job_type;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String[] getArray() {
		// Same order as columns, with id as a decimal string.
		String[] values = { id + "", name, desc, store, price, job_type, qty, sku, notes };
		return values;
	}

}
