/*
 * Serves pages from a caller-owned list of ready-made views, and uses each view itself as its
 * page's key object. A view is added to the container when its page is instantiated and removed
 * when it is destroyed, so the same view instances return with their state kept.
 */
package com.midatix.mobile.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages from a fixed list of views.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<View> views;

    public MyPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        // Reads the list size on each call; ViewPager only notices a changed list after
        // notifyDataSetChanged is called on this adapter.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
