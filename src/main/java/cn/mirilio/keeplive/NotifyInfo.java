/*
 * A mutable holder for the values a foreground notification needs: an id, an icon resource, the
 * title, the text, the ticker and the activity class to open. Its fields start as 0 or null until
 * the setters are called. KeepLiveManager stores one instance for the service to read.
 */
package cn.mirilio.keeplive;

/**
 * The activity class is kept as a raw Class, which is why raw-type warnings are suppressed here.
 */
@SuppressWarnings("rawtypes")
public class NotifyInfo {
	public int getForegroundID() {
		return foregroundID;
	}
	public void setPendingActivity(Class clazz){
		this.clazz = clazz;
	}
	public void setForegroundID(int foregroundID) {
		this.foregroundID = foregroundID;
	}
	public void setIconResID(int iconResID) {
		this.iconResID = iconResID;
	}
	public void setContentTitle(String contentTitle) {
		ContentTitle = contentTitle;
	}
	public void setContentText(String contentText) {
		ContentText = contentText;
	}
	public void setTicker(String ticker) {
		Ticker = ticker;
	}
	public int getIconResID() {
		return iconResID;
	}
	public String getContentTitle() {
		return ContentTitle;
	}
	public String getContentText() {
		return ContentText;
	}
	public String getTicker() {
		return Ticker;
	}
	public Class getPendingActivity(){
		return clazz;
	}
	private int foregroundID;
	private int iconResID;
	private String ContentTitle;
	private String ContentText;
	private String Ticker;
	private Class clazz;
}
