package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

/**
 * Implementation of {@link AccessibilityServiceInfoHelper} that always returns
 * {@code false}, {@code 0} or {@code null}.
 */
public class DefaultAccessibilityInfoProvider implements AccessibilityServiceInfoHelper {
    /**
     * Returns {@code false}
     */
    @Override
    public boolean supportsShortcut(AccessibilityServiceInfo info) {
        // No method here reads info, so any argument, null included, gives the same default.
        return false;
    }

    /**
     * Returns {@code null}
     */
    @Override
    public String getSettingsActivityName(AccessibilityServiceInfo info) {
        // Callers of the String and ResolveInfo getters must handle null, because that is all this
        // class returns for them.
        return null;
    }

    /**
     * Returns {@code null}
     */
    @Override
    public String getDescription(AccessibilityServiceInfo info) {
        return null;
    }

    /**
     * Returns {@code null}
     */
    @Override
    public ResolveInfo getResolveInfo(AccessibilityServiceInfo info) {
        return null;
    }

    /**
     * Returns {@code null}
     */
    @Override
    public String getSummary(AccessibilityServiceInfo info) {
        return null;
    }

    /**
     * Returns {@code 0}
     */
    @Override
    public int getNotificationTimeout(AccessibilityServiceInfo info) {
        return 0;
    }
}
