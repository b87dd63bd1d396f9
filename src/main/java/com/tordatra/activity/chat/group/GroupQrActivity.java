/*
 * Shows a group's name and a QR code image built from its group id, both passed in as intent
 * extras. start packs the two extras, and onCreate reads them back. The screen is filled only when
 * both extras are non-empty; otherwise the name stays blank and no image is set. The back button
 * is the only view given the click listener, and clicking it finishes the activity.
 */
package com.tordatra.activity.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.createqrimg.QrcodeHelper;
import cn.mirilio.createqrimg.SquareWrapHImageView;

import com.tordatra.R;
import com.tordatra.base.BaseActivity;

public class GroupQrActivity extends BaseActivity implements View.OnClickListener{
    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";

    public static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";

    private TextView tvGroupName;
    private SquareWrapHImageView qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr);

        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        TextView title = (TextView) findViewById(R.id.top_title);
        qrCode = (SquareWrapHImageView) findViewById(R.id.qrcode);
        tvGroupName.setText("");
        title.setText("群二维码名片");
        findViewById(R.id.top_iv_back).setOnClickListener(this);

        Intent intent = getIntent();
        if(intent != null) {
            String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
            String name = intent.getStringExtra(EXTRA_GROUP_NAME);

            if(!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(name)) {
                tvGroupName.setText(name);
                // QrcodeHelper is given the group id together with the literal "group:qrcode?"
                // string. A null bitmap is treated as failure and reported with a toast.
                Bitmap bmp = new QrcodeHelper().getQrcodeBmp(groupId, "group:qrcode?");
                if (bmp != null) {
                    qrCode.setImageBitmap(bmp);
                } else {
                    Toast.makeText(GroupQrActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The name comes before the id here; passing them the other way round would encode the name
     * into the QR code.
     */
    public static void start(Activity activity, String groupName, String groupId){
        Intent intent = new Intent(activity, GroupQrActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);

        activity.startActivity(intent);
    }


    /**
     * These BaseActivity hooks do nothing here; all setup is done in onCreate.
     */
    @Override
    protected void initVariavles() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
