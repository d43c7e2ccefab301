package com.quateto.maxsdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.maxsdk.game.view.CustomNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
    }

    private LanguageActivity open() {
        LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewGroup list(LanguageActivity activity) {
        return (ViewGroup) ((ViewGroup) AppFlow.content(activity).getChildAt(1)).getChildAt(0);
    }

    private static int rowColour(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void listsSixLanguagesWithFlagsAndPicksOneAtATime() {
        LanguageActivity activity = open();
        RecyclerView list = (RecyclerView) list(activity);

        assertEquals("Select Language", AppFlow.texts(AppFlow.content(activity)).get(0));
        assertEquals(Arrays.asList("English", "Tiếng Việt", "Français", "日本語", "中国人", "Española"), AppFlow.texts(list));
        for (int i = 0; i < 6; i++) {
            ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(i).itemView;
            assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
            assertEquals(Color.TRANSPARENT, rowColour(list, i));
        }

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int picked = rowColour(list, 2);
        assertTrue(picked != Color.TRANSPARENT);

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 4 ? picked : Color.TRANSPARENT, rowColour(list, i));
        }
    }

    @Test
    public void nativeAdCardIsFilledFromTheAdAndEmptiedWhenItFails() {
        ConfigSDK.showNativeLanguage = "1";
        ConfigSDK.NativeLangFull = "lang-native";
        ViewGroup card = (ViewGroup) ((ViewGroup) AppFlow.content(open()).getChildAt(1)).getChildAt(1);
        assertTrue(card instanceof CustomNativeAdView);
        assertTrue(AppFlow.texts(card).contains("Ad: lang-native"));

        ConfigSDK.NativeLangFull = "";
        card = (ViewGroup) ((ViewGroup) AppFlow.content(open()).getChildAt(1)).getChildAt(1);
        assertEquals(0, card.getChildCount());
    }

    @Test
    public void checkIconOpensTheIntroAndClosesThePicker() throws Exception {
        LanguageActivity activity = open();
        ((ViewGroup) AppFlow.content(activity).getChildAt(0)).getChildAt(1).performClick();

        Intent next = AppFlow.nextStarted(activity);
        assertEquals(IntroSDKActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
