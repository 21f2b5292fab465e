/*
 * Looks up the eight views of one alarm row by id and stores them on the holder's fields; each
 * lookup fails with the given description if the row layout lacks that id. unbind nulls every
 * field and throws if it is called a second time.
 */
package com.lorvomex.databoard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.databoard.R;

public class AlarmAdapter$ViewHolder_ViewBinding<T extends AlarmAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The AsType lookups also cast the view to the field's type and report the description if it
    // does not match.
    target.ivRecover = Utils.findRequiredViewAsType(source, R.id.ivRecover, "field 'ivRecover'", ImageView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.fav, "field 'fav'", ImageView.class);
    target.dataType = Utils.findRequiredViewAsType(source, R.id.dataType, "field 'dataType'", ImageView.class);
    // alarmSign is stored as a plain View without a cast, so any view type works for this id.
    target.alarmSign = Utils.findRequiredView(source, R.id.alarm_sign, "field 'alarmSign'");
    target.stationValue = Utils.findRequiredViewAsType(source, R.id.station_value, "field 'stationValue'", TextView.class);
    target.attationButtonOn = Utils.findRequiredViewAsType(source, R.id.attation_button_on, "field 'attationButtonOn'", ImageButton.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.itemLy = Utils.findRequiredViewAsType(source, R.id.item_ly, "field 'itemLy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the holder's fields are cleared; no listeners are set here, so none need removing.
    target.ivRecover = null;
    target.fav = null;
    target.dataType = null;
    target.alarmSign = null;
    target.stationValue = null;
    target.attationButtonOn = null;
    target.stationName = null;
    target.itemLy = null;

    this.target = null;
  }
}
