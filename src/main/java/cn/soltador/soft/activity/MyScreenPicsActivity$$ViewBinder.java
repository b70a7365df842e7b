/*
 * Binds the screenshot screen's delete button, bottom bar and grid, and wires only the delete
 * button's clicks to the activity's no-argument onClick. Each id must exist in the layout or
 * binding fails with the given description. unbind nulls the three fields.
 */
package cn.soltador.soft.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.soltador.soft.R;

public class MyScreenPicsActivity$$ViewBinder<T extends MyScreenPicsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
        // Debounced, so a quick double tap opens the confirm dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick();
          }
        });
        view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.gvPic, "field 'gvPic'");
        target.gvPic = finder.castView(view, R.id.gvPic, "field 'gvPic'");
    }

    @Override public void unbind(T target) {
        target.btnDelete = null;
        target.llBottom = null;
        target.gvPic = null;
    }
}
