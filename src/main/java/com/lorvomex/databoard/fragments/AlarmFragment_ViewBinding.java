/*
 * Connects an AlarmFragment to its inflated layout. The constructor finds each bound view by id
 * inside the given source view and stores it in the fragment's field. It also gives seven radio
 * buttons a checked-change listener that forwards to the fragment's onCheckedChanged. unbind
 * reverses both steps and works once; a second call throws IllegalStateException.
 */
package com.lorvomex.databoard.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.databoard.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AlarmFragment_ViewBinding<T extends AlarmFragment> implements Unbinder {
  /**
   * The fragment being bound; it is set to null at the end of unbind, which is how a repeat call
   * is detected.
   */
  protected T target;

  /**
   * The seven radio button views are kept so unbind can remove the listeners added here; of these,
   * only rbAll is also stored in a fragment field.
   */
  private View rbAllView;

  private View rbUrgentWarnView;

  private View rbImportantWarnView;

  private View rbNormalWarnView;

  private View rbRestoredWarnView;

  private View rbUndefinedWarnView;

  private View rbFinishedWarnView;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or the view has another
   * type, so a layout change shows up here instead of as a null field later.
   */
  @UiThread
  public AlarmFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", LinearLayout.class);
    target.tvUrgentWarn = Utils.findRequiredViewAsType(source, R.id.tvUrgentWarn, "field 'tvUrgentWarn'", TextView.class);
    target.tvUrgentWarnDescribe = Utils.findRequiredViewAsType(source, R.id.tvUrgentWarnDescribe, "field 'tvUrgentWarnDescribe'", TextView.class);
    target.llUrgent = Utils.findRequiredViewAsType(source, R.id.llUrgent, "field 'llUrgent'", LinearLayout.class);
    target.tvImportantWarn = Utils.findRequiredViewAsType(source, R.id.tvImportantWarn, "field 'tvImportantWarn'", TextView.class);
    target.tvImportantWarnDescribe = Utils.findRequiredViewAsType(source, R.id.tvImportantWarnDescribe, "field 'tvImportantWarnDescribe'", TextView.class);
    target.llImportant = Utils.findRequiredViewAsType(source, R.id.llImportant, "field 'llImportant'", LinearLayout.class);
    target.tvNormalWarn = Utils.findRequiredViewAsType(source, R.id.tvNormalWarn, "field 'tvNormalWarn'", TextView.class);
    target.tvNormalWarnDescribe = Utils.findRequiredViewAsType(source, R.id.tvNormalWarnDescribe, "field 'tvNormalWarnDescribe'", TextView.class);
    target.tvRestoredWarn = Utils.findRequiredViewAsType(source, R.id.tvRestoredWarn, "field 'tvRestoredWarn'", TextView.class);
    target.tvRestoredWarnDescribe = Utils.findRequiredViewAsType(source, R.id.tvRestoredWarnDescribe, "field 'tvRestoredWarnDescribe'", TextView.class);
    target.llRestored = Utils.findRequiredViewAsType(source, R.id.llRestored, "field 'llRestored'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.llNormal, "field 'llNormal'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // One local is reused for each button: found, stored for unbind, then given a listener.
    View view;
    // rbAll is both a fragment field and a listener source, so it is also cast to RadioButton for
    // the field.
    view = Utils.findRequiredView(source, R.id.rbAll, "field 'rbAll' and method 'onCheckedChanged'");
    target.rbAll = Utils.castView(view, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    rbAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The other six buttons are bound only for their listeners, so no fragment field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.rbUrgentWarn, "method 'onCheckedChanged'");
    rbUrgentWarnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbImportantWarn, "method 'onCheckedChanged'");
    rbImportantWarnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbNormalWarn, "method 'onCheckedChanged'");
    rbNormalWarnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbRestoredWarn, "method 'onCheckedChanged'");
    rbRestoredWarnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbUndefinedWarn, "method 'onCheckedChanged'");
    rbUndefinedWarnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbFinishedWarn, "method 'onCheckedChanged'");
    rbFinishedWarnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the check run before any field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the view tree it was bound to.
    target.tvScore = null;
    target.tvDescribe = null;
    target.llScore = null;
    target.tvUrgentWarn = null;
    target.tvUrgentWarnDescribe = null;
    target.llUrgent = null;
    target.tvImportantWarn = null;
    target.tvImportantWarnDescribe = null;
    target.llImportant = null;
    target.tvNormalWarn = null;
    target.tvNormalWarnDescribe = null;
    target.tvRestoredWarn = null;
    target.tvRestoredWarnDescribe = null;
    target.llRestored = null;
    target.llNormal = null;
    target.container = null;
    target.swipeMenuRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.rbAll = null;

    ((CompoundButton) rbAllView).setOnCheckedChangeListener(null);
    rbAllView = null;
    ((CompoundButton) rbUrgentWarnView).setOnCheckedChangeListener(null);
    rbUrgentWarnView = null;
    ((CompoundButton) rbImportantWarnView).setOnCheckedChangeListener(null);
    rbImportantWarnView = null;
    ((CompoundButton) rbNormalWarnView).setOnCheckedChangeListener(null);
    rbNormalWarnView = null;
    ((CompoundButton) rbRestoredWarnView).setOnCheckedChangeListener(null);
    rbRestoredWarnView = null;
    ((CompoundButton) rbUndefinedWarnView).setOnCheckedChangeListener(null);
    rbUndefinedWarnView = null;
    ((CompoundButton) rbFinishedWarnView).setOnCheckedChangeListener(null);
    rbFinishedWarnView = null;

    // Set to null last, so a second unbind fails the check above.
    this.target = null;
  }
}
