/*
 * Drives ChannelManager through its three channel sources, each picked by mode: the assets config,
 * the APK's zip comment, and a class's static fields. It also checks that a saved result is
 * reused. Each test starts with the channel preferences cleared and the singleton reset;
 * newProcess resets only the singleton, so a second start sees just what was saved. start selects
 * a mode, runs init with a config naming an asset file or a class, and returns the parsed
 * ChannelInfo.
 */
package com.game.module.channel;

import android.app.Application;
import android.content.Context;

import com.branefen.h5.Launch;
import com.game.module.channel.parser.ClazzChannelParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /** A channel class as a build's code would carry it (mode 102). */
    public static class BuildChannel {
        /**
         * Read through its class name, given as the config name in class mode.
         */
        public static String REFERER = "class_ref";
        public static String PT_CODE = "p102";
    }

    /**
     * A second class with the same field, to show that getValue reads the class it is given.
     */
    public static class OtherChannel {
        public static String REFERER = "other_ref";
    }

    private Application app;

    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The channel store is cleared so that a channel saved by another test can't take the
        // place of the source under test.
        app.getSharedPreferences(ChannelManager.SP_NAME_CHANNEL, Context.MODE_PRIVATE).edit().clear().commit();
        newProcess();
    }

    /**
     * Nulls the private static instance so getInstance builds a new manager, as in a new process,
     * while the preferences are kept.
     */
    private static void newProcess() throws Exception {
        Field instance = ChannelManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ChannelInfo start(int mode, String configName) {
        ChannelManager manager = ChannelManager.getInstance(app);
        manager.select(mode).init(new ChannelGameConfig.Builder().sdkVersion("1.0.0").configName(configName).build());
        return manager.getChannelInfo();
    }

    private void installApkWithComment(String comment) throws Exception {
        File apk = File.createTempFile("base", ".apk");
        // A temporary zip with one small entry and, when one is given, a zip comment.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        // The app's APK is read from sourceDir, so the manager reads this file's comment.
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void theAssetsConfigGivesTheChannelAndTheMetaDataTheGameId() {
        ChannelInfo info = start(ChannelManager.CHANNEL_MODE_FROM_ASSETS, "channel.cfg");
        assertEquals("h5_63yx_bdl", info.getReferer());
        assertEquals("h504", info.getRefererType());
        assertEquals("lycj", info.getRefererParam());
        assertEquals("h5fx", info.getPtCode());
        // The game id comes from the manifest meta-data, not from channel.cfg.
        assertEquals("3", ChannelManager.getInstance(app).getGameConfig().getGameId());
    }

    @Test
    public void theApkCommentGivesTheChannelWithDefaultsForMissingKeys() throws Exception {
        installApkWithComment("{\"REFERER\":\"apk_ref\",\"PT_CODE\":\"p100\",\"AD_TYPE\":\"banner\"}");
        ChannelInfo info = start(ChannelManager.CHANNEL_MODE_FROM_COMMENT, "channel.cfg");
        assertEquals("apk_ref", info.getReferer());
        assertEquals("p100", info.getPtCode());
        assertEquals("banner", info.getAdType());
        // Keys the comment lacks take ChannelInfo's defaults, and the referer param becomes an
        // empty string.
        assertEquals(ChannelInfo.DEFAULT_REFERER_TYPE, info.getRefererType());
        assertEquals(ChannelInfo.DEFAULT_PLATFORM, info.getPlatForm());
        assertEquals("", info.getRefererParam());
    }

    @Test
    public void anApkWithoutACommentGivesTheDefaultChannel() throws Exception {
        installApkWithComment(null);
        ChannelInfo info = start(ChannelManager.CHANNEL_MODE_FROM_COMMENT, "channel.cfg");
        assertEquals(ChannelInfo.DEFAULT_REFERER, info.getReferer());
        assertEquals(ChannelInfo.DEFAULT_PTCODE, info.getPtCode());

        // The default channel was saved too: a new start reads the same defaults back, with every
        // optional field empty rather than null.
        newProcess();
        ChannelInfo saved = start(ChannelManager.CHANNEL_MODE_FROM_COMMENT, "channel.cfg");
        assertEquals(ChannelInfo.DEFAULT_REFERER, saved.getReferer());
        assertEquals(ChannelInfo.DEFAULT_PTCODE, saved.getPtCode());
        for (String field : new String[]{saved.getRefererParam(), saved.getAdType(), saved.getAdParam(),
                saved.getPublicPlatform(), saved.getThirdPlatform(), saved.getBrowser()}) {
            assertEquals("", field);
        }
    }

    @Test
    public void aClassGivesTheChannelFromItsStaticFields() {
        ChannelInfo info = start(ChannelManager.CHANNEL_MODE_FROM_CLASS, BuildChannel.class.getName());
        assertEquals("class_ref", info.getReferer());
        assertEquals("p102", info.getPtCode());
        assertEquals("", info.getAdType());

        // getValue reads one static field of the named class.
        assertEquals("other_ref", ClazzChannelParser.getValue(OtherChannel.class.getName(), "REFERER"));
        assertEquals("class_ref", ClazzChannelParser.getValue(BuildChannel.class.getName(), "REFERER"));
    }

    @Test
    public void theSavedChannelIsReusedOnTheNextStart() throws Exception {
        start(ChannelManager.CHANNEL_MODE_FROM_CLASS, BuildChannel.class.getName());

        newProcess();
        // Although the assets source is asked for, the second start keeps the channel saved by the
        // first, from BuildChannel.
        ChannelInfo next = start(ChannelManager.CHANNEL_MODE_FROM_ASSETS, "channel.cfg");
        assertEquals("class_ref", next.getReferer());
        assertEquals("p102", next.getPtCode());
    }
}
