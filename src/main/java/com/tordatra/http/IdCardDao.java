/*
 * Copies the fields of an ID card from a result Intent's extras into an IdCardModel, and deletes
 * the two image files such a model refers to. The string constants are the extra keys shared by
 * the screen that fills the Intent and by dataToIdCardModle.
 */
package com.tordatra.http;

import android.content.Intent;
import android.os.Bundle;

import com.tordatra.bean.IdCardModel;
import com.tordatra.util.ImageProcessingUtil;

public class IdCardDao {
	/**
	 * Extra keys read by dataToIdCardModle; they must match the keys the sending screen puts into
	 * the Intent.
	 */
	public static final String idCard = "IDcard";
	public static final String name = "name";
	public static final String sex = "xb";
	public static final String nation = "mz";
	public static final String birthday = "cs";
	public static final String address = "dz";
	public static final String idCardFilePath = "file1";
	public static final String idCardHeadFilePath = "file2";
	
	/**
	 * Returns null for a null Intent; a non-null Intent must carry extras, and any key absent from
	 * them leaves that field null.
	 */
	public static IdCardModel dataToIdCardModle(Intent data){
		IdCardModel idCardModel;
		if(data == null){
			idCardModel = null;
		}else{
			idCardModel = new IdCardModel();
			Bundle bundle = data.getExtras();
			idCardModel.setName(bundle.getString(name));
			idCardModel.setSex(bundle.getString(sex));
			idCardModel.setNation(bundle.getString(nation));
			idCardModel.setBirthday(bundle.getString(birthday));
			idCardModel.setIdCard(bundle.getString(idCard));
			idCardModel.setAddress(bundle.getString(address));
			idCardModel.setIdCardFilePath(bundle.getString(idCardFilePath));
			idCardModel.setIdCardHeadFilePath(bundle.getString(idCardHeadFilePath));
		}
		return idCardModel;
	}
	/**
	 * A null model is ignored; otherwise both the card image and the head image paths are passed
	 * to deleteTempFile.
	 */
	public static void deleteIdCard(IdCardModel modle){
		if(modle != null){
			ImageProcessingUtil.deleteTempFile(modle.getIdCardFilePath());
			ImageProcessingUtil.deleteTempFile(modle.getIdCardHeadFilePath());
		}
	}
}
