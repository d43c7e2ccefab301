/*
 * Starts the app the way a phone does, with Robolectric as the host; not part of the normal test
 * run (README: "Start the app"). It starts the config server's replacement, stubs/ConfigServer.java,
 * on 127.0.0.1 and points ConfigSDK.root at it, launches the manifest's launcher activity from the
 * package manager's launch intent, and follows each activity that the app starts until the app
 * waits for the user, printing each screen: the activity, the texts on it and on its dialogs.
 * Settings: -Dconfig.port (8642) and -Dconfig.dir, the folder of NAME.json files (stubs).
 */
package com.quateto.maxsdk.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;

/** A common phone screen, where the language list shows beside the native ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppFlow.reset();
        String port = System.getProperty("config.port", "8642");
        File log = new File("target/config-server.log");
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/ConfigServer.java", port, System.getProperty("config.dir", "stubs"))
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            awaitServer(Integer.parseInt(port));
            ConfigSDK.root = "http://127.0.0.1:" + port + "/api/gamemodsdk?pkg=";
            System.out.println("Config server: " + ConfigSDK.root + " (log: " + log + ")");
            Activity screen = AppFlow.launch();
            while (true) {
                print(screen);
                Intent next = AppFlow.nextStarted(screen);
                if (next == null) {
                    break;
                }
                screen = AppFlow.open(next);
            }
            System.out.println("The app waits for the user on " + screen.getClass().getSimpleName());
        } finally {
            server.destroy();
        }
    }

    private static void awaitServer(int port) throws InterruptedException {
        for (int tries = 0; tries < 300; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("The config server did not start on port " + port + "; see target/config-server.log");
    }

    private static void print(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getName());
        AppFlow.texts(screen.getWindow().getDecorView()).forEach(text -> System.out.println("    " + text));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  Dialog: " + String.join(" | ", AppFlow.texts(dialog.getWindow().getDecorView())));
            }
        }
    }
}
