/*
 * Orders link specs by start position ascending; for equal starts, the longer span (larger end)
 * comes first.
 */
package unnamed;

import java.util.Comparator;

import jp.quatenex.line.android.common.lib.util.LinkifyUtil$LinkSpec;

public final class LinkSpecComparator
    implements Comparator
{

    public LinkSpecComparator()
    {
    }

    public final int compare(Object obj, Object obj1)
    {
        obj = (LinkifyUtil$LinkSpec)obj;
        obj1 = (LinkifyUtil$LinkSpec)obj1;
        int i = ((LinkifyUtil$LinkSpec) (obj)).start;
        int k = ((LinkifyUtil$LinkSpec) (obj1)).start;
        int j;
        if(i < k)
        {
            j = -1;
        } else
        {
            // Examples: (1,4) sorts before (2,9) by start. (2,9) sorts before (2,5) because the
            // smaller end returns 1. Equal start and end compare as 0.
            if(((LinkifyUtil$LinkSpec) (obj)).start > ((LinkifyUtil$LinkSpec) (obj1)).start)
                j = 1;
            else
            if(((LinkifyUtil$LinkSpec) (obj)).end < ((LinkifyUtil$LinkSpec) (obj1)).end)
                j = 1;
            else
            if(((LinkifyUtil$LinkSpec) (obj)).end > ((LinkifyUtil$LinkSpec) (obj1)).end)
                j = -1;
            else
                j = 0;
        }
        return j;
    }
}
