/*
 * Fills the intro's ViewPager2 with five pages, each a full-page image opened from assets
 * (ic_sdk_intro_1.png to ic_sdk_intro_5.png). ViewPager2 requires pages that match the parent
 * both ways.
 */
package com.quateto.maxsdk.game.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

public class IntroPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int PAGE_COUNT = 5;
    private final Context context;

    public IntroPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            InputStream inputStream = context.getAssets().open("ic_sdk_intro_" + (position + 1) + ".png");
            ((ImageView) holder.itemView).setImageDrawable(Drawable.createFromStream(inputStream, null));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
