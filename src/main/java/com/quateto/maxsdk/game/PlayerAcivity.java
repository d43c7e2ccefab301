/*
 * An empty activity that only passes saved state to its superclass and builds no interface.
 */
package com.quateto.maxsdk.game;

import android.app.Activity;
import android.os.Bundle;

public class PlayerAcivity extends Activity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
