/*
 * Checks that LoginActivity opens the phone login as soon as it starts, and that it reports the
 * outcome in a dialog: success with the account id, cancellation, or the error's message.
 */
package com.calneto.money;

import static org.junit.Assert.assertEquals;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {

    @Test
    public void opensPhoneLoginAtOnceAndShowsTheAccount() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        answerLogin(activity, "081200001111").run();
        // The expected text is built from the token that the login just stored, so it matches
        // whatever account id the login assigns.
        assertEquals("Success:" + AccountKit.getCurrentAccessToken().getAccountId(), dialogText(R.id.update_apk_content));
    }

    @Test
    public void showsCancelOrTheErrorsMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        answerLogin(activity, null).run();
        assertEquals("Login Cancelled", dialogText(R.id.update_apk_content));

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A blank number makes the login fail with NO_PHONE_NUMBER, and the dialog shows that
        // error's message.
        answerLogin(activity, " ").run();
        assertEquals(AccountKitError.Type.NO_PHONE_NUMBER.getMessage(), dialogText(R.id.update_apk_content));
    }
}
