/*
 * Checks the privacy dialog: its tips text carries two coloured links that open the terms and
 * privacy-policy pages, and its two buttons record or withhold agreement for the version the
 * dialog was shown with. Helpers show the dialog and return it, follow a link to the page it
 * starts, and look for a document's text on that page.
 */
package com.xh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.cocos2d.XHSG.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Dialog show(long version) {
        PrivacyDialog.show(activity, version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Clicks the link over the key's text and starts the document activity it opened. */
    private Activity openLink(Spanned tips, TextView view, int key, Class<? extends Activity> document) {
        // The link is found by the position of the key's text inside the tips, so each key must
        // occur in the tips string for the lookup to land on its span.
        int start = tips.toString().indexOf(activity.getString(key));
        ClickableSpan link = tips.getSpans(start, start + 1, ClickableSpan.class)[0];
        // The link text is also drawn in the opaque ARGB colour 0xFF036EB8 by a separate
        // foreground span.
        assertEquals(0xFF036EB8, tips.getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        link.onClick(view);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(document.getName(), intent.getComponent().getClassName());
        // The started intent is fed to a real activity so its content can be searched.
        return Robolectric.buildActivity(document, intent).setup().get();
    }

    private static boolean shows(Activity document, int text) {
        ArrayList<View> found = new ArrayList<>();
        document.getWindow().getDecorView().findViewsWithText(found, document.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must show the document text, matching the single TextView the terms
        // page builds.
        return found.size() == 1;
    }

    @Test
    public void tipsLinkToTheTwoDocuments() {
        TextView view = show(1).findViewById(R.id.tv_privacy_tips);
        Spanned tips = (Spanned) view.getText();
        assertEquals(activity.getString(R.string.xh_privacy_tips), tips.toString());
        assertEquals(2, tips.getSpans(0, tips.length(), ClickableSpan.class).length);

        assertTrue(shows(openLink(tips, view, R.string.xh_privacy_tips_key1, TermsActivity.class), R.string.xh_terms));
        assertTrue(shows(openLink(tips, view, R.string.xh_privacy_tips_key2, PrivacyPolicyActivity.class), R.string.xh_privacy_policy));
    }

    @Test
    public void enterAgreesToThatVersionAndExitDoesNot() {
        assertFalse(PrivacyDialog.isAgreed(activity, 2));
        Dialog dialog = show(2);
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(PrivacyDialog.isAgreed(activity, 2));
        assertFalse(PrivacyDialog.isAgreed(activity, 3));

        dialog = show(3);
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyDialog.isAgreed(activity, 3));
        // After exit on version 3, the earlier agreement to version 2 no longer counts either.
        assertFalse(PrivacyDialog.isAgreed(activity, 2));
    }
}
