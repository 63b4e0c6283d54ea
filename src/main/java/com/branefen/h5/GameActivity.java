/*
 * Hosts the H5 game in a full-screen activity. On creation it checks connectivity and initializes
 * the game SDK, and only after that succeeds does it request login. A successful login stores the
 * user, builds the game URL and swaps the root view's contents for a web view that loads it. When
 * offline, a non-cancelable dialog offers a retry button that reruns the same check. Logout clears
 * cookies and the stored token, empties the root view and starts login again. A static instance
 * lets other code reach this activity for reloads, payment pages, alpha changes and restarts, and
 * lifecycle, result and permission callbacks are forwarded to the SDK.
 */
package com.branefen.h5;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.module.channel.UserInformation;
import com.game.module.libs.net.NetUtil;
import com.game.module.libs.utils.AndroidBug5497Workaround;
import com.game.module.libs.utils.ApplicationPrefUtils;
import com.game.module.libs.utils.Logger;
import com.game.module.libs.utils.PhoneInfo;
import com.game.module.libs.utils.SDKUtil;
import com.game.module.libs.views.ProgressHUD;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUser;
import com.game.module.libs.utils.CommonUtils;
import com.branefen.h5.manager.ActivityResultManager;
import com.branefen.h5.webview.GameWebViewManager;
import com.branefen.h5.webview.WebViewActivity;
import com.tencent.smtt.sdk.QbSdk;

public class GameActivity extends Activity {


    /**
     * Set in onCreate and returned by getInstance; startPayActivity also launches through it
     * rather than through this.
     */
    private static GameActivity instance;

    private AlertDialog normalDialog;

    /**
     * Created once by the web view manager in addWebView and reused after a logout and re-login;
     * nulled in onDestroy, and updateAlpha does nothing while it is null.
     */
    public ViewGroup mWebView;
    private ViewGroup rootView;

    /**
     * Becomes true only in loginSuccess; while false, a tap on the root view starts another login
     * attempt.
     */
    private boolean isLogin = false;

    /**
     * Cleared by every loadUrl call and set to true by updateAlpha.
     */
    private boolean bLoadFinish;

    private Dialog progressHUD;

    /**
     * Holds the last URL passed to loadUrl so reLoadUrl can replay it; it stays empty until the
     * first load.
     */
    private String webLoadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Window features must be requested before setContentView, which is why this runs before
        // the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//常亮
        // The layout is found by name at runtime, so a resource named activity_game must exist in
        // this package.
        int layoutId = getResources().getIdentifier("activity_game", "layout", this.getPackageName());
        rootView = (ViewGroup) (LayoutInflater.from(this).inflate(layoutId, null));
        setContentView(rootView);
        try {
            // Any exception from the workaround is ignored so startup still reaches SDK setup.
            AndroidBug5497Workaround.assistActivity(this);
        } catch (Exception e) {
        }

        if (progressHUD == null) {
            progressHUD = new ProgressHUD(GameActivity.this);
        }
        // The SDK gets onCreate before initGame calls its init, and it is told that it is running
        // inside an H5 host.
        GameUSDK.getInstance().onCreate(this, savedInstanceState);
        GameUSDK.getInstance().setFromH5(true);

