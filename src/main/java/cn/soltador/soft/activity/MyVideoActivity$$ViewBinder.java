/*
 * Generated ButterKnife binder that finds the four MyVideoActivity views by id, casts them into
 * the activity's fields, and sends clicks on delete and rename to the activity's onClick. unbind
 * clears the same fields so the activity no longer holds the views.
 */
package cn.soltador.soft.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.soltador.soft.R;

public class MyVideoActivity$$ViewBinder<T extends MyVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming this field and method if the layout lacks the id.
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRename, "field 'btnRename' and method 'onClick'");
    target.btnRename = finder.castView(view, R.id.btnRename, "field 'btnRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.lvVideo, "field 'lvVideo'");
    target.lvVideo = finder.castView(view, R.id.lvVideo, "field 'lvVideo'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnDelete = null;
    target.btnRename = null;
    target.llBottom = null;
    target.lvVideo = null;
  }
}
