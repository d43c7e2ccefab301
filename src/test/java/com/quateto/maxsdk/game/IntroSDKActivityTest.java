package com.quateto.maxsdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroSDKActivityTest {
    private IntroSDKActivity activity;
    private ViewPager2 pager;
    private ViewGroup dots;
    private Button button;

    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
    }

    private void open() {
        activity = Robolectric.setupActivity(IntroSDKActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup main = AppFlow.content(activity);
        pager = (ViewPager2) main.getChildAt(0);
        dots = (ViewGroup) ((ViewGroup) main.getChildAt(1)).getChildAt(0);
        button = (Button) ((ViewGroup) main.getChildAt(1)).getChildAt(1);
    }

    private void tap() {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int highlightedDot() {
        int highlighted = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) dots.getChildAt(i).getBackground();
            if (dot.getColor().getDefaultColor() == Color.BLUE) {
                assertEquals(-1, highlighted);
                highlighted = i;
            }
        }
        return highlighted;
    }

    private boolean isfirstStored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                .getBoolean("isfirst", false);
    }

    @Test
    public void nextWalksThePagesAndTheLastPageShowsStartGame() {
        ConfigSDK.Fullscreen_Main = "intro-main";
        open();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertEquals(5, dots.getChildCount());
        assertEquals(0, highlightedDot());
        assertTrue(((ImageView) pages.findViewHolderForAdapterPosition(0).itemView).getDrawable() != null);

        for (int page = 1; page < 4; page++) {
            tap();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, highlightedDot());
            assertEquals("Next", button.getText().toString());
        }
        tap();
        assertEquals(4, pager.getCurrentItem());
        assertEquals("Start Game", button.getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, button.getLayoutParams().width);
        assertEquals(View.GONE, dots.getVisibility());

        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Next", button.getText().toString());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(3, highlightedDot());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startGameShowsTheAdAndClosingItOpensTheGame() throws Exception {
        ConfigSDK.Fullscreen_Main = "intro-main";
        open();
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Interstitial ad: intro-main", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(isfirstStored());

        dialog.dismiss();
        Intent next = AppFlow.nextStarted(activity);
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(isfirstStored());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAdStartGameGoesOnToTheGameOnce() throws Exception {
        open();
        assertNull(AppFlow.nextStarted(activity));
        assertFalse(activity.isFinishing());

        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(isfirstStored());
        assertNull(AppFlow.nextStarted(activity));
    }
}
