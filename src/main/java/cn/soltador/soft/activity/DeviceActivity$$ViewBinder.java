/*
 * Connects the device screen's layout to its activity. bind looks up twenty views by resource id,
 * casts each one to the type of the matching activity field and stores it there, and also hooks
 * the link row and the scan button to the activity's onClick. unbind clears the same twenty
 * fields. So bind must run after the layout is set and before any field is read, and the fields
 * are null again once unbind has run.
 */
package cn.soltador.soft.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.soltador.soft.R;
import cn.soltador.soft.widget.PowerLinearLayout;

/**
 * The type bound accepts DeviceActivity or any subclass; the fields assigned below are
 * package-private, so this class has to stay in the activity's package.
 */
public class DeviceActivity$$ViewBinder<T extends cn.soltador.soft.activity.DeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. Every lookup is required, so a layout lacking any of
   * these ids makes bind fail at the first missing one, with the description string naming the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type; a view of a different class
    // under this id fails here rather than later inside the activity.
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvDeviceName, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tvDeviceName, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tvDeviceMacAddress, "field 'tvDeviceMacAddress'");
    target.tvDeviceMacAddress = finder.castView(view, R.id.tvDeviceMacAddress, "field 'tvDeviceMacAddress'");
    view = finder.findRequiredView(source, R.id.tvDeviceVersion, "field 'tvDeviceVersion'");
    target.tvDeviceVersion = finder.castView(view, R.id.tvDeviceVersion, "field 'tvDeviceVersion'");
    view = finder.findRequiredView(source, R.id.tvDeviceDc, "field 'tvDeviceDc'");
    target.tvDeviceDc = finder.castView(view, R.id.tvDeviceDc, "field 'tvDeviceDc'");
    view = finder.findRequiredView(source, R.id.tvDeviceLink, "field 'tvDeviceLink'");
    target.tvDeviceLink = finder.castView(view, R.id.tvDeviceLink, "field 'tvDeviceLink'");
    view = finder.findRequiredView(source, R.id.rlDeviceDetail, "field 'rlDeviceDetail'");
    target.rlDeviceDetail = finder.castView(view, R.id.rlDeviceDetail, "field 'rlDeviceDetail'");
    view = finder.findRequiredView(source, R.id.tvNoConnectHint, "field 'tvNoConnectHint'");
    target.tvNoConnectHint = finder.castView(view, R.id.tvNoConnectHint, "field 'tvNoConnectHint'");
    view = finder.findRequiredView(source, R.id.rlBleDeviceVersion, "field 'rlBleDeviceVersion'");
    target.rlBleDeviceVersion = finder.castView(view, R.id.rlBleDeviceVersion, "field 'rlBleDeviceVersion'");
    // The description names both the field and the click method, so a failure reports that both
    // bindings depend on this one view.
    view = finder.findRequiredView(source, R.id.rlHasLink, "field 'rlHasLink' and method 'onClick'");
    target.rlHasLink = finder.castView(view, R.id.rlHasLink, "field 'rlHasLink'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap opens one pairing screen rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both listeners forward to the same onClick, which tells the two views apart by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnScan, "field 'btnScan' and method 'onClick'");
    target.btnScan = finder.castView(view, R.id.btnScan, "field 'btnScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llNoConnect, "field 'llNoConnect'");
    target.llNoConnect = finder.castView(view, R.id.llNoConnect, "field 'llNoConnect'");
    view = finder.findRequiredView(source, R.id.tvConnectHint, "field 'tvConnectHint'");
    target.tvConnectHint = finder.castView(view, R.id.tvConnectHint, "field 'tvConnectHint'");
    view = finder.findRequiredView(source, R.id.btnSj, "field 'btnSj'");
    target.btnSj = finder.castView(view, R.id.btnSj, "field 'btnSj'");
    view = finder.findRequiredView(source, R.id.lvScanListview, "field 'lvScanListview'");
    target.lvScanListview = finder.castView(view, R.id.lvScanListview, "field 'lvScanListview'");
    view = finder.findRequiredView(source, R.id.tvCanLinkDevice, "field 'tvCanLinkDevice'");
    target.tvCanLinkDevice = finder.castView(view, R.id.tvCanLinkDevice, "field 'tvCanLinkDevice'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.llScaning, "field 'llScaning'");
    target.llScaning = finder.castView(view, R.id.llScaning, "field 'llScaning'");
    view = finder.findRequiredView(source, R.id.powerItemLayout, "field 'powerItemLayout'");
    target.powerItemLayout = finder.castView(view, R.id.powerItemLayout, "field 'powerItemLayout'");
    view = finder.findRequiredView(source, R.id.llDeviceDc, "field 'llDeviceDc'");
    target.llDeviceDc = finder.castView(view, R.id.llDeviceDc, "field 'llDeviceDc'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * the activity must not read these fields after this call.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvDeviceName = null;
    target.tvDeviceMacAddress = null;
    target.tvDeviceVersion = null;
    target.tvDeviceDc = null;
    target.tvDeviceLink = null;
    target.rlDeviceDetail = null;
    target.tvNoConnectHint = null;
    target.rlBleDeviceVersion = null;
    target.rlHasLink = null;
    target.btnScan = null;
    target.llNoConnect = null;
    target.tvConnectHint = null;
    target.btnSj = null;
    target.lvScanListview = null;
    target.tvCanLinkDevice = null;
    target.progress = null;
    target.llScaning = null;
    target.powerItemLayout = null;
    target.llDeviceDc = null;
  }
}
