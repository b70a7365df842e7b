/*
 * Connects RecordActivity's view fields to the inflated layout and sends clicks to its single
 * onClick handler, as a ButterKnife ViewBinder. bind looks up each id through the Finder and casts
 * the view into the matching field. For the seven ids in RecordActivity's @OnClick list it also
 * attaches a DebouncingOnClickListener that forwards to target.onClick. unbind nulls all nineteen
 * fields that bind filled, so bind must run before the fields are used and unbind after they are
 * no longer needed.
 */
package cn.soltador.soft.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.soltador.soft.R;

/**
 * The bound T extends RecordActivity, so bind can write RecordActivity's package-private fields
 * directly; that access only works because this class sits in the same package.
 */
public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is absent. Every view listed here
   * must therefore exist in whichever of the portrait or landscape layouts RecordActivity inflated
   * before calling ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup; each listener is attached to the view just found,
    // before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.llLastPage, "field 'llLastPage' and method 'onClick'");
    target.llLastPage = finder.castView(view, R.id.llLastPage, "field 'llLastPage'");
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap on a page or record
    // control triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share RecordActivity.onClick, which switches on p0.getId() to
        // tell them apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llNextPage, "field 'llNextPage' and method 'onClick'");
    target.llNextPage = finder.castView(view, R.id.llNextPage, "field 'llNextPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPause, "field 'llPause' and method 'onClick'");
    target.llPause = finder.castView(view, R.id.llPause, "field 'llPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llDelete, "field 'llDelete' and method 'onClick'");
    target.llDelete = finder.castView(view, R.id.llDelete, "field 'llDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onClick'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topBarLeft, "field 'topBarLeft' and method 'onClick'");
    target.topBarLeft = finder.castView(view, R.id.topBarLeft, "field 'topBarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here views are only assigned, with no listener, except btnRecord below.
    view = finder.findRequiredView(source, R.id.recordBoardView, "field 'recordBoardView'");
    target.recordBoardView = finder.castView(view, R.id.recordBoardView, "field 'recordBoardView'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.ivLastPage, "field 'ivLastPage'");
    target.ivLastPage = finder.castView(view, R.id.ivLastPage, "field 'ivLastPage'");
    view = finder.findRequiredView(source, R.id.ivNextPage, "field 'ivNextPage'");
    target.ivNextPage = finder.castView(view, R.id.ivNextPage, "field 'ivNextPage'");
    view = finder.findRequiredView(source, R.id.ivPause, "field 'ivPause'");
    target.ivPause = finder.castView(view, R.id.ivPause, "field 'ivPause'");
    view = finder.findRequiredView(source, R.id.btnRecord, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = finder.castView(view, R.id.btnRecord, "field 'btnRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    // The RadioButtons from here on get plain View.OnClickListeners in RecordActivity.register,
    // which relies on these fields already being filled.
    view = finder.findRequiredView(source, R.id.btnPencel, "field 'btnPencel'");
    target.btnPencel = finder.castView(view, R.id.btnPencel, "field 'btnPencel'");
    view = finder.findRequiredView(source, R.id.btnPenCase, "field 'btnPenCase'");
    target.btnPenCase = finder.castView(view, R.id.btnPenCase, "field 'btnPenCase'");
    view = finder.findRequiredView(source, R.id.btnPicEdit, "field 'btnPicEdit'");
    target.btnPicEdit = finder.castView(view, R.id.btnPicEdit, "field 'btnPicEdit'");
    view = finder.findRequiredView(source, R.id.btnColor, "field 'btnColor'");
    target.btnColor = finder.castView(view, R.id.btnColor, "field 'btnColor'");
    view = finder.findRequiredView(source, R.id.btnSetting, "field 'btnSetting'");
    target.btnSetting = finder.castView(view, R.id.btnSetting, "field 'btnSetting'");
  }

  /**
   * Drops each reference bind set on the target; the listeners already attached stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llLastPage = null;
    target.llNextPage = null;
    target.llPause = null;
    target.llDelete = null;
    target.llShare = null;
    target.topBarLeft = null;
    target.recordBoardView = null;
    target.rg = null;
    target.ivLastPage = null;
    target.ivNextPage = null;
    target.ivPause = null;
    target.btnRecord = null;
    target.btnDelete = null;
    target.btnShare = null;
    target.btnPencel = null;
    target.btnPenCase = null;
    target.btnPicEdit = null;
    target.btnColor = null;
    target.btnSetting = null;
  }
}
