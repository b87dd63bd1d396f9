/*
 * Holds one collected site record as forty-nine String fields, each with one getter and one setter
 * that store and return the value unchanged. Every value is text, including those whose names
 * suggest counts, days, area or coordinates, so nothing is parsed, range-checked or defaulted
 * here, and unset fields stay null. Field declarations are split between the top of the class, one
 * line amid the accessors and a block after them, which Java allows because a field is in scope
 * across the whole class body. toString is the only method that reads all fields at once.
 */
package com.tordatra.bean;

public class ExpressDeliveryModle {
    /**
     * One of five image slots; img1 to img4 are declared in the later block next to imgurl, and
     * toString prints img5 right after img4 despite the split.
     */
    private String img5;
    private String brand;
    private String businessLicenseNo;
    /**
     * Kept separate from businessLicenseNo; the class never copies or compares the two, so each
     * must be set on its own.
     */
    private String expressBusinessLicense; //快递企业营业执照
    private String branchRegistrationNo; // 网点经营场所营业执照注册号
    /**
     * Held as a String, so a value like "12" is not checked to be a number and "" is accepted as
     * is.
     */
    private String outletsnum; //网点数量
    private String employeesnum; //从业人员数量
    private String securityOrganizationName; //块内治安组织名称
    /**
     * Text only; no unit conversion or parsing happens in this class.
     */
    private String siteArea; //面积(m2)

    private String note;// 备注

    public String getImg5() {
        return img5;
    }

