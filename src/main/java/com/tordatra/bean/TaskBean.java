/*
 * Holds one page of a task list with its paging figures, plus the per-task records in the nested
 * DataBean. A TaskBean keeps four paging values as strings and a list of DataBean rows. Nothing
 * here parses, validates or cross-checks them, so pageIndex could exceed pageCount, or total could
 * disagree with the list size, without any error. Fields are written only through the setters and
 * read through the getters. The two toString methods together render a whole page, because the
 * outer one appends the list and each row prints itself.
 */
package com.tordatra.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public class TaskBean {

    /**
     * Paging values are text, not numbers, so a caller that compares or calculates with them must
     * parse them first; compared as strings, "10" sorts before "2".
     */
    private String pageSize;
    private String pageCount;
    private String pageIndex;
    private String total;
    /**
     * Stays null until setData is called, and toString then prints data=null rather than an empty
     * list.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        // The data part comes from the list's own toString, which calls DataBean.toString on each
        // element, so a page of N rows produces N nested DataBean{...} blocks and the string grows
        // with the page size.
        return "TaskBean{" +
                "pageSize='" + pageSize + '\'' +
                ", pageCount='" + pageCount + '\'' +
                ", pageIndex='" + pageIndex + '\'' +
                ", total='" + total + '\'' +
                ", data=" + data +
                '}';
    }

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

    /**
     * Keeps the caller's list reference rather than a copy, so later adds or removes on that list
     * show up through getData and toString.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so it needs no enclosing TaskBean instance. It implements Serializable
     * while the outer TaskBean does not, so a single row can be written with Java serialization,
     * but writing a TaskBean itself throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String updater;
        private String taskEndtime;
        private String taskId;
        private String taskStarttime;
        /**
         * Coordinates are ints and default to 0 when never set, so an unset position reads the
         * same as a stored 0, and fractional values cannot be held.
         */
        private int taskLat;
        private String updatetime;
        private String taskFinishtime;
        private String creater;
        private String taskReceiveName;
        private String taskName;
        private String taskContent;
        private String taskReleaseName;
        private String contactsName;
        private String createtime;
        private String taskNote;
        /**
         * Unlike the other strings, status starts as an empty string instead of null, so
         * getTaskStatus().equals(...) does not throw before any setter runs, though
         * setTaskStatus(null) brings null back.
         */
        private String taskStatus = "";
        private String contactsPhone;
        private String taskReceiveId;
        private int taskLon;
        private String taskAddress;
        private String taskReleaseUnit;

        @Override
        public String toString() {
            // Prints every field in declaration order; taskLat and taskLon appear without quotes
            // because they are ints.
            return "DataBean{" +
                    "updater='" + updater + '\'' +
                    ", taskEndtime='" + taskEndtime + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", taskStarttime='" + taskStarttime + '\'' +
                    ", taskLat=" + taskLat +
                    ", updatetime='" + updatetime + '\'' +
                    ", taskFinishtime='" + taskFinishtime + '\'' +
                    ", creater='" + creater + '\'' +
                    ", taskReceiveName='" + taskReceiveName + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskContent='" + taskContent + '\'' +
                    ", taskReleaseName='" + taskReleaseName + '\'' +
                    ", contactsName='" + contactsName + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", taskNote='" + taskNote + '\'' +
                    ", taskStatus='" + taskStatus + '\'' +
                    ", contactsPhone='" + contactsPhone + '\'' +
                    ", taskReceiveId='" + taskReceiveId + '\'' +
                    ", taskLon=" + taskLon +
                    ", taskAddress='" + taskAddress + '\'' +
                    ", taskReleaseUnit='" + taskReleaseUnit + '\'' +
                    '}';
        }

        public String getUpdater() {
            return updater;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        public String getTaskEndtime() {
            return taskEndtime;
        }

        public void setTaskEndtime(String taskEndtime) {
            this.taskEndtime = taskEndtime;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskStarttime() {
            return taskStarttime;
        }

        public void setTaskStarttime(String taskStarttime) {
            this.taskStarttime = taskStarttime;
        }

        public int getTaskLat() {
            return taskLat;
        }

        public void setTaskLat(int taskLat) {
            this.taskLat = taskLat;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getTaskFinishtime() {
            return taskFinishtime;
        }

        public void setTaskFinishtime(String taskFinishtime) {
            this.taskFinishtime = taskFinishtime;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getTaskReceiveName() {
            return taskReceiveName;
        }

        public void setTaskReceiveName(String taskReceiveName) {
            this.taskReceiveName = taskReceiveName;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskContent() {
            return taskContent;
        }

        public void setTaskContent(String taskContent) {
            this.taskContent = taskContent;
        }

        public String getTaskReleaseName() {
            return taskReleaseName;
        }

        public void setTaskReleaseName(String taskReleaseName) {
            this.taskReleaseName = taskReleaseName;
        }

        public String getContactsName() {
            return contactsName;
        }

        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getTaskNote() {
            return taskNote;
        }

        public void setTaskNote(String taskNote) {
            this.taskNote = taskNote;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public String getTaskReceiveId() {
            return taskReceiveId;
        }

        public void setTaskReceiveId(String taskReceiveId) {
            this.taskReceiveId = taskReceiveId;
        }

        public int getTaskLon() {
            return taskLon;
        }

        public void setTaskLon(int taskLon) {
            this.taskLon = taskLon;
        }

        public String getTaskAddress() {
            return taskAddress;
        }

        public void setTaskAddress(String taskAddress) {
            this.taskAddress = taskAddress;
        }

        public String getTaskReleaseUnit() {
            return taskReleaseUnit;
        }

        public void setTaskReleaseUnit(String taskReleaseUnit) {
            this.taskReleaseUnit = taskReleaseUnit;
        }

        /**
         * Ignores the given context and returns true for every row, whatever its status or other
         * fields hold.
         */
        public boolean isJump(Context context) {
            return true;
        }
    }
}
