/*
 * Binds a ServerAddressSettingActivity's views, click handlers and string resources to its fields,
 * and later undoes the view and listener bindings. The constructor looks up each view in source by
 * id and fails if a required one is missing. It keeps the two clickable views in fields so that
 * unbind can remove their listeners. unbind may run once per binding, because a second call
 * throws.
 */
package com.lorvomex.databoard.ui;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvomex.databoard.R;
import com.lorvomex.databoard.widgets.SHeader;

public class ServerAddressSettingActivity_ViewBinding<T extends ServerAddressSettingActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the cbUsePlugin view so unbind can detach the listener set on it.
   */
  private View view2131165231;

  /**
   * Holds the btnLoginMacnets view only so unbind can detach its listener; no target field
   * receives it.
   */
  private View view2131165223;

  @UiThread
  public ServerAddressSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sHeader = Utils.findRequiredViewAsType(source, R.id.sHeader, "field 'sHeader'", SHeader.class);
    target.etServerAddress = Utils.findRequiredViewAsType(source, R.id.etServerAddress, "field 'etServerAddress'", EditText.class);
    target.etCMSAddress = Utils.findRequiredViewAsType(source, R.id.etCMSAddress, "field 'etCMSAddress'", EditText.class);
    target.etMacnetsAccount = Utils.findRequiredViewAsType(source, R.id.etMacnetsAccount, "field 'etMacnetsAccount'", EditText.class);
    target.etMacnetsPassword = Utils.findRequiredViewAsType(source, R.id.etMacnetsPassword, "field 'etMacnetsPassword'", EditText.class);
    // The view is found once, uncast, because it is needed both as the CheckBox field and as the
    // holder of the click listener; the description text names both uses for the error raised when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.cbUsePlugin, "field 'cbUsePlugin' and method 'onClick'");
    target.cbUsePlugin = Utils.castView(view, R.id.cbUsePlugin, "field 'cbUsePlugin'", CheckBox.class);
    view2131165231 = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession.
    // Both clickable views forward to the same target.onClick, so that method must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginMacnets, "method 'onClick'");
    view2131165223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The strings are resolved from the source view's resources once, at bind time, so the target
    // keeps these values afterwards.
    Resources res = source.getResources();
    target.title = res.getString(R.string.server_address);
    target.sureStr = res.getString(R.string.sure);
    target.inputServerAddressTip = res.getString(R.string.input_server_address);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the cleared-state check and the clearing below work on one
    // consistent reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sHeader = null;
    target.etServerAddress = null;
    target.etCMSAddress = null;
    target.etMacnetsAccount = null;
    target.etMacnetsPassword = null;
    target.cbUsePlugin = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and the views could otherwise keep it reachable.
    view2131165231.setOnClickListener(null);
    view2131165231 = null;
    view2131165223.setOnClickListener(null);
    view2131165223 = null;

    // Nulling the target makes any later unbind call fail the check above.
    this.target = null;
  }
}
