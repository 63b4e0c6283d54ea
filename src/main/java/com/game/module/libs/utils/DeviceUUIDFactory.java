/*
 * Gives the process one random UUID that persists in the private preferences file "dev_id.xml"
 * under the key "customUserId", so later launches read the same value back. uuid is static, so the
 * getInstance singleton and objects built directly with new share one value. The constructor does
 * the loading under the class lock.
 */
package com.game.module.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUUIDFactory {
    protected static final String PREFS_FILE = "dev_id.xml";
    protected static final String PREFS_DEVICE_ID = "customUserId";
    protected static UUID uuid;

    private static DeviceUUIDFactory instance = null;//添加一个私有静态成员变量用于保存该类的唯一实例

    public DeviceUUIDFactory(Context context) {
        // 使用synchronized防止多线程同时调用该构造函数
        synchronized (DeviceUUIDFactory.class) {
            // Once uuid is set, later constructions skip preferences entirely, whatever Context
            // they receive.
            if (uuid == null) {
                final SharedPreferences prefs = context.getSharedPreferences(
                        PREFS_FILE, Context.MODE_PRIVATE);
                final String id = prefs.getString(PREFS_DEVICE_ID, null);

                // A stored value that is not UUID text makes UUID.fromString throw
                // IllegalArgumentException, which the constructor does not catch.
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs
                    // file
                    uuid = UUID.fromString(id);

                } else {

                    // Generate a new random UUID.
                    uuid = UUID.randomUUID();

                    // Write the value out to the prefs file
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString())
                            .apply();
                }
            }
        }
    }

    /**
     * @return UUID
     */
    public UUID getDeviceUUID() {
        return uuid;
    }

    public static DeviceUUIDFactory getInstance(final Context context) {
        // The Context from the first call builds the instance, and later calls ignore their
        // argument.
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);

        }
        return instance;
    }

}
