/*
 * Turns web URLs, e-mail addresses, phone numbers and map addresses in text into clickable spans,
 * selected by a bit mask. Each addLinks variant first clears earlier spans of this class. It then
 * gathers link specs with the shared linkify helpers (or reuses specs the caller passes in) and
 * drops overlapping matches. Finally it applies a click span and a colour span to each spec. The
 * TextView variants also install LinkMovementMethod so the spans receive taps, and write back a
 * spannable copy when the view's text was plain.
 */
package com.linecorp.lineec.android.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import jp.quatenex.line.android.common.lib.util.LinkifyUtil;
import jp.quatenex.line.android.common.lib.util.LinkifyUtil$LinkSpec;
import jp.quatenex.line.android.common.lib.util.Patterns;

import unnamed.LinkSpecComparator;

public class LecTextLinkify {

    public static final void setAndLinkifyTextToTextView(TextView targetView, CharSequence text) {
        // web URLs, e-mail addresses, phone numbers and map addresses
        setAndLinkifyTextToTextView(targetView, text, 15);
    }

    public static final void setAndLinkifyTextToTextView(TextView targetView, CharSequence text, int mask) {
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(text);
        ArrayList<LinkifyUtil$LinkSpec> foundLinkSpecs = addLinks(spannableContent, mask);
        // The movement method is only installed when at least one link was applied. Without it the
        // spans would draw but not respond to taps.
        if (foundLinkSpecs != null && foundLinkSpecs.size() > 0) {
            addLinkMovementMethod(targetView);
        }
        targetView.setText(spannableContent);
    }

