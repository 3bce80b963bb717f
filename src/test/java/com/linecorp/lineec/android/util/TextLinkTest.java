/*
 * Checks LecTextLinkify on a TextView inside a Robolectric activity. Text with two addresses gets
 * two URLSpans: clicking the shopping-site goods address starts a VIEW intent on the app's own
 * scheme with path and query kept, and clicking the other opens its URL unchanged. The second test
 * checks that text without an address gets no links and that addLinks with mask 1 returns null for
 * plain text.
 */
package com.linecorp.lineec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Links inside chat / comment / description text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextLinkTest {

    /**
     * Collects every URLSpan over the whole text; the cast needs the view's text to be Spanned, so
     * callers check that first when linkifying may have found nothing.
     */
    private static URLSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), URLSpan.class);
    }

    @Test
    public void shopLinkInTextOpensTheAppSchemeAndOtherLinksTheirOwnUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        LecTextLinkify.setAndLinkifyTextToTextView(view,
                "see https://127.0.0.1:18443/goods/end?shopId=11&goodsId=1001 or http://example.org/a");
        URLSpan[] spans = links(view);
        // The test relies on spans[0] being the shopping address and spans[1] the other link.
        assertEquals(2, spans.length);

        spans[0].onClick(view);
        // URLSpan.onClick starts an activity from the view's context, and Robolectric records that
        // intent on the activity's shadow, where it is read here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // the shopping site's own address becomes the app's link (release phase: lineshop://)
        assertEquals("lineshop://goods/end?shopId=11&goodsId=1001", opened.getDataString());

        spans[1].onClick(view);
        assertEquals("http://example.org/a", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void plainTextGetsNoLinks() {
        TextView view = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        LecTextLinkify.setAndLinkifyTextToTextView(view, "no address here");
        // The text may stay a plain String when nothing is linked, so spans are counted only if it
        // is Spanned; either way the count must be zero.
        assertEquals(0, view.getText() instanceof Spanned ? links(view).length : 0);
        assertNull(LecTextLinkify.addLinks(new android.text.SpannableString("plain"), 1));
    }
}
