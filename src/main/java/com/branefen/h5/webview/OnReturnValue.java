/*
 * Callback that delivers one string result through onValue.
 */
package com.branefen.h5.webview;

public interface OnReturnValue {
	public void onValue(String str);
}
