package com.os.heart.rate.blood.pressure.detector;

/**
 * One saved measurement: the name entered, the save date, the rate, the gender and the pressure,
 * all as text, with the row id set once it is read back from the database.
 */
public class Items {
	int id;
	String name, saveDate, rate, gender, bp;

	public Items(String name, String saveDate, String rate, String gender, String bp) {
		this.name = name;
		this.saveDate = saveDate;
		this.rate = rate;
		this.gender = gender;
		this.bp = bp;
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

	public String getSaveDate() {
		return saveDate;
	}

	public String getRate() {
		return rate;
	}

	public String getGender() {
		return gender;
	}

	public String getBp() {
		return bp;
	}
}
