/*
 * Shows the user's name, unit and phone number stored in the "settings" preferences, with
 * placeholder text for missing keys. When a broadcast announces that user info has arrived, the
 * screen reloads them. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * lives exactly as long as the activity. Only the user-info action changes the views.
 */
package com.tordatra.valmevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;

public class UserInfoActivity extends SuperActivity {
  private TextView tv_title;
  private Button btn_back;
  private TextView tv_car_value;
  private TextView tv_depart_value;
  private TextView tv_phone_num;
  private TextView tv_net_status;
  /**
   * These action strings are the broadcasts that the receiver registered in onCreate listens for.
   */
  public static final String ACTION_RECV_USR_INFO = "cn.com.leatek.xf.USR_INFO_OK";
  public static final String ACTION_UPDATE_NET_STATE = "cn.com.leatek.xf.UPDATE_NET_STATE";

  private MyBroadcastReceiver mMyBroadcastReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.valmevan_user_info);
    // Must run before the setText calls below, because it fills the view fields they use.
    findViewById();
    setListener();
    SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
    String usr = sp.getString("usrName", "姓名(空)");
    String depart = sp.getString("usrDepart", "单位(空)");
    String phone = sp.getString("usrPhone", "联系电话(空)");
    tv_car_value.setText(usr);
    tv_depart_value.setText(depart);
    tv_phone_num.setText(phone);
    
    IntentFilter intentFilter = new IntentFilter(); 
    intentFilter.addAction(ACTION_RECV_USR_INFO);
    intentFilter.addAction(ACTION_UPDATE_NET_STATE);
    mMyBroadcastReceiver = new MyBroadcastReceiver();
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(mMyBroadcastReceiver, intentFilter);
  }

  /**
   * A no-argument overload of the framework's findViewById that binds all fields and sets the
   * title.
   */
  private void findViewById() {
    tv_title = (TextView) findViewById(R.id.tv_title);
    btn_back = (Button) findViewById(R.id.btn_back);
    tv_car_value = (TextView) findViewById(R.id.tv_car_value);
    tv_depart_value = (TextView) findViewById(R.id.tv_depart_value);
    tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
    tv_net_status = (TextView) findViewById(R.id.tv_net_status);
    tv_title.setText("我的信息");
  }

  private void setListener() {
    btn_back.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mMyBroadcastReceiver);
  }
  
  private class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Reads the same preference keys again, so values saved before this broadcast appear without
      // reopening the screen.
      if (action.equals(ACTION_RECV_USR_INFO)) {
        SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String usr = sp.getString("usrName", "姓名(空)");
        String depart = sp.getString("usrDepart", "单位(空)");
        String phone = sp.getString("usrPhone", "电话(空)");
        tv_car_value.setText(usr);
        tv_depart_value.setText(depart);
        tv_phone_num.setText(phone);
      } else if (action.equals(ACTION_UPDATE_NET_STATE)) {
        
      }
    }

  }
}
