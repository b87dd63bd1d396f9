package com.tordatra.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the server page named by the "uri" extra, resolved against QfyApplication.server_ip
 * ("view/…" under the app's path, "/Android/…" from the host's root).
 */
public class WebActivity extends SuperActivity {
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		final TextView title = (TextView) findViewById(R.id.title_tv_title);
		final ProgressBar progress = (ProgressBar) findViewById(R.id.web_pb);
		findViewById(R.id.title_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.web_wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onReceivedTitle(WebView view, String text) {
				title.setText(text);
			}
		});
		try {
			webView.loadUrl(url(new URL(new URL(QfyApplication.server_ip), getIntent().getStringExtra("uri")).toString()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	protected String url(String page) {
		return page;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
