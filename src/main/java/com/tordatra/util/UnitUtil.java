/*
 * Parses the JSON text and takes the value stored under fjId in its "pcs" object as an array of
 * PaiChuSuoModel. A placeholder with an empty ID and the name "请选择单位" is put first.
 */
package com.tordatra.util;

import com.alibaba.fastjson.JSON;
import com.tordatra.bean.PaiChuSuoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 作用：单位信息
 */
public class UnitUtil {
	public static List<PaiChuSuoModel> unitStringToPaiChuSuoArray(
			String pcsStr, String fjId) {
		List<PaiChuSuoModel> pcsList = JSON.parseArray(
				JSON.parseObject(pcsStr).getJSONObject("pcs").getString(fjId),
				PaiChuSuoModel.class);

		PaiChuSuoModel zeq = new PaiChuSuoModel();
		zeq. setID("");
		zeq. setNAME("请选择单位");
		// When parsing yields null, the returned list holds only the placeholder.
		if (pcsList == null) {
			pcsList = new ArrayList<PaiChuSuoModel>();
			pcsList.add(zeq);
		} else {
			pcsList.add(0, zeq);
		}
		
		return pcsList;

	}
}
