/*
 * Lets the user view and replace the server host the app talks to. onCreate loads the layout and
 * creates the XML settings helper, then findViewById wires the four controls to onClick and fills
 * the input with the current QfyApplication.server_ipm. Submitting a non-empty host saves it under
 * "server_ip", rewrites the three shared QfyApplication address fields and closes the screen,
 * while reset only changes the text field.
 */
package com.tordatra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.BraceletXmlTools;

public class ChangeServer_Activity extends SuperActivity implements View.OnClickListener 
{
	private EditText server;
    private Button submitButton;
	 private ImageView csback;
	 private Button reset;
	 private String ip;
	 private BraceletXmlTools xmlTools;

	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_server);
        // xmlTools must exist before any submit click, since onClick writes the new host through
        // it.
        xmlTools = new BraceletXmlTools(this);
        findViewById();
     }

	    private void findViewById() 
	    {
	    	csback = (ImageView) findViewById(R.id.img_change_server_fanhui);
	        csback.setOnClickListener(this);
	        server = (EditText) findViewById(R.id.server_id);
	        server.setOnClickListener(this);
	        submitButton = (Button) findViewById(R.id.change_server_tijiao);
	        submitButton.setOnClickListener(this);
	        reset = (Button) findViewById(R.id.change_server_reset);
	        reset.setOnClickListener(this);
	        // Prefills with the host held in the shared application field, so submitting without
	        // editing rewrites the same value.
	        server.setText(QfyApplication.server_ipm);
	    }
	    
	       
	    private void clear()
	    {
	    	// Only the text changes here; nothing is saved or applied until the submit button is
	    	// pressed.
	    	server.setText("default-server.example");
	    }

	    @Override
	    public void onClick(View v) 
	    {
	      switch (v.getId()) 
	      {
	       case R.id.img_change_server_fanhui:
	    	   finish();
	    	   break;
	       case R.id.change_server_tijiao:
	    	   ip = server.getText().toString();
	    	   // Empty input shows a toast and keeps the screen open; text made only of spaces is
	    	   // not empty and passes this check.
	    	   if (TextUtils.isEmpty(ip)) 
	           {
	        	   Toast.makeText(this, "服务器IP不能为空", Toast.LENGTH_LONG).show();
	           }
	    	   else
	    	   {
	    		   xmlTools.setXml("server_ip", ip);
	    		   QfyApplication.server_ipm = ip;
	    		   QfyApplication.server_ip = "http://"+QfyApplication.server_ipm+"/bajw/";
	    		   QfyApplication.server_ipimg = "http://"+QfyApplication.server_ipm+"/imgs/";
	    		   Toast.makeText(this, "切换成功", Toast.LENGTH_LONG).show();
	    		   finish();
	    	   }
	    	   break;
	       case R.id.change_server_reset:
	    	   clear();
	    	   break;
	      }
	    }
}
