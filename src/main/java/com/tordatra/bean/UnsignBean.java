/*
 * Holds a sign-in summary: counts of total, signed and unsigned users plus a unit name at the top
 * level, and a nested page of unsigned users whose data list holds one DataBean per user. The
 * counts are int while the paging values in NoSignUserBean are String, and no method links them,
 * so each value is exactly what its setter was given.
 */
package com.tordatra.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared on the outer class and on the nested NoSignUserBean and DataBean.
 * Java serialization of an instance with a non-null noSignUser therefore also writes the paging
 * data and its list items.
 */
public class UnsignBean  implements Serializable {


    /**
     * noSignUser : 未签到人员分页数据
     * noSignUserTotal : 未签到人数
     * userSignCount : 已签到人数
     * userTotal : 总人数
     * userUnit : 所属单位
     */

    private NoSignUserBean noSignUser;
    /**
     * noSignUserTotal is kept apart from NoSignUserBean.total and from userTotal minus
     * userSignCount; with userTotal 10 and userSignCount 6, nothing here sets it to 4, and an
     * unset count reads 0.
     */
    private int noSignUserTotal;
    private int userSignCount;
    private int userTotal;
    private String userUnit;

    public NoSignUserBean getNoSignUser() {
        return noSignUser;
    }

    public void setNoSignUser(NoSignUserBean noSignUser) {
        this.noSignUser = noSignUser;
    }

    public int getNoSignUserTotal() {
        return noSignUserTotal;
    }

    public void setNoSignUserTotal(int noSignUserTotal) {
        this.noSignUserTotal = noSignUserTotal;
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

    public static class NoSignUserBean implements Serializable {
        /**
         * pageSize : 3
         * pageCount : 2
         * pageIndex : 1
         * total : 4
         * data : 未签到人员列表
         */

        private String pageSize;
        /**
         * pageSize, pageCount, pageIndex and total are text; the sample values fit pageCount as
         * total over pageSize rounded up (4 over 3 gives 2), yet the class only stores pageCount
         * and never computes or checks it.
         */
        private String pageCount;
        private String pageIndex;
        private String total;
        /**
         * getData returns the very list that was set, not a copy, so changes a caller makes to it
         * show up in this object; it is null until setData runs. Java serialization of this object
         * succeeds only if a non-null list instance is itself serializable, as ArrayList is.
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

        public static class DataBean implements Serializable {
            /**
             * SHOWNAME : 显示姓名
             * ID : 用户ID
             * IMGURL : 头像地址
             * SIGNCOUNT : 0
             */

            private String SHOWNAME;
            private String ID;
            private String IMGURL;
            private int SIGNCOUNT;

            /**
             * SIGNCOUNT is printed bare because it is an int, while the three String fields are
             * quoted and show 'null' when unset; for a fresh DataBean the result is
             * DataBean{SHOWNAME='null', ID='null', IMGURL='null', SIGNCOUNT=0}.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "SHOWNAME='" + SHOWNAME + '\'' +
                        ", ID='" + ID + '\'' +
                        ", IMGURL='" + IMGURL + '\'' +
                        ", SIGNCOUNT=" + SIGNCOUNT +
                        '}';
            }

            public String getSHOWNAME() {
                return SHOWNAME;
            }

            public void setSHOWNAME(String SHOWNAME) {
                this.SHOWNAME = SHOWNAME;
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
        }
    }
}
