package com.melveza.realmadrid.model;

/**
 * A livescore row: a match (teams, logos, score, time) or a header row, whose competition name is
 * kept as tenDoiA so the shared holder shows it. isHeader is not kept: LiveScoreAdapter tells header
 * rows by its separator set.
 */
public class LiveScore {
	private String	tenDoiA, tenDoiB, imageDoiA, imageDoiB, tySo, time;

	public LiveScore(String cup, boolean isHeader) {
		this.tenDoiA = cup;
	}

	public LiveScore(String tenDoiA, String tenDoiB, String imageDoiA, String imageDoiB, String tySo,
			String time, boolean isHeader) {
		this.tenDoiA = tenDoiA;
		this.tenDoiB = tenDoiB;
		this.imageDoiA = imageDoiA;
		this.imageDoiB = imageDoiB;
		this.tySo = tySo;
		this.time = time;
	}

	public String getTenDoiA() {
		return tenDoiA;
	}

	public String getTenDoiB() {
		return tenDoiB;
	}

	public String getImageDoiA() {
		return imageDoiA;
	}

	public String getImageDoiB() {
		return imageDoiB;
	}

	public String getTySo() {
		return tySo;
	}

	public String getTime() {
		return time;
	}
}
