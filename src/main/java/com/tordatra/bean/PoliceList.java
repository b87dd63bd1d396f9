/*
 * Holds a midpoint latitude and longitude as doubles and a border kept as one unparsed String. The
 * doubles default to 0.0 when never set.
 */
package com.tordatra.bean;

public class PoliceList {

    private double MIDLAT;
    private double MIDLON;
    private String BORDER;

    public double getMIDLAT() {
        return MIDLAT;
    }

    public void setMIDLAT(double MIDLAT) {
        this.MIDLAT = MIDLAT;
    }

    public double getMIDLON() {
        return MIDLON;
    }

    public void setMIDLON(double MIDLON) {
        this.MIDLON = MIDLON;
    }

    public String getBORDER() {
        return BORDER;
    }

    public void setBORDER(String BORDER) {
        this.BORDER = BORDER;
    }
}
