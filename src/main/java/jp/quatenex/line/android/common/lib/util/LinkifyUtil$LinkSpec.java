package jp.quatenex.line.android.common.lib.util;

/**
 * One link found in a text: the URL it opens and where it stands (start inclusive, end exclusive).
 */
public class LinkifyUtil$LinkSpec {
    public String url;
    public int start;
    public int end;
}
