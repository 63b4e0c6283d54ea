/*
 * Stand-in for the game SDK's report manager: it hands the SDK's report values (a per-process
 * GUID, the platform, the channel record, the device ad id) to the request parameter classes.
 */
package com.game.usdk.manager;

import com.game.usdk.GameUSDK;
import com.lanrato.gamessdk.modules.third.OAIDManager;

import java.util.UUID;

public class DataReportManager {

    private static final DataReportManager instance = new DataReportManager();

    private final String guid = UUID.randomUUID().toString();

    public static DataReportManager getInstance() {
        return instance;
    }

    public String getGUID() {
        return guid;
    }

    public String getDevicePlatform() {
        return "android";
    }

    public GameUSDK.GameChannel getGameChannel() {
        return GameUSDK.getInstance().getGameChannel();
    }

    public String getOAID() {
        return OAIDManager.getInstance(null).getOAID();
    }
}
