/*
 * Models the result of a sign-in query: three counters and a unit label at the top, and a page of
 * individual sign records nested as SignUserBean, which holds paging fields and a DataBean list.
 * All three levels implement Serializable, so the whole object graph can be written out, provided
 * the list instance is serializable too. Values are stored exactly as set. Only the DataBean
 * getters for address and time change what they return, and they compute it on every call without
 * touching the stored field.
 */
package com.tordatra.bean;

import android.text.TextUtils;

import com.tordatra.util.StringUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.List;

public class SignBean implements Serializable {

    /**
     * These counts are kept as received; nothing here relates them to each other or to the size of
     * the nested list.
     */
    private int noSignUserTotal;
    private SignUserBean signUser;
    private int userSignCount;
    private int userTotal;
    private String userUnit;

    public int getNoSignUserTotal() {
        return noSignUserTotal;
    }

    public void setNoSignUserTotal(int noSignUserTotal) {
        this.noSignUserTotal = noSignUserTotal;
    }

    public SignUserBean getSignUser() {
        return signUser;
    }

    public void setSignUser(SignUserBean signUser) {
        this.signUser = signUser;
    }

    public int getUserSignCount() {
        return userSignCount;
    }

    public void setUserSignCount(int userSignCount) {
        this.userSignCount = userSignCount;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    public String getUserUnit() {
        return userUnit;
    }

    public void setUserUnit(String userUnit) {
        this.userUnit = userUnit;
    }

    @Override
    public String toString() {
        // SignUserBean does not override toString, so the signUser part shows Object's default
        // class-and-hash text, or "null" when unset.
        return "SignBean{" +
                "noSignUserTotal=" + noSignUserTotal +
                ", signUser=" + signUser +
                ", userSignCount=" + userSignCount +
                ", userTotal=" + userTotal +
                ", userUnit='" + userUnit + '\'' +
                '}';
    }

    public static class SignUserBean implements Serializable{

        /**
         * The paging values are Strings and may be null, so callers must parse them before doing
         * arithmetic.
         */
        private String pageSize;
        private String pageCount;
        private String pageIndex;
        private String total;
        /**
         * The getter returns this same list reference, so any change a caller makes to it also
         * changes this bean.
         */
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

        public static class DataBean implements Serializable{

            /**
             * The coordinates are strings; nothing in this class parses or range-checks them.
             */
            private String SIGN_POSITION_X;
            private String SHOWNAME;
            private String ADDRESS;
            private String SIGN_POSITION_Y;
            private String SIGNTIME;
            private String ID;
            private String IMGURL;
            private int SIGNCOUNT;
            /**
             * Starts false and is changed only through setCheck, independently of the other
             * fields.
             */
            private boolean check = false;

            @Override
            public String toString() {
                // Prints the raw fields rather than the getters, so ADDRESS appears still encoded
                // and SIGNTIME in full.
                return "DataBean{" +
                        "SIGN_POSITION_X='" + SIGN_POSITION_X + '\'' +
                        ", SHOWNAME='" + SHOWNAME + '\'' +
                        ", ADDRESS='" + ADDRESS + '\'' +
                        ", SIGN_POSITION_Y='" + SIGN_POSITION_Y + '\'' +
                        ", SIGNTIME='" + SIGNTIME + '\'' +
                        ", ID='" + ID + '\'' +
                        ", IMGURL='" + IMGURL + '\'' +
                        ", SIGNCOUNT=" + SIGNCOUNT +
                        ", check=" + check +
                        '}';
            }

            public String getSIGN_POSITION_X() {
                return SIGN_POSITION_X;
            }

            public void setSIGN_POSITION_X(String SIGN_POSITION_X) {
                this.SIGN_POSITION_X = SIGN_POSITION_X;
            }

            public String getSHOWNAME() {
                return SHOWNAME;
            }

            public void setSHOWNAME(String SHOWNAME) {
                this.SHOWNAME = SHOWNAME;
            }

            // The server sends the address URL-encoded; decode it unless it is already Chinese text
            public String getADDRESS() {
                // A null or empty value, or one that StringUtil.isChineseChar accepts, is returned
                // unchanged. Otherwise it is decoded, for example "a%20b+c" becomes "a b c". A
                // malformed escape such as a trailing "%" throws inside decode; that exception is
                // caught and the stored text is returned.
                try {
                        if (!TextUtils.isEmpty(ADDRESS) && !StringUtil.isChineseChar(ADDRESS)){
                            return URLDecoder.decode(ADDRESS,"utf-8");
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

            // Returns only the time part (from the first space on) of the sign time
            public String getSIGNTIME() {
                // The space itself is kept, so "D 08:30:15" returns " 08:30:15". With no space,
                // indexOf gives -1 and substring throws; the catch then leaves s as "", the same
                // result as for null or empty input.
                String s = "";
                if (TextUtils.isEmpty(SIGNTIME)){
                    s="";
                }else {
                    try {
                        s = SIGNTIME.substring(SIGNTIME.indexOf(" "));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return s;
            }

            public void setSIGNTIME(String SIGNTIME) {
                this.SIGNTIME = SIGNTIME;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getIMGURL() {
                return IMGURL;
            }

            public void setIMGURL(String IMGURL) {
                this.IMGURL = IMGURL;
            }

            public int getSIGNCOUNT() {
                return SIGNCOUNT;
            }

            public void setSIGNCOUNT(int SIGNCOUNT) {
                this.SIGNCOUNT = SIGNCOUNT;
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
