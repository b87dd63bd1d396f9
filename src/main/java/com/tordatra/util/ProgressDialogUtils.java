/*
 * ProgressDialog subclass whose constructor ignores its title and message arguments.
 */
package com.tordatra.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils extends ProgressDialog {

    public ProgressDialogUtils(Context context, String title, String msg) {
        super(context);
    }


}
