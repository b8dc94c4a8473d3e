package com.calneto.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendStub;

/**
 * Runs the app under Robolectric against the backend stand-in, signed out at the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void signedOutWithBackend() throws Exception {
        // Logs out first, so no access token left by an earlier test counts as signed in.
        AccountKit.logOut();
        BackendStub.start();
        // Cleared after start, so each test counts only its own requests.
        BackendStub.requests.clear();
    }

    /**
     * Runs the main looper until the condition holds, while requests run on their own threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Ten seconds in all, each round idling 20 ms of looper time and sleeping 10 ms of real
        // time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling the main looper delivers the callbacks that request threads post to it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Answers the phone login that the caller has just started: the number typed there, or back
     * where it is null. Returns the delivery of the result to the caller, which the login screen
     * has finished with.
     */
    static Runnable answerLogin(Activity caller, String number) {
        // The caller must have started the login for a result. That start is consumed here, so a
        // later call sees the next one.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(AccountKitActivity.class.getName(), request.getComponent().getClassName());
        AccountKitActivity login = Robolectric.buildActivity(AccountKitActivity.class, request).setup().get();
        if (number == null) {
            login.onBackPressed();
        } else {
            // The form's first child takes the number, and its second is the button that submits
            // it.
            ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
            ((TextView) form.getChildAt(0)).setText(number);
            form.getChildAt(1).performClick();
        }
        // Back or submit must finish the login screen, with its result set before it is read
        // below.
        assertTrue(login.isFinishing());
        int resultCode = shadowOf(login).getResultCode();
        Intent result = shadowOf(login).getResultIntent();
        // Delivery is deferred, so the caller can be brought back to the front before it gets the
        // result.
        return () -> shadowOf(caller).receiveResult(request, resultCode, result);
    }

    /**
     * Starts the app and signs in through the phone login that it opens; the app comes back to
     * the front as the login screen finishes, then gets the login's result.
     */
    static ActivityController<MainActivity> startSignedIn(Intent intent, String number) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Main is stopped while the login screen is on top. It restarts before the result arrives,
        // as on a real return, and resumes after.
        main.pause().stop();
        Runnable result = answerLogin(main.get(), number);
        main.restart();
        result.run();
        return main.resume();
    }

    static List<Map<String, String>> requests(String path) {
        // Each recorded request is a map of its fields, with "path" holding the request path.
        return BackendStub.requests.stream().filter(r -> r.get("path").equals(path)).collect(Collectors.toList());
    }

    static String dialogText(int id) {
        // The latest dialog shown, whichever screen showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
