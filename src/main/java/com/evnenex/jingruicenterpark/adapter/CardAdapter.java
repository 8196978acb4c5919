/*
 * Shows a list of bitmaps as full-width image rows and reports taps through the inherited item
 * click listener.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 一张图片一项的卡片列表。
 */
public class CardAdapter extends BaseAdapter<CardAdapter.CardHolder> {
    private final List<Bitmap> list;

    public CardAdapter(List<Bitmap> list) {
        this.list = list;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adjusting bounds lets the wrap-content height follow the bitmap's aspect ratio. For
        // example, a 400x200 bitmap in a 1080 px wide row gets about 540 px of height.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CardHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, not bind time, so a row shifted by later
                    // list changes still reports its current index.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the owner's changes show up once it notifies the
        // adapter.
        return list.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(View itemView) {
            super(itemView);
        }
    }
}
