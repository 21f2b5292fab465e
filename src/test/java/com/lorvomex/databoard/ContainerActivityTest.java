package com.lorvomex.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvomex.databoard.fragments.AlarmFragment;
import com.lorvomex.databoard.fragments.DataBoardFragment;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContainerActivityTest extends AppTestSupport {
    private final SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance();

    @Test
    public void boardTabLoadsTheSavedAddressAndRefreshLoadsItAgain() {
        preferences.storeServerAddress(app, "http://127.0.0.1:1/board");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        WebView board = (WebView) activity.getSupportFragmentManager()
                .findFragmentByTag(DataBoardFragment.class.getSimpleName()).getView();
        assertEquals("http://127.0.0.1:1/board/", shadowOf(board).getLastLoadedUrl());

        preferences.storeServerAddress(app, "http://127.0.0.1:1/other");
        activity.ivRefresh.performClick();
        assertEquals("http://127.0.0.1:1/other/", shadowOf(board).getLastLoadedUrl());
    }

    @Test
    public void withThePluginOffThereIsNoAlarmTab() {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        assertEquals(View.GONE, activity.rbAlarm.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AlarmFragment.class.getSimpleName()));
    }

    @Test
    public void alarmTabShowsAlarmsAndReloadsThemEachTime() {
        preferences.savePluginEnable(app, true);
        preferences.storeCMSUserId(app, "U1");
        answer("getNodeInfo.ashx", "{\"code\":200,\"data\":{\"nodeId\":\"N1\",\"alarmInfo\":{\"urgent\":1,"
                + "\"important\":2,\"general\":0,\"all\":3}}}");
        answer("alarm.ashx", "25");
        answer("getAlarmList.ashx", "{\"code\":200,\"data\":[]}");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        AlarmFragment alarms = (AlarmFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AlarmFragment.class.getSimpleName());
        DataBoardFragment board = (DataBoardFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DataBoardFragment.class.getSimpleName());
        assertTrue(alarms.isHidden());
        await(() -> requests("getNodeInfo.ashx").size() == 1);

        activity.rbAlarm.performClick();
        await(() -> !alarms.isHidden() && board.isHidden()
                && requests("getNodeInfo.ashx").size() == 2 && requests("alarm.ashx").size() == 2);
        assertEquals(View.GONE, activity.ivRefresh.getVisibility());

        activity.findViewById(R.id.rbBoard).performClick();
        await(() -> alarms.isHidden() && !board.isHidden());
        assertEquals(View.VISIBLE, activity.ivRefresh.getVisibility());
    }

    @Test
    public void aRecreatedScreenTakesBackItsTabsAndTheGoneOneHearsNothing() {
        preferences.savePluginEnable(app, true);
        preferences.storeCMSUserId(app, "U1");
        answer("getNodeInfo.ashx", new MockResponse().setBodyDelay(300, TimeUnit.MILLISECONDS).setBody(
                "{\"code\":200,\"data\":{\"nodeId\":\"N1\",\"alarmInfo\":{\"urgent\":1}}}"));
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class).setup();
        controller.get().rbAlarm.performClick();
        controller.recreate();
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        AlarmFragment alarms = (AlarmFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(AlarmFragment.class.getSimpleName());
        assertFalse(alarms.isHidden());
        // the answers to the gone screen come first
        await(() -> "1".equals(((TextView) alarms.getView().findViewById(R.id.tvUrgentWarn)).getText().toString()));
    }

    @Test
    public void backReturnsToTheTopFragmentAndANewTopTakesTheStackAway() {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        Fragment top = new Fragment();
        Fragment child = new Fragment();
        activity.showParentFragment(R.id.container, top, false);
        activity.showChildFragment(R.id.container, child);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(top.isAdded() && !top.isHidden());
        assertFalse(child.isAdded());

        Fragment first = new Fragment();
        activity.showParentFragment(R.id.container, first, true);
        activity.showChildFragment(R.id.container, new ListFragment());
        activity.showParentFragment(R.id.container, new Fragment(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isAdded());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
