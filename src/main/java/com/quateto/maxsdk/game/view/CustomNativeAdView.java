/*
 * Builds a Google Mobile Ads native ad layout entirely in code, starts loading an ad as soon as it
 * is constructed, and fills the layout when the ad arrives. The constructor runs init, which
 * builds the view tree with createNativeAdView, attaches it, and then calls loadAd; the loader's
 * callback passes each ad to populateNativeAdView. The current ad and a detached flag are shared
 * between that callback and onDetachedFromWindow. As a result, an ad is destroyed when it is
 * replaced, when this view leaves the window, or when it arrives after detachment. A failed load
 * removes every child, which leaves an empty frame.
 */
package com.quateto.maxsdk.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class CustomNativeAdView extends FrameLayout {

    /**
     * Holds the ad currently shown so it can be destroyed when it is replaced or on detach; it
     * stays null until the first ad arrives.
     */
    private NativeAd nativeAd;
    /**
     * Only onDetachedFromWindow sets this, and nothing resets it, so after a detach every
     * late-arriving ad is destroyed instead of shown.
     */
    private boolean detached;

    /**
     * The ad unit id is passed unchanged to AdLoader.Builder.
     */
    public CustomNativeAdView(Context context,String adUnitId) {
        super(context);
        init(context,adUnitId);
    }

    private void init(Context context,String adUnitId) {
        // The view tree is built before loading starts because the load callback fills this same
        // adView instance.
        NativeAdView adView = createNativeAdView(context);
        addView(adView);
        loadAd(context, adView,adUnitId);
    }

    private NativeAdView createNativeAdView(Context context) {
        // Each asset view is registered through a setXxxView call, and populateNativeAdView reads
        // it back through the matching getter and casts it, so the widget types created here must
        // match those casts.
        NativeAdView adView = new NativeAdView(context);
        LayoutParams adViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        adView.setLayoutParams(adViewParams);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        mainLayout.setBackgroundColor(Color.WHITE);


        // A fixed "Ad" label that is not registered as an asset view, so it is never changed by
        // populateNativeAdView.
        TextView adTag = new TextView(context);
        adTag.setText("Ad");
        adTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        adTag.setTextColor(Color.BLACK);
        mainLayout.addView(adTag);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dpToPx(10), dpToPx(3), dpToPx(10), 0);


        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                dpToPx(40),
                dpToPx(40)
        );
        iconView.setLayoutParams(iconParams);
        iconView.setAdjustViewBounds(true);
        // The padding sits inside the 40dp box, so the drawn icon is smaller than 40dp;
        // adjustViewBounds keeps the image's aspect ratio.
        iconView.setPadding(0, 0, dpToPx(5), dpToPx(5));
        topLayout.addView(iconView);
        adView.setIconView(iconView);


        LinearLayout headlineLayout = new LinearLayout(context);
        headlineLayout.setOrientation(LinearLayout.VERTICAL);
        headlineLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        TextView headlineView = new TextView(context);
        headlineView.setTextColor(Color.BLUE);
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        headlineView.setTypeface(null, Typeface.BOLD);
        headlineLayout.addView(headlineView);
        adView.setHeadlineView(headlineView);

        LinearLayout starRatingLayout = new LinearLayout(context);
        starRatingLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView advertiserView = new TextView(context);
        advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        advertiserView.setTypeface(null, Typeface.BOLD);
        starRatingLayout.addView(advertiserView);
        adView.setAdvertiserView(advertiserView);

        // The small rating style is used with five stars, and a step size of 0.5 allows half
        // stars.
        RatingBar starRatingView = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        starRatingView.setNumStars(5);
        starRatingView.setStepSize(0.5f);
        starRatingLayout.addView(starRatingView);
        adView.setStarRatingView(starRatingView);

        headlineLayout.addView(starRatingLayout);
        topLayout.addView(headlineLayout);

        contentLayout.addView(topLayout);


        TextView bodyView = new TextView(context);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bodyView.setTextColor(Color.BLACK);
        bodyView.setPadding(0, 0, dpToPx(20), 0);
        contentLayout.addView(bodyView);
        adView.setBodyView(bodyView);


        MediaView mediaView = new MediaView(context);
        LinearLayout.LayoutParams mediaViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The fixed height of 175dp replaces the WRAP_CONTENT value given just above.
        mediaViewParams.height = dpToPx(175);
        mediaView.setLayoutParams(mediaViewParams);
        contentLayout.addView(mediaView);
        adView.setMediaView(mediaView);


        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.END);
        bottomLayout.setPadding(0, dpToPx(10), 0, dpToPx(10));

        // The price and store views are registered here but never filled in populateNativeAdView.
        TextView priceView = new TextView(context);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottomLayout.addView(priceView);
        adView.setPriceView(priceView);

        TextView storeView = new TextView(context);
        storeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottomLayout.addView(storeView);
        adView.setStoreView(storeView);

        Button callToActionView = new Button(context);
        callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        callToActionView.setGravity(Gravity.CENTER);
        callToActionView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams callToActionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(50)
        );
        callToActionParams.gravity = Gravity.CENTER;
        callToActionView.setLayoutParams(callToActionParams);
        // A rounded blue background replaces the button's default one, and the corner radius is
        // converted to pixels like every other size.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.BLUE);
        gradientDrawable.setCornerRadius(dpToPx(10)); // 设置圆角半径
        callToActionView.setBackground(gradientDrawable);
        bottomLayout.addView(callToActionView);
        adView.setCallToActionView(callToActionView);

        contentLayout.addView(bottomLayout);


        mainLayout.addView(contentLayout);

        adView.addView(mainLayout);
        return adView;
    }

    private void loadAd(Context context, NativeAdView adView,String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(nativeAd -> {
                    // An ad that arrives after onDetachedFromWindow has run is released at once.
                    if (detached) {
                        nativeAd.destroy();
                        return;
                    }
                    // Any earlier ad is destroyed before the new one is kept, so at most one ad is
                    // held at a time.
                    if (this.nativeAd != null) {
                        this.nativeAd.destroy();
                    }
                    this.nativeAd = nativeAd;
                    populateNativeAdView(nativeAd, adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Removing the children also removes the empty template, so a failed load
                        // shows nothing rather than blank fields.
                        removeAllViews();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        // One request is sent per view, and nothing retries after a failure.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The headline and media are always set; the body, call to action, icon and rating are
     * optional and are set to GONE when missing, so they take no space.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Binds the ad to the view, which lets the SDK track clicks and impressions on the
        // registered asset views.
        adView.setNativeAd(nativeAd);

        if (nativeAd.getBody() != null) {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        } else {
            adView.getBodyView().setVisibility(View.GONE);
        }

        if (nativeAd.getCallToAction() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            adView.getCallToActionView().setVisibility(View.GONE);
        }

        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }

        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        } else {
            adView.getStarRatingView().setVisibility(View.GONE);
        }
    }

    /**
     * Converts density-independent pixels to whole pixels using the display density and rounds
     * half up; for example, at density 1.5, dpToPx(175) gives 262.5, which rounds to 263, and at
     * density 2.0, dpToPx(10) gives 20.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is set before the ad is destroyed, so a load callback that runs later releases
        // its ad instead of storing it.
        detached = true;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The superclass call comes after the ad is released, so the ad is freed before normal
        // detach handling finishes.
        super.onDetachedFromWindow();
    }
}
