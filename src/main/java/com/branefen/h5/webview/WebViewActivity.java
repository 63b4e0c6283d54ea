/*
 * Shows a full-screen X5 web page for the intent's "url" extra and finishes at once if that extra
 * is empty. The optional pagestyle extra sets the orientation before the layout is applied. Back
 * moves through the page history and closes when no history is left. close and onDestroy both stop
 * and destroy the view. Activity results are passed on to ActivityResultManager.
 */
package com.branefen.h5.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.game.module.libs.utils.AndroidBug5497Workaround;
import com.game.module.libs.utils.Logger;
import com.branefen.h5.manager.ActivityResultManager;

public class WebViewActivity extends Activity implements IWebUrl {
	public static final String TAG = "WebViewActivity";

	private String url = null;
	private GameX5WebView webView;
	private int pagestyle;

	private boolean isGoOutPay = false;//是否跳转到外部支付宝或者微信付款了

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The value is -1 when the extra is missing, which leaves the orientation unchanged. 1
		// forces portrait and 0 forces landscape.
		pagestyle = getIntent().getIntExtra(NAME_PAGESTYLE,  -1);

		if (pagestyle == 1) { //竖屏
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else if (pagestyle == 0) { //横屏
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		// The layout is found by name at runtime; getIdentifier returns 0 when no layout of that
		// name exists.
		int layout_id = getResources().getIdentifier("activity_game", "layout", getPackageName());
		setContentView(layout_id);

		try {
			AndroidBug5497Workaround.assistActivity(this);
		} catch (Exception e) {
		}

		url = getIntent().getStringExtra("url");
		// Finishing here leaves webView null. The null checks in onBackPressed, close and
		// onDestroy allow for this.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}

		addWebView();
		webView.loadUrl(url);
	}

	private void addWebView() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;

		//按屏幕尺寸设置宽高
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Pixel sizes taken from the display metrics replace MATCH_PARENT, so the view fills the
		// screen as measured at creation.
		params.height = dm.heightPixels;
		params.width = dm.widthPixels;

		webView = new GameX5WebView(this, null);
		webView.setLayoutParams(params);

		this.addContentView(webView, params);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			close();
		}
	}

	private void close() {
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isGoOutPay) { //如果是外部支付界面，直接关闭
			close();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i("webview onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on with their original request and result codes after the base
		// handling runs.
		ActivityResultManager.getInstance().process(requestCode, resultCode, data);
	}
}
