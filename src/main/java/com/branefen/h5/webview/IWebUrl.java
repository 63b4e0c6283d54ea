/*
 * Collects string constants shared by the classes that implement it. These include the pagestyle
 * parameter name and its orientation query flags, URL scheme prefixes for matching links, a
 * default referer domain, and query flags that mark how a linked page should open.
 */
package com.branefen.h5.webview;

public interface IWebUrl {
	
	public static final String NAME_PAGESTYLE = "pagestyle";
	
	/**
	 * Value 0 means landscape and 1 means portrait, the same values WebViewActivity reads from its
	 * pagestyle intent extra.
	 */
	public static final String FLAG_PARAMS_PAGESTYLE_LAND = NAME_PAGESTYLE + "=0";
	public static final String FLAG_PARAMS_PAGESTYLE_PORT = NAME_PAGESTYLE + "=1";

	public static final String SCHEME_HTTP = "http:";
	public static final String SCHEME_HTTPS = "https:";
	public static final String SCHEME_MAILTO = "mailto:";
	public static final String SCHEME_TEL = "tel:";
	public static final String SCHEME_ALIPAY = "alipay:";
	public static final String SCHEME_ALIPAYS = "alipays:";
	public static final String SCHEME_WEIXIN = "weixin:";

	public static final String SCHEME_QQ = "mqqwpa:";
	public static final String SCHEME_QQ_GROUP = "mqqopensdkapi:";
	
	public static final String NAME_DEFAULT_REFERER_DEMAIN = "http://game.h5portal.example";
	
	//动态参数
	public static final String FLAG_PARAMS_BACK_CLOSE = "backclose=1"; //返回直接关闭
	public static final String FLAG_PARAMS_INNER_OPEN = "sq_new=1"; //内部打开
	public static final String FLAG_PARAMS_OUT_OPEN = "sq_out=1"; //外部打开
	public static final String FLAG_PARAMS_ENTER_GAME = "H5EnterGame=2"; //不回播游戏打开H5（链接网页）

}
