/*
 * Wraps a sign-in statistics response: a unit string plus a paged SignUserBean whose data list
 * holds one DataBean per sign-in record. DataBean derives display values from its raw fields.
 * getSIGN_TIME drops everything before the first space, getADDRESS URL-decodes the address, and
 * getSignTimeMillis parses the full stored time. The check flag is local selection state set by
 * callers.
 */
package com.tordatra.bean;

import android.text.TextUtils;

import com.tordatra.util.DateUtil;
import com.tordatra.util.StringUtil;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

/**
 * @类描述：@签到人员统计
 *
 */
public class UserSignCountBean {
	private String      userUnit;
	private SignUserBean signUser;

	public SignUserBean getSignUser() {
		return signUser;
	}

	public void setSignUser(SignUserBean signUser) {
		this.signUser = signUser;
	}

	public String getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(String userUnit) {
		this.userUnit = userUnit;
	}

	public static class SignUserBean {
		/**
		 * The paging values are kept as strings and are neither checked nor converted here.
		 */
		private String         pageSize;
		private String         pageCount;
		private String         pageIndex;
		private String         total;
		private List<DataBean> data;

		public String getPageSize() {
			return pageSize;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}

		public String getPageCount() {
			return pageCount;
		}

		public void setPageCount(String pageCount) {
			this.pageCount = pageCount;
		}

		public String getPageIndex() {
			return pageIndex;
		}

		public void setPageIndex(String pageIndex) {
			this.pageIndex = pageIndex;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public List<DataBean> getData() {
			return data;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}

		public static class DataBean {
			@Override
			public String toString() {
				return "DataBean{" +
						"SIGN_TIME='" + SIGN_TIME + '\'' +
						", SIGN_POSITION_X='" + SIGN_POSITION_X + '\'' +
						", ADDRESS='" + ADDRESS + '\'' +
						", SIGN_POSITION_Y='" + SIGN_POSITION_Y + '\'' +
						", USERID='" + USERID + '\'' +
						", IMGURL='" + IMGURL + '\'' +
						'}';
			}

			private String  SIGN_TIME;
			private String  SIGN_POSITION_X;
			private String  ADDRESS;
			private String  SIGN_POSITION_Y;
			private String  USERID;
			private String  IMGURL;
			/**
			 * Defaults to false and is omitted from toString; it is never part of the received
			 * data.
			 */
			private boolean check = false;

			public String getSIGN_TIME() {
				int i = 0;
				// Null or empty input returns "" rather than null.
				if (TextUtils.isEmpty(SIGN_TIME)) {
					return "";
				}
				try {
					// The substring starts at the first space and keeps it, so "day 08:30" gives "
					// 08:30". With no space, indexOf returns -1, substring(-1) throws, and the
					// catch returns "".
					i = SIGN_TIME.indexOf(" ");
					String substring = SIGN_TIME.substring(i);
					return substring;
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			public void setSIGN_TIME(String SIGN_TIME) {
				this.SIGN_TIME = SIGN_TIME;
			}

			public String getSIGN_POSITION_X() {
				return SIGN_POSITION_X;
			}

			public void setSIGN_POSITION_X(String SIGN_POSITION_X) {
				this.SIGN_POSITION_X = SIGN_POSITION_X;
			}

			public String getADDRESS() {
				try {
					// Decoding happens only when the address is non-empty and
					// StringUtil.isChineseChar returns false. URLDecoder turns both "%20" and "+"
					// into spaces, so "a%20b+c" becomes "a b c".
					if (!TextUtils.isEmpty(ADDRESS) && !StringUtil.isChineseChar(ADDRESS)) {
						return URLDecoder.decode(ADDRESS, "utf-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This is reached on a malformed escape as well as on skipped decoding, so the raw
				// stored value is returned in both cases.
				return ADDRESS;
			}

			public void setADDRESS(String ADDRESS) {
				this.ADDRESS = ADDRESS;
			}

			public String getSIGN_POSITION_Y() {
				return SIGN_POSITION_Y;
			}

			public void setSIGN_POSITION_Y(String SIGN_POSITION_Y) {
				this.SIGN_POSITION_Y = SIGN_POSITION_Y;
			}

			public String getUSERID() {
				return USERID;
			}

			public void setUSERID(String USERID) {
				this.USERID = USERID;
			}

			public String getIMGURL() {
				return IMGURL;
			}

			public void setIMGURL(String IMGURL) {
				this.IMGURL = IMGURL;
			}

			public long getSignTimeMillis() {
				// Parses the raw SIGN_TIME field, not getSIGN_TIME(), because the getter strips
				// the part before the first space.
				Date date = DateUtil.strToDate(SIGN_TIME);
				return date.getTime();
			}

			public void setCheck(boolean check) {
				this.check = check;
			}

			public boolean isCheck() {
				return check;
			}
		}
	}

}
