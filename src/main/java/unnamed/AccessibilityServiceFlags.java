/*
 * Exposes an AccessibilityServiceInfo's flags by overriding the base class hook and delegating the
 * read to AccessibilityFlagsReader.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;

public final class AccessibilityServiceFlags extends AccessibilityFlagsBase {
    @Override
    public final int getFlags(AccessibilityServiceInfo info) {
        return AccessibilityFlagsReader.getFlags(info);
    }
}
