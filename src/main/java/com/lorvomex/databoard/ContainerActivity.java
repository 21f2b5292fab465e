/*
 * Hosts a full-screen screen with two tabs, a data board and an alarm list, kept as two fragments
 * in one container and switched by showing one and hiding the other. onCreate reads from shared
 * preferences whether alarms are enabled, then either adds the fragments (the alarm one only when
 * enabled) or, after recreation, finds them again by their class-name tags. The tab listener and
 * the refresh button act on the fragment fields, so they depend on onCreate having set them first.
 * The refresh icon is visible only while the board tab is shown.
 */
package com.lorvomex.databoard;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorvomex.databoard.constants.EventTag;
import com.lorvomex.databoard.fragments.AlarmFragment;
import com.lorvomex.databoard.fragments.DataBoardFragment;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.seltefen.base.ui.StackManager;

import org.simple.eventbus.EventBus;

public class ContainerActivity extends StackManager {

    /**
     * True only when the alarm fragment exists: it comes from preferences on first creation and
     * from the restored fragments on recreation, and onCheckedChange does nothing while it is
     * false because alarmFragment would be null.
     */
    private boolean alarmEnable;

    @OnCheckedChanged({R.id.rbBoard, R.id.rbAlarm})
    public void onCheckedChange(CompoundButton compoundButton, boolean b) {
        // Unchecking the old button also fires this listener; only the newly checked button is
        // handled, so each switch runs once.
        if (!b || !alarmEnable) return;
        switch (compoundButton.getId()) {
            case R.id.rbAlarm:
                ivRefresh.setVisibility(View.GONE);
                // Show and hide, unlike replace, keep both fragments and their state alive across
                // switches.
                getSupportFragmentManager().beginTransaction().show(alarmFragment).hide(dataBoardFragment).commit();
                // Asks the alarm side to reload its list every time its tab is selected.
                EventBus.getDefault().post(true, EventTag.GET_ALARM_INFO);
                break;
            case R.id.rbBoard:
                ivRefresh.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().show(dataBoardFragment).hide(alarmFragment).commit();
                break;
        }
    }

    private DataBoardFragment dataBoardFragment;
    private AlarmFragment alarmFragment;
    @BindView(R.id.ivRefresh)
    public ImageView ivRefresh;
    @BindView(R.id.rbAlarm)
    public RadioButton rbAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        super.onCreate(savedInstanceState);
//      全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏

        setContentView(R.layout.activity_container);
        // Binding must follow setContentView so that rbAlarm exists for the visibility changes
        // below.
        ButterKnife.bind(this);
        alarmEnable = SharedPreferenceUtils.getInstance().getPluginEnable(this);
        if (savedInstanceState != null) {
            // Recreated: the fragment manager has restored the tabs as they were, so they are
            // taken back instead of being added again.
            dataBoardFragment = (DataBoardFragment) getSupportFragmentManager()
                    .findFragmentByTag(DataBoardFragment.class.getSimpleName());
            alarmFragment = (AlarmFragment) getSupportFragmentManager()
                    .findFragmentByTag(AlarmFragment.class.getSimpleName());
            // The restored fragments decide the alarm tab, not the preference, so the tab matches
            // what the fragment manager actually brought back even if the setting changed.
            alarmEnable = alarmFragment != null;
            if (!alarmEnable) rbAlarm.setVisibility(View.GONE);
            return;
        }
        // These tags are the ones looked up after recreation; changing one side without the other
        // loses the fragment.
        dataBoardFragment = DataBoardFragment.newInstance("", "");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, dataBoardFragment, DataBoardFragment.class.getSimpleName());
        if (alarmEnable) {
            alarmFragment = AlarmFragment.newInstance("", "");
            fragmentTransaction.add(R.id.container, alarmFragment, AlarmFragment.class.getSimpleName());
            // The alarm fragment starts hidden, so the board is what shows first.
            fragmentTransaction.hide(alarmFragment);
        } else {
            rbAlarm.setVisibility(View.GONE);
        }
        // Both adds and the hide go out in one commit.
        fragmentTransaction.commit();
    }

    @OnClick({R.id.ivRefresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRefresh:
                //刷新数据看板数据
                if (dataBoardFragment != null) dataBoardFragment.refresh();
                break;
        }
    }
}
