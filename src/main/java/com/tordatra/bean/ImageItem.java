/*
 * Serializable photo entry holding an id and two paths; isSelected defaults to false.
 */
package com.tordatra.bean;

import java.io.Serializable;

//一个照片（含文件地址，id等）
public class ImageItem implements Serializable {
  public String imageId;
  public String thumbnailPath;
  public String imagePath;//完整的照片文件路径
  public boolean isSelected = false;

}
