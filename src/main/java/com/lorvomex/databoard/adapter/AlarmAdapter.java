/*
 * Feeds a list of alarm records into a RecyclerView, one row per record built from the
 * item_device_warn layout. Each row shows the station with the time, and the reading as name,
 * value and unit joined together. The isShow flag picks one of two row modes for every row.
 * Tapping a row's button does not call back into the adapter; it posts that row's record on the
 * event bus under STOP_WARNING.
 */
package com.lorvomex.databoard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvomex.databoard.R;
import com.lorvomex.databoard.beans.AlarmInfoBean;
import com.lorvomex.databoard.constants.EventTag;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {
  private LayoutInflater mInflater;
  private Context mContext;
  /**
   * The caller's list is kept as given, so its later changes appear when rows rebind; a null list
   * gives zero rows.
   */
  private List<AlarmInfoBean> mDataList;

  /**
   * Only the flag changes; rows already on screen keep their old mode until they are bound again,
   * since nothing here notifies the adapter.
   */
  public void setShow(boolean show) {
    isShow = show;
  }

  private boolean isShow;
  private SimpleDateFormat format;

  public AlarmAdapter(Context context, List<AlarmInfoBean> list, boolean isShow) {
    mInflater = LayoutInflater.from(context);
    this.mContext = context;
    this.isShow = isShow;
    this.mDataList = list;
    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
  }

  @NonNull
  @Override
  public AlarmAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = mInflater.inflate(R.layout.item_device_warn, viewGroup, false);
    return new AlarmAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull AlarmAdapter.ViewHolder viewHolder, int i) {
    AlarmInfoBean alarmInfoBean = mDataList.get(i);
    // Four spaces separate station and time; a null field shows as "null" by string concatenation.
    viewHolder.stationName.setText(alarmInfoBean.getStation() + "    " + alarmInfoBean.getTime());
    // Name, value and unit are joined with no spaces, e.g. "Temp", 25 and "C" give "Temp25C".
    viewHolder.stationValue.setText(alarmInfoBean.getName() +
        alarmInfoBean.getValue() +
        alarmInfoBean.getUnit());
    // With isShow true the button and type icon show and the recover icon is gone; with false the
    // button is invisible but keeps its space, the type icon is gone and the recover icon shows.
    viewHolder.attationButtonOn.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    viewHolder.ivRecover.setVisibility(isShow ? View.GONE : View.VISIBLE);
    viewHolder.dataType.setVisibility(isShow ? View.VISIBLE : View.GONE);
    // The record travels in the tag and the listener reads it at click time, so a recycled row
    // posts its current record, not the one it first held.
    viewHolder.attationButtonOn.setTag(alarmInfoBean);
    viewHolder.attationButtonOn.setOnClickListener(v -> {
      EventBus.getDefault().post(v.getTag(), EventTag.STOP_WARNING);
    });
  }

  @Override
  public int getItemCount() {
    return mDataList != null ? mDataList.size() : 0;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivRecover)
    ImageView ivRecover;
    @BindView(R.id.fav)
    ImageView fav;
    @BindView(R.id.dataType)
    ImageView dataType;
    @BindView(R.id.alarm_sign)
    View alarmSign;
    @BindView(R.id.station_value)
    TextView stationValue;
    @BindView(R.id.attation_button_on)
    ImageButton attationButtonOn;
    @BindView(R.id.station_name)
    TextView stationName;
    @BindView(R.id.item_ly)
    RelativeLayout itemLy;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
