package com.tordatra.bean;

/** One incident position on the situation map. */
public class AlertLonLat {

	private double LAT;
	private double LON;

	public double getLAT() {
		return LAT;
	}

	public void setLAT(double LAT) {
		this.LAT = LAT;
	}

	public double getLON() {
		return LON;
	}

	public void setLON(double LON) {
		this.LON = LON;
	}
}
