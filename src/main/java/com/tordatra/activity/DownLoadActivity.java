/*
 * Shows a download screen whose progress bar and percentage text are driven by setProgress, which
 * any thread may call because it posts its work to the UI thread. start() launches the screen with
 * a city name in EXTRA_CITY, and onCreate reads it back into city. The hardware back key and the
 * toolbar back view both go through back(), which asks for confirmation before finishing. When
 * PACKAGE_MANAGER_BACK is set, onResume offers to open the package installer again on the file at
 * DownLoadManager.getDownloadPath.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.util.DownLoadManager;
import com.tordatra.util.Logg;

import java.io.File;

public class DownLoadActivity extends AppActivity {
    public static final String EXTRA_CITY = "EXTRA_CITY";
    private String city;
    private ProgressBar progressBar;
    private TextView tv_progress;
    /**
     * Set to true in onDestroy and when the user confirms leaving in back().
     */
    private boolean onDestory = false;
    private boolean PACKAGE_MANAGER_BACK = false;
    private static final String TAG = "DownLoadActivity";

    @Override
    protected void onResume() {
        // The dialog cannot be cancelled, so the user must choose either to finish the screen or
        // to open the installer again.
        if (PACKAGE_MANAGER_BACK) {
            new AlertDialog.Builder(this)
                    .setMessage("还没有安装就取消了?")
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownLoadActivity.this.finish();
                        }
                    })
                    .setPositiveButton("点错了，去安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent();
                            // The new-task flag, the VIEW action and the package-archive MIME type
                            // hand the file to whatever activity installs packages, through a file
                            // Uri built from the download path.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(new File(DownLoadManager.getDownloadPath(DownLoadActivity.this))), "application/vnd.android.package-archive");
                            // Request code 0; onActivityResult only logs the result and takes no
                            // other action.
                            startActivityForResult(intent, 0);


                        }
                    }).create().show();
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        onDestory = false;
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // Starts the screen at 0% so nothing stale shows before the first setProgress call.
        progressBar.setProgress(0);
        tv_progress.setText("0%");
        ((TextView) findViewById(R.id.title)).setText("下  载");
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });


        Intent intent = getIntent();

        // city stays null when the screen is started without EXTRA_CITY.
        if (intent != null) {
            city = intent.getStringExtra(EXTRA_CITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logg.i(TAG, String.format("onActiv  ityResult  reqCode :%s", requestCode));
    }

    /**
     * Helper that callers use to open this screen, so the extra key is set in one place.
     */
    public static void start(Context context, String city) {

        Intent intent = new Intent(context, DownLoadActivity.class);
        intent.putExtra(DownLoadActivity.EXTRA_CITY, city);
        context.startActivity(intent);
    }

    /**
     * Values are cast to int for the bar. The text shows current/total as a percentage with two
     * decimals after a fixed label, so total 2048 and current 512 give 25.00%.
     */
    public void setProgress(long total, long current) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setMax((int) total);
                    progressBar.setProgress((int) current);
                }
                if (tv_progress != null) {
                    double c = current * 1d;
                    double t = total * 1d;
                    tv_progress.setText(String.format("正在下载：%.2f%%", c / t * 100));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        onDestory = true;
        super.onDestroy();
    }

    /**
     * Sends the back key to the confirmation dialog in back() instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Posted through runOnUiThread so it may be called off the UI thread. The negative button only
     * closes the dialog, and the positive one marks onDestory and finishes.
     */
    public void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(DownLoadActivity.this)
                        .setMessage("正在下载，确定要返回?")
                        .setCancelable(false)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDestory = true;
                                DownLoadActivity.this.finish();
                            }
                        }).create().show();
            }
        });
    }
}
