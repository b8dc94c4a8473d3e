/*
 * Runs MainActivity signed in with a fixed phone number and checks the product list against the
 * requests that BackendStub records. The tests cover the login and page requests and their fields,
 * row contents, paging on scroll, pull-to-refresh, reloading after a restart, and the link a
 * tapped product opens. The private startSignedIn waits until ten rows are listed, so every test
 * starts from page one. lastPageRequest returns the last recorded list request, and rowText reads
 * text from a visible row.
 */
package com.calneto.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratetra.fish.ui.fragment.HomeFragment;
import com.calneto.money.utils.LoadListView;
import com.calneto.money.utils.LoadingDialog;
import com.calneto.money.utils.PreferencesUtils;
import com.facebook.accountkit.AccountKit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class ProductListTest extends AppTest {
    private static final String PHONE = "081234567890";
    private ActivityController<MainActivity> main;
    private LoadListView list;

    /**
     * Overloads the inherited startSignedIn(Intent, String) and keeps the controller and the list
     * in fields for the helpers.
     */
    private void startSignedIn(Intent intent) throws InterruptedException {
        main = startSignedIn(intent, PHONE);
        list = main.get().findViewById(R.id.lv_money);
        // Requests complete on other threads, so the row count is polled while the main looper
        // runs.
        waitFor("page 1", () -> list.getCount() == 10);
    }

    private void scrollToEnd() {
        // Selecting the last row lets LoadListView.onScroll see the end of the list and ask its
        // listener for the next page.
        list.setSelection(list.getCount() - 1);
    }

    private Map<String, String> lastPageRequest() {
        List<Map<String, String>> pages = requests("/kouzi/liebiao");
        // The last entry of the filtered list is taken as the newest page request.
        return pages.get(pages.size() - 1);
    }

    private String rowText(int row, int id) {
        // getChildAt counts visible rows, not adapter positions; row 0 is the first row on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void signedInStartPostsLoginThenListsPageOne() throws Exception {
        startSignedIn(new Intent());

        List<Map<String, String>> logins = requests("/public/fblogin");
        // A start without a link posts exactly one login, carrying the phone, the app label, an
        // empty channel label and the google market.
        assertEquals(1, logins.size());
        assertEquals(PHONE, logins.get(0).get("phone"));
        assertEquals("app1", logins.get(0).get("app_label"));
        assertEquals("", logins.get(0).get("qudao_label"));
        assertEquals("google", logins.get(0).get("market"));
        Map<String, String> page = lastPageRequest();
        assertEquals("1", page.get("page"));
        assertEquals("", page.get("qudao_label"));
        assertEquals("app1", page.get("app_label"));
        assertEquals("Dana Cepat", rowText(0, R.id.tv_company_des));
        assertEquals("Rp 2000000", rowText(0, R.id.tv_current_money));
        assertEquals("0.06%", rowText(0, R.id.tv_current_rate));
        assertEquals("Cair dalam 10 menit", rowText(0, R.id.tv_small_title));
        assertNotNull(list.getChildAt(0).findViewById(R.id.iv_company).getBackground());
        // Exactly two LoadingDialogs were shown during the start, and neither is still showing
        // once page one is listed.
        int loadingDialogs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog) {
                loadingDialogs++;
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(2, loadingDialogs);
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAShortOne() throws Exception {
        startSignedIn(new Intent());

        scrollToEnd();
        // Full pages add 10 rows each, so the count goes from 10 to 20; page 3 adds only 3 rows,
        // bringing it to 23.
        waitFor("page 2", () -> list.getCount() == 20);
        assertEquals("2", lastPageRequest().get("page"));
        scrollToEnd();
        waitFor("page 3", () -> list.getCount() == 23);
        scrollToEnd();
        // Waiting until row 22, the last, is visible makes sure onScroll has run at the end before
        // the request count is checked.
        waitFor("a layout", () -> list.getLastVisiblePosition() == 22);
        // Reaching the end after the short page does not request a fourth page.
        assertEquals(3, requests("/kouzi/liebiao").size());
    }

    @Test
    public void pullToRefreshListsPageOneAgain() throws Exception {
        startSignedIn(new Intent());
        scrollToEnd();
        waitFor("page 2", () -> list.getCount() == 20);
        list.setSelection(0);
        // The top row must be visible, or the pull below would scroll the list instead of
        // triggering a refresh.
        waitFor("the top", () -> list.getFirstVisiblePosition() == 0);

        View swipe = main.get().findViewById(R.id.swiperereshlayout);
        long now = SystemClock.uptimeMillis();
        // Drags down 590 px, from y 10 to y 600, on the refresh layout.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        // The list is emptied before the reload arrives; a count of 0 also clears LoadListView's
        // isComplete, so paging can start again.
        assertEquals(0, list.getCount());
        waitFor("page 1 again", () -> list.getCount() == 10);
        assertEquals("1", lastPageRequest().get("page"));
        scrollToEnd();
        waitFor("page 2 again", () -> list.getCount() == 20);
        // Page 2 is requested again, which shows that paging restarted from page one after the
        // refresh.
        assertEquals("2", lastPageRequest().get("page"));
    }

    @Test
    public void comingBackAfterPagingListsFromPageOne() throws Exception {
        startSignedIn(new Intent());
        scrollToEnd();
        waitFor("page 2", () -> list.getCount() == 20);

        // A full stop and restart of the activity lists page one again, so the 20 rows become 10.
        main.pause().stop().restart().resume();
        waitFor("page 1", () -> list.getCount() == 10);
        assertEquals("1", lastPageRequest().get("page"));
        assertEquals("Dana Cepat", rowText(0, R.id.tv_company_des));
    }

    @Test
    public void tappedProductIsRecordedThenItsLinkOpens() throws Exception {
        startSignedIn(new Intent());

        // Taps the second row; the click request that follows must carry kzid 2.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // The browser intent only appears after the click request is answered, so the test polls
        // for it.
        waitFor("the link", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent view = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/loan/2"), view.getData());
        Map<String, String> click = requests("/kouzi/site").get(0);
        assertEquals(PHONE, click.get("phone"));
        assertEquals("app1", click.get("app_label"));
        assertEquals("", click.get("qudao_label"));
        assertEquals("2", click.get("kzid"));
        // phone_type is the device maker, and ip is the address MainActivity stored at start.
        assertEquals(Build.MANUFACTURER, click.get("phone_type"));
        assertEquals(PreferencesUtils.getString(main.get(), "ipAddress"), click.get("ip"));
    }

    @Test
    public void googleChannelSendsTheLabelOfTheLinkThatOpenedTheApp() throws Exception {
        // The app is opened by a link whose link parameter points at host promo7; that host is
        // sent as qudao_label in both the login and the page request.
        startSignedIn(new Intent(Intent.ACTION_VIEW, Uri.parse("https://money.page.link/?link=http://promo7")));

        assertEquals("promo7", requests("/public/fblogin").get(0).get("qudao_label"));
        assertEquals("promo7", lastPageRequest().get("qudao_label"));
    }

    @Test
    public void homeFragmentLoginShowsItsResultAndConfirmLogsInAgain() throws Exception {
        startSignedIn(new Intent());
        HomeFragment home = (HomeFragment) ((MainViewPagerAdapter) ((ViewPager) main.get()
                .findViewById(R.id.vp_main)).getAdapter()).getItem(0);

        // The home page starts another login, answered like the first. On success the dialog shows
        // the token, and confirming it starts a further login, which is then cancelled.
        home.phoneLogin();
        answerLogin(main.get(), "0877000111").run();
        assertEquals("Success:" + AccountKit.getCurrentAccessToken().getToken(), dialogText(R.id.update_apk_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.update_apk_now).performClick();
        answerLogin(main.get(), null).run();
        assertEquals("Jika Anda ingin meminjam, silakan masuk ke aplikasi terlebih dahulu.",
                dialogText(R.id.update_apk_content));
    }
}
