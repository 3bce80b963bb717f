/*
 * A full-width error panel inflated from a layout. It holds several message texts and two buttons,
 * and shows exactly one message, plus at most one button, chosen by an error-type code.
 * setErrorLayout first hides everything and then reveals the parts for the given type, so it can
 * be called again to switch errors. The last type passed is kept for getErrorType.
 */
package jp.quatenex.gallery.android.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.android.common.R;

public class PhotoDetailFailView extends LinearLayout {

    /**
     * These codes are matched in setErrorLayout. NONE, NETWORK and NOT_AUTH have no case of their
     * own there, so they fall into the default network message.
     */
    public static final int ERROR_TYPE_NONE = 0;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_EXPIRED = 2;
    public static final int ERROR_TYPE_NOT_AUTH = 3;
    public static final int ERROR_TYPE_SAFE_FILTER = 4;
    public static final int ERRPR_TYPE_TEMPORARY = 5;

    /**
     * This holds whatever int was last passed to setErrorLayout, even a value outside the
     * constants.
     */
    int errorType = ERROR_TYPE_NONE;
    View rootView;
    TextView networkErrorText;   // 인터넷연결 확인 메시지
    TextView expiredErrorText;    // 기간만료 메시지
    TextView safeFilterErrorText;
    TextView temporaryErrorText;

    public PhotoDetailFailView(Context context) {
        super(context);
        initViews();
    }

    public PhotoDetailFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PhotoDetailFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * All three constructors call this. The layout is inflated with no parent, then added as the
     * only child, and the text views are looked up once and cached.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.image_end_fail, null);
        addView(rootView);

        
        networkErrorText= (TextView) rootView.findViewById(R.id.network_error_text);
        expiredErrorText = (TextView) rootView.findViewById(R.id.expired_error_text);
        safeFilterErrorText = (TextView) rootView.findViewById(R.id.safe_filter_error_text);
        temporaryErrorText = (TextView) rootView.findViewById(R.id.temporary_error_text);
    }

    /**
     * Everything is hidden before one part is shown, so any earlier error's message or button
     * never stays visible. The buttons are looked up again on each call instead of being cached.
     */
    public void setErrorLayout(int errorType) {
        this.errorType = errorType;

        /**
         * 오류메시지의 visibility 를 GONE으로 설정
         */
        expiredErrorText.setVisibility(View.GONE);
        networkErrorText.setVisibility(View.GONE);
        safeFilterErrorText.setVisibility(View.GONE);
        temporaryErrorText.setVisibility(View.GONE);
        /**
         * 버튼들의 visibility를 GONE으로 설정
         */
        rootView.findViewById(R.id.safe_filter_button).setVisibility(View.GONE);
        rootView.findViewById(R.id.error_button).setVisibility(View.GONE);
        // Any value without a case uses default. For example, 3 (NOT_AUTH), 0 or 99 shows the
        // network message with the error button.
        switch (errorType) {
        case ERROR_TYPE_EXPIRED:
            expiredErrorText.setVisibility(View.VISIBLE);
            break;
        // Only the safe-filter type uses safe_filter_button. Every other visible case shows
        // error_button instead.
        case ERROR_TYPE_SAFE_FILTER:
            safeFilterErrorText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.safe_filter_button).setVisibility(View.VISIBLE);
            break;
        case ERRPR_TYPE_TEMPORARY:
            temporaryErrorText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.error_button).setVisibility(View.VISIBLE);
            break;
        default:
            networkErrorText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.error_button).setVisibility(View.VISIBLE);
            break;
        }
    }
    
    public int getErrorType(){
        return errorType;
    }
}
