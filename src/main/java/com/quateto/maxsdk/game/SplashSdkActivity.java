/*
 * Decides where the app starts. On a first open, as reported by
 * FirstOpenManager.checkAndSetFirstOpen, it shows a splash layout and fetches a JSON config from
 * ConfigSDK.root plus the package name. It merges that config into ConfigSDK, then either goes
 * straight to the game activity or, optionally after loading an interstitial, opens the language
 * screen. Later opens go directly to ConfigSDK.playGameAcitivty. The network call runs on an
 * AsyncTask whose result is handled back on the main thread. A loaded ad reaches the next screen
 * through LanguageActivity.setAd.
 */
package com.quateto.maxsdk.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SplashSdkActivity extends Activity {
    /**
     * Created while the activity is constructed on the main thread, so posted navigation runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Set only by the load callback; it stays null when loading is skipped or fails.
     */
    private InterstitialAd interstitialAd;
    private FirstOpenManager firstOpenManager;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, initializationStatus -> {});
        firstOpenManager = new FirstOpenManager(this);
        // Only the true branch draws a splash and fetches config; the false branch finishes before
        // any layout is set.
        if (firstOpenManager.checkAndSetFirstOpen()) {
            // Đây là lần mở đầu tiên
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            final WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
            LinearLayout mainLayout = createMainLayout();
            setContentView(mainLayout);
            // Called after setContentView so the splash stays visible while the request runs.
            fetchConfigData();
        } else {
            // Không phải lần mở đầu tiên
            startActivity(new Intent(SplashSdkActivity.this, ConfigSDK.playGameAcitivty));
            finish();
        }

    }
    private LinearLayout createMainLayout() {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The 20 dp padding on every side applies to both the splash image and the bottom block.
        mainLayout.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20));
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        try {
            // Mở ảnh từ assets folder
            InputStream inputStream = getAssets().open("ic_sdk_backgr.png");

            // Tạo Drawable từ inputStream
            Drawable background = Drawable.createFromStream(inputStream, null);

            // Đặt Drawable làm hình nền cho LinearLayout
            mainLayout.setBackground(background);

            // Đóng InputStream sau khi sử dụng
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Thêm splash image
        ImageView splashImage = createSplashImageView();
        mainLayout.addView(splashImage);

        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Matching the parent height below the image, together with bottom gravity, pushes the
        // spinner and text to the lower edge of the remaining space.
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Thêm ProgressBar hình tròn
        ProgressBar progressBar = createCircularProgressBar();
        bottomLayout.addView(progressBar);

        // Thêm text thông báo
        TextView loadingText = createLoadingTextView();
        bottomLayout.addView(loadingText);
        mainLayout.addView(bottomLayout);

        return mainLayout;
    }

    private ImageView createSplashImageView() {
        ImageView splashImage = new ImageView(this);
        splashImage.setId(ViewCompat.generateViewId());
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        try {
            // Mở ảnh từ assets folder
            InputStream inputStream = getAssets().open("icon_eggs.png");

            // Tạo Drawable từ inputStream
            Drawable drawable = Drawable.createFromStream(inputStream, null);

            // Đặt Drawable làm ảnh cho ImageView
            splashImage.setImageDrawable(drawable);

            // Đóng InputStream sau khi sử dụng
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(260), dpToPx(260));
        // The image is a 260 dp square placed 100 dp below the top padding and centred
        // horizontally.
        params.topMargin = dpToPx(100);
        params.gravity = Gravity.CENTER;
        splashImage.setLayoutParams(params);

        return splashImage;
    }

    private ProgressBar createCircularProgressBar() {
        // The large style in indeterminate mode gives a spinning circle, sized down here to 33 dp.
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(33), dpToPx(33));
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);

        return progressBar;
    }

    private TextView createLoadingTextView() {
        TextView textView = new TextView(this);
        textView.setText("This action may contain ads...");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dpToPx(30);
        textView.setLayoutParams(params);

        return textView;
    }

    // Phương thức chuyển đổi dp thành pixel
    private int dpToPx(int dp) {
        // Same conversion as in LanguageActivity: at density 2.0, 260 dp becomes 520 px.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Both callbacks move on, so navigation happens whether or not an ad arrives; a failure
        // just hands null to the next screen.
        InterstitialAd.load(this, ConfigSDK.Fullscreen_unit, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded( InterstitialAd ad) {
                interstitialAd = ad;
                proceedToNextActivityWithDelay();
            }

            @Override
            public void onAdFailedToLoad( LoadAdError loadAdError) {
                interstitialAd = null;
                proceedToNextActivityWithDelay();
            }
        });
    }

    private void proceedToNextActivityWithDelay() {
        // A delay of 0 still posts to the message queue, so navigation runs after the current
        // callback returns rather than inside it.
        handler.postDelayed(() -> {
            Intent intent = new Intent(SplashSdkActivity.this,ConfigSDK.selectLanguageActivity);
            // The ad must be stored before startActivity because LanguageActivity reads the static
            // field in its own onCreate.
            LanguageActivity.setAd(interstitialAd);
            startActivity(intent);
            finish();
        }, 0);
    }
    private void fetchConfigData() {
        // The package name is appended directly to ConfigSDK.root with no separator added here.
        new FetchConfigTask().execute(ConfigSDK.root +getPackageName() );
    }
    private void initializeApp() {
        // The string "1" sends the user straight to the game activity; any other value continues
        // to the ad handling.
        if(ConfigSDK.isblock.equals("1")){
            startActivity(new Intent(SplashSdkActivity.this,ConfigSDK.playGameAcitivty  ));
            finish();
        }else{
        MobileAds.initialize(this, initializationStatus -> {});
        if(ConfigSDK.isblock.equals("1")){
            startActivity(new Intent(SplashSdkActivity.this,ConfigSDK.playGameAcitivty));
            finish();
        }else{

        // Only "1" loads an interstitial first; otherwise the language screen opens without one.
        if (ConfigSDK.ShowInterSplash.equals("1")) {
            loadInterstitialAd();
        } else {
            proceedToNextActivityWithDelay();
        }}}
    }
    private class FetchConfigTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground( String... urls) {
            // Only the first URL argument is used.
            String requestUrl = urls[0];
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(requestUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connecting and reading each time out after 5000 ms; the exception this raises
                // ends in the null return.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);

                int responseCode = connection.getResponseCode();
                // Any status other than 200 falls through to return null and is handled like a
                // failed fetch.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder jsonBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line breaks, so the lines are joined without them; JSON
                        // parsing does not need whitespace between tokens.
                        jsonBuilder.append(line);
                    }
                     return new JSONObject(jsonBuilder.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on the early return from the 200 branch as well, closing the reader before
                // disconnecting.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Null stands for any failure: a bad status, a network error, a timeout or malformed
            // JSON.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // On failure ConfigSDK keeps the values it already had, and initializeApp still runs
            // with them.
            if (jsonObject != null) {
                ConfigSDK.updateFromJson(jsonObject);
            }
            initializeApp();
        }
    }
}
