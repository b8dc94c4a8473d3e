/*
 * Exercises MainActivity after setup with no signed-in user. At start it stores an IPv4 address,
 * builds a two-page pager and starts the phone login for a result. Other tests answer that login
 * through answerLogin and check what is stored or shown, switch pages with the tab buttons, try a
 * swipe, and press back once.
 */
package com.calneto.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.bratetra.fish.ui.fragment.HomeFragment;
import com.bratetra.fish.ui.fragment.MyFragment;
import com.calneto.money.utils.PreferencesUtils;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void startWithoutTokenOpensPhoneLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The pattern only checks the dotted four-number form, which the loopback fallback of
        // getIPAddress also matches.
        assertTrue(PreferencesUtils.getString(activity, "ipAddress").matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        MainViewPagerAdapter pages = (MainViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_main)).getAdapter();
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof MyFragment);
        // getNextStartedActivityForResult removes this entry from the queue; this test only
        // inspects it and never answers it.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AccountKitActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started for a result under request code 99.
        assertEquals(99, login.requestCode);
    }

    @Test
    public void signInStoresThePhoneNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        answerLogin(activity, "081299990000").run();
        assertEquals("081299990000", PreferencesUtils.getString(activity, "phone"));
    }

    @Test
    public void failedOrCancelledSignInAsksAgainOnConfirm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // An empty number makes the login fail with NO_PHONE_NUMBER, and the activity shows that
        // message.
        answerLogin(activity, "").run();
        assertEquals(AccountKitError.Type.NO_PHONE_NUMBER.getMessage(), dialogText(R.id.update_apk_content));
        // Confirming the error dialog starts the login again; answerLogin then finds that new
        // login and cancels it.
        ShadowDialog.getLatestDialog().findViewById(R.id.update_apk_now).performClick();
        answerLogin(activity, null).run();
        assertEquals("Jika Anda ingin meminjam, silakan masuk ke aplikasi terlebih dahulu.",
                dialogText(R.id.update_apk_content));
        // Confirming the cancel dialog starts yet another login, and because no login succeeded,
        // the phone key is still unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.update_apk_now).performClick();
        assertEquals(AccountKitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(null, PreferencesUtils.getString(activity, "phone"));
    }

    @Test
    public void tabsSwitchThePagerThatASwipeDoesNotPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);

        activity.findViewById(R.id.activity_main_rb_mine).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.activity_main_rb_money).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The drag below runs from x 300 to x 10, 290 px right to left in 60 ms. It would page
        // forward in a plain ViewPager, but this pager ignores touches, so it stays on page 0.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 10, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 10, 200, 0));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backAsksForASecondPressInsteadOfClosing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A single back press only shows the toast asking for a second one; the activity is not
        // finishing.
        activity.onBackPressed();
        assertEquals("双击返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
