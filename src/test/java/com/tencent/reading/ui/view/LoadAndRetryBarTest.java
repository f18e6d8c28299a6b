/*
 * Checks LoadAndRetryBar's footer states: which of its two rows, the full layout or the short text
 * row, each show call makes visible, and how an empty message and the never-show flag affect the
 * short text. It also checks that showComplete uses the all-shown line registered for the bar's
 * own footer type.
 */
package com.tencent.reading.ui.view;

import android.app.Application;
import android.view.View;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadAndRetryBarTest {

    @Test
    public void footerStatesSwitchRowsAndNeverShowKeepsTheBarHidden() {
        Application app = RuntimeEnvironment.getApplication();
        LoadAndRetryBar bar = new LoadAndRetryBar(app, LoadAndRetryBar.TRANSPARENT_FOOTER);

        // Loading uses the full row and hides the short one; the error below swaps the two.
        bar.showLoadingBar();
        assertEquals(View.VISIBLE, bar.layout.getVisibility());
        assertEquals(View.GONE, bar.shortLayout.getVisibility());

        bar.showErrorMsg();
        assertEquals(View.GONE, bar.layout.getVisibility());
        assertEquals(View.VISIBLE, bar.shortLayout.getVisibility());
        assertEquals(app.getString(R.string.loading_error), bar.getShortText().getText().toString());

        // An empty custom message leaves the error text in place instead of blanking it.
        bar.showUserDefinedMsgFootBar("");
        assertEquals(app.getString(R.string.loading_error), bar.getShortText().getText().toString());

        // With never-show set, showComplete keeps the whole bar hidden and does not write its
        // all-shown text, so the error text is still there.
        bar.setNeverShow(true);
        bar.showComplete();
        assertEquals(View.GONE, bar.thisView.getVisibility());
        assertEquals(app.getString(R.string.loading_error), bar.getShortText().getText().toString());
    }

    @Test
    public void allShownLineIsTheOneRegisteredForTheBarsFooterType() {
        Application app = RuntimeEnvironment.getApplication();
        // 9 is the footer type passed both to this constructor and to register, so the registered
        // line applies to this bar and not to the comment footer.
        LoadAndRetryBar registered = new LoadAndRetryBar(app, 9);
        LoadAndRetryBar other = new LoadAndRetryBar(app, LoadAndRetryBar.COMMENT_FOOTER);
        // Registered before showComplete, which looks the line up by the bar's type; the other bar
        // falls back to the all_has_show string.
        registered.register(9, "no more subscriptions");

        registered.showComplete();
        other.showComplete();

        assertEquals("no more subscriptions", registered.getShortText().getText().toString());
        assertEquals(app.getString(R.string.all_has_show), other.getShortText().getText().toString());
    }
}
