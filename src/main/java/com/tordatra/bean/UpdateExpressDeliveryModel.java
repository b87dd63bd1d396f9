/*
 * Holds one express-delivery site record as plain mutable state: each value, including counts,
 * coordinates, times and status codes, is a String that starts as null because the class has only
 * the implicit no-argument constructor. Callers fill it through the setters and read it back
 * through the getters, which store and return references with no checks, trimming or conversion.
 * toString renders every field as name=value pairs, so it shows whatever the setters last
 * received. Name fields and their matching code fields are independent of each other, so keeping
 * them consistent is left to the caller.
 */
package com.tordatra.bean;

public class UpdateExpressDeliveryModel {
	/**
	 * Builds the text by plain concatenation, so a null field prints as the word null and an empty
	 * one prints as nothing, which keeps the two apart: isTrue null gives "isTrue=null, " while
	 * isTrue "" gives "isTrue=, ". Fields appear in the same order as their declarations, and a
	 * new field shows up here only if it is added to this expression by hand.
	 */
	@Override
	public String toString() {
		return "UpdateExpressDeliveryModle [banItems=" + banItems + ", branch=" + branch + ", branchRegistrationNo="
				+ branchRegistrationNo + ", brand=" + brand + ", buildingcode=" + buildingcode + ", businessLicenseNo="
				+ businessLicenseNo + ", cameranum=" + cameranum + ", collecttime=" + collecttime + ", contraltool="
				+ contraltool + ", creater=" + creater + ", creatername=" + creatername + ", createtime=" + createtime
				+ ", defendPerson=" + defendPerson + ", defendTelnumber=" + defendTelnumber + ", deputyDirector="
				+ deputyDirector + ", employeesnum=" + employeesnum + ", enterpriseLegalperson=" + enterpriseLegalperson
				+ ", enterprisename=" + enterprisename + ", expressBusinessLicense=" + expressBusinessLicense + ", id="
				+ id + ", imgurl=" + imgurl + ", installCamera=" + installCamera + ", isTrue=" + isTrue
				+ ", lagelpersonTelnumber=" + lagelpersonTelnumber + ", lat=" + lat + ", lon=" + lon
				+ ", networkaddress=" + networkaddress + ", networkname=" + networkname + ", networktype=" + networktype
				+ ", networktypename=" + networktypename + ", note=" + note + ", operatingRange=" + operatingRange
				+ ", outletsnum=" + outletsnum + ", ownedEnterprise=" + ownedEnterprise + ", pcs=" + pcs + ", pcsname="
				+ pcsname + ", postNotices=" + postNotices + ", rangename=" + rangename + ", realnameRegistration="
				+ realnameRegistration + ", safetySystem=" + safetySystem + ", savedays=" + savedays
				+ ", securityOrganizationName=" + securityOrganizationName + ", securitySystem=" + securitySystem
				+ ", simulationgun=" + simulationgun + ", siteArea=" + siteArea + ", siteaddress=" + siteaddress
				+ ", sitetype=" + sitetype + ", sitetypename=" + sitetypename + ", sj=" + sj + ", unpackingSystem="
				+ unpackingSystem + ", updater=" + updater + ", updatername=" + updatername + ", updatetime="
				+ updatetime + ", uuid=" + uuid + ", xOptical=" + xOptical + "]";
	}
	/**
	 * No field has an initializer, so a fresh instance holds null everywhere, and code that reads
	 * a field before its setter has run must handle null.
	 */
	private String banItems;
	/**
	 * 分支机构名称
	 */
	private String branch;
	/**
	 * 分支机构营业执照统一社会信用码
	 */
	private String branchRegistrationNo;
	/**
	 * 品牌名称
	 */
	private String brand;
	/**
	 * 場所建筑代码
	 */
	private String buildingcode;
	/**
	 * 统一社会信用码
	 */
	private String businessLicenseNo;
	/**
	 * 视频监控数量
	 */
	private String cameranum;
	/**
	 * Kept as raw text like createtime and updatetime, with no format enforced; comparing two
	 * times as strings orders them correctly only if every writer uses the same fixed-width
	 * layout.
	 */
	private String collecttime;
	/**
	 * 管控工具
	 */
	private String contraltool;
	/**
	 * creater and creatername are set by separate setters and nothing links them, so changing one
	 * leaves the other as it was unless the caller updates both; the same holds for updater and
	 * updatername.
	 */
	private String creater;
	private String creatername;
	/**
	 * 登记时间
	 */
	private String createtime;
	/**
	 * 安全防范负责人
	 */
	private String defendPerson;
	/**
	 * 安全防范负责人手机号
	 */
	private String defendTelnumber;
	/**
	 * 安全防范负责人副
	 */
	private String deputyDirector;
	/**
	 * 员工数量
	 */
	private String employeesnum;
	/**
	 * 寄递企业负责人
	 */
	private String enterpriseLegalperson;
	/**
	 * 寄递企业名称
	 */
	private String enterprisename;
	/**
	 * 快递营业执照所在乡镇
	 */
	private String expressBusinessLicense;
	/**
	 * id and uuid are separate keys, and the class neither generates nor checks either one, so the
	 * caller must set whichever key the receiving side matches on.
	 */
	private String id;
	private String imgurl;
	/**
	 * 监控安装位置
	 */
	private String installCamera;
	/**
	 * 台账审核类型（1，审核通过，0审核未通过，空为未审核）
	 */
	private String isTrue;
	/**
	 * 法人电话
	 */
	private String lagelpersonTelnumber;
	/**
	 * lat and lon are text with no range or format check, so an empty, swapped or non-numeric
	 * value is stored and printed exactly as given.
	 */
	private String lat;
	private String lon;
	private String networkaddress;
	private String networkname;
	/**
	 * networktype and networktypename, like sitetype and sitetypename and pcs and pcsname, are
	 * stored independently; a code changed without its name, or the reverse, is not detected here.
	 */
	private String networktype;
	/**
	 * 经营网络类型
	 */
	private String networktypename;
	/**
	 * Free text that toString prints without escaping, so commas or brackets inside it make that
	 * output hard to split back into fields.
	 */
	private String note;
	/**
	 * 经营范围
	 */
	private String operatingRange;
	/**
	 * 网点数量
	 */
	private String outletsnum;
	/**
	 * 所属单位
	 */
	private String ownedEnterprise;
	/**
	 * 所属派出所，派出所编码
	 */
	private String pcs;
	/**
	 * 所属派出所
	 */
	private String pcsname;
	private String postNotices;
	private String rangename;
	/**
	 * 实名登记措施
	 */
	private String realnameRegistration;
	/**
	 * 安全制度
	 */
	private String safetySystem;
	/**
	 * 图片保存天数
	 */
	private String savedays;
	/**
	 * 安全防范机构名称
	 */
	private String securityOrganizationName;
	/**
	 * 安全防范管理制度
	 */
	private String securitySystem;
	/**
	 * 模拟枪数量
	 */
	private String simulationgun;
	/**
	 * 经营场所使用面积
	 */
	private String siteArea;
	/**
	 * 网点地址
	 */
	private String siteaddress;
	/**
	 * 地点类型
	 */
	private String sitetype;
	/**
	 * 场所类型名称
	 */
	private String sitetypename;
	/**
	 * 所属社区，农村社区编码
	 */
	private String sj;
	/**
	 * 拆包验视制度
	 */
	private String unpackingSystem;
	private String updater;
	private String updatername;
	/**
	 * Like createtime, this is set only by the caller; nothing here stamps the current time, so an
	 * update that skips setUpdatetime keeps the old value or null.
	 */
	private String updatetime;
	private String uuid;
	/**
	 * X光机
	 */
	private String xOptical;
	
