/*
 * Robolectric tests of the alarm tab against the mock server. Setup turns the plugin on, saves
 * user id U1, answers the node info, score and list requests, opens ContainerActivity and switches
 * to the alarm tab, then waits for the first list with status 0 and type 0. listShown reads the
 * newest list request's query to know which filter the screen shows, and the other helpers find
 * rows and texts in the fragment's view. The tests cover counts and score, the filter buttons, the
 * event-bus switches, a score that is not a number, pull-to-refresh, and confirming alarms through
 * the tip dialog.
 */
package com.lorvomex.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvomex.databoard.fragments.AlarmFragment;
import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.lorvomex.databoard.widgets.TipDialogFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

public class AlarmFragmentTest extends AppTestSupport {
    /**
     * Path of the alarm list request, used both to answer it and to find its recorded requests.
     */
    private static final String LIST = "getAlarmList.ashx";
    private ContainerActivity activity;
    private AlarmFragment fragment;

    @Before
    public void openAlarmTab() {
        // Both values are stored before the activity is built so the fragment sees them on its
        // first load; the list request then carries userId U1.
        SharedPreferenceUtils.getInstance().savePluginEnable(app, true);
        SharedPreferenceUtils.getInstance().storeCMSUserId(app, "U1");
        // Node N1 has 1 urgent, 2 important, 0 general and 3 alarms in all; these numbers reappear
        // in the four counters.
        answer("getNodeInfo.ashx", "{\"code\":200,\"data\":{\"nodeId\":\"N1\",\"alarmInfo\":{\"urgent\":1,"
                + "\"important\":2,\"general\":0,\"all\":3}}}");
        // The score endpoint answers the plain text 25; the first test expects tvScore to read 75.
        answer("alarm.ashx", "25");
        // Two alarms. The first, id 7 from Station A, is the row the confirm tests click and send.
        answer(LIST, "{\"code\":200,\"data\":[{\"id\":\"7\",\"station\":\"Station A\",\"time\":\"2026-12-01 "
                + "08:30:00\",\"name\":\"Temp\",\"value\":\"30\",\"unit\":\"°C\"},{\"id\":\"8\",\"station\":"
                + "\"Station B\",\"time\":\"2026-11-30 10:00:00\",\"name\":\"Smoke\",\"value\":\"1\",\"unit\":\"\"}]}");
        activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // The alarm fragment is looked up by its simple class name used as the tag.
        fragment = (AlarmFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AlarmFragment.class.getSimpleName());
        // Clicking the alarm tab starts the loads; setup waits for the status 0, type 0 list
        // before any test body runs.
        activity.rbAlarm.performClick();
        await(() -> listShown("0", "0"));
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.swipeMenuRecyclerView);
    }

    private View row(int position) {
        // Fails if the row is not bound, so callers first wait on listShown, which checks that row
        // 0 exists.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The last list request asked for this status and type, and its answer is on screen. */
    private boolean listShown(String status, String type) {
        List<RecordedRequest> sent = requests(LIST);
        // With no list request yet, nothing can be on screen.
        if (sent.isEmpty()) return false;
        // Only the newest request counts, so an earlier answer for another filter cannot satisfy
        // the wait.
        HttpUrl url = sent.get(sent.size() - 1).getRequestUrl();
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        // Also requires refreshing to have stopped, row 0 to be bound and no layout pending, so
        // the rows checked next reflect this answer.
        return "N1".equals(url.queryParameter("nodeId")) && status.equals(url.queryParameter("status"))
                && type.equals(url.queryParameter("type")) && !refresh.isRefreshing()
                && list().findViewHolderForAdapterPosition(0) != null && !list().isLayoutRequested();
    }

    /**
     * Clicks a filter button, waits for the list with the given status and type, then checks the
     * first row's confirm button visibility.
     */
    private void check(int button, String status, String type, int confirmVisibility) {
        fragment.getView().findViewById(button).performClick();
        await(() -> listShown(status, type));
        assertEquals(confirmVisibility, row(0).findViewById(R.id.attation_button_on).getVisibility());
    }

    @Test
    public void showsTheCountsTheScoreAndTheUnconfirmedAlarms() {
        assertEquals("75", text(R.id.tvScore));
        assertEquals("1", text(R.id.tvUrgentWarn));
        assertEquals("2", text(R.id.tvImportantWarn));
        assertEquals("0", text(R.id.tvNormalWarn));
        // tvRestoredWarn shows the total count, 3, from the node info.
        assertEquals("3", text(R.id.tvRestoredWarn));
        HttpUrl url = requests(LIST).get(requests(LIST).size() - 1).getRequestUrl();
        assertEquals("U1", url.queryParameter("userId"));
        // The first load also sends alarmTime 1900-01-01.
        assertEquals("1900-01-01", url.queryParameter("alarmTime"));
        assertEquals(2, list().getAdapter().getItemCount());
        // Station and time are joined by four spaces; name, value and unit are joined with none.
        assertEquals("Station A    2026-12-01 08:30:00", ((TextView) row(0).findViewById(R.id.station_name)).getText());
        assertEquals("Temp30°C", ((TextView) row(0).findViewById(R.id.station_value)).getText());
        // The first load is status 0, so the first row offers its confirm button.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.attation_button_on).getVisibility());
    }

    @Test
    public void buttonsFilterTheListAndConfirmShowsOnlyOnUnconfirmedNotRestored() {
        // Status and type carry over between buttons: rbFinishedWarn changes only the status to 1
        // and keeps type 3, after which urgent gives 1 and 1. Restored gives 1 and 4, undefined 0
        // and 4, and All resets both to 0. Confirm is visible here only with status 0 and a type
        // from 0 to 3.
        check(R.id.rbUrgentWarn, "0", "1", View.VISIBLE);
        check(R.id.rbImportantWarn, "0", "2", View.VISIBLE);
        check(R.id.rbNormalWarn, "0", "3", View.VISIBLE);
        check(R.id.rbFinishedWarn, "1", "3", View.INVISIBLE);
        check(R.id.rbUrgentWarn, "1", "1", View.INVISIBLE);
        check(R.id.rbRestoredWarn, "1", "4", View.INVISIBLE);
        check(R.id.rbUndefinedWarn, "0", "4", View.INVISIBLE);
        check(R.id.rbAll, "0", "0", View.VISIBLE);
    }

    @Test
    public void confirmedAndUnconfirmedEventsSwitchTheList() {
        // The FINISHED_CHECKED event alone switches the list to status 1 with type 0.
        EventBus.getDefault().post(true, "FINISHED_CHECKED");
        await(() -> listShown("1", "0"));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.attation_button_on).getVisibility());
        check(R.id.rbRestoredWarn, "1", "4", View.INVISIBLE);

        // UNDEFINED_CHECKED gives status 0 with type 4, and rows again show no confirm button.
        EventBus.getDefault().post(true, "UNDEFINED_CHECKED");
        await(() -> listShown("0", "4"));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.attation_button_on).getVisibility());
        check(R.id.rbAll, "0", "0", View.VISIBLE);
    }

    @Test
    public void aScoreThatIsNoNumberSaysSo() {
        // Replaces the score reply with text that is not a number; GET_ALARM_INFO makes the
        // fragment ask again, a toast reports the failure and the old 75 stays.
        answer("alarm.ashx", "x");
        EventBus.getDefault().post(true, "GET_ALARM_INFO");
        await(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("75", text(R.id.tvScore));
    }

    @Test
    public void pullToRefreshReloadsAndAFailedLoadSaysSo() {
        int before = requests(LIST).size();
        // answer replaces the earlier list reply, so the refresh receives code 500.
        answer(LIST, new MockResponse().setBody("{\"code\":500,\"data\":null}"));
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is called directly from its private field, since no swipe gesture
        // is simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one more list request shows the refresh reloaded once, and the spinner must stop
        // even though the load failed.
        assertEquals(before + 1, requests(LIST).size());
        assertFalse(refresh.isRefreshing());
    }

    private AlertDialog openConfirmDialog() {
        row(0).findViewById(R.id.attation_button_on).performClick();
        // Waits until the tip dialog exists and is showing before callers use its buttons.
        await(() -> tip() != null && tip().getDialog() != null && tip().getDialog().isShowing());
        return (AlertDialog) tip().getDialog();
    }

    private TipDialogFragment tip() {
        // The tip dialog uses the same tag as the fragment, AlarmFragment's simple name, but in
        // the child fragment manager.
        return (TipDialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(AlarmFragment.class.getSimpleName());
    }

    @Test
    public void confirmingAnAlarmSendsItAndReloadsTheList() {
        // A 300 ms delay keeps the loading dialog up long enough to be checked.
        answer("cualarm.ashx", new MockResponse().setBody("1").setBodyDelay(300, TimeUnit.MILLISECONDS));
        int before = requests(LIST).size();
        AlertDialog tip = openConfirmDialog();
        // The message is station and name, then value with unit, then a fixed prompt, each on its
        // own line.
        assertEquals("Station ATemp\n30°C\n确认报警",
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the progress dialog is shown before it is checked.
        ShadowLooper.idleMainLooper();
        Dialog loading = ShadowDialog.getLatestDialog();
        // LoadingDialog shows a ProgressDialog, so this checks that the loading indicator is up.
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());

        // Success shows a toast and triggers another list load.
        await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()) && requests(LIST).size() > before);
        HttpUrl url = requests("cualarm.ashx").get(0).getRequestUrl();
        // The confirm request sends the user id as u, t as 3, and alarmid 7, taken from the first
        // row.
        assertEquals("U1", url.queryParameter("u"));
        assertEquals("3", url.queryParameter("t"));
        assertEquals("7", url.queryParameter("alarmid"));
        // The loading dialog is closed once the reply arrives.
        assertFalse(loading.isShowing());
    }

    @Test
    public void refusedFailedAndCancelledConfirmations() {
        // A reply of 0 gives a failure toast, and the loading dialog must still close.
        answer("cualarm.ashx", "0");
        openConfirmDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Dropping the connection makes the call fail, which must also close the loading dialog.
        answer("cualarm.ashx", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        openConfirmDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Cancel must close the dialog without sending a request, so the count stays the same.
        int sent = requests("cualarm.ashx").size();
        AlertDialog tip = openConfirmDialog();
        tip.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        await(() -> !tip.isShowing());
        assertEquals(sent, requests("cualarm.ashx").size());
    }
}
