/*
 * Stand-in for the photo picker library's pager adapter (not served by any registry).
 */
package me.iwf.photopicker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    public PhotoPagerAdapter(RequestManager glide, List<String> paths) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
