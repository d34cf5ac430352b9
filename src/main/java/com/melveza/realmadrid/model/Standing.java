/*
 * Plain holder with one getter and setter per column; every column is a String, so numbers stay as
 * the text that was set, such as a goal difference of "+25", and nothing is checked or parsed.
 */
package com.melveza.realmadrid.model;

/**
 * One league table row: position, team, matches played, points and goal difference.
 */
public class Standing {
	private String	vitri, tendoi, sotran, diem, gd;

	public String getVitri() {
		return vitri;
	}

	public void setVitri(String vitri) {
		this.vitri = vitri;
	}

	public String getTendoi() {
		return tendoi;
	}

	public void setTendoi(String tendoi) {
		this.tendoi = tendoi;
	}

	public String getSotran() {
		return sotran;
	}

	public void setSotran(String sotran) {
		this.sotran = sotran;
	}

	public String getDiem() {
		return diem;
	}

	public void setDiem(String diem) {
		this.diem = diem;
	}

	public String getGd() {
		return gd;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}
}