    /**
     * Scans the text contained in `spannable` and adds `URLSpan`s (linkified text)
     * identified by regular expression patterns.
     *
     * @param spannable
     *            text to scan for patterns
     * @param mask
     *            specifies which patterns to scan
     *            for. See {@link Linkify#ALL}
     * @param foundLinkSpecs The {@code LinkSpec}s found before calling
     *            this method. If this parameter is {@code null} or empty, this method
     *            scans for the {@code LinkSpec}s itself.
     * @return The {@code LinkSpec}s that were applied, or {@code null} if
     *         {@code mask} is 0 or no link was found.
     *
     */
    public static final ArrayList<LinkifyUtil$LinkSpec> addLinks(Spannable spannable, int mask,
            ArrayList<LinkifyUtil$LinkSpec> foundLinkSpecs) {

        if (mask == 0) {
            return null;
        }

        // 既にリンク化されている箇所を除去
        LecTextLinkify$CommonTextURLSpan[] linkSpans = spannable.getSpans(0, spannable.length(),
                LecTextLinkify$CommonTextURLSpan.class);
        // This removes the click spans left by an earlier call, so re-linkifying the same text
        // does not stack duplicates.
        for (int i = linkSpans.length - 1; i >= 0; i--) {
            LecTextLinkify$CommonTextURLSpan span = linkSpans[i];
            spannable.removeSpan(span);
        }

        // Caller-supplied specs are applied as given. Only freshly gathered specs go through
        // overlap removal.
        if (foundLinkSpecs == null || foundLinkSpecs.size() == 0) {
            foundLinkSpecs = new ArrayList<LinkifyUtil$LinkSpec>();

            // web URLs
            if ((mask & 1) != 0) {
                LinkifyUtil.gatherWebUrlLinks(foundLinkSpecs, spannable);
            }

            // e-mail addresses
            if ((mask & 2) != 0) {
                LinkifyUtil.gatherLinks(foundLinkSpecs, spannable, Patterns.EMAIL_ADDRESS,
                        new String[] { "mailto:" },
                        null, null);
            }

            // phone numbers
            if ((mask & 4) != 0) {
                LinkifyUtil.gatherLinks(foundLinkSpecs, spannable, Patterns.PHONE,
                        new String[] { "tel:" },
                        LecLinkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            }

            // map addresses
            if ((mask & 8) != 0) {
                gatherGeoLinks(foundLinkSpecs, spannable);
            }
            // Different patterns can match the same characters, for example digits inside a URL.
            // Pruning here keeps at most one span per region.
            removeOverlappingLinks(foundLinkSpecs);
        }
        if (foundLinkSpecs.size() == 0) {
            return null;
        }

        for (LinkifyUtil$LinkSpec linkSpec : foundLinkSpecs) {
            applyLinkSpan(linkSpec.url, linkSpec.start, linkSpec.end, spannable);
        }

        return foundLinkSpecs;
    }

    public static final ArrayList<LinkifyUtil$LinkSpec> addLinks(Spannable spannable, int mask) {
        return addLinks(spannable, mask, null);
    }

    public static final ArrayList<LinkifyUtil$LinkSpec> addLinks(TextView targetView, int mask) {

        if (mask == 0) {
            return null;
        }

        ArrayList<LinkifyUtil$LinkSpec> foundLinkSpecs = null;

        CharSequence linkedText = targetView.getText();
        // Spannable text is edited in place. Plain text is copied into a SpannableString, which is
        // set on the view only when links were found, so link-free text is left untouched.
        if (linkedText instanceof Spannable) {
            foundLinkSpecs = addLinks((Spannable) linkedText, mask, null);
            if (foundLinkSpecs != null) {
                addLinkMovementMethod(targetView);
            } else {
                foundLinkSpecs = null;
            }
        } else {
            SpannableString spannableUrl = SpannableString.valueOf(linkedText);
            foundLinkSpecs = addLinks(spannableUrl, mask, null);
            if (foundLinkSpecs != null) {
                addLinkMovementMethod(targetView);
                targetView.setText(spannableUrl);
            } else {
                foundLinkSpecs = null;
            }
        }
        return foundLinkSpecs;
    }

    /**
     * This reapplies specs returned by an earlier addLinks call without rescanning. The mask is
     * not consulted, and a null list does nothing.
     */
    public static void addLinks(TextView targetView, int mask, ArrayList<LinkifyUtil$LinkSpec> foundSpecs) {
        if (foundSpecs == null) {
            return;
        }

        CharSequence linkedText = targetView.getText();
        if (linkedText instanceof Spannable) {
            for (LinkifyUtil$LinkSpec linkSpec : foundSpecs) {
                applyLinkSpan(linkSpec.url, linkSpec.start, linkSpec.end, (Spannable) linkedText);
            }
            addLinkMovementMethod(targetView);
        } else {
            SpannableString spannableUrl = SpannableString.valueOf(linkedText);
            for (LinkifyUtil$LinkSpec linkSpec : foundSpecs) {
                applyLinkSpan(linkSpec.url, linkSpec.start, linkSpec.end, spannableUrl);
            }
            addLinkMovementMethod(targetView);
            targetView.setText(spannableUrl);
        }
    }

    public static final void addLinkMovementMethod(TextView targetView) {
        MovementMethod motionMethod = targetView.getMovementMethod();
        if (motionMethod == null || !(motionMethod instanceof LinkMovementMethod)) {
            // The movement method is only installed when the view allows clickable links, so a
            // view that has turned them off keeps its current handling.
            if (targetView.getLinksClickable()) {
                targetView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private static final void applyLinkSpan(String url, int start, int end, Spannable spannable) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from joining the link. The
        // click span and the colour span always cover the same range.
        spannable.setSpan(new LecTextLinkify$CommonTextURLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(0x5D, 0x5D, 0xFF)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Each search runs on the text left after the previous match, and base holds the offset that
     * was cut away. For example, a match at 4 of length 10 gives the span 4..14 and base 14. A
     * later match at 3 in the remainder then maps to 17.
     */
    private static final void gatherGeoLinks(ArrayList<LinkifyUtil$LinkSpec> links, Spannable s) {
        String string = s.toString();
        String address;
        int base = 0;

        while ((address = WebView.findAddress(string)) != null) {
            int start = string.indexOf(address);

            // indexOf can fail if the returned address does not appear verbatim in the text, so
            // the scan stops rather than record a wrong offset.
            if (start < 0) {
                break;
            }

            LinkifyUtil$LinkSpec spec = new LinkifyUtil$LinkSpec();
            int length = address.length();
            int end = start + length;

            spec.start = base + start;
            spec.end = base + end;
            string = string.substring(end);

            base += end;

            String encodedAddress = null;

            try {
                encodedAddress = URLEncoder.encode(address, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The text and base have already moved past this address, so skipping it does not
                // cause an endless loop.
                continue;
            }

            spec.url = "geo:0,0?q=" + encodedAddress;
            links.add(spec);
        }
    }

    /**
     * Compares sorted neighbours. One fully inside another is dropped, and of two partial overlaps
     * the shorter is dropped. For example, [0,10) and [5,8) drops [5,8), while [0,5) and [3,12)
     * drops [0,5).
     */
    private static final void removeOverlappingLinks(ArrayList<LinkifyUtil$LinkSpec> links) {
        Collections.sort(links, new LinkSpecComparator());

        int len = links.size();
        int i = 0;

        while (i < len - 1) {
            LinkifyUtil$LinkSpec a = links.get(i);
            LinkifyUtil$LinkSpec b = links.get(i + 1);
            int remove = -1;
            if ((a.start <= b.start) && (a.end > b.start)) {
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if ((a.end - a.start) > (b.end - b.start)) {
                    remove = i + 1;
                } else if ((a.end - a.start) < (b.end - b.start)) {
                    // When both lengths are equal, remove stays -1 and both links are kept.
                    remove = i;
                }

                if (remove != -1) {
                    links.remove(remove);
                    len--;
                    // The index is not advanced, so the element that moved into the removed slot
                    // is checked against the current one.
                    continue;
                }
            }
            i++;
        }
    }
}
