/*
 * Keeps one shared manager that builds either an X5-backed or a platform-backed game web view,
 * then passes page operations to it through IWebViewImpl. getWebView has to run before loadUrl,
 * reload, evaluateJS and the other forwarding methods, because it stores the view and its
 * IWebViewImpl cast that they use. The manager also owns one progress dialog, which showProgress
 * creates or reuses on the UI thread and dismissProgress hides.
 */
package com.branefen.h5.webview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.ViewGroup;

import com.game.module.libs.utils.Logger;
import com.game.module.libs.views.ProgressHUD;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

public class GameWebViewManager {
	
	/**
	 * Created by getInstance on first use, then shared by every caller in the process.
	 */
	private static GameWebViewManager instance;

	/**
	 * Holds the view from the most recent getWebView call, which replaces any earlier one.
	 */
	private ViewGroup mWebView;
	/**
	 * The same object as mWebView, seen through IWebViewImpl. This relies on both view classes
	 * implementing that interface.
	 */
	private IWebViewImpl webViewImpl;
	/**
	 * Holds the engine choice of the last getWebView call; it stays false until the first call.
	 */
	private boolean isX5Init = false;
	private Activity mActivity;
	/**
	 * One dialog shared across calls; it is replaced only when a different activity asks for it.
	 */
	private Dialog mProgressHUD;

	private GameWebViewManager() {
	}
	
	public boolean isX5Init() {
		return isX5Init;
	}

	public static GameWebViewManager getInstance() {
		if (instance == null) {
			instance = new GameWebViewManager();
		}
		return instance;
	}
	
	/**
	 * Casts mWebView when the cached reference is unset. Returns null if no view has been built
	 * yet.
	 */
	public IWebViewImpl getWebViewImpl() {
		if (webViewImpl == null && mWebView != null) {
			webViewImpl = (IWebViewImpl) mWebView;
		}
		return webViewImpl;
	}

	/**
	 * 是否使用X5引擎加载
	 */
	public ViewGroup getWebView(Activity mActivity, boolean isX5Init) {
		// Each call overwrites the engine flag, activity and view, so later forwarding acts on the
		// newest view.
		this.isX5Init = isX5Init;
		this.mActivity = mActivity;
		Logger.i("start getWebView, isX5Init:" + isX5Init);

		if (isX5Init) {
			mWebView = new GameX5WebView(mActivity, null);
			Logger.i("getWebView => GameX5WebView");

			// Third-party cookies are enabled for the X5 view only on API 21 and later; older
			// devices skip this step.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().setAcceptThirdPartyCookies((WebView) mWebView, true);
			}
		}else {
			mWebView = new GameSystemWebView(mActivity, null);
			Logger.i("getWebView => GameSystemWebView");
		}

		// Caching the cast here means getWebViewImpl does not have to recast on every forwarded
		// call.
		webViewImpl = (IWebViewImpl) mWebView;

		return mWebView;
	}

	public void showProgress(final Activity activity) {
		if (activity == null) {
			return;
		}

		Logger.i("start show progress ");

		// The dialog check and show are posted to the activity's UI thread, so showProgress can be
		// called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// One dialog is reused while the same activity asks; another activity gets its own.
				if (mProgressHUD == null || mProgressHUD.getOwnerActivity() != activity) {
					mProgressHUD = new ProgressHUD(activity);
					mProgressHUD.setOwnerActivity(activity);
				}

				// Showing only when hidden avoids calling show twice on a dialog that is already
				// visible.
				if (!mProgressHUD.isShowing()) {
					mProgressHUD.show();
				}

			}
		});
	}

	public void dismissProgress() {
		// Does nothing before the first showProgress. The dialog is kept after dismissal so it can
		// be reused.
		if (mProgressHUD != null) {
			mProgressHUD.dismiss();
		}
	}

	public void loadUrl(String url) {
		Logger.i("gameView will load url: " + url);

		getWebViewImpl().loadUrl(url);
	}

	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		getWebViewImpl().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	public void clearHistory() {
		getWebViewImpl().clearHistory();
	}

	public void destroy() {
		getWebViewImpl().destroy();
	}

	public void clearCache(boolean includeDiskFiles) {
		getWebViewImpl().clearCache(includeDiskFiles);
	}

	public void stopLoading() {
		getWebViewImpl().stopLoading();
	}

	public void reload() {
		getWebViewImpl().reload();
	}

	public void evaluateJS(String script) {
		getWebViewImpl().evaluateJavascript(script);
	}

	/**
	 * Unlike the other forwarders, this one does nothing when no view exists yet.
	 */
	public void onReceiveValue(Object obj) {
		if (getWebViewImpl() != null) {
			getWebViewImpl().onReceiveValue(obj);
		}
	}

}
