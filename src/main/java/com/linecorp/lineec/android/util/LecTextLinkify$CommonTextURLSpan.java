/*
 * Link span that rewrites web links pointing at the shopping app's base URL into an app scheme and
 * opens them with an ACTION_VIEW intent. Any other URL, or a failed rewrite or launch, falls back
 * to URLSpan's default click handling. If no activity can handle the URL at all, the click is
 * silently dropped.
 */
package com.linecorp.lineec.android.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import com.linecorp.lineec.android.base.model.Phase;
import com.linecorp.lineec.android.definition.Environments;

class LecTextLinkify$CommonTextURLSpan extends URLSpan {

    public LecTextLinkify$CommonTextURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        try {
            if (this.getURL().startsWith("http://" + Environments.SHOPPING_APP_SCHEME_BASE_URL)
                    || this.getURL().startsWith("https://" + Environments.SHOPPING_APP_SCHEME_BASE_URL)) {
                StringBuilder strBuilder = new StringBuilder(this.getURL());
                // lastIndexOf is used, so when the base URL appears more than once, everything up
                // to its final occurrence is replaced.
                int from = strBuilder.lastIndexOf(Environments.SHOPPING_APP_SCHEME_BASE_URL);

                try{
                    String targetGroup;
                    // The release build gets one scheme and every other phase gets a separate one,
                    // so links open the matching app build.
                    if (Environments.APP_PHASE == Phase.RELEASE) {
                        targetGroup = "lineshop://";
                    } else {
                        targetGroup = "lineshopb://";
                    }

                    strBuilder.replace(0, from + Environments.SHOPPING_APP_SCHEME_BASE_URL.length() + 1, targetGroup);
                    
                    Uri uri = Uri.parse(strBuilder.toString());
                    widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }catch(Exception e){
                    // This also catches ActivityNotFoundException from startActivity, so the URL
                    // is retried through the default handler. If that also fails, the outer catch
                    // swallows it.
                    super.onClick(widget);
                }
            } else {
                super.onClick(widget);
            }
        } catch (ActivityNotFoundException e) {
            // no activity can handle the URL
        }
    }
}
