/*
 * Named group of ImageItem entries; count is kept separately from imageList.
 */
package com.tordatra.bean;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;

}
