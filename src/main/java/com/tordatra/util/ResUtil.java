/*
 * Reads the zhuChePoleArray string array through the app-wide context from UIUtil.
 */
package com.tordatra.util;

import com.tordatra.R;

public class ResUtil {

    public static String[] getRoles(){
        String[] strings = UIUtil.getContext().getResources().getStringArray(R.array.zhuChePoleArray);
        return strings;
    }
}
