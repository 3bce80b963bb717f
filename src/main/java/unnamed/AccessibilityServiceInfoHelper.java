/*
 * Declares a contract for reading values out of an AccessibilityServiceInfo through one helper
 * object, so callers never touch the info's fields directly.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

/**
 * AccessibilityServiceInfoから情報を取得するヘルパー 
 */
public interface AccessibilityServiceInfoHelper {
    /**
     * Reports whether this helper can read the given info; what counts as supported is left to
     * each implementation.
     */
    public boolean isSupported(AccessibilityServiceInfo info); 
    public int getCapabilityFlags(AccessibilityServiceInfo info);
    public String getId(AccessibilityServiceInfo info);
    public ResolveInfo getResolveInfo(AccessibilityServiceInfo info);
    public String getDescriptionText(AccessibilityServiceInfo info);
    public String getSettingsActivityName(AccessibilityServiceInfo info);
}
