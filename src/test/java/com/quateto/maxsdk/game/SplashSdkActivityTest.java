package com.quateto.maxsdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs 1 to 4, against a config server on 127.0.0.1 that answers with the status and body set here. */
@RunWith(RobolectricTestRunner.class)
public class SplashSdkActivityTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private int status = 200;
    private String body = "{}";

    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/gamemodsdk", exchange -> {
            requests.add(exchange.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ConfigSDK.root = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/gamemodsdk?pkg=";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void assertOpens(Class<?> expected, Intent next) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstOpenShowsTheSplashFetchesTheConfigAndOpensTheLanguageScreen() throws Exception {
        body = "{\"showNativeLanguage\":\"1\",\"NativeLangFull\":\"lang-native\"}";
        Activity splash = AppFlow.launch();
        assertTrue(splash instanceof SplashSdkActivity);
        assertEquals(Collections.singletonList("This action may contain ads..."), AppFlow.texts(AppFlow.content(splash)));
        assertNotNull(AppFlow.content(splash).getBackground());

        Intent next = AppFlow.nextStarted(splash);

        assertEquals(Collections.singletonList("pkg=com.draravan.simulator"), requests);
        assertEquals("1", ConfigSDK.showNativeLanguage);
        assertEquals("lang-native", ConfigSDK.NativeLangFull);
        assertOpens(LanguageActivity.class, next);
        assertTrue(splash.isFinishing());
        AppFlow.open(next);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void isblockOpensTheGameAtOnce() throws Exception {
        body = "{\"isblock\":\"1\",\"ShowInterSplash\":\"1\",\"Fullscreen_unit\":\"splash-inter\"}";
        assertOpens(UnityPlayerActivity.class, AppFlow.nextStarted(AppFlow.launch()));
    }

    @Test
    public void splashInterstitialIsHandedToTheLanguageScreenOrNullWhenItFails() throws Exception {
        body = "{\"ShowInterSplash\":\"1\",\"Fullscreen_unit\":\"splash-inter\"}";
        Intent next = AppFlow.nextStarted(AppFlow.launch());
        assertOpens(LanguageActivity.class, next);
        AppFlow.open(next);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Interstitial ad: splash-inter", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        body = "{\"ShowInterSplash\":\"1\",\"Fullscreen_unit\":\"\"}";
        next = AppFlow.nextStarted(AppFlow.launch());
        assertOpens(LanguageActivity.class, next);
        AppFlow.open(next);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedFetchKeepsTheConfigAndGoesOn() throws Exception {
        ConfigSDK.NativeLangFull = "kept-native";
        status = 404;
        body = "{\"NativeLangFull\":\"lang-native\",\"isblock\":\"1\"}";

        Intent next = AppFlow.nextStarted(AppFlow.launch());

        assertEquals(1, requests.size());
        assertEquals("kept-native", ConfigSDK.NativeLangFull);
        assertOpens(LanguageActivity.class, next);
    }

    @Test
    public void laterOpenGoesStraightToTheGame() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirst", true).commit();

        Activity splash = AppFlow.launch();
        Intent next = AppFlow.nextStarted(splash);

        assertOpens(UnityPlayerActivity.class, next);
        assertTrue(splash.isFinishing());
        assertTrue(requests.isEmpty());
    }
}
