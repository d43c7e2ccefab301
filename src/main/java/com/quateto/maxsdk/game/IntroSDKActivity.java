/*
 * Shows an intro built entirely in code: a ViewPager2 filled by IntroPagerAdapter, with a row of
 * dot indicators and a Next button beneath it. Page changes recolour the dots, and on the last
 * page they turn the button into a full-width Start Game button and hide the dots. onCreate
 * requests an interstitial for ConfigSDK.Fullscreen_Main, and tapping Start Game shows it if it
 * has loaded. Every exit ends in startNextActivity, whether the ad is dismissed, fails to show,
 * fails to load or is missing; that method marks the first open as done and replaces this screen
 * with ConfigSDK.playGameAcitivty.
 */
package com.quateto.maxsdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quateto.maxsdk.game.adapter.IntroPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntroSDKActivity extends Activity {

    /**
     * Must match FirstOpenManager's file name and key so the flag written here is the one it
     * reads.
     */
    private static final String PREF_NAME = "AppPreferences";
    private static final String KEY_IS_FIRST = "isfirst";
    private SharedPreferences sharedPreferences;

    private ViewPager2 viewPager;
    private Button btnNext;
    private LinearLayout indicatorLayout;
    private final List<View> indicators = new ArrayList<>();
    /**
     * Null until the load callback succeeds, and set to null on a failed load; showInterstitialAd
     * relies on this to decide whether to show an ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Number of dots drawn; it is fixed here and not taken from the adapter's item count, which
     * drives the last-page checks.
     */
    private final int NUM_PAGES = 5;
    /**
     * Builds the layout, attaches the adapter, then calls setupIndicators, which highlights the
     * first dot itself before the page callback and click listener are registered; ad
     * initialisation and the interstitial load start last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Xử lý chế độ toàn màn hình sử dụng WindowInsetsControllerCompat
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // With setDecorFitsSystemWindows false the content may draw under the system bars, and
        // hiding both status and navigation bars then gives the intro the whole screen.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());

        // Thiết lập giao diện chính
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // ViewPager2 để hiển thị các trang giới thiệu
        viewPager = new ViewPager2(this);
        // Height 0 with weight 1 lets the pager take all the vertical space left after the
        // wrap-content bottom bar is measured.
        LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f);  // Chiếm phần còn lại của màn hình
        viewPager.setLayoutParams(viewPagerParams);
        mainLayout.addView(viewPager);

        // Tạo khu vực nút và indicator dưới
        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL); // indicator và nút nằm trên cùng một hàng
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setPadding(20, 20, 20, 20);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Tạo layout chứa các indicator
        indicatorLayout = new LinearLayout(this);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 makes the dot row absorb the spare width, which pushes the
        // button to the right end of the bar.
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        indicatorLayout.setLayoutParams(indicatorParams);
        bottomLayout.addView(indicatorLayout);  // thêm indicator vào layout đáy

        // Tạo nút để bắt đầu trò chơi

        btnNext = new Button(this);
        btnNext.setText("Next >");
        btnNext.setTextSize(16);
        btnNext.setTextColor(Color.parseColor("#880368FF"));
        btnNext.setGravity(Gravity.CENTER);
        btnNext.setPadding(20, 10, 20, 10);

        bottomLayout.addView(btnNext);

        // Thêm layout chứa nút và indicator vào mainLayout
        mainLayout.addView(bottomLayout);
        // Thêm giao diện chính vào Activity
        setContentView(mainLayout);

        // Gán adapter cho ViewPager2
        IntroPagerAdapter adapter = new IntroPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // Thiết lập indicator
        setupIndicators();

        // Lắng nghe sự thay đổi trang để cập nhật indicator và nút Next
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Cập nhật indicator khi người dùng đổi trang
                updateIndicators(position);

                // The last-page test uses the adapter's count; for example with 5 items, position
                // 4 switches the button to Start Game while positions 0 to 3 restore Next.
                if (position == adapter.getItemCount() - 1) {
                    // Đổi chữ của nút thành "Start Game"
                    btnNext.setText("Start Game");

                    // Cập nhật LayoutParams để nút chiếm toàn bộ chiều rộng
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // MATCH_PARENT width only fills the row because the dot row is set to GONE
                    // below and no longer takes its weighted share.
                    btnNext.setLayoutParams(buttonParams);

                    // Đổi màu nút khi là trang cuối cùng
                    btnNext.setBackground(createButtonBackground());

                    // Ẩn các indicator
                    indicatorLayout.setVisibility(View.GONE);
                } else {
                    // Đổi chữ của nút thành "Next"
                    btnNext.setText("Next");

                    // Đặt lại LayoutParams để nút không chiếm toàn bộ chiều rộng
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    btnNext.setLayoutParams(buttonParams);

                    // Đặt lại màu nút
                    btnNext.setBackground(null); // Bỏ background nếu cần


                    indicatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Bắt sự kiện click cho nút Next hoặc Start Game
        btnNext.setOnClickListener(view -> {
            // The current item decides the action: on the last page the interstitial path starts;
            // elsewhere the pager advances by one, which fires onPageSelected and updates the dots
            // and button.
            if (viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
                // Đang ở trang cuối, bắt đầu trò chơi
                showInterstitialAd();
            } else {
                // Nhảy sang trang tiếp theo khi bấm Next
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        // Khởi tạo Google Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> {});

        // Tải quảng cáo xen kẽ
        loadInterstitialAd();
    }

    /**
     * Clearing both the list and the layout first means a repeated call rebuilds exactly NUM_PAGES
     * dots instead of adding more.
     */
    private void setupIndicators() {
        // Tạo và thêm các chấm (indicator) vào indicatorLayout
        indicators.clear();
        indicatorLayout.removeAllViews();

        for (int i = 0; i < NUM_PAGES; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(8), dpToPx(8));
            // These margins are raw pixels, unlike the 8 dp size above, so the spacing does not
            // scale with screen density.
            params.setMargins(8, 0, 8, 0);
            dot.setLayoutParams(params);
            dot.setBackground(createIndicatorDrawable(false)); // Mặc định chưa được chọn
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }

        // Đổi màu cho trang đầu tiên được chọn
        updateIndicators(0);
    }

    /**
     * Gives every dot a new drawable, selected only where its index equals position; a position
     * outside 0 to NUM_PAGES - 1 leaves all dots grey.
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setBackground(createIndicatorDrawable(i == position));
        }
    }

    private GradientDrawable createIndicatorDrawable(boolean isSelected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(dpToPx(8), dpToPx(8));
        drawable.setColor(isSelected ? Color.BLUE : Color.parseColor("#C0C0C0"));
        return drawable;
    }

    // Hàm tạo background cho nút với bo tròn góc và viền màu
    private GradientDrawable createButtonBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(10));  // Bo tròn góc
        background.setColor(Color.WHITE);  // Màu trắng mặc định
        background.setStroke(2, Color.parseColor("#880368FF"));  // Viền màu
        return background;
    }

    /**
     * Loading is asynchronous: until onAdLoaded runs, interstitialAd stays null and a Start Game
     * tap goes straight to the next screen.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, ConfigSDK.Fullscreen_Main, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // The content callback is attached before the ad can be shown, so closing
                        // the ad or failing to display it both continue to the game instead of
                        // leaving the user on the intro.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Nếu quảng cáo đã đóng, chuyển sang Activity tiếp theo
                                startNextActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Nếu quảng cáo không hiển thị được, chuyển sang Activity tiếp theo
                                startNextActivity();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The user stays on the intro; with no ad, Start Game goes straight on to
                        // the next screen.
                        interstitialAd = null;
                    }
                });
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            // Hiển thị quảng cáo
            interstitialAd.show(this);
        } else {
            // Nếu không có quảng cáo, chuyển sang Activity tiếp theo
            startNextActivity();
        }
    }

    private void startNextActivity() {
        // The flag is written as true on every exit, so FirstOpenManager.checkAndSetFirstOpen
        // returns false from then on; apply saves it in the background.
        sharedPreferences = getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_FIRST, true);
        editor.apply();
        startActivity(new Intent(this,ConfigSDK.playGameAcitivty));
        // finish removes the intro from the back stack, so Back from the game does not return
        // here.
        finish();
    }

    private int dpToPx(int dp) {
        // Rounds dp times screen density; for example 8 dp at density 2.75 gives 22 px, and a 10
        // dp corner radius at density 2 gives 20 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

}
