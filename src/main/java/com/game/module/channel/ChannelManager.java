/*
 * Resolves the app's channel information once and caches it, first in memory and then in
 * SharedPreferences. Callers pick a source with select and then call init with a
 * ChannelGameConfig. init checks that the named properties file can be read, fills in the game id
 * from manifest meta-data, and then calls getChannelInfo. A channel saved by an earlier run is
 * reused, so the parsers run only while nothing is stored.
 */
package com.game.module.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.game.module.channel.parser.AssetsConfigChannelParser;
import com.game.module.channel.parser.BaseChannelParser;
import com.game.module.channel.parser.ClazzChannelParser;
import com.game.module.channel.parser.CommentChannelParser;
import com.game.module.libs.utils.SDKUtil;

public class ChannelManager {

    public static final String TAG = "ChannelManager";
    //从apk注释中读取
    public static final int CHANNEL_MODE_FROM_COMMENT = 100;
    //从assets/根目录下读取cfg文件
    public static final int CHANNEL_MODE_FROM_ASSETS = 101;
    //从自定义渠道实现类读取
    public static final int CHANNEL_MODE_FROM_CLASS = 102;
    //未知
    public static final int CHANNEL_MODE_UNKNOWN = -1;

    public static final String DEFAULT_CONFIG_FILE_NAME = "channel.cfg";
    public static final String SP_NAME_CHANNEL = "channel_info";

    private static ChannelManager instance;

    private Context context;
    private ChannelInfo channelInfo = null;

    private int mMode = CHANNEL_MODE_UNKNOWN;
    private ChannelGameConfig mGameConfig;

    private ChannelManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one shared instance; the Context from the first call is kept, and later calls
     * ignore their argument.
     */
    public static ChannelManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelManager(context);
        }
        return instance;
    }

    /**
     * select must run before this so that mMode is set. With a null config the method logs and
     * returns without reading any channel data.
     */
    public void init(ChannelGameConfig gameConfig) {
        this.mGameConfig = gameConfig;
        if (mGameConfig == null) {
            Log.e(TAG, "please set ChannelGameConfig!");
            return;
        }

        Log.i(TAG, "[channel] mode:" + mMode + ",config name:" + mGameConfig.getConfigName());
        parseGameConfig(mGameConfig);

        getChannelInfo();
    }

    private void parseGameConfig(ChannelGameConfig gameConfig) {
        //检查下渠道配置参数
        if (gameConfig == null) {
            return;
        }

        try {
            String configPath = gameConfig.getConfigName();
            // A null result means the properties file could not be read. The game id is then left
            // unset, but init still goes on to getChannelInfo.
            if (SDKUtil.readPropertites(context, configPath) == null) {
                Log.e(TAG, "parseChannel from [assets] fail! Properties file can't read!");
                return;
            }

            //游戏ID从meta-data读取
            String gameId = "";
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (!appInfo.metaData.containsKey("SDK.GAMEID")) {
                    throw new IllegalArgumentException();
                }
                // Appending the int to an empty string turns, for example, a meta-data value of
                // 1234 into the id "1234".
                gameId += appInfo.metaData.getInt("SDK.GAMEID");
            } catch (Exception e) {
                // The outer catch passes this on, so a missing game id stops init.
                throw new IllegalArgumentException("SDK.GAMEID must define in metaData");
            }

            gameConfig.setGameId(gameId);
            gameConfig.setGameKey("");

        } catch (IllegalArgumentException e) {
            // Rethrown so the caller of init sees it; any other exception is only printed, and
            // init continues.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the mode and init can be chained on one instance.
     */
    public ChannelManager select(int type) {
        mMode = type;
        return this;
    }

    public ChannelGameConfig getGameConfig() {
        return mGameConfig;
    }

    public ChannelInfo getChannelInfo() {
        if (channelInfo != null) {
            return channelInfo;
        }

        //读取本地sp里存储的渠道信息
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_CHANNEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String channelJsonStr = sp.getString(SP_NAME_CHANNEL, "");

        Log.i(TAG, "get channelJsonStr :" + channelJsonStr);
        //sp存储不为空的情况下直接解析赋值
        if (!TextUtils.isEmpty(channelJsonStr)) {
            channelInfo = CommentChannelParser.json2Channel(channelJsonStr);
            return channelInfo;
        }
        BaseChannelParser channelParser = null;

        if (mMode != CHANNEL_MODE_UNKNOWN) {//模式初始化了才会走选择模式
            // A mode outside the three constants matches no case and leaves channelParser null, so
            // nothing is parsed or saved.
            switch (mMode) {
                case CHANNEL_MODE_FROM_COMMENT:
                    channelParser = new CommentChannelParser(context);
                    break;
                case CHANNEL_MODE_FROM_ASSETS:
                    // Both this parser and the class parser read the config name, so init must
                    // have stored a non-null config first.
                    channelParser = new AssetsConfigChannelParser(context, mGameConfig.getConfigName());
                    break;
                case CHANNEL_MODE_FROM_CLASS:
                    channelParser = new ClazzChannelParser(context, mGameConfig.getConfigName());
                    break;
            }
        } else {
            Log.e(TAG, "ChannelManager init error! please select a channel mode first!");
        }

        if (channelParser != null) {
            channelInfo = channelParser.parseChannel();
            String channelJsonStr2Save = channelInfo.toJsonString();
            Log.i(TAG, "channelJsonStr be save:" + channelJsonStr2Save);
            // apply writes asynchronously. The field already holds the result, so the next call
            // returns it without reading storage.
            editor.putString(SP_NAME_CHANNEL, channelJsonStr2Save);
            editor.apply();
        }

        // Null when no parser ran and nothing had been saved.
        return channelInfo;
    }
}
