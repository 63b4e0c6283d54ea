/*
 * Stand-in for the device ad id (OAID) service of the phone makers' security alliance, which no
 * host here has: the id stays empty, as on a device without that service.
 */
package com.lanrato.gamessdk.modules.third;

import android.content.Context;

public class OAIDManager {

    private static final OAIDManager instance = new OAIDManager();

    private String oaid = "";

    public static OAIDManager getInstance(Context context) {
        return instance;
    }

    public void init(Context context) {
        oaid = "";
    }

    public String getOAID() {
        return oaid;
    }
}
