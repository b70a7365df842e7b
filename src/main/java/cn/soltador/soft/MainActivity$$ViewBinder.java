/*
 * Binds MainActivity's five views from the layout and routes each one's clicks to the activity's
 * single onClick(View), which branches on the view id. bind runs once with the finder and source,
 * assigning each field and attaching a listener. unbind nulls the same five fields so the activity
 * no longer holds those views.
 */
package cn.soltador.soft;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the description string if the id is missing, so every id
        // must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.rlWei, "field 'rlWei' and method 'onClick'");
        target.rlWei = finder.castView(view, R.id.rlWei, "field 'rlWei'");
        // A DebouncingOnClickListener drops rapid repeat taps, so a quick double tap opens the
        // target screen once. The clicked view is passed on so onClick can tell the five apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rlResource, "field 'rlResource' and method 'onClick'");
        target.rlResource = finder.castView(view, R.id.rlResource, "field 'rlResource'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rlDevice, "field 'rlDevice' and method 'onClick'");
        target.rlDevice = finder.castView(view, R.id.rlDevice, "field 'rlDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rlSetting, "field 'rlSetting' and method 'onClick'");
        target.rlSetting = finder.castView(view, R.id.rlSetting, "field 'rlSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.btnRecord, "field 'btnRecord' and method 'onClick'");
        target.btnRecord = finder.castView(view, R.id.btnRecord, "field 'btnRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }

    @Override public void unbind(T target) {
        target.rlWei = null;
        target.rlResource = null;
        target.rlDevice = null;
        target.rlSetting = null;
        target.btnRecord = null;
    }
}
