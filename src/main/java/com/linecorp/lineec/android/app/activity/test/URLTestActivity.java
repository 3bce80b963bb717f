/*
 * Offers two ways to open a URL for testing. Four buttons each read their own editor and open its
 * text in RichWebViewActivity, and a browser button hands its editor's text to any app that
 * handles ACTION_VIEW. onCreate also appends a label showing a host prefix, followed by one button
 * per fixed relative path, each with its own OpenUrlClickListener.
 */
package com.linecorp.lineec.android.app.activity.test;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;

import unnamed.OpenUrlClickListener;

public class URLTestActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void restoreParam(Intent intent) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urltest_activity_on_create);

        findViewById(R.id.testRichWebView0).setOnClickListener(this);
        findViewById(R.id.testRichWebView1).setOnClickListener(this);
        findViewById(R.id.testRichWebView2).setOnClickListener(this);
        findViewById(R.id.testRichWebView3).setOnClickListener(this);
        findViewById(R.id.testBrowser).setOnClickListener(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.testMenuLayout);

        // Each path becomes one button in array order, below the prefix label, so adding an entry
        // adds a button.
        String[] urls = {
                "/test/ecs",
                "/curation?cid=32",
                "/product?cid=32&pid=1",
                "/history"
        };

        TextView infoTextView = new TextView(this);
        infoTextView.setText("PREFIX : http://shop-sprice-th.beta.example");
        layout.addView(infoTextView);

        for (String url : urls) {
            Button btn = new Button(this);
            // Full width with wrapping height, so the buttons stack as rows in the linear layout.
            btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Left-aligned text keeps the paths easy to scan even though the button spans the full
            // width.
            btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            btn.setText(url);
            // The listener receives the button it serves along with the activity. These generated
            // buttons never reach onClick below.
            btn.setOnClickListener(new OpenUrlClickListener(this, btn));
            layout.addView(btn);
        }
    }

    @Override
    public void onClick(View view) {

        // Only the five buttons registered in onCreate arrive here; any other id hits default and
        // does nothing.
        switch (view.getId()) {

        case R.id.testRichWebView0:
            // The editor text is read at click time, so edits made after the screen opens are
            // used.
            startActivity(RichWebViewActivity.createIntent(this,
                    ((EditText) findViewById(R.id.editText0)).getText().toString()));
            break;

        case R.id.testRichWebView1:
            startActivity(RichWebViewActivity.createIntent(this,
                    ((EditText) findViewById(R.id.editText1)).getText().toString()));
            break;

        case R.id.testRichWebView2:
            startActivity(RichWebViewActivity.createIntent(this,
                    ((EditText) findViewById(R.id.editText2)).getText().toString()));
            break;

        case R.id.testRichWebView3:
            startActivity(RichWebViewActivity.createIntent(this,
                    ((EditText) findViewById(R.id.editText3)).getText().toString()));
            break;

        case R.id.testBrowser:
            try {
                // Uri.parse does not validate its input, so whatever text is in the editor is
                // passed to the intent as-is.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse(((EditText) findViewById(R.id.editTextBrowser)).getText().toString())));
            } catch (ActivityNotFoundException e) {
                // Nothing can view this text; stay on this screen.
            }
            break;

        default:
            break;
        }
    }
}
