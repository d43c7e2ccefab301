/*
 * Holds process-wide ad settings in static fields: the activity classes used for navigation, ad
 * unit strings, and on/off flags kept as strings such as "0". updateFromJson overwrites them from
 * a JSON object. IntroSDKActivity reads Fullscreen_Main for its interstitial and playGameAcitivty
 * as its next screen.
 */
package com.quateto.maxsdk.game;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class ConfigSDK {

    public static Class introclassAcvitiy = IntroSDKActivity.class;
    public static Class selectLanguageActivity = LanguageActivity.class;
    /**
     * Target launched by IntroSDKActivity.startNextActivity after the intro ends.
     */
    public static Class playGameAcitivty = UnityPlayerActivity.class;

    public static String Fullscreen_unit="";
    public static String Fullscreen_Main="";

    public static String NativeIntro="";
    public static String root = "https://config.example/api/gamemodsdk?pkg=";

    public static String NativeLangFull="";
    public static String NativeLangMeduim="";

    public static String showNativeLanguage="0";

    public static String showNativeFull="0";

    public static String ShownativeMediumLanguage="0";

    public static String ShowInterSplash="0";
    public static String ShowInterMain="0";
    public static String isblock="0";

    /**
     * Each field is read with optString using its current value as the fallback, so an absent key
     * keeps the previous setting and repeated calls only change what the JSON supplies.
     */
    public static void updateFromJson(JSONObject json){

        Fullscreen_unit = json.optString("Fullscreen_unit",Fullscreen_unit);

        Fullscreen_Main = json.optString("Fullscreen_Main",Fullscreen_Main);
        NativeIntro = json.optString("NativeIntro",NativeIntro);
        NativeLangFull = json.optString("NativeLangFull",NativeLangFull);
        NativeLangMeduim = json.optString("NativeLangMeduim",NativeLangMeduim);

        showNativeLanguage = json.optString("showNativeLanguage",showNativeLanguage);
        showNativeFull = json.optString("showNativeFulla",showNativeFull);

        ShownativeMediumLanguage = json.optString("ShownativeMediumLanguage",ShownativeMediumLanguage);
        ShowInterSplash = json.optString("ShowInterSplash",ShowInterSplash);
        ShowInterMain = json.optString("ShowInterMain",ShowInterMain);
        isblock = json.optString("isblock",isblock);

    }

}
