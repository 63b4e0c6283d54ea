package com.game.module.channel.parser;

import android.content.Context;
import android.util.Log;

import com.game.module.channel.ChannelInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Support build channel with multiple apks in single App build.
 * From apk comment to Parse Channel info.
 * <p/>
 * <p/>
 * Note:
 * This Parser requires the ChannelInfo to be written as JSON into the apk comment
 */
public class CommentChannelParser extends BaseChannelParser {

    public CommentChannelParser(Context context) {
        mContext = context;
    }

    @Override
    public ChannelInfo parseChannel() {
        Log.i("ChannelManager", "parseChannel :" + this.getClass()
                .getSimpleName());

        // Both an unreadable comment and invalid JSON give a ChannelInfo with no fields set.
        return json2Channel(getContentFromApkComment());
    }

    /**
     * Reads the channel content from the apk comment.
     *
     * @return string contentFromApkComment
     */
    private String getContentFromApkComment() {
        return ChannelIdUtils.readChannelByApkComment(mContext);
    }

    /**
     * <p/>
     * To parser Channel
     *
     * @param json json object String
     * @return ChannelInfo
     */
    public static ChannelInfo json2Channel(String json) {
        ChannelInfo mChannelInfo = new ChannelInfo();

        try {
            // A null string (no apk comment) throws NullPointerException and a malformed one
            // JSONException, so none of the setters run and the fresh ChannelInfo is returned empty.
            JSONObject mJsonObject = new JSONObject(json);

            // Keys that map to JSON null are dropped first, so optString falls back to the default
            // for them too, rather than answering the text "null".
            JSONArray names = mJsonObject.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                if (mJsonObject.isNull(names.getString(i))) {
                    mJsonObject.remove(names.getString(i));
                }
            }

            mChannelInfo.setReferer(
                    mJsonObject.optString("REFERER", ChannelInfo.DEFAULT_REFERER));
            mChannelInfo.setRefererType(
                    mJsonObject.optString("REFERER_TYPE", ChannelInfo.DEFAULT_REFERER_TYPE));
            mChannelInfo.setRefererParam(
                    mJsonObject.optString("REFERER_PARAM", ""));

            mChannelInfo.setAdType(
                    mJsonObject.optString("AD_TYPE", ""));
            mChannelInfo.setAdParam(
                    mJsonObject.optString("AD_PARAM", ""));

            mChannelInfo.setPtCode(
                    mJsonObject.optString("PT_CODE", ChannelInfo.DEFAULT_PTCODE));
            mChannelInfo.setPlatForm(
                    mJsonObject.optString("PLAT_FORM", ChannelInfo.DEFAULT_PLATFORM));
            mChannelInfo.setPublicPlatform(
                    mJsonObject.optString("PUBLISH_PLATFORM", ""));
            mChannelInfo.setThirdPlatform(
                    mJsonObject.optString("THIRD_PLATFORM", ""));
            mChannelInfo.setBrowser(
                    mJsonObject.optString("BROWSER", ""));

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return mChannelInfo;

    }
}
