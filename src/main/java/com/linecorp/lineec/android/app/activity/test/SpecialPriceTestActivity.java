/*
 * Sets up a form with three text editors and two action views, and attaches a separate listener to
 * each action view. Static methods expose the editors and a RichWebViewActivity launch to code
 * that holds only the activity reference.
 */
package com.linecorp.lineec.android.app.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;

import unnamed.CurationUrlClickListener;
import unnamed.ProductUrlClickListener;

public class SpecialPriceTestActivity extends BaseFragmentActivity {

    @Override
    protected void restoreParam(Intent intent) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * Bound in onCreate: the first editor to the curation cid field, and the second and third to
     * the product cid and pid fields. All are null until onCreate runs.
     */
    private EditText firstEditText;
    private TextView firstActionView;

    private EditText secondEditText;
    private EditText thirdEditText;
    private TextView secondActionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_price_test_activity_on_create);

        this.firstEditText = (EditText) findViewById(R.id.curationCidEditor);

        this.secondEditText = (EditText) findViewById(R.id.productCidEditor);
        this.thirdEditText = (EditText) findViewById(R.id.productPidEditor);

        this.firstActionView = (TextView) findViewById(R.id.curationTestButton);
        this.secondActionView = (TextView) findViewById(R.id.productTestButton);

        // Each listener is constructed with the activity itself, not with the editors.
        firstActionView.setOnClickListener(new CurationUrlClickListener(this));
        secondActionView.setOnClickListener(new ProductUrlClickListener(this));
    }

    /**
     * Uses the passed activity as the context both for building the intent and for starting it.
     */
    public static void openRichWebView(SpecialPriceTestActivity activity, String url) {
        activity.startActivity(RichWebViewActivity.createIntent(activity, url));
    }

    /**
     * Like the other getters, returns null if called before onCreate.
     */
    public static EditText getFirstEditText(SpecialPriceTestActivity activity) {
        return activity.firstEditText;
    }

    public static EditText getSecondEditText(SpecialPriceTestActivity activity) {
        return activity.secondEditText;
    }

    public static EditText getThirdEditText(SpecialPriceTestActivity activity) {
        return activity.thirdEditText;
    }
}
