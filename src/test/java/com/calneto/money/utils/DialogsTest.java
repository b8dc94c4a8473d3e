/*
 * Robolectric tests that open the app's tip, transaction and loading dialogs on a set-up Activity
 * and check the views of the dialog shown last. Every view lookup goes through
 * ShadowDialog.getLatestDialog(), so each check sees only the most recent dialog. The callback
 * from recorder() writes into this test's own clicks list, so a test can compare the exact order
 * of button presses.
 */
package com.calneto.money.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calneto.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own resumed Activity
     * and an empty clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    /**
     * Looks the id up in the dialog that was shown most recently, so after several show calls it
     * reads the newest one; an id that dialog lacks gives null.
     */
    private static TextView shown(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Masks off the vertical bits, so CENTER compares as CENTER_HORIZONTAL, and START compares as
     * LEFT, since the relative-direction bit lies outside the mask.
     */
    private static int horizontal(TextView view) {
        return view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * Logs each callback into clicks in call order, so a test can check the whole sequence as one
     * string such as "[confirm]".
     */
    private TransactionDialog.ClickCallBack recorder() {
        return new TransactionDialog.ClickCallBack() {
            @Override
            public void onConfirmClick() {
                clicks.add("confirm");
            }

            @Override
            public void onCanceclClick() {
                clicks.add("cancel");
            }
        };
    }

    @Test
    public void tipDialogShowsItsThreeForms() {
        TipDialog.showTipDialog(activity, "Saved");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Saved", shown(R.id.update_apk_content).getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL, horizontal(shown(R.id.update_apk_content)));
        // The single button is expected to close the dialog on its own, with no callback involved.
        shown(R.id.update_apk_now).performClick();
        assertFalse(dialog.isShowing());

        // From here, shown() reads the dialog this call opened, not the one closed above.
        TipDialog.showTipWithTitleDialog(activity, "Saved", "Oke");
        assertEquals("Oke", shown(R.id.update_apk_now).getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL, horizontal(shown(R.id.update_apk_content)));

        TipDialog.showLeftTipWithTitleDialog(activity, "Saved", "Oke");
        assertEquals("Oke", shown(R.id.update_apk_now).getText().toString());
        // Only the Left variant is expected to align the content LEFT, where the other two centre
        // it.
        assertEquals(Gravity.LEFT, horizontal(shown(R.id.update_apk_content)));
    }

    @Test
    public void transactionDialogConfirmsWithItsDefaults() {
        // Only the content and the callback are set, so title, confirm text and colour show their
        // defaults: "Prompt", "Tentukan" and R.color.textColor, with the cancel button and its
        // divider line hidden.
        TransactionDialog.getInstance(activity).setContent("Lanjutkan?").callBack(recorder()).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Prompt", shown(R.id.update_apk_title).getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL, horizontal(shown(R.id.update_apk_content)));
        assertEquals(View.GONE, shown(R.id.update_apk_wait).getVisibility());
        assertEquals(View.GONE, shown(R.id.update_apk_line).getVisibility());
        assertEquals("Tentukan", shown(R.id.update_apk_now).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.textColor), shown(R.id.update_apk_now).getCurrentTextColor());
        // Confirm must both close the dialog and call onConfirmClick exactly once.
        shown(R.id.update_apk_now).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm]", clicks.toString());
    }

    @Test
    public void transactionDialogCancelsWithItsOwnTitleAndColour() {
        // An empty title is expected to hide the title view, and this 44-character content, unlike
        // the 10 characters of "Lanjutkan?" in the other tests, is expected to be left-aligned.
        TransactionDialog.getInstance(activity).setTitle("").setContent("Isi yang lebih panjang dari tiga puluh huruf")
                .setCancelContent("Batal").setCancelColor(android.R.color.darker_gray).callBack(recorder()).show();
        assertEquals(View.GONE, shown(R.id.update_apk_title).getVisibility());
        assertEquals(Gravity.LEFT, horizontal(shown(R.id.update_apk_content)));
        // Giving cancel text is expected to show the cancel button together with its divider line.
        assertEquals(View.VISIBLE, shown(R.id.update_apk_line).getVisibility());
        TextView cancel = shown(R.id.update_apk_wait);
        assertEquals("Batal", cancel.getText().toString());
        assertEquals(activity.getResources().getColor(android.R.color.darker_gray), cancel.getCurrentTextColor());
        // The press is recorded through onCanceclClick; whether the dialog then closes is not
        // checked.
        cancel.performClick();
        assertEquals("[cancel]", clicks.toString());
    }

    @Test
    public void transactionDialogCancelWithoutAColourTakesTheTextColour() {
        TransactionDialog.getInstance(activity).setContent("Lanjutkan?").setCancelContent("Batal").show();
        // setCancelContent without setCancelColor is expected to fall back to the same
        // R.color.textColor as the confirm button.
        assertEquals(activity.getResources().getColor(R.color.textColor), shown(R.id.update_apk_wait).getCurrentTextColor());
    }

    @Test
    public void loadingDialogKeepsBackAndIsNotCancelable() {
        LoadingDialog dialog = LoadingDialog.createDialog(activity);
        dialog.show();

        // Returning true means the back key was consumed; the onBackPressed call after it must
        // also leave the dialog showing.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
