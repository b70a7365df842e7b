/*
 * Generated ButterKnife binder that finds the required pair_listview, casts it into
 * PairDeviceActivity.pairListview, and sets that field back to null on unbind.
 */
package cn.soltador.soft.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.soltador.soft.R;

public class PairDeviceActivity$$ViewBinder<T extends PairDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pair_listview, "field 'pairListview'");
    target.pairListview = finder.castView(view, R.id.pair_listview, "field 'pairListview'");
  }

  @Override public void unbind(T target) {
    target.pairListview = null;
  }
}
