// Stand-in for the ImagePicker library's CropImageView (com.lzy.imagepicker; not served by any registry): the crop-frame shapes the settings name.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
