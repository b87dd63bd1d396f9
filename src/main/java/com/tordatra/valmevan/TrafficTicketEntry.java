package com.tordatra.valmevan;

/**
 * 交通违法处罚决定书(打印用)
 */
public class TrafficTicketEntry {
	private String persons;
	private String contact;
	private String IDnumber;
	private String sn;
	private String drivingType;
	private String issuingOrgan;
	private String plateNumber;
	private String vehicleType;
	private String illegalTime;
	private String illegaladdr;
	private String illegalActs;
	private String illegalCode;
	private String proof;
	private String punishBasis;
	private String fineAmounts;
	private String payAddress;
	private String tempSeizureMonths;
	private String receivingAddress;
	private String reviewOrgan;
	private String litigationOrgan;
	private int score;

	public String getPersons() {
		return persons;
	}

	public void setPersons(String persons) {
		this.persons = persons;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getIDnumber() {
		return IDnumber;
	}

	public void setIDnumber(String IDnumber) {
		this.IDnumber = IDnumber;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getDrivingType() {
		return drivingType;
	}

	public void setDrivingType(String drivingType) {
		this.drivingType = drivingType;
	}

	public String getIssuingOrgan() {
		return issuingOrgan;
	}

	public void setIssuingOrgan(String issuingOrgan) {
		this.issuingOrgan = issuingOrgan;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getIllegalTime() {
		return illegalTime;
	}

	public void setIllegalTime(String illegalTime) {
		this.illegalTime = illegalTime;
	}

	public String getIllegaladdr() {
		return illegaladdr;
	}

	public void setIllegaladdr(String illegaladdr) {
		this.illegaladdr = illegaladdr;
	}

	public String getIllegalActs() {
		return illegalActs;
	}

	public void setIllegalActs(String illegalActs) {
		this.illegalActs = illegalActs;
	}

	public String getIllegalCode() {
		return illegalCode;
	}

	public void setIllegalCode(String illegalCode) {
		this.illegalCode = illegalCode;
	}

	public String getProof() {
		return proof;
	}

	public void setProof(String proof) {
		this.proof = proof;
	}

	public String getPunishBasis() {
		return punishBasis;
	}

	public void setPunishBasis(String punishBasis) {
		this.punishBasis = punishBasis;
	}

	public String getFineAmounts() {
		return fineAmounts;
	}

	public void setFineAmounts(String fineAmounts) {
		this.fineAmounts = fineAmounts;
	}

	public String getPayAddress() {
		return payAddress;
	}

	public void setPayAddress(String payAddress) {
		this.payAddress = payAddress;
	}

	public String getTempSeizureMonths() {
		return tempSeizureMonths;
	}

	public void setTempSeizureMonths(String tempSeizureMonths) {
		this.tempSeizureMonths = tempSeizureMonths;
	}

	public String getReceivingAddress() {
		return receivingAddress;
	}

	public void setReceivingAddress(String receivingAddress) {
		this.receivingAddress = receivingAddress;
	}

	public String getReviewOrgan() {
		return reviewOrgan;
	}

	public void setReviewOrgan(String reviewOrgan) {
		this.reviewOrgan = reviewOrgan;
	}

	public String getLitigationOrgan() {
		return litigationOrgan;
	}

	public void setLitigationOrgan(String litigationOrgan) {
		this.litigationOrgan = litigationOrgan;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