    public void setImg5(String img5) {
        this.img5 = img5;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public String getExpressBusinessLicense() {
        return expressBusinessLicense;
    }

    public void setExpressBusinessLicense(String expressBusinessLicense) {
        this.expressBusinessLicense = expressBusinessLicense;
    }

    public String getBranchRegistrationNo() {
        return branchRegistrationNo;
    }

    public void setBranchRegistrationNo(String branchRegistrationNo) {
        this.branchRegistrationNo = branchRegistrationNo;
    }

    public String getOutletsnum() {
        return outletsnum;
    }

    public void setOutletsnum(String outletsnum) {
        this.outletsnum = outletsnum;
    }

    public String getEmployeesnum() {
        return employeesnum;
    }

    public void setEmployeesnum(String employeesnum) {
        this.employeesnum = employeesnum;
    }

    public String getSecurityOrganizationName() {
        return securityOrganizationName;
    }

    public void setSecurityOrganizationName(String securityOrganizationName) {
        this.securityOrganizationName = securityOrganizationName;
    }

    public String getSiteArea() {
        return siteArea;
    }

    public void setSiteArea(String siteArea) {
        this.siteArea = siteArea;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads branch, whose declaration sits further down among the accessors; the getter works
     * regardless of where the field appears in the class body.
     */
    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    /**
     * Returns the single imgurl field, which is independent of img1 to img5; setting one never
     * changes the others.
     */
    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * The underscore in the field name carries into getUser_id and setUser_id, unlike the
     * camel-case accessors around them.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSitetype() {
        return sitetype;
    }

    public void setSitetype(String sitetype) {
        this.sitetype = sitetype;
    }

    /**
     * Coordinates are Strings here, so "" or a non-numeric value is returned unchanged, and any
     * conversion to a number, and its failure, belong to the caller.
     */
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

    public String getOwnedEnterprise() {
        return ownedEnterprise;
    }
    /**
     * Declared between the ownedEnterprise getter and setter; moving it anywhere else in the class
     * body does not change behaviour.
     */
    private String branch;// 分公司
    public void setOwnedEnterprise(String ownedEnterprise) {
        this.ownedEnterprise = ownedEnterprise;
    }

    public String getEnterprisename() {
        return enterprisename;
    }

    public void setEnterprisename(String enterprisename) {
        this.enterprisename = enterprisename;
    }

    public String getNetworkname() {
        return networkname;
    }

    public void setNetworkname(String networkname) {
        this.networkname = networkname;
    }

    public String getNetworktype() {
        return networktype;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public String getNetworkaddress() {
        return networkaddress;
    }

    public void setNetworkaddress(String networkaddress) {
        this.networkaddress = networkaddress;
    }

    public String getSiteaddress() {
        return siteaddress;
    }

    public void setSiteaddress(String siteaddress) {
        this.siteaddress = siteaddress;
    }

    public String getOperatingRange() {
        return operatingRange;
    }

    public void setOperatingRange(String operatingRange) {
        this.operatingRange = operatingRange;
    }

    public String getCameranum() {
        return cameranum;
    }

    public void setCameranum(String cameranum) {
        this.cameranum = cameranum;
    }

    /**
     * Returned as text, so a caller comparing day counts must parse it and handle null for records
     * where it was never set.
     */
    public String getSavedays() {
        return savedays;
    }

    public void setSavedays(String savedays) {
        this.savedays = savedays;
    }

    public String getPostNotices() {
        return postNotices;
    }

    public void setPostNotices(String postNotices) {
        this.postNotices = postNotices;
    }

    /**
     * The accessor names keep the field's lowercase x, giving getxOptical and setxOptical;
     * renaming the field changes the method names callers use.
     */
    public String getxOptical() {
        return xOptical;
    }

    public void setxOptical(String xOptical) {
        this.xOptical = xOptical;
    }

    public String getSecuritySystem() {
        return securitySystem;
    }

    public void setSecuritySystem(String securitySystem) {
        this.securitySystem = securitySystem;
    }

    public String getRealnameRegistration() {
        return realnameRegistration;
    }

    public void setRealnameRegistration(String realnameRegistration) {
        this.realnameRegistration = realnameRegistration;
    }

    public String getSafetySystem() {
        return safetySystem;
    }

    public void setSafetySystem(String safetySystem) {
        this.safetySystem = safetySystem;
    }

    public String getUnpackingSystem() {
        return unpackingSystem;
    }

    public void setUnpackingSystem(String unpackingSystem) {
        this.unpackingSystem = unpackingSystem;
    }

    public String getBanItems() {
        return banItems;
    }

    public void setBanItems(String banItems) {
        this.banItems = banItems;
    }

    public String getSimulationgun() {
        return simulationgun;
    }

    public void setSimulationgun(String simulationgun) {
        this.simulationgun = simulationgun;
    }

    public String getContraltool() {
        return contraltool;
    }

    public void setContraltool(String contraltool) {
        this.contraltool = contraltool;
    }

    public String getPcs() {
        return pcs;
    }

    public void setPcs(String pcs) {
        this.pcs = pcs;
    }

    public String getDeputyDirector() {
        return deputyDirector;
    }

    public void setDeputyDirector(String deputyDirector) {
        this.deputyDirector = deputyDirector;
    }

    public String getInstallCamera() {
        return installCamera;
    }

    public void setInstallCamera(String installCamera) {
        this.installCamera = installCamera;
    }

    public String getCollecttime() {
        return collecttime;
    }

    public void setCollecttime(String collecttime) {
        this.collecttime = collecttime;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    /**
     * Returns the stored uuid text as set; no identifier is generated here, so a fresh instance
     * returns null.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Each of img1 to img5 has its own accessor pair with no array or list view, so code that
     * walks all images must call each getter.
     */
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

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public String getEnterpriseLegalperson() {
        return enterpriseLegalperson;
    }

    public void setEnterpriseLegalperson(String enterpriseLegalperson) {
        this.enterpriseLegalperson = enterpriseLegalperson;
    }

    public String getLagelpersonTelnumber() {
        return lagelpersonTelnumber;
    }

    public void setLagelpersonTelnumber(String lagelpersonTelnumber) {
        this.lagelpersonTelnumber = lagelpersonTelnumber;
    }

    public String getDefendPerson() {
        return defendPerson;
    }

    public void setDefendPerson(String defendPerson) {
        this.defendPerson = defendPerson;
    }

    public String getDefendTelnumber() {
        return defendTelnumber;
    }

    public void setDefendTelnumber(String defendTelnumber) {
        this.defendTelnumber = defendTelnumber;
    }

    public String getBuildingcode() {
        return buildingcode;
    }

    public void setBuildingcode(String buildingcode) {
        this.buildingcode = buildingcode;
    }

    /**
     * Start of the block that holds most fields, placed after all accessors; each field here has a
     * getter and setter earlier in the class.
     */
    private String user_id;
    private String ownedEnterprise; // 所属企业
    private String enterprisename; // 网点名称
    private String networkname; // 网点负责人
    private String networktype; // 网点类型
    private String networkaddress;// 负责人联系方式
    private String siteaddress; // 网点地址
    private String operatingRange; // 经营范围
    private String cameranum; // 摄像头数量
    private String savedays; // 存储天数
    /**
     * Stored as free text: the class does not restrict it to two values, so any string passes
     * through getPostNotices unchanged.
     */
    private String postNotices;// 张贴告示 (是/否)
    private String xOptical; // 红外光补
    private String securitySystem; // 安全管理制度
    private String realnameRegistration; // 实名登记
    private String safetySystem; // 安检制度
    private String unpackingSystem;// 开包验检制度
    /**
     * Like the other flag-style fields around it, a plain String with no boolean conversion; null
     * means it was never set.
     */
    private String banItems; // 是否受理禁寄物品
    private String simulationgun; // 有无配后仿真枪
    private String contraltool;// 有无配备控制具
    /**
     * Independent of cameranum: setting one neither updates nor checks the other, so a record may
     * hold any combination.
     */
    private String installCamera; // 是否安装摄像头
    private String sitetype; // 设备类型
    private String pcs; // 设备序列号
    private String deputyDirector;// 部门负责人
    /**
     * The time is kept as text with no format imposed; sorting these strings gives chronological
     * order only if every value uses one zero-padded format.
     */
    private String collecttime; // 采集时间
    private String creater; // 创建者
    private String uuid;// uuid
    private String lon; // lon
    private String lat; // lat
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String enterpriseLegalperson;// 企业法人
    /**
     * The accessor names getLagelpersonTelnumber and setLagelpersonTelnumber follow the field name
     * exactly, so they must change together.
     */
    private String lagelpersonTelnumber;// 法人联系方式
    private String defendPerson;// 治安责任人
    private String defendTelnumber;// 治安责任人电话
    /**
     * Printed just before imgurl in toString; the toString order differs from declaration order,
     * so match values by label, not by position, when reading the output.
     */
    private String buildingcode;// 楼栋编码
    private String imgurl;

    /**
     * Concatenates every field as name=value pairs inside square brackets, without quoting, so
     * null prints as "null" and an empty value leaves nothing after '='. A new field appears in
     * the output only if it is added here by hand.
     */
    @Override
    public String toString() {
        return "ExpressDeliveryModle [user_id=" + user_id + ", sitetype="
                + sitetype + ", lon=" + lon + ", lat=" + lat
                + ", ownedEnterprise=" + ownedEnterprise + ", enterprisename="
                + enterprisename + ", networkname=" + networkname
                + ", networktype=" + networktype + ", networkaddress="
                + networkaddress + ", siteaddress=" + siteaddress
                + ", operatingRange=" + operatingRange + ", cameranum="
                + cameranum + ", savedays=" + savedays + ", postNotices="
                + postNotices + ", xOptical=" + xOptical + ", securitySystem="
                + securitySystem + ", realnameRegistration="
                + realnameRegistration + ", safetySystem=" + safetySystem
                + ", unpackingSystem=" + unpackingSystem + ", banItems="
                + banItems + ", simulationgun=" + simulationgun
                + ", contraltool=" + contraltool + ", installCamera="
                + installCamera + ", pcs=" + pcs + ", deputyDirector="
                + deputyDirector + ", collecttime=" + collecttime
                + ", creater=" + creater + ", uuid=" + uuid + ", img1=" + img1
                + ", img2=" + img2 + ", img3=" + img3 + ", img4=" + img4
                + ", img5=" + img5 + ", enterpriseLegalperson="
                + enterpriseLegalperson + ", lagelpersonTelnumber="
                + lagelpersonTelnumber + ", defendPerson=" + defendPerson
                + ", defendTelnumber=" + defendTelnumber + ", buildingcode="
                + buildingcode + ", imgurl=" + imgurl + ", branch=" + branch + ", brand=" + brand + ", businessLicenseNo=" + businessLicenseNo +
                ", expressBusinessLicense=" + expressBusinessLicense +
                ", branchRegistrationNo=" + branchRegistrationNo +
                ", outletsnum=" + outletsnum +
                ", employeesnum=" + employeesnum +
                ", securityOrganizationName=" + securityOrganizationName +
                ", siteArea=" + siteArea +
                ", note=" + note +
                "]";
    }
}
