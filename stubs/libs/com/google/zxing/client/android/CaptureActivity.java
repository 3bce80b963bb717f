/*
 * Stand-in for the ZXing barcode scanner app's CaptureActivity (not served by a registry): own
 * code. There is no camera here: the screen takes the code typed into its field and answers it
 * the way the scanner does, as the "SCAN_RESULT" extra of an OK result.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText field = new EditText(this);
        field.setHint("Barcode");
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String code = v.getText().toString().trim();
                if (code.length() == 0) {
                    return false;
                }
                setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
                finish();
                return true;
            }
        });
        setContentView(field);
    }
}
