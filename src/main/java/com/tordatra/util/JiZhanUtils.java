package com.tordatra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The cell the phone is registered on: network code, area code, cell id and signal strength
 * (dBm), read by getJiZhanXinXi. Values stay "" when there is no SIM, no permission or no context.
 */
public class JiZhanUtils {
	private final Context context;
	private String mnc = "";
	private String lac = "";
	private String cid = "";
	private String bsss = "";

	public JiZhanUtils(Context context) {
		this.context = context;
	}

	/** Reads the registered cell; this, or null when none could be read. */
	@SuppressLint("MissingPermission")
	public JiZhanUtils getJiZhanXinXi() {
		if (context == null) {
			return null;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getNetworkOperator();
		if (operator != null && operator.length() > 3) {
			mnc = operator.substring(3);
		}
		List<CellInfo> cells;
		try {
			cells = tm.getAllCellInfo();
		} catch (SecurityException e) {
			MyLog.e("JiZhanUtils", e);
			return null;
		}
		if (cells != null) {
			for (CellInfo cell : cells) {
				if (cell.isRegistered() && read(cell)) {
					return this;
				}
			}
		}
		return null;
	}

	private boolean read(CellInfo cell) {
		if (cell instanceof CellInfoGsm) {
			CellInfoGsm gsm = (CellInfoGsm) cell;
			set(gsm.getCellIdentity().getLac(), gsm.getCellIdentity().getCid(), gsm.getCellSignalStrength().getDbm());
		} else if (cell instanceof CellInfoLte) {
			CellInfoLte lte = (CellInfoLte) cell;
			set(lte.getCellIdentity().getTac(), lte.getCellIdentity().getCi(), lte.getCellSignalStrength().getDbm());
		} else if (cell instanceof CellInfoWcdma) {
			CellInfoWcdma wcdma = (CellInfoWcdma) cell;
			set(wcdma.getCellIdentity().getLac(), wcdma.getCellIdentity().getCid(), wcdma.getCellSignalStrength().getDbm());
		} else if (cell instanceof CellInfoCdma) {
			CellInfoCdma cdma = (CellInfoCdma) cell;
			set(cdma.getCellIdentity().getNetworkId(), cdma.getCellIdentity().getBasestationId(),
					cdma.getCellSignalStrength().getDbm());
		} else {
			return false;
		}
		return true;
	}

	private void set(int lac, int cid, int dbm) {
		this.lac = String.valueOf(lac);
		this.cid = String.valueOf(cid);
		this.bsss = String.valueOf(dbm);
	}

	public String getMnc() {
		return mnc;
	}

	public String getLac() {
		return lac;
	}

	public String getCid() {
		return cid;
	}

	public String getBsss() {
		return bsss;
	}
}