        initGame();
    }

    public static GameActivity getInstance() {
        return instance;
    }


    private void initX5() {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Logger.i("X5 onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.i("onCoreInitFinished");
            }
        });
    }

    /**
     * 初始化登陆游戏
     */
    private void initGame() {
        CheckNet();
        // After a failed login this is the only retry path: tapping the screen calls goLogin again
        // while isLogin is false.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin)
                    goLogin();
            }
        });
    }

    void initWebView(String url) {
        //显示loading
        GameWebViewManager.getInstance().showProgress(this );
        //添加webview
        addWebView();
        //加载url
        loadUrl(url);
    }

    /**
     * 添加WebView
     */
    private void addWebView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        final long webTime = System.currentTimeMillis();  //统计webview初始化时间
        // On a second login after a logout the existing view is reattached rather than rebuilt, so
        // the logged time is close to zero.
        if (mWebView == null) {
            mWebView = GameWebViewManager.getInstance().getWebView(this, QbSdk.isTbsCoreInited());
        }
        Logger.w("初始化webview时间：" + String.valueOf(System.currentTimeMillis() - webTime) + " ms");

        mWebView.setLayoutParams(layoutParams);
        // Clears whatever the root held, such as the inflated layout, so the web view ends up as
        // its only child.
        rootView.removeAllViews();
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.addView(mWebView, layoutParams);
    }

    /**
     * 加载Url
     */
    private void loadUrl(String url) {
        webLoadUrl = url;
        bLoadFinish = false;
        GameWebViewManager.getInstance().loadUrl(url);

    }

    public void reLoadUrl() {
        // Does nothing before the first load, because webLoadUrl is still empty.
        if (!TextUtils.isEmpty(webLoadUrl))
            loadUrl(webLoadUrl);
    }

    /**
     * 检查网络状态
     */
    private void CheckNet() {
        if (NetUtil.hasNetwork(this)) {
            // Closes an offline dialog left from an earlier failed check, so a successful retry
            // removes it.
            if (normalDialog != null) {
                normalDialog.dismiss();
                normalDialog = null;
            }
            // Registered before init so that a logout raised by the SDK resets the login state and
            // prompts a fresh login.
            GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
                @Override
                public void logoutSuccess() {
                    isLogin = false;
                    try {
                        // The sync manager instance is created before CookieManager is used, as
                        // older Android versions require.
                        CookieSyncManager.createInstance(GameActivity.this);
                        CookieManager.getInstance().removeAllCookie();
                        ApplicationPrefUtils.setString(GameActivity.this, "63DATA", "token", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only detaches the view; mWebView is kept and addWebView puts it back after
                    // the next successful login.
                    rootView.removeAllViews();
                    goLogin();
                }

                @Override
                public void logoutFail(int code, String msg) {
                    Logger.e("game logoutFail! :" + msg);
                }
            });
            // 初始化SDK
            GameUSDK.getInstance().init(GameActivity.this, new GameUInitListener() {
                @Override
                public void initSuccess() {
                    Logger.i("initSuccess()");
                    // Runs the X5 setup and gathers phone info, dismisses the progress HUD 1000 ms
                    // later on the main thread, then starts login.
                    initX5();
                    PhoneInfo.getInstance().initCellPhoneInfo(GameActivity.instance);
                    UserInformation.getInstance().initCellPhoneInfo(GameActivity.instance);
                    if (progressHUD != null) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressHUD.dismiss();
                            }
                        }, 1000);
                    }
                    goLogin();
                }

                @Override
                public void initFail(int code, String msg) {
                    // A failed init only shows a toast; nothing here retries it.
                    CommonUtils.showToast(GameActivity.this, "init fail:" + msg);
                }
            });

        } else {
            // The dialog is built only once, so repeated offline checks leave the same dialog on
            // screen instead of stacking new ones.
            if (normalDialog == null) {
                TextView titleView = new TextView(this);
                titleView.setText("温馨提示");
                titleView.setPadding(10, 35, 10, 10);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(Color.DKGRAY);
                titleView.setTextSize(18);

                TextView textView = new TextView(this);
                textView.setText("网络异常，请确认网络正常后重试");
                textView.setPadding(10, 35, 10, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.DKGRAY);
                textView.setTextSize(16);

                normalDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                        .setView(textView)
                        .setCustomTitle(titleView)
                        .setPositiveButton("重试", null)
                        .setCancelable(false)
                        .create();
                normalDialog.show();

                try {
                    // The divider id may not exist on some themes. In that case findViewById
                    // returns null, and only the retry button is styled and wired.
                    int dividerId = normalDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                    Log.i("DEMOReload", String.valueOf(dividerId));
                    View dividerView = normalDialog.findViewById(dividerId);
                    if (dividerView != null) {
                        dividerView.setBackgroundColor(Color.TRANSPARENT);
                        dividerView.setVisibility(View.VISIBLE);
                    }

                    Button button = normalDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setTextColor(Color.rgb(40, 141, 254));
                    button.setTextSize(16);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the device is still offline, normalDialog is not null, so nothing
                            // new is shown and the dialog stays up.
                            CheckNet();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void goLogin() {
        Logger.i("start goLogin()");
        // Login is posted to the main thread 500 ms later instead of running at once.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameUSDK.getInstance().login(GameActivity.this, new GameULoginListener() {
                    @Override
                    public void loginSuccess(GameUser user) {
                        Logger.i("登入成功 \n token:" + user.getToken() + "uid:" + user.getUid());
                        isLogin = true;
                        GameUSDK.getInstance().setGameUser(user);
                        // The URL is built after setGameUser, so GameConfig reads the token, uid
                        // and name of the user who has just logged in.
                        String url = GameConfig.getGameInURL(getApplicationContext(), null);
                        initWebView(url);
                    }

                    @Override
                    public void loginFail(int code, String msg) {
                        isLogin = false;
                        CommonUtils.showToast(GameActivity.this, msg);
                    }
                });
            }
        }, 500);

    }

    /**
     * 重启app
     */
    public void restartApp() {
        // Schedules the launch intent 50 ms ahead with an RTC alarm and then kills the process; if
        // the AlarmManager is null, nothing happens at all.
        Intent intent = getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50,
                    restartIntent); // 50毫秒钟重启
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Passing true sets alpha to 0.7 and false sets it to 1.0. In both cases the background
     * becomes black with alpha 0x70, which is 112/255, or about 44%.
     */
    public void updateAlpha(boolean isShowLoading) {
        if (mWebView == null) {
            return;
        }

        if (!isShowLoading) {
            mWebView.setAlpha(1.0f);
        } else {
            mWebView.setAlpha(0.7f);
        }
        mWebView.setBackgroundColor(0x70000000);

        bLoadFinish = true;
    }

    /**
     * 打开支付页面
     *
     * @param isHidden 是否隐藏支付方式
     */
    public void startPayActivity(String data, boolean isHidden) {
        try {
            Bundle bundle = new Bundle();
            // PayActivity receives the payload under the key "data" and the flag that hides
            // payment methods under "isHidden".
            bundle.putString("data", data);
            bundle.putBoolean("isHidden", isHidden);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(getInstance(), PayActivity.class);
            getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a press counts (repeat count 0). Returning without calling
        // super skips the default back handling, so the activity closes only when the SDK reports
        // exitSuccess.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
                && event.getRepeatCount() == 0) {
            GameUSDK.getInstance().exit(GameActivity.this, new GameUExitListener() {
                @Override
                public void exitSuccess() {
                    GameActivity.this.finish();
                    System.exit(0);
                }
            });
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        GameUSDK.getInstance().onDestroy();
        if (mWebView != null) {
            // A blank page is loaded and the history is cleared before the manager destroys the
            // view.
            GameWebViewManager.getInstance().loadDataWithBaseURL(null,"","text/html","utf-8",null);
            GameWebViewManager.getInstance().clearHistory();
            GameWebViewManager.getInstance().destroy();
            mWebView = null;
        }

        System.exit(0);
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees each result before ActivityResultManager passes it on to the game's
        // handlers.
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // 游戏的回调
        ActivityResultManager.getInstance().process(requestCode, resultCode, data);
    }

    /**
     * 加载Url
     */
    public void sqLoadUrl(Activity context, String url, String title, Bundle data) {
        // Returns without starting anything if the context is null or the URL is empty.
        if (context == null)
            return;
        if (TextUtils.isEmpty(url))
            return;

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (data != null)
            intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameUSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUSDK.getInstance().onResume();
        // The keyboard is closed 500 ms after resume; any exception is only printed.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.w("onResume() closeKeyboard");
                    SDKUtil.closeKeyboard(GameActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUSDK.getInstance().onNewIntent(intent);
    }

    /**
     * permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameUSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
