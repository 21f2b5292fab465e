/*
 * Shows the alarm list for one node, together with a safety score and per-level alarm counts, and
 * lets the user confirm an alarm. When the view is created it requests the user's node with its
 * counts, and the score. The node reply stores nodeId and refreshes the list, and getData serves
 * that refresh by calling getAlarmList. Radio buttons and EventBus tags change the level filter
 * and the confirmed flag, then refresh. Confirmation goes through a dialog raised by a
 * STOP_WARNING post and reloads the list on success.
 */
package com.lorvomex.databoard.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.lorvomex.databoard.R;
import com.lorvomex.databoard.adapter.AlarmAdapter;
import com.lorvomex.databoard.api.ApiService;
import com.lorvomex.databoard.beans.AlarmInfoBean;
import com.lorvomex.databoard.beans.HttpResult;
import com.lorvomex.databoard.beans.StationAlarmInfoBean;
import com.lorvomex.databoard.constants.EventTag;
import com.lorvomex.databoard.utils.ResultUtils;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.lorvomex.databoard.widgets.BaseSwipeListFragment;
import com.lorvomex.databoard.widgets.TipDialogFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmFragment extends BaseSwipeListFragment<AlarmInfoBean> {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.container) CoordinatorLayout    container;
    @BindView(R.id.tvScore) TextView               tvScore;
    @BindView(R.id.tvDescribe) TextView            tvDescribe;
    @BindView(R.id.llScore) LinearLayout           llScore;
    @BindView(R.id.swipeMenuRecyclerView) SwipeMenuRecyclerView    swipeMenuRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout      swipeRefreshLayout;
    @BindView(R.id.rbAll) RadioButton         rbAll;
    @BindView(R.id.tvUrgentWarn) TextView tvUrgentWarn;
    @BindView(R.id.tvUrgentWarnDescribe) TextView tvUrgentWarnDescribe;
    @BindView(R.id.llUrgent) LinearLayout llUrgent;
    @BindView(R.id.tvImportantWarn) TextView tvImportantWarn;
    @BindView(R.id.tvImportantWarnDescribe) TextView tvImportantWarnDescribe;
    @BindView(R.id.llImportant) LinearLayout llImportant;
    @BindView(R.id.tvNormalWarn) TextView tvNormalWarn;
    @BindView(R.id.tvNormalWarnDescribe) TextView tvNormalWarnDescribe;
    @BindView(R.id.llNormal) LinearLayout llNormal;
    @BindView(R.id.tvRestoredWarn) TextView tvRestoredWarn;
    @BindView(R.id.tvRestoredWarnDescribe) TextView tvRestoredWarnDescribe;
    @BindView(R.id.llRestored) LinearLayout llRestored;

    /**
     * Handed to the AlarmAdapter built in getAdapter.
     */
    private boolean              canOperate = true;
    private AlarmAdapter         adapter;
    private String               mParam1;
    private String               mParam2;

    /**
     * Level filter sent with each list request: "0" for all, and "1" to "4" for the urgent,
     * important, normal and restored buttons.
     */
    private String type = "0";
    /**
     * Node whose alarms are listed; it stays "0" until fillStation stores the node from the server
     * reply.
     */
    private String nodeId = "0";
    /**
     * True asks for unconfirmed alarms (sent as "0"), false for confirmed ones (sent as "1").
     */
    private boolean isUndefinedWarn = true;


    /**
     * Both params go into the arguments bundle so they survive fragment re-creation and are read
     * back in onCreate.
     */
    public static AlarmFragment newInstance(String param1, String param2) {
        AlarmFragment fragment = new AlarmFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging is off, and getData ignores its page values, so each load fetches the whole list.
        loadMoreEnable(false);
        biuList(container, swipeMenuRecyclerView, swipeRefreshLayout, false);
        EventBus.getDefault().register(this);
        // Starts the node and score requests; the list itself loads once the node reply sets
        // nodeId.
        getWarningInfo();
        // This fires onCheckedChanged only if rbAll was not already checked; that call sets type
        // to "0" and refreshes.
        rbAll.setChecked(true);
    }

    @Override
    public void onSwipeItemClickListener(View itemView, int position) {

    }

    /**
     * Runs on a STOP_WARNING post and shows the alarm's station, name, value and unit in a dialog.
     * confirmAlarm runs only through the dialog's exit listener.
     */
    @Subscriber(tag = EventTag.STOP_WARNING)
    public void closeWarning(AlarmInfoBean infoBean) {
        TipDialogFragment dialogFragment = TipDialogFragment.newInstance(infoBean.getStation() + infoBean.getName()
                + "\n" + infoBean.getValue() + infoBean.getUnit() + "\n确认报警", "");
        dialogFragment.addOnExitListener(() -> confirmAlarm(infoBean.getId()));
        dialogFragment.show(getChildFragmentManager(), AlarmFragment.class.getSimpleName());
    }

    /**
     * 确认报警
     * @param alarmId 报警id
     */
    private void confirmAlarm(String alarmId) {
        // Both callbacks dismiss the loading indicator first, even when the reply is then dropped.
        showLoading();
        ApiService.confirmAlarm(
                SharedPreferenceUtils.getInstance().getCMSUserId(getActivity()),
                alarmId,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissLoading();
                        // An answer that comes after the screen is gone is dropped.
                        if (getActivity() == null) return;
                        // Only the literal body "1" means success; any other body, null included,
                        // shows the failure toast and leaves the list as it is.
                        if ("1".equals(response.body())) {
                            Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
                            performOnRefresh();
                        } else {
                            Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        dismissLoading();
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 获取报警列表
     * @param startTm 开始时间
     * @param nodeId 节点id
     */
    private void getAlarmList(String startTm, String nodeId) {
        // A null or empty node id sends no request.
        if (TextUtils.isEmpty(nodeId)) return;
        // Sends the user id, start time, node, "0" or "1" for unconfirmed or confirmed, and the
        // level type.
        ApiService.getAlarmList(
                SharedPreferenceUtils.getInstance().getCMSUserId(getActivity()),
                startTm,
                nodeId,
                isUndefinedWarn? "0" : "1",
                type,
                new Callback<HttpResult<List<AlarmInfoBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<AlarmInfoBean>>> call,
                                           Response<HttpResult<List<AlarmInfoBean>>> response) {
                        if (getActivity() == null) return;
                        // Only a reply with a body, code 200 and non-null data fills the list; any
                        // other reply, like a network failure, stops the refresh and shows a
                        // load-failed message.
                        if (response.body() != null && response.body().getCode() == 200
                                && response.body().getData() != null) {
                            fillData(response.body().getData());
                        } else {
                            showMessage("加载失败");
                            stopRefresh();
                        }

                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<AlarmInfoBean>>> call,
                                          Throwable t) {
                        if (getActivity() == null) return;
                        stopRefresh();
                        showMessage("加载失败");
                    }
                }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onViewCreated: no event reaches a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getData(int pageIndex, int pageSize) {
        // With paging off, each refresh asks for every alarm since the fixed start 1900-01-01 for
        // the current node.
        getAlarmList("1900-01-01", nodeId);
    }

    @Override
    protected RecyclerView.Adapter getAdapter(ArrayList<AlarmInfoBean> mDatas) {
        // Kept in a field so the filter handlers can toggle the confirm button through setShow.
        adapter = new AlarmAdapter(getActivity(), mDatas, canOperate);
        return adapter;
    }

    @OnCheckedChanged({R.id.rbAll, R.id.rbUrgentWarn, R.id.rbImportantWarn, R.id.rbNormalWarn, R.id.rbRestoredWarn,
            R.id.rbUndefinedWarn, R.id.rbFinishedWarn})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button also calls here; only the checking call acts, so one switch gives
        // one refresh.
        if (isChecked) {
            // Level buttons change only type and confirm buttons change only isUndefinedWarn, so
            // the two filters combine; e.g. rbRestoredWarn then rbUndefinedWarn leaves type "4"
            // and unconfirmed, so setShow(false).
            switch (buttonView.getId()) {

                case R.id.rbAll:
                    type = "0";
                    break;
                case R.id.rbUrgentWarn:
                    type = "1";
                    break;
                case R.id.rbImportantWarn:
                    type = "2";
                    break;
                case R.id.rbNormalWarn:
                    type = "3";
                    break;
                case R.id.rbRestoredWarn:
                    type = "4";
                    break;
                case R.id.rbUndefinedWarn:
                    isUndefinedWarn = true;
                    break;
                case R.id.rbFinishedWarn:
                    isUndefinedWarn = false;
                    break;
            }
            // The confirm button shows only on unconfirmed alarms that are not restored.
            adapter.setShow(isUndefinedWarn && !"4".equals(type));
            performOnRefresh();
        }
    }

    /**
     * 已确认报警内容
     * @param checked 是否已点击
     */
    @Subscriber(tag = EventTag.FINISHED_CHECKED)
    private void finishedWarnChecked(boolean checked) {
        // Same effect as checking rbFinishedWarn, but driven by a FINISHED_CHECKED post; the
        // checked argument is not read.
        isUndefinedWarn = false;
        adapter.setShow(false);
        performOnRefresh();
    }

    /**
     * 未确认报警
     * @param checked 是否已点击
     */
    @Subscriber(tag = EventTag.UNDEFINED_CHECKED)
    private void unDefinedChecked(boolean checked) {
        // Matches checking rbUndefinedWarn: the confirm button shows unless the level filter is
        // "4".
        isUndefinedWarn = true;
        adapter.setShow(!"4".equals(type));
        performOnRefresh();
    }

    @Subscriber(tag = EventTag.GET_ALARM_INFO)
    private void getStationAlarmInfo(boolean checked) {
        // A GET_ALARM_INFO post reloads the node with its counts and the score, as on view
        // creation.
        getWarningInfo();
    }


    private void getSafetyScore() {
        ApiService.getSafetyScore(
                SharedPreferenceUtils.getInstance().getCMSUserId(getActivity()),
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (getActivity() == null) return;
                        String s = response.body();
                        // A null or empty body counts as a failed query; any other body is parsed
                        // by ResultUtils.getResultData into the list fillSafetyScore reads.
                        if (!TextUtils.isEmpty(s)) {
                            fillSafetyScore(ResultUtils.getResultData(s));
                        } else {
                            Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void fillSafetyScore(List<String> dataList) {
        // Shows 100 minus the first value, e.g. "15" gives 85; a value that is no number fails as
        // an empty reply does. The list always holds at least one value.
        try {
            tvScore.setText(100 - Integer.valueOf(dataList.get(0)) + "");
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void fillWarnInfo(StationAlarmInfoBean.AlarmNumBean numBean) {
        // A null count object leaves the numbers already on screen.
        if (numBean != null) {
            tvImportantWarn.setText(String.valueOf(numBean.getImportant()));
            tvNormalWarn.setText(String.valueOf(numBean.getGeneral()));
            tvUrgentWarn.setText(String.valueOf(numBean.getUrgent()));
            tvRestoredWarn.setText(String.valueOf(numBean.getAll()));
        }
    }

    private void getStationList() {
        ApiService.getNodeAlarmInfo(
                SharedPreferenceUtils.getInstance().getCMSUserId(getActivity()),
                new Callback<HttpResult<StationAlarmInfoBean>>() {
                    @Override
                    public void onResponse(
                            Call<HttpResult<StationAlarmInfoBean>> call,
                            Response<HttpResult<StationAlarmInfoBean>> response) {
                        if (getActivity() == null) return;
                        // A reply with another code or no body is ignored without a message; only
                        // a network failure shows a toast.
                        if (response.body() != null && response.body().getCode() == 200) {
                            fillStation(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<HttpResult<StationAlarmInfoBean>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void fillStation(StationAlarmInfoBean infoBean) {
        if (infoBean == null) return;
        // nodeId is stored before the refresh so getData asks for this node's alarms; the list
        // refreshes even when the counts are missing.
        nodeId = infoBean.getNodeId();
        performOnRefresh();
        if (infoBean.getAlarmInfo() == null) return;
        fillWarnInfo(infoBean.getAlarmInfo());
    }


    public void getWarningInfo() {
        // The two requests run independently, so their replies may arrive in either order.
        getStationList();
        getSafetyScore();
    }
}
