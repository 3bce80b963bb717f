/*
 * Receives a deep-link intent on first launch and again when relaunched while alive, hands its
 * data string to the scheme dispatcher singleton, and closes itself right after dispatching.
 */
package com.linecorp.lineec.android.app.activity.schemeservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.lineec.android.controller.scheme.LecSchemeDispatcher;
import com.linecorp.lineec.android.util.LecLog;

import jp.quatenex.android.commons.AppConfig;

public class LecSchemeServiceActivity extends Activity {

    public static final String TAG = LecSchemeServiceActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dispatchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        dispatchIntent(intent);
    }

    private void dispatchIntent(Intent intent){
        // Null when the intent carries no data URI; the value is passed on unchanged.
        final String actionOrUrl = intent.getDataString();
        if (AppConfig.isDebug()) {
            LecLog.i("MainSchemeServiceActivity : {0}", actionOrUrl);
        }

        LecSchemeDispatcher.getInstance().process(this, actionOrUrl);
        finish();
    }
}
