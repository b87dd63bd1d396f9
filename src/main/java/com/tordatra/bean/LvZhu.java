/*
 * Gathers one rental-house record: hire id and name, safety lead and phone, a count and
 * description of people, four area ids, a room code, up to three image paths, the capture place,
 * longitude, latitude and time, a uuid and the creator. Every field is a private string with a
 * plain getter and setter, so the class itself enforces nothing. Rules noted beside the fields,
 * such as a non-empty address, must be kept by whoever fills the object.
 */
package com.tordatra.bean;

public class LvZhu {
    /**
     * user_id and creater are separate fields; neither is copied into the other, so each must be
     * set on its own.
     */
    private String user_id;
    private String hirecode;                //出租屋填写租房id(手动输出)
    private String hirename;                //出租屋填写租房名称(手动输出)
    private String securityLeader;          //安全责任人(手动输出)
    private String leaderTelnumber;         //安全责任人电话号码(手动输出)
    /**
     * The count is a string, and nothing here checks that it holds digits, so a blank or
     * non-numeric value is kept as given.
     */
    private String practitionersnum;        //涉案暂住人数(手动输出)
    private String tsms ;                   //特殊身份人口描述(手动输出)
    /**
     * fjid, pcsid, jqid and zrqid are independent strings; the class does not check that the four
     * ids belong together.
     */
    private String fjid;                    //分局id(保安在系统内置)
    private String pcsid;                   //派出所id(保安在系统内置)
    private String jqid;                    //街区id(保安在系统内置)
    private String zrqid;                   //责任区id(保安在系统内置)
    private String housecode;               //房间编号(可为空))
    /**
     * Each of the three image slots stays null until its setter is called, so an unused slot is
     * null rather than an empty string.
     */
    private String img1;                    //房间图片1(路径，包含文件名，即可上传)
    private String img2;                    //房间图片2(路径，包含文件名）
    private String img3;                    //房间图片3(路径，包含文件名）
    private String address;                 //房屋采集位置(传当时获取的地址，不能为空字符串)
    /**
     * Longitude and latitude are text with no range check, so swapped or out-of-range values pass
     * through unnoticed.
     */
    private String lon;                     //房屋采集经度
    private String lat;                     //房屋采集纬度
    private String collecttime;             //房屋采集当时时间
    /**
     * The class never generates this value; it stays null until setUuid is called, so the caller
     * must give each record its own uuid.
     */
    private String uuid ;                   //防止重复
    private String creater;                 //采集者(用户id)

    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHirecode() {
        return hirecode;
    }
    public void setHirecode(String hirecode) {
        this.hirecode = hirecode;
    }

    public String getHirename() {
        return hirename;
    }
    public void setHirename(String hirename) {
        this.hirename = hirename;
    }

    public String getSecurityLeader() {
        return securityLeader;
    }
    public void setSecurityLeader(String securityLeader) {
        this.securityLeader = securityLeader;
    }

    public String getLeaderTelnumber() {
        return leaderTelnumber;
    }
    public void setLeaderTelnumber(String leaderTelnumber) {
        this.leaderTelnumber = leaderTelnumber;
    }

    public String getPractitionersnum() {
        return practitionersnum;
    }
    public void setPractitionersnum(String practitionersnum) {
        this.practitionersnum = practitionersnum;
    }

    public String getTsms() {
        return tsms;
    }
    public void setTsms(String tsms) {
        this.tsms = tsms;
    }

    public String getFjid() {
        return fjid;
    }
    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public String getPcsid() {
        return pcsid;
    }
    public void setPcsid(String pcsid) {
        this.pcsid = pcsid;
    }

    public String getJqid() {
        return jqid;
    }
    public void setJqid(String jqid) {
        this.jqid = jqid;
    }

    public String getZrqid() {
        return zrqid;
    }
    public void setZrqid(String zrqid) {
        this.zrqid = zrqid;
    }

    public String getHousecode() {
        return housecode;
    }
    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }

    public String getImg1() {
        return img1;
    }
    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }
    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }
    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getLon() {
        return lon;
    }
    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCollecttime() {
        return collecttime;
    }
    public void setCollecttime(String collecttime) {
        this.collecttime = collecttime;
    }

    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreater() {
        return creater;
    }
    public void setCreater(String creater) {
        this.creater = creater;
    }

    @Override
    public String toString() {
        // Lists all twenty-one fields in declaration order; null fields show as the word null.
        return "LvZhu [user_id=" + user_id + ", hirecode=" + hirecode
                + ", hirename=" + hirename + ", securityLeader="
                + securityLeader + ", leaderTelnumber=" + leaderTelnumber
                + ", practitionersnum=" + practitionersnum + ", tsms=" + tsms
                + ", fjid=" + fjid + ", pcsid=" + pcsid + ", jqid=" + jqid
                + ", zrqid=" + zrqid + ", housecode=" + housecode + ", img1="
                + img1 + ", img2=" + img2 + ", img3=" + img3 + ", address="
                + address + ", lon=" + lon + ", lat=" + lat + ", collecttime="
                + collecttime + ", uuid=" + uuid + ", creater=" + creater + "]";
    }


}
