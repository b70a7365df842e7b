/*
 * Stand-in for the photo picker library's pager adapter (not served by any registry): one page per
 * path, showing the picture fit to the page.
 */
package me.iwf.photopicker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private final RequestManager glide;
    private final List<String> paths;

    public PhotoPagerAdapter(RequestManager glide, List<String> paths) {
        this.glide = glide;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A plain ImageView with no pinch zoom, whereas the library's adapter shows each path in a
        // zoomable PhotoView.
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        glide.load(paths.get(position)).fitCenter().into(iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
