/*
 * Builds a full-size error panel with a light gray background and a centered vertical column. The
 * column holds a retry icon, a bold heading, a line saying the page can't be displayed, and a
 * Reload button. Both constructors call initView, which reads the current orientation once and
 * picks a smaller icon and tighter gaps for landscape. Callers react to the button through
 * setReloadOnClickListener.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.common.android.notice.res.NoticeImages;
import jp.quatenex.common.android.notice.res.NoticeStrings;
import jp.quatenex.common.android.notice.util.UiUtils;

public class WebViewErrorView extends FrameLayout{

	/**
	 * Null until initView runs; setReloadOnClickListener relies on the constructors having called
	 * it.
	 */
	Button reloadButton;
	
	public WebViewErrorView(Context context) {
		super(context, null);
		initView(context);
	}

	public WebViewErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public void initView(final Context context){
		Configuration configuration = getResources().getConfiguration();
		int orientation = configuration.orientation;

		double retryIconWidth = 26.67;
    	double retryIconHeight = 94.67;
    	double retryIconTopMargin = 33.33;
    	double reloadButtonTopMargin = 20;
    	
		// Landscape shrinks the icon to 70% of its portrait size, e.g. 26.67 × 0.7 = 18.669 wide,
		// and tightens the gaps above the heading and the button. Any other orientation value
		// takes the portrait sizes.
		switch(orientation){
		case Configuration.ORIENTATION_LANDSCAPE:
	    	retryIconWidth = 18.669;
	    	retryIconHeight = 66.26899999999999;
	    	retryIconTopMargin = 28;
	    	reloadButtonTopMargin = 12;
			break;
		case Configuration.ORIENTATION_PORTRAIT:
		default:
	    	retryIconWidth = 26.67;
	    	retryIconHeight = 94.67;
	    	retryIconTopMargin = 33.33;
	    	reloadButtonTopMargin = 20;
			break;
		}
		
		this.setBackgroundColor(0xFFE5E5E5); // 0xFF + E5E5E5 (light gray)
		
		// WRAP_CONTENT with CENTER gravity keeps the column at its natural size in the middle of
		// the frame.
		FrameLayout.LayoutParams outerLayoutParam = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		LinearLayout outerLayout = new LinearLayout(context);
		outerLayout.setGravity(Gravity.CENTER);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		
		//retry icon 추가 start
		final ImageView retryIconImageView = new ImageView(context);
		// NoticeImages.getDrawable returns null when the image can't be found or decoded. The
		// ImageView then stays empty but still takes the size set by its layout params.
		retryIconImageView.setImageDrawable(NoticeImages.getDrawable(context, NoticeImages.IMAGE_ERROR_RETRY_ICON));
		retryIconImageView.setScaleType(ScaleType.FIT_CENTER);

		LinearLayout.LayoutParams retryIconLayoutParam = new LinearLayout.LayoutParams(
				UiUtils.dp2Px(context,retryIconWidth), 
				UiUtils.dp2Px(context, retryIconHeight));
		
		
		outerLayout.addView(retryIconImageView, retryIconLayoutParam);
		//retry icon 추가 end

		//Sorry! start
		final TextView sorryText = new TextView(context);
		sorryText.setText(NoticeStrings.WEBVIEW_ERROR_SORRY);
		// setTextSize takes scaled pixels, so the heading follows the user's font size setting.
		sorryText.setTextSize(18);
		sorryText.setTextColor(Color.parseColor("#3B3C40"));
		sorryText.setTypeface(null, Typeface.BOLD);

		LinearLayout.LayoutParams sorryTextLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// retryIconTopMargin sets the gap between the icon and this heading, not a margin on the
		// icon itself.
		sorryTextLayoutParam.setMargins(0, UiUtils.dp2Px(context, retryIconTopMargin), 0, 0);
		
		outerLayout.addView(sorryText, sorryTextLayoutParam);
		//Sorry! end

		//안내 텍스트 추가 start
		final TextView cannotDispText = new TextView(context);
		cannotDispText.setText(NoticeStrings.WEBVIEW_ERROR_CANNOT_DISP);
		cannotDispText.setTextSize(14);
		cannotDispText.setTextColor(Color.parseColor("#3B3C40"));
		
		LinearLayout.LayoutParams cannotDispTextLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		cannotDispTextLayoutParam.setMargins(0, UiUtils.dp2Px(context, 10.67), 0, 0);
		
		outerLayout.addView(cannotDispText, cannotDispTextLayoutParam);
		//안내 텍스트 추가 end
		  
		//reload 버튼 추가 start
		reloadButton = new Button(context);
		reloadButton.setText("Reload");
		reloadButton.setTextSize(14);
		reloadButton.setTypeface(null, Typeface.BOLD);
		reloadButton.setTextColor(Color.parseColor("#FFFFFF"));
		
		LinearLayout.LayoutParams reloadBtnLayoutParam = new LinearLayout.LayoutParams(
				UiUtils.dp2Px(context, 133.33), 
				UiUtils.dp2Px(context, 40.67));
		reloadBtnLayoutParam.setMargins(0, UiUtils.dp2Px(context, reloadButtonTopMargin), 0, 0);
		
		// ButtonSelector receives the normal and pressed image paths used for the button
		// background.
		final ButtonSelector sel = new ButtonSelector(context, NoticeImages.IMAGE_ERROR_RETRY_BTN_NORMAL, NoticeImages.IMAGE_ERROR_RETRY_BTN_PRESSED);
		reloadButton.setBackgroundDrawable(sel);
		
		outerLayout.addView(reloadButton, reloadBtnLayoutParam);
		//reload 버튼 추가 end
		

		addView(outerLayout,outerLayoutParam);
	}
	
	/**
	 * Must be called after construction. The given listener replaces any earlier one on the Reload
	 * button.
	 */
	public void setReloadOnClickListener(View.OnClickListener clickListener){
		reloadButton.setOnClickListener(clickListener);
	}

}
