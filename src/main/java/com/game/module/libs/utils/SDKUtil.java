/*
 * Static Android helpers: toasts, a four-digit random code, SIM and carrier lookup, Activity and
 * dialog lifetime checks, asset properties, installed-app and foreground-process queries,
 * launching another app, hiding the soft keyboard, and Bundle-to-JSON conversion. The class keeps
 * no state besides the TAG constant, and the Android-facing methods take the Context or Activity
 * they need. getOperator builds on getTelImsi. dismissWithCheck repeats the Activity-alive test of
 * isValidActivity before it delegates to dismissWithTryCatch.
 */
package com.game.module.libs.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {
    public static final String TAG = "SDKUtil";

    // 弹出Toast提示
    public static void showToastByData(Context context, String content) {
        // A null context or null/empty text is skipped without a toast, so callers may pass
        // unchecked data.
        if (context == null || TextUtils.isEmpty(content)) return;
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    // 弹出Toast提示
    public static void showToastById(Context context, int contentID) {
        // Only a null context is guarded; contentID is handed to Toast as a string resource id.
        if (context == null) return;
        Toast.makeText(context, contentID, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取4位随机数（首位不为0）
     */
    public static String getRamdonNum() {
        // Math.random() is in [0,1), so this yields 1..9; e.g. 0.5 gives 5.5, cast to 5. The three
        // loop digits are 0..9, so the result always lies between 1000 and 9999.
        int result = (int) ((Math.random() * 9 + 1));
        String randomNumber = result + "";
        for (int i = 0; i < 3; i++) {
            result = (int) (Math.random() * 10);
            randomNumber = randomNumber + result;
        }
        return randomNumber;
    }

    /**
     * True only for SIM_STATE_READY; absent, locked or unknown SIM states all give false.
     */
    public static boolean getSIMState(Activity mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = tm.getSimState();

        return simState == TelephonyManager.SIM_STATE_READY;
    }

    // 获取运营商
    public static String getOperator(Context mContext) {

        String operator = "未知";
        // An empty IMSI keeps the default 未知, as does any prefix not listed below.
        String imsi = getTelImsi(mContext);

        if (!TextUtils.isEmpty(imsi)) {
            // Matched on the first five digits; e.g. an IMSI starting 46006 fails this test and
            // takes the next branch's name.
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                operator = "中国移动";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                operator = "中国联通";
            } else if (imsi.startsWith("46003") || imsi.startsWith("46011") || imsi.startsWith("46005")) {
                operator = "中国电信";
            }
        }
        return operator;
    }

    // 获取IMSI号码
    public static String getTelImsi(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        // Null becomes "" so callers can test length and prefixes without a null check; longer
        // values are cut to 15 characters, the IMSI maximum.
        imsi = TextUtils.isEmpty(imsi) ? "" : imsi;
        if (imsi.length() > 15) {
            imsi = imsi.substring(0, 15);
        }
        return imsi;
    }

    public static boolean isValidActivity(Activity activity) {
        boolean isRet = true;
        if (activity == null) {
            Logger.e("isValidActivity Activity is null!");
            isRet = false;
        } else {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    Logger.e("isValidActivity Activity is invalid. " + activity
                            + " isFinishing-->" + activity.isFinishing() + " isDestroyed-->" + activity.isDestroyed());
                    isRet = false;
                }
            } else {
                if (activity.isFinishing()) {
                    Logger.e("isValidActivity Activity is invalid. " + activity
                            + " isFinishing-->" + activity.isFinishing());
                    isRet = false;
                }
            }
        }
        return isRet;
    }

    public static void dismissWithCheck(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Activity activity;
            // The dialog's context is unwrapped one level to reach the context it was built from;
            // only when that is an Activity is its state checked.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dismissWithTryCatch(dialog);
                    }
                } else {
                    if (!activity.isFinishing()) {
                        dismissWithTryCatch(dialog);
                    }
                }
            } else {
                // A non-Activity base context has no finishing state to test, so the dialog is
                // dismissed directly.
                dismissWithTryCatch(dialog);
            }
        }
    }

    /**
     * Any exception from dismiss is swallowed, so callers cannot tell whether the dialog closed.
     */
    private static void dismissWithTryCatch(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // ignore
        }
    }

    public static Properties readPropertites(Context context, String fileName) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream; a missing or unreadable file returns an
        // empty Properties, which the logged warning treats as using defaults.
        try (InputStream in = context.getResources().getAssets().open(fileName)) {
            properties.load(in);
        } catch (IOException e) {
            Logger.w(fileName + " 未配置，使用默认值");
        }
        return properties;
    }

    /**
     * 判断是否安装微信
     */
    public static boolean isWeixinInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Flag 0 asks for basic package info only; the loop needs just packageName.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Exact, case-sensitive match on the package name literal; the first hit ends the
                // scan.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each Bundle entry becomes one JSON member under the same key; e.g. a Bundle holding level=5
     * yields {"level":5}.
     */
    public static String bundle2Json(Bundle extData) {
        JSONObject jsonObject = new JSONObject();
        for (String key : extData.keySet()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From API 19 JSONObject.wrap converts arrays, collections and maps into
                    // JSONArray or JSONObject values; earlier releases store the raw object.
                    jsonObject.put(key, JSONObject.wrap(extData.get(key)));
                } else {
                    jsonObject.put(key, extData.get(key));
                }
            } catch (JSONException e) {
                // A key that fails is printed and skipped; the remaining keys are still written.
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * 检测进程是否在前台运行
     *
     * @param packageName 进程名
     * @return true:已在运行,false未在运行
     */
    public static boolean getRunningAppProcesses(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // A null process list is treated as not running.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
            // Only foreground processes whose name equals packageName count.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 打开apk程序界面
     *
     * @param packageName apk的包名/applicationId
     * @return true 成功
     * false 失败
     */
    public static boolean openApp(Context context, String packageName) {
        PackageInfo packageinfo = null;
        boolean result = false;

        try {
            // A package that is not installed throws NameNotFoundException, which is printed and
            // leads to the false return below.
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return false;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Restricting the launcher query to this package finds only its home-screen entry points.
        resolveIntent.setPackage(packageinfo.packageName);

        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Installed but without a launcher activity: nothing is started, so false.
        if (resolveinfoList.isEmpty()) {
            return false;
        }
        // When a package declares several launcher activities, only the first one returned is
        // started.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packageName is overwritten with the resolved activity's package before building an
            // explicit component intent.
            packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            Bundle bundle = new Bundle();
            intent.setComponent(cn);
            // The attached Bundle is empty, so the launched app receives no extras from this call.
            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;
        }
        return result;
    }

    /**
     * The three closeKeyboard variants differ in the window token they use (existing decor view,
     * decor view created on demand, focused view) and in their hide flags.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            // peekDecorView returns null while the window has no decor yet, in which case nothing
            // is hidden.
            View view = activity.getWindow().peekDecorView();

            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

                if (inputMethodManager == null) {
                    return;
                }

                // Flags 0, unlike the HIDE_NOT_ALWAYS used in the variants below, also hide a
                // keyboard that was shown forced.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeKeyboard2(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            // getDecorView, unlike peekDecorView above, creates the decor when needed, so no null
            // check on the view is done.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (inputMethodManager == null) {
                return;
            }

            // Hides the keyboard of this window; one already hidden stays hidden.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeKeyboard3(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (inputMethodManager == null) {
                return;
            }

            // Requires a focused view: when getCurrentFocus returns null the call throws, the
            // catch below prints it, and the keyboard stays as it was.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
