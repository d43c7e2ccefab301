/*
 * Reports whether the app is on its first open by reading the isfirst boolean from the private
 * AppPreferences file, the same file and key that IntroSDKActivity sets to true.
 */
package com.quateto.maxsdk.game;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstOpenManager {
    private static final String PREF_NAME = "AppPreferences";
    private static final String KEY_IS_FIRST = "isfirst";
    private SharedPreferences sharedPreferences;

    public FirstOpenManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only reads the flag: it returns true while the flag is absent or false.
     */
    public boolean checkAndSetFirstOpen() {
        boolean isFirst = sharedPreferences.getBoolean(KEY_IS_FIRST, false);
        return !isFirst;
    }
}
