/*
 * Pins the behaviour of shared helpers by calling each one with chosen inputs and comparing exact
 * outputs: link gathering, number parsing and short count labels, string checks, plural strings,
 * and the handshake model's JSON reading. Only the plural test needs prior state, the context
 * given to PluralUtil before its first lookup; the others are plain calls.
 */
package jp.quatenex.line.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableString;
import android.text.util.Linkify;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.common.HandshakeModel;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lang.PluralUtil;
import jp.quatenex.line.android.common.lib.util.LinkifyUtil;
import jp.quatenex.line.android.common.lib.util.LinkifyUtil$LinkSpec;
import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.Patterns;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The common utility rules the app's screens and server models rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonLibsTest {

    @Test
    public void linkifyGathersWebMailAndPhoneLinks() {
        String text = "see www.Example.com/a or HTTPS://shop.example.jp, mail me@example.com, call 090-1234-5678";
        SpannableString s = new SpannableString(text);
        // One list collects all three kinds, appended in the order the gather calls run, and that
        // fixes the order of the expected string.
        ArrayList<LinkifyUtil$LinkSpec> links = new ArrayList<LinkifyUtil$LinkSpec>();
        LinkifyUtil.gatherWebUrlLinks(links, s);
        LinkifyUtil.gatherLinks(links, s, Patterns.EMAIL_ADDRESS, new String[] { "mailto:" }, null, null);
        // Linkify's own phone filters decide which digit runs count and remove the separators from
        // the resulting URL.
        LinkifyUtil.gatherLinks(links, s, Patterns.PHONE, new String[] { "tel:" },
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        List<String> urls = new ArrayList<String>();
        for (LinkifyUtil$LinkSpec spec : links) {
            urls.add(spec.url);
        }
        // A bare host gets http://, a known scheme is written in lower case, the host after '@'
        // is no web link, and the phone number loses its dashes.
        assertEquals("[http://www.Example.com/a, https://shop.example.jp, mailto:me@example.com, tel:09012345678]",
                urls.toString());
        LinkifyUtil$LinkSpec first = links.get(0);
        // start and end index the original text, so the span covers the URL as written, without
        // the added scheme.
        assertEquals("www.Example.com/a", text.substring(first.start, first.end));
    }

    @Test
    public void numericParsingAndShortCounts() {
        assertEquals(42, NumericUtils.valueOfInt("42"));
        // Surrounding spaces are trimmed; text that is not a whole integer, and null, both give 0.
        assertEquals(7, NumericUtils.valueOfInt(" 7 "));
        assertEquals(0, NumericUtils.valueOfInt("4.5"));
        assertEquals(0, NumericUtils.valueOfInt(null));
        // The second argument is returned when the text does not parse, here because it is empty.
        assertEquals(30, NumericUtils.valueOfInt("", 30));
        // This is 2^53 + 1, which a double cannot hold, so it comes back exact only if it is
        // parsed as a long.
        assertEquals(9007199254740993L, NumericUtils.valueOfLong("9007199254740993"));
        assertEquals(0L, NumericUtils.valueOfLong("12abc"));
        assertEquals(12.5, NumericUtils.valueOfDouble("12.5"), 0);

        assertEquals("999", NumericUtils.getConvertedNum(999));
        assertEquals("1K", NumericUtils.getConvertedNum(1000));
        // One decimal, truncated and not rounded: 1299 is 1.299K and shows as 1.2K, and 999999
        // stays 999.9K rather than rounding up.
        assertEquals("1.2K", NumericUtils.getConvertedNum(1299));
        assertEquals("999.9K", NumericUtils.getConvertedNum(999999));
        assertEquals("1M", NumericUtils.getConvertedNum(1000000));
        assertEquals("12.3M", NumericUtils.getConvertedNum(12345678));
        // Negative counts show as 0.
        assertEquals("0", NumericUtils.getConvertedNum(-3));
    }

    @Test
    public void stringChecks() {
        assertTrue(StringUtils.isBlank(" \t\n"));
        assertTrue(StringUtils.isBlank(null));
        // isNotEmpty counts a space as content, while the Blank checks ignore whitespace.
        assertTrue(StringUtils.isNotEmpty(" "));
        assertFalse(StringUtils.isNotBlank(""));
        assertTrue(StringUtils.isNumber("0123"));
        // Only digits pass, so a sign or an empty string fails.
        assertFalse(StringUtils.isNumber("-1"));
        assertFalse(StringUtils.isNumber(""));
        // The ideographic space U+3000 is stripped along with ASCII whitespace, and inner spaces
        // stay.
        assertEquals("Taro Yamada", StringUtils.getNonSpaceString("\u3000 Taro Yamada \n"));
        // A null element is written as the word null.
        assertEquals("1, null, c", StringUtils.join(new Object[] { 1, null, "c" }, ", "));
        assertNull(jp.quatenex.android.commons.lang.StringUtils.trimToNull("   "));
        assertEquals("a b", jp.quatenex.android.commons.lang.StringUtils.trimToNull(" a b "));
    }

    @Test
    public void pluralRulesPickTheForm() {
        // Needed before getQuantityString, which resolves the plural through this context.
        PluralUtil.setContext(RuntimeEnvironment.getApplication());
        assertEquals("1 minute ago", PluralUtil.getQuantityString(R.plurals.time_minutes_ago, 1, 1));
        assertEquals("5 minutes ago", PluralUtil.getQuantityString(R.plurals.time_minutes_ago, 5, 5));
        // English uses the other form for 0, hence the plural.
        assertEquals("0 hours ago", PluralUtil.getQuantityString(R.plurals.time_hours_ago, 0, 0));
    }

    @Test
    public void jsonArraysSkipNullsAndNestedValues() throws Exception {
        String json = "{\"categories\":[{\"id\":\"3\",\"name\":\"Bags\",\"depth\":\"1\"},null,{\"id\":4,\"name\":\"Shoes\"}],"
                + "\"shopThemeColors\":[\"#ff0000\",{\"x\":1},\"#00ff00\"],\"tail\":{\"a\":[1,2]}}";
        JsonParser jp = new JsonFactory().createJsonParser(json);
        // populate is called with the parser on the root object's opening brace.
        jp.nextToken();
        HandshakeModel model = new HandshakeModel();
        model.populate(jp);
        // The null entry is dropped, leaving two categories.
        assertEquals(2, model.getCategories().size());
        assertEquals("Bags", model.getCategories().get(0).name);
        // The first id arrives as the string 3 and is still read as the long 3; the second entry
        // gives its id as the number 4.
        assertEquals(3L, model.getCategories().get(0).id);
        assertEquals("Shoes", model.getCategories().get(1).name);
        // The object inside the colour array is skipped, and only the strings are kept.
        assertEquals("[#ff0000, #00ff00]", model.getShopThemeColors().toString());
        // No tokens remain, so populate read past the nested tail object and the root's closing
        // brace.
        assertNull(jp.nextToken());
    }
}
