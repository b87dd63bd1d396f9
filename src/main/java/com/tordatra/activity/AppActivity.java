/*
 * Base activity that DownLoadActivity extends; onCreate only defers to the platform.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
