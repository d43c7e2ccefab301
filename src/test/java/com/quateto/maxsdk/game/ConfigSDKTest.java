package com.quateto.maxsdk.game;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSDKTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
    }

    @Test
    public void updateFromJsonOverwritesPresentKeysAndKeepsAbsentOnes() throws Exception {
        ConfigSDK.Fullscreen_unit = "kept-unit";
        ConfigSDK.updateFromJson(new JSONObject("{\"isblock\":\"1\",\"NativeLangFull\":\"lang-native\",\"showNativeFulla\":\"1\"}"));

        assertEquals("1", ConfigSDK.isblock);
        assertEquals("lang-native", ConfigSDK.NativeLangFull);
        assertEquals("1", ConfigSDK.showNativeFull);
        assertEquals("kept-unit", ConfigSDK.Fullscreen_unit);
        assertEquals("0", ConfigSDK.ShowInterSplash);
    }
}
