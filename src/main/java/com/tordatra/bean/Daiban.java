/*
 * Holds one record as twenty-three String fields named in upper case, each with a getter and
 * setter and nothing else. With no explicit constructor or toString, a new instance has every
 * field null and prints as the class name followed by its hash code.
 */
package com.tordatra.bean;

public class Daiban {
	private String CONTENT;
	private String ID;
	private String END_TIME;
	private String TODO_TYPE;
	
	private String TODO_CODE;
	private String TITLE;
	private String TODO_TYPE_NAME;
	/**
	 * IS_READED and IS_FINISH are Strings, so their getters are getIS_READED and getIS_FINISH and
	 * any text is stored as given.
	 */
	private String IS_READED;
	private String IS_FINISH;
	private String X;
	private String Y;
	private String CREATER;

	private String CREATER_HEAD;
	private String CREATETIME;
	private String TODO_LEVEL_TEXT;

	private String ADDRESS;
	private String STATUS;
	private String TODO_LEVEL;
	private String CREATEBY;
	
	private String FINISH_TIME;
	private String FINISH_NOTE;
	private String FINISH_IMG;
	private String FINISH_VOICE;
	
	public String getTODO_LEVEL() {
		return TODO_LEVEL;
	}

	/**
	 * Each setter's parameter differs from its field only in the case of the first letter, which
	 * is why the bare assignment reaches the field; renaming a parameter to match exactly would
	 * turn the line into a self-assignment that changes nothing.
	 */
	public void setTODO_LEVEL(String tODO_LEVEL) {
		TODO_LEVEL = tODO_LEVEL;
	}

	public String getCREATEBY() {
		return CREATEBY;
	}

	public void setCREATEBY(String cREATEBY) {
		CREATEBY = cREATEBY;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getCREATER() {
		return CREATER;
	}

	public void setCREATER(String cREATER) {
		CREATER = cREATER;
	}

	public String getTODO_LEVEL_TEXT() {
		return TODO_LEVEL_TEXT;
	}

	public void setTODO_LEVEL_TEXT(String tODO_LEVEL_TEXT) {
		TODO_LEVEL_TEXT = tODO_LEVEL_TEXT;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getEND_TIME() {
		return END_TIME;
	}

	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}

	public String getTODO_TYPE() {
		return TODO_TYPE;
	}

	public void setTODO_TYPE(String tODO_TYPE) {
		TODO_TYPE = tODO_TYPE;
	}

	public String getTODO_CODE() {
		return TODO_CODE;
	}

	public void setTODO_CODE(String tODO_CODE) {
		TODO_CODE = tODO_CODE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getTODO_TYPE_NAME() {
		return TODO_TYPE_NAME;
	}

	public void setTODO_TYPE_NAME(String tODO_TYPE_NAME) {
		TODO_TYPE_NAME = tODO_TYPE_NAME;
	}

	public String getIS_READED() {
		return IS_READED;
	}

	public void setIS_READED(String iS_READED) {
		IS_READED = iS_READED;
	}

	public String getIS_FINISH() {
		return IS_FINISH;
	}

	public void setIS_FINISH(String iS_FINISH) {
		IS_FINISH = iS_FINISH;
	}

	public String getX() {
		return X;
	}

	public void setX(String x) {
		X = x;
	}

	public String getY() {
		return Y;
	}

	public void setY(String y) {
		Y = y;
	}

	public String getCREATER_HEAD() {
		return CREATER_HEAD;
	}

	public void setCREATER_HEAD(String cREATER_HEAD) {
		CREATER_HEAD = cREATER_HEAD;
	}

	public String getFINISH_TIME() {
		return FINISH_TIME;
	}

	public void setFINISH_TIME(String fINISH_TIME) {
		FINISH_TIME = fINISH_TIME;
	}

	public String getFINISH_NOTE() {
		return FINISH_NOTE;
	}

	public void setFINISH_NOTE(String fINISH_NOTE) {
		FINISH_NOTE = fINISH_NOTE;
	}

	public String getFINISH_IMG() {
		return FINISH_IMG;
	}

	public void setFINISH_IMG(String fINISH_IMG) {
		FINISH_IMG = fINISH_IMG;
	}

	public String getFINISH_VOICE() {
		return FINISH_VOICE;
	}

	public void setFINISH_VOICE(String fINISH_VOICE) {
		FINISH_VOICE = fINISH_VOICE;
	}
}
