/*
 * Opens other apps through intents. The camera and card launchers try a specific action first. On
 * ActivityNotFoundException they fall back to startExternalApp, which opens the package's launcher
 * activity or throws ActivityNotFoundException when it has none. Other helpers check whether a
 * package is installed or a URL has a handler, open a URL, or build a market details intent.
 */
package jp.quatenex.line.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.line.android.common.ApplicationContextKeeper;
import jp.quatenex.line.android.util.io.NotAvailableExternalStorageException;

public class ExternalAppLauncher
{
    private ExternalAppLauncher()
    {
    }

    public static final void startLineCamera(Activity sender, Uri fileUri)
            throws ActivityNotFoundException, NotAvailableExternalStorageException
    {
        try
        {
            // SEND is targeted at one package with the image as a stream extra, so only that app
            // can receive it.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setPackage("jp.quatenex.linecamera.android");
            intent.setType("image/jpg");
            intent.putExtra("android.intent.extra.STREAM", fileUri);
            // The flag lets the receiver read fileUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sender.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // If the package itself is missing, this fallback throws ActivityNotFoundException out
            // of the method.
            startExternalApp(sender, "jp.quatenex.linecamera.android");
        }
    }

    public static final void startLineCamera(Activity sender, int requestCode, Uri outputFileUri)
            throws ActivityNotFoundException, NotAvailableExternalStorageException
    {
        try
        {
            Intent intent = new Intent("jp.quatenex.linecamera.android.IMAGE_CAPTURE");
            // "output" is the same key as MediaStore.EXTRA_OUTPUT. The result comes back to the
            // sender's onActivityResult with requestCode.
            intent.putExtra("output", outputFileUri);
            sender.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            startExternalApp(sender, "jp.quatenex.linecamera.android");
        }
    }

    public static final void startLineCameraForEdit(Activity sender, Uri srcFileUri, Uri outputFileUri, int requestCode)
            throws ActivityNotFoundException, NotAvailableExternalStorageException
    {
        try
        {
            Intent intent = new Intent("jp.quatenex.linecamera.android.EDIT");
            intent.setDataAndType(srcFileUri, "image/*");

            if (outputFileUri != null)
                intent.putExtra("output", outputFileUri);
            sender.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            startExternalApp(sender, "jp.quatenex.linecamera.android");
        }
    }

    public static final void startLineCard(Activity sender, int requestCode) throws ActivityNotFoundException
    {
        try
        {
            Intent intent = new Intent("jp.quatenex.linecard.android.ACTION_INVOKE");
            sender.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            startExternalApp(sender, "jp.quatenex.linecard.android");
        }
    }

    public static final void startExternalApp(Context sender, String packageName)
            throws ActivityNotFoundException
    {
        PackageManager pm = ApplicationContextKeeper.getApplication().getPackageManager();
        Intent mIntent = pm.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (mIntent == null)
        {
            throw new ActivityNotFoundException("not found " + packageName);
        }
        sender.startActivity(mIntent);
    }

    public static final void startExternalApp(Context sender, String packageName, String uri)
    {
        PackageManager pm = ApplicationContextKeeper.getApplication().getPackageManager();
        // The launch intent is looked up first, so a missing package throws even when the uri has
        // a handler.
        Intent mIntent = pm.getLaunchIntentForPackage(packageName);
        if (mIntent == null)
        {
            throw new ActivityNotFoundException("not found " + packageName);
        }

        // A null or empty uri, or a uri with no matching activity, ends in the launch intent
        // instead.
        if (!StringUtils.isEmpty(uri))
        {
            Intent uriIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            // NEW_TASK lets the start work when sender is not an activity.
            uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only activities in the default category count.
            List queries = pm.queryIntentActivities(uriIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (queries.size() > 0)
            {
                sender.startActivity(uriIntent);
                return;
            }
        }
        sender.startActivity(mIntent);
    }

    public static final boolean isExternalAppInstalled(Context sender, String packageName)
    {
        boolean isInstalled = false;

        PackageManager pm = sender.getPackageManager();
        try
        {
            // Flags 0 asks for no extra metadata. An unknown package throws NameNotFoundException,
            // which leaves the result false.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            if (appInfo != null)
                isInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        return isInstalled;
    }

    public static final boolean isUrlSchemeHandleableAppInstalled(Context sender, String url)
    {
        PackageManager pm = ApplicationContextKeeper.getApplication().getPackageManager();

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));

        List resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one default-category activity handles the URL.
        return resolveInfo.size() > 0;
    }

    public static final void startExternalAppByScheme(Context sender, String url)
        throws ActivityNotFoundException
    {
        // Nothing is checked beforehand, so with no handler the exception reaches the caller;
        // isUrlSchemeHandleableAppInstalled can be checked first.
        sender.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    public static final Intent getMarketIntent(String packageName)
    {
        return new Intent("android.intent.action.VIEW", Uri.parse("market" + "://details?id=" + packageName));
    }
}