	/**
	 * Each getter returns the stored reference and each setter assigns its argument as is,
	 * accepting null and empty text; since String is immutable, a returned value cannot alter this
	 * object.
	 */
	public  String getBanItems() {
		return banItems;
	}
	public  void setBanItems(String banItems) {
		this.banItems = banItems;
	}
	public  String getBranch() {
		return branch;
	}
	public  void setBranch(String branch) {
		this.branch = branch;
	}
	public  String getBranchRegistrationNo() {
		return branchRegistrationNo;
	}
	public  void setBranchRegistrationNo(String branchRegistrationNo) {
		this.branchRegistrationNo = branchRegistrationNo;
	}
	public  String getBrand() {
		return brand;
	}
	public  void setBrand(String brand) {
		this.brand = brand;
	}
	public  String getBuildingcode() {
		return buildingcode;
	}
	public  void setBuildingcode(String buildingcode) {
		this.buildingcode = buildingcode;
	}
	public  String getBusinessLicenseNo() {
		return businessLicenseNo;
	}
	public  void setBusinessLicenseNo(String businessLicenseNo) {
		this.businessLicenseNo = businessLicenseNo;
	}
	public  String getCameranum() {
		return cameranum;
	}
	public  void setCameranum(String cameranum) {
		this.cameranum = cameranum;
	}
	public  String getCollecttime() {
		return collecttime;
	}
	public  void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}
	public  String getContraltool() {
		return contraltool;
	}
	public  void setContraltool(String contraltool) {
		this.contraltool = contraltool;
	}
	public  String getCreater() {
		return creater;
	}
	public  void setCreater(String creater) {
		this.creater = creater;
	}
	public  String getCreatername() {
		return creatername;
	}
	public  void setCreatername(String creatername) {
		this.creatername = creatername;
	}
	public  String getCreatetime() {
		return createtime;
	}
	public  void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public  String getDefendPerson() {
		return defendPerson;
	}
	public  void setDefendPerson(String defendPerson) {
		this.defendPerson = defendPerson;
	}
	public  String getDefendTelnumber() {
		return defendTelnumber;
	}
	public  void setDefendTelnumber(String defendTelnumber) {
		this.defendTelnumber = defendTelnumber;
	}
	public  String getDeputyDirector() {
		return deputyDirector;
	}
	public  void setDeputyDirector(String deputyDirector) {
		this.deputyDirector = deputyDirector;
	}
	public  String getEmployeesnum() {
		return employeesnum;
	}
	public  void setEmployeesnum(String employeesnum) {
		this.employeesnum = employeesnum;
	}
	public  String getEnterpriseLegalperson() {
		return enterpriseLegalperson;
	}
	public  void setEnterpriseLegalperson(String enterpriseLegalperson) {
		this.enterpriseLegalperson = enterpriseLegalperson;
	}
	public  String getEnterprisename() {
		return enterprisename;
	}
	public  void setEnterprisename(String enterprisename) {
		this.enterprisename = enterprisename;
	}
	public  String getExpressBusinessLicense() {
		return expressBusinessLicense;
	}
	public  void setExpressBusinessLicense(String expressBusinessLicense) {
		this.expressBusinessLicense = expressBusinessLicense;
	}
	public  String getId() {
		return id;
	}
	public  void setId(String id) {
		this.id = id;
	}
	public  String getImgurl() {
		return imgurl;
	}
	public  void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public  String getInstallCamera() {
		return installCamera;
	}
	public  void setInstallCamera(String installCamera) {
		this.installCamera = installCamera;
	}
	/**
	 * isTrue is a String, not a boolean, so besides the states in its field comment it can also
	 * hold null; the get prefix makes the JavaBeans property name isTrue.
	 */
	public  String getIsTrue() {
		return isTrue;
	}
	/**
	 * Accepts any text, so a value outside those listed on the field, such as "2", is stored
	 * unchanged.
	 */
	public  void setIsTrue(String isTrue) {
		this.isTrue = isTrue;
	}
	public  String getLagelpersonTelnumber() {
		return lagelpersonTelnumber;
	}
	public  void setLagelpersonTelnumber(String lagelpersonTelnumber) {
		this.lagelpersonTelnumber = lagelpersonTelnumber;
	}
	/**
	 * Callers that need a number must parse this; for example Double.parseDouble("30.5") gives
	 * 30.5, while an empty string throws NumberFormatException and null throws
	 * NullPointerException.
	 */
	public  String getLat() {
		return lat;
	}
	public  void setLat(String lat) {
		this.lat = lat;
	}
	public  String getLon() {
		return lon;
	}
	public  void setLon(String lon) {
		this.lon = lon;
	}
	public  String getNetworkaddress() {
		return networkaddress;
	}
	public  void setNetworkaddress(String networkaddress) {
		this.networkaddress = networkaddress;
	}
	public  String getNetworkname() {
		return networkname;
	}
	public  void setNetworkname(String networkname) {
		this.networkname = networkname;
	}
	public  String getNetworktype() {
		return networktype;
	}
	public  void setNetworktype(String networktype) {
		this.networktype = networktype;
	}
	public  String getNetworktypename() {
		return networktypename;
	}
	public  void setNetworktypename(String networktypename) {
		this.networktypename = networktypename;
	}
	public  String getNote() {
		return note;
	}
	public  void setNote(String note) {
		this.note = note;
	}
	public  String getOperatingRange() {
		return operatingRange;
	}
	public  void setOperatingRange(String operatingRange) {
		this.operatingRange = operatingRange;
	}
	public  String getOutletsnum() {
		return outletsnum;
	}
	public  void setOutletsnum(String outletsnum) {
		this.outletsnum = outletsnum;
	}
	public  String getOwnedEnterprise() {
		return ownedEnterprise;
	}
	public  void setOwnedEnterprise(String ownedEnterprise) {
		this.ownedEnterprise = ownedEnterprise;
	}
	public  String getPcs() {
		return pcs;
	}
	public  void setPcs(String pcs) {
		this.pcs = pcs;
	}
	public  String getPcsname() {
		return pcsname;
	}
	public  void setPcsname(String pcsname) {
		this.pcsname = pcsname;
	}
	public  String getPostNotices() {
		return postNotices;
	}
	public  void setPostNotices(String postNotices) {
		this.postNotices = postNotices;
	}
	public  String getRangename() {
		return rangename;
	}
	public  void setRangename(String rangename) {
		this.rangename = rangename;
	}
	public  String getRealnameRegistration() {
		return realnameRegistration;
	}
	public  void setRealnameRegistration(String realnameRegistration) {
		this.realnameRegistration = realnameRegistration;
	}
	public  String getSafetySystem() {
		return safetySystem;
	}
	public  void setSafetySystem(String safetySystem) {
		this.safetySystem = safetySystem;
	}
	/**
	 * Returned as text, for example "30"; Integer.parseInt throws on empty or decimal text such as
	 * "7.5", so readers must handle that case.
	 */
	public  String getSavedays() {
		return savedays;
	}
	public  void setSavedays(String savedays) {
		this.savedays = savedays;
	}
	public  String getSecurityOrganizationName() {
		return securityOrganizationName;
	}
	public  void setSecurityOrganizationName(String securityOrganizationName) {
		this.securityOrganizationName = securityOrganizationName;
	}
	public  String getSecuritySystem() {
		return securitySystem;
	}
	public  void setSecuritySystem(String securitySystem) {
		this.securitySystem = securitySystem;
	}
	public  String getSimulationgun() {
		return simulationgun;
	}
	public  void setSimulationgun(String simulationgun) {
		this.simulationgun = simulationgun;
	}
	public  String getSiteArea() {
		return siteArea;
	}
	public  void setSiteArea(String siteArea) {
		this.siteArea = siteArea;
	}
	public  String getSiteaddress() {
		return siteaddress;
	}
	public  void setSiteaddress(String siteaddress) {
		this.siteaddress = siteaddress;
	}
	public  String getSitetype() {
		return sitetype;
	}
	public  void setSitetype(String sitetype) {
		this.sitetype = sitetype;
	}
	public  String getSitetypename() {
		return sitetypename;
	}
	public  void setSitetypename(String sitetypename) {
		this.sitetypename = sitetypename;
	}
	public  String getSj() {
		return sj;
	}
	public  void setSj(String sj) {
		this.sj = sj;
	}
	public  String getUnpackingSystem() {
		return unpackingSystem;
	}
	public  void setUnpackingSystem(String unpackingSystem) {
		this.unpackingSystem = unpackingSystem;
	}
	public  String getUpdater() {
		return updater;
	}
	public  void setUpdater(String updater) {
		this.updater = updater;
	}
	public  String getUpdatername() {
		return updatername;
	}
	public  void setUpdatername(String updatername) {
		this.updatername = updatername;
	}
	public  String getUpdatetime() {
		return updatetime;
	}
	public  void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public  String getUuid() {
		return uuid;
	}
	public  void setUuid(String uuid) {
		this.uuid = uuid;
	}
	/**
	 * Under JavaBeans naming, getxOptical maps to the property xOptical, matching the field and
	 * the toString label; renaming it to getXOptical would change the derived name to XOptical.
	 */
	public  String getxOptical() {
		return xOptical;
	}
	/**
	 * Paired with getxOptical; both must keep the lowercase x so that code matching setters to
	 * getters by property name finds the same xOptical property.
	 */
	public  void setxOptical(String xOptical) {
		this.xOptical = xOptical;
	}
	
	
}
