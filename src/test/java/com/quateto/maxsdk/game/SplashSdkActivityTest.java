package com.quateto.maxsdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashSdkActivityTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
    }

    @Test
    public void laterOpenGoesStraightToTheGame() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirst", true).commit();

        Activity splash = AppFlow.launch();
        Intent next = AppFlow.nextStarted(splash);

        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
