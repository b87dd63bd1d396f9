/*
 * Holds one entry of a patrol list: start and end time, title, status, patrol number and duration,
 * all as strings. It can be built empty and then filled through setters, or built in a single call
 * with the six-argument constructor.
 */
package com.tordatra.bean;

public class PatrolListModel {
    private String START_TIME;      // 开始时间
    private String END_TIME;        // 结束时间
    private String TITLE;           // 标题
    /**
     * STATUS is free text, so a test for completion compares it with the string 1; the class does
     * not restrict it to 1 or 2.
     */
    private String STATUS;          // 状态(1为完成，2为未完成)
    private String PATROL_ID;       // 巡逻编号
    /**
     * TIME_LENGTH is stored as given and is not computed from START_TIME and END_TIME, so the
     * three can disagree if they are set separately.
     */
    private String TIME_LENGTH;     // 时长
    public PatrolListModel() {}
    /**
     * The argument order differs from the field order. For example, new PatrolListModel(a, b, c,
     * d, e, f) stores a as END_TIME, b as START_TIME, c as STATUS, d as PATROL_ID, e as
     * TIME_LENGTH and f as TITLE. Because all six are strings, swapped arguments still compile.
     */
    public PatrolListModel(String eND_TIME, String sTART_TIME,
                           String sTATUS, String pATROL_ID, String tIME_LENGTH, String tITLE) {
        super();
        END_TIME = eND_TIME;
        START_TIME = sTART_TIME;
        STATUS = sTATUS;
        PATROL_ID = pATROL_ID;
        TIME_LENGTH = tIME_LENGTH;
        TITLE = tITLE;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String eND_TIME) {
        this.END_TIME = eND_TIME;
    }

    public String getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(String sTART_TIME) {
        this.START_TIME = sTART_TIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.STATUS = sTATUS;
    }

    public String getPATROL_ID() {
        return PATROL_ID;
    }

    public void setPATROL_ID(String pATROL_ID) {
        this.PATROL_ID = pATROL_ID;
    }

    public String getTIME_LENGTH() {
        return TIME_LENGTH;
    }

    public void setTIME_LENGTH(String tIME_LENGTH) {
        this.TIME_LENGTH = tIME_LENGTH;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String tITLE) {
        this.TITLE = tITLE;
    }

    @Override
    public String toString() {
        return "PatrolListModel [END_TIME=" + END_TIME + ", START_TIME="
                + START_TIME + ", STATUS=" + STATUS + ", PATROL_ID="
                + PATROL_ID + ", TIME_LENGTH=" + TIME_LENGTH + ", TITLE="
                + TITLE + "]";
    }

}
