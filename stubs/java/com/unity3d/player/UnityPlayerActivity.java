/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: a plain activity whose screen
 * says that the game runs here.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("The game runs here (Unity player stand-in)");
        setContentView(text);
    }
}
