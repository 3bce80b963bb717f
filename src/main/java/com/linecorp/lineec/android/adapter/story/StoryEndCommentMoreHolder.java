/*
 * Binds the row that leads to earlier comments. draw takes the Integer that StoryEndAdapter stored
 * for COMMENT_MORE, formats it into the pichon_comment_view_list_btn string and attaches a click
 * listener to the whole row.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

import java.util.Locale;

import unnamed.CommentMoreClickListener;

public class StoryEndCommentMoreHolder extends StoryEndHolder {
    private TextView commentMoreText;
    
    public StoryEndCommentMoreHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);
        commentMoreText = (TextView) baseView.findViewById(R.id.view_more);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        int commentMoreCnt = (Integer) object;
        String commentMoreFormat = ApplicationKeeper.getApplication().getResources().getString(R.string.pichon_comment_view_list_btn);
        // Locale.US keeps the digits Western whatever the device locale. The format needs an
        // integer placeholder: a count of 20 is written as 20.
        String textString = String.format(Locale.US, commentMoreFormat, commentMoreCnt);
        commentMoreText.setText(textString);
        baseView.setOnClickListener(new CommentMoreClickListener(this, object));
    }
}
