/*
 * Connects the activity's views to its fields and listener methods. The constructor looks up each
 * required view by id, stores it on the activity and in a private field, and installs listeners
 * that forward clicks and check changes to the activity. unbind undoes all of this and may run
 * only once.
 */
package com.lorvomex.databoard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContainerActivity_ViewBinding<T extends ContainerActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  protected T target;

  private View ivRefreshView;

  private View rbAlarmView;

  private View rbBoardView;

  @UiThread
  public ContainerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbAlarm, "field 'rbAlarm' and method 'onCheckedChange'");
    target.rbAlarm = Utils.castView(view, R.id.rbAlarm, "field 'rbAlarm'", RadioButton.class);
    rbAlarmView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    // rbBoard has no field on the activity, only the shared change listener, so its view is kept
    // here just to detach that listener later.
    view = Utils.findRequiredView(source, R.id.rbBoard, "method 'onCheckedChange'");
    rbBoardView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRefresh = null;
    target.rbAlarm = null;

    // Listeners are removed so the views can no longer call into an unbound activity.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    ((CompoundButton) rbAlarmView).setOnCheckedChangeListener(null);
    rbAlarmView = null;
    ((CompoundButton) rbBoardView).setOnCheckedChangeListener(null);
    rbBoardView = null;

    this.target = null;
  }
}
