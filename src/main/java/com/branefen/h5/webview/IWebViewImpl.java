/*
 * Lists the page operations GameWebViewManager passes on to whichever engine getWebView built, so
 * X5 and system views are handled alike.
 */
package com.branefen.h5.webview;

public interface IWebViewImpl {
	public void loadUrl(final String url);

	public void loadDataWithBaseURL(final String baseUrl, final String data, final String mimeType,
			final String encoding, final String historyUrl);

	public void clearHistory();

	public void destroy();

	public void clearCache(final boolean includeDiskFiles);

	public void stopLoading();

	public void reload();

	public void evaluateJavascript(final String script);

	public void onReceiveValue(Object obj);
}
