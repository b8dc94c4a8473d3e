/*
 * Runs the app once and prints what each step showed. Robolectric's log is sent to System.out, and
 * MainActivity starts as it would from the launcher and signs in. The first page is printed row by
 * row, then scrolling to the end loads page two, and tapping the top row prints the intent it
 * opened. Each step waits with waitFor, because requests complete on other threads.
 */
package com.calneto.money;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calneto.money.utils.LoadListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its launcher does, MainActivity under Robolectric with the backend stand-in,
 * goes through the phone login, the list, its next page and a tap, and prints what each step
 * showed. Not one of the tests: run it with the README's start command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        System.out.println("app: MainActivity starts; it opens the phone login, where 081234567890 is typed and Next pressed");
        // Signs in with the number named in the line above, through the same login flow the tests
        // use.
        ActivityController<MainActivity> main = startSignedIn(launcher, "081234567890");
        LoadListView list = main.get().findViewById(R.id.lv_money);
        waitFor("page 1", () -> list.getCount() == 10);
        print(list);
        // Selecting the last row makes LoadListView request the next page.
        list.setSelection(list.getCount() - 1);
        waitFor("page 2", () -> list.getCount() == 20);
        System.out.println("app: scrolled to the end; the list now holds " + list.getCount() + " products");
        list.setSelection(0);
        // Requiring getChildCount above zero ensures rows are laid out, so getChildAt(0) below
        // returns a row and not null.
        waitFor("the top", () -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0);
        // After scrolling to the top, the first visible row is the first product; it is clicked
        // with position 0 and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the link", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        System.out.println("app: tapped the first product; it opened " + opened.getAction() + " " + opened.getData());
    }

    private static void print(LoadListView list) {
        System.out.println("app: the list shows " + list.getCount() + " products; on screen:");
        // Only rows on screen are children, so fewer rows may print than the list's count.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.tv_company_des) + " | " + text(row, R.id.tv_current_money)
                    + " | " + text(row, R.id.tv_current_rate) + " | " + text(row, R.id.tv_small_title));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
