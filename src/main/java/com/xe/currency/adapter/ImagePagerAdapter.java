/*
 * Supplies a ViewPager with one full-size ImageView page per drawable resource id in the array
 * given to the constructor. instantiateItem builds the view for a position, adds it to the pager's
 * container and returns that same view as the page key, which is why isViewFromObject compares by
 * equality and destroyItem removes the key directly.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private int[] imageResIds;
    private ViewGroup.LayoutParams layoutParams;

    public ImagePagerAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
        // One LayoutParams instance is built once and shared by every page, filling the container
        // in both directions.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView)object);
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The position runs from 0 to getCount() - 1, so it indexes imageResIds directly.
        imageView.setImageResource(imageResIds[position]);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
