/*
 * Builds a full-screen language picker entirely in code: a header with a title and a check icon,
 * then a list of six languages with flag images, then an optional native ad view. An interstitial
 * passed in through setAd before the activity starts is shown at the end of onCreate. It is
 * cleared once it is dismissed or fails to show. Tapping the check icon opens the class held in
 * ConfigSDK.introclassAcvitiy and finishes this screen.
 */
package com.quateto.maxsdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quateto.maxsdk.game.adapter.LanguageAdapter;
import com.quateto.maxsdk.game.view.CustomNativeAdView;

import java.io.IOException;
import java.io.InputStream;

public class LanguageActivity extends Activity {
    /**
     * Static, so it outlives the activity that starts this one; onCreate reads it once and clears
     * it only through the full-screen callbacks.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Must be called before startActivity for the ad to be shown; passing null skips the
     * interstitial.
     */
    public static void setAd(InterstitialAd ad) {
        interstitialAd = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Đặt cờ để có thể render edge-to-edge trên các thiết bị mới
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Ẩn thanh hệ thống công nghệ từ androidx
        final WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // The two type masks are OR-ed so both bars hide together; with decor fitting off, content
        // also draws where they were.
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());

        // Tạo layout chính
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

// Tải hình nền từ assets
        try {
            // Any IOException, such as a missing asset, is only printed, and the layout keeps no
            // background.
            InputStream inputStream = getAssets().open("ic_sdk_backgr.png");
            Drawable background = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            mainLayout.setBackground(background);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 1. Header Layout: "Select Language" và icon
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundColor(Color.parseColor("#222B79FF"));
        headerLayout.setGravity(Gravity.CENTER);
        // The header is a fixed 56 dp high, converted to pixels for the current screen density.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(this, 56)));

        // TextView hiển thị "Select Language"
        TextView languageText = new TextView(this);
        languageText.setText("Select Language");
        languageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); // Kích thước chữ
        languageText.setTextColor(0xFFFAFAFA);
        languageText.setPadding(dpToPx(this, 10), 0, 0, 0);
        languageText.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the title take all the width the 50 dp icon leaves over.
        languageText.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // ImageView hiển thị icon
        ImageView checkIcon = new ImageView(this);
        try {
            InputStream checkStream = getAssets().open("ic_sdk_check.png");
            Drawable checkDrawable = Drawable.createFromStream(checkStream, null);
            checkIcon.setImageDrawable(checkDrawable);
            checkStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        checkIcon.setAlpha(0.6f);
        // A 50 dp box with 16 dp padding on every side leaves an 18 dp square for the image
        // itself.
        checkIcon.setPadding(dpToPx(this, 16), dpToPx(this, 16), dpToPx(this, 16), dpToPx(this, 16));
        checkIcon.setLayoutParams(new LinearLayout.LayoutParams(
                dpToPx(this, 50), dpToPx(this, 50))); // Kích thước của icon

        // Thêm các thành phần vào headerLayout
        headerLayout.addView(languageText);
        headerLayout.addView(checkIcon);

        // 2. LinearLayout cho NativeAd và RecyclerView
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dpToPx(this, 5), dpToPx(this, 5), dpToPx(this, 5), dpToPx(this, 5));
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // RecyclerView chứa ngôn ngữ
        RecyclerView languageRecyclerView = new RecyclerView(this);
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(this)); // Đảm bảo LayoutManager được cấu hình đúng
        // Zero height with weight 1 gives the list whatever height the native ad view, added after
        // it, does not take, so the ad sits below the list.
        languageRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1)); // Chiều cao 0 để phân chia

        // This array and flagImages are matched by index, so entry 1 pairs "Tiếng Việt" with
        // ic_sdk_flag_vi.png; both must keep the same length and order.
        String[] languages = {"English", "Tiếng Việt", "Français", "日本語", "中国人", "Española"};
        String[] flagImages = {
                "ic_sdk_flag_english.png",
                "ic_sdk_flag_vi.png",
                "ic_sdk_flag_fr.png",
                "ic_sdk_flag_jp.png",
                "ic_sdk_flag_cn.png",
                "ic_sdk_flag_sp.png"
        };
        LanguageAdapter languageAdapter = new LanguageAdapter(this, languages, flagImages);
        languageRecyclerView.setAdapter(languageAdapter);

        // Thêm RecyclerView vào contentLayout
        contentLayout.addView(languageRecyclerView);

        // Nếu showNativeLanguage là "1", thêm NativeAd vào contentLayout

        if (ConfigSDK.showNativeLanguage.equals("1")) {

            // Only the exact string "1" adds the ad view; any other value leaves the list alone in
            // contentLayout.
            // Tạo NativeAd và thêm vào contentLayout

            CustomNativeAdView nativeAdView = new CustomNativeAdView(LanguageActivity.this, ConfigSDK.NativeLangFull);
            contentLayout.addView(nativeAdView);
        }

        // Thêm headerLayout và contentLayout vào mainLayout
        mainLayout.addView(headerLayout);
        mainLayout.addView(contentLayout);

        // Set layout chính cho activity
        setContentView(mainLayout);

        // Sự kiện click cho icon check
        checkIcon.setOnClickListener(v -> {
            // Chuyển sang IntroActivity
            Intent intent = new Intent(getApplicationContext(), ConfigSDK.introclassAcvitiy);
            // finish right after startActivity removes this screen from the back stack, so Back
            // does not return to the picker.
            startActivity(intent);
            finish(); // Đóng LanguageActivity
        });

        // Runs after setContentView, so the interstitial opens over a screen that is already
        // built.
        showInterstitialAdIfLoaded();
    }


    private void showInterstitialAdIfLoaded() {
        // Null means either no ad was passed in or an earlier one was already cleared, and then
        // nothing is shown.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the static field here keeps a later instance of this activity from
                    // showing the same ad again.
                    interstitialAd = null; // Reset quảng cáo sau khi đóng
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null; // Xử lý khi không thể hiển thị
                }
            });
            interstitialAd.show(this);
        }
    }
    private int dpToPx(Context context, int dp) {
        // Scales by display density and rounds to the nearest pixel; at density 1.5, 5 dp gives
        // 7.5, which rounds to 8, and 56 dp gives 84.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        ));
    }

}
