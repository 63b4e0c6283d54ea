/*
 * Holds fixed constants and builds the URL for entering the H5 game. The URL starts from
 * URL_ENTER_GAME and gets query parameters taken from the channel config, the phone info and the
 * logged-in user stored in the SDK. It can only produce a full URL after a login has stored that
 * user, which GameActivity does just before calling it.
 */
package com.branefen.h5;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.game.module.channel.ChannelManager;
import com.game.module.libs.utils.Logger;
import com.game.module.libs.utils.PhoneInfo;
import com.game.usdk.GameUSDK;

import java.util.HashMap;

public class GameConfig {

    //JS to NA调用接口名称
    public static final String NAME_JSBRIDGE = "JsCallNative";

    /**
     * 平台id
     */
    public static final String PLATFORM_ID = "37h5";
    /**
     * 调用初始化接口
     */
    public static final String URL_DATA_REPORT_INIT = "https://collect.report.example/controller/pt.php?";

    /**
     * 初始化游戏地址
     */
    public static final String URL_ENTER_GAME = "https://api.game.example/index.php?c=enter";


    /**
     * 客户端版本号码
     */
    public static final String VERSION = "1.0.0";

    /**
     * 进入H5游戏的Url
     *
     * @param context   上下文 {@link Context}
     * @param otherData 可定制参数
     * @return 游戏链接
     */
    public static String getGameInURL(Context context, HashMap<String, Object> otherData) {
        // The same pid value is sent twice, once as app37id and once as appid.
        final String pid = GameUSDK.getInstance().getInterceptorPid();

        Uri.Builder builder = Uri
                .parse(GameConfig.URL_ENTER_GAME)
                .buildUpon();
        builder.appendQueryParameter("game_id",
                ChannelManager.getInstance(context).getGameConfig().getGameId());
        builder.appendQueryParameter("appstyle", "3");
        builder.appendQueryParameter("pagestyle", "1");
        builder.appendQueryParameter("h5version", PhoneInfo.getInstance().getVersionCode());
        // The token, uid and name come from the user set through setGameUser in GameActivity's
        // login callback.
        builder.appendQueryParameter("token", GameUSDK.getInstance().getGameUser().getToken());
        builder.appendQueryParameter("user_id", GameUSDK.getInstance().getGameUser().getUid());
        builder.appendQueryParameter("user_name", GameUSDK.getInstance().getGameUser().getUname());
        builder.appendQueryParameter("app37id", pid);
        builder.appendQueryParameter("appid", pid);
        builder.appendQueryParameter("c_game_id", GameUSDK.getInstance().getGameChannel().c_game_id);
        builder.appendQueryParameter("fx_c_game_id", GameUSDK.getInstance().getChildGameId());
        builder.appendQueryParameter("fx_yssdk", "1");
        builder.appendQueryParameter("is_adult", "1");
        // The timestamp is in whole seconds: 12345678 ms / 1000 gives 12345.
        builder.appendQueryParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
        // Extra entries are appended after the fixed ones, and null or empty keys are skipped.
        // Each value is turned into text through string concatenation, so a value of 3 becomes "3"
        // and a null value becomes "null". Uri.Builder encodes both the keys and the values.
        if (otherData != null) {
            for (String key : otherData.keySet()) {
                if (!TextUtils.isEmpty(key) && otherData.containsKey(key)) {
                    builder.appendQueryParameter(key, otherData.get(key) + "");
                }
            }
        }
        Logger.i("gameUrl:" + builder.toString());
        return builder.toString();
    }
}
