/*
 * Binds SettingActivity's quality label, record-screen icon and the two rows to views from its
 * layout. Taps on the quality row, the icon and the screen row all go to the single onClick(View),
 * which tells them apart by view id. unbind nulls all four fields.
 */
package cn.soltador.soft.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.soltador.soft.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvQuality, "field 'tvQuality'");
    target.tvQuality = (TextView) finder.castView(view, R.id.tvQuality, "field 'tvQuality'");
    // Each clickable view gets its own debounced listener that passes the tapped view, so the
    // activity can switch on its id.
    view = finder.findRequiredView(source, R.id.rlVideoQuality, "field 'rlVideoQuality' and method 'onClick'");
    target.rlVideoQuality = (RelativeLayout) finder.castView(view, R.id.rlVideoQuality, "field 'rlVideoQuality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icon and rlScreen both reach onClick, and the activity runs the same toggle for either.
    view = finder.findRequiredView(source, R.id.ivScreenChange, "field 'ivScreenChange' and method 'onClick'");
    target.ivScreenChange = (ImageView) finder.castView(view, R.id.ivScreenChange, "field 'ivScreenChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlScreen, "field 'rlScreen' and method 'onClick'");
    target.rlScreen = (RelativeLayout) finder.castView(view, R.id.rlScreen, "field 'rlScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvQuality = null;
    target.rlVideoQuality = null;
    target.ivScreenChange = null;
    target.rlScreen = null;
  }
}
