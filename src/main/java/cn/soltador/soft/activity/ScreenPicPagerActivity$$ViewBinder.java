/*
 * Wires a ScreenPicPagerActivity's pager, delete label and bottom bar fields to views from its
 * layout, and sends taps on the delete label to the activity's onClick; unbind clears the same
 * fields.
 */
package cn.soltador.soft.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.soltador.soft.R;

public class ScreenPicPagerActivity$$ViewBinder<T extends ScreenPicPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and the method where there is one, in the error raised when
    // a required view is not found.
    view = finder.findRequiredView(source, R.id.vp_photos, "field 'vpPhotos'");
    target.vpPhotos = (ViewPager) finder.castView(view, R.id.vp_photos, "field 'vpPhotos'");
    view = finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = (TextView) finder.castView(view, R.id.tvDelete, "field 'tvDelete'");
    // A debouncing listener, so quick repeated taps on the delete label do not each run onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom'");
    target.rlBottom = (RelativeLayout) finder.castView(view, R.id.rlBottom, "field 'rlBottom'");
  }

  /**
   * Nulls each field set in bind, so the activity keeps no references to these views.
   */
  @Override public void unbind(T target) {
    target.vpPhotos = null;
    target.tvDelete = null;
    target.rlBottom = null;
  }
}
