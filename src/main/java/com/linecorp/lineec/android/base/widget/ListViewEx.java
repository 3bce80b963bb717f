package com.linecorp.lineec.android.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.linecorp.lineec.android.base.util.PlatformUtils;

import unnamed.ListRelayScrollListener;

/**
 * List with the overscroll effect on, fading edges off and a fixed base scroll listener.
 */
public class ListViewEx extends ListView {

    /* log */
    public static final String TAG = "ListViewEx";

    /* KitKat 이상 여부 */
    protected boolean mIsSupportKitkat = false;

    /**
     * The listener that receives notifications when the scroll state of the list has changed.
     */
    public OnScrollListener mOnRelayScrollListener = null;

    /** list 에 직접 등록되는 base scroll listener */
    protected final AbsListView.OnScrollListener mOnBaseScrollListener = new ListRelayScrollListener(this);

    /**
     * {@linkplain ListViewEx} 를 {@linkplain Context} 를 이용하여 생성한다.
     *
     * @param context application 의 execution environment
     * */
    public ListViewEx(Context context) {
        // initialize runs after super(), once field initializers have set mOnBaseScrollListener.
        super(context);
        initialize();
    }

    /**
     * {@linkplain ListViewEx} 를 {@linkplain Context}, {@linkplain AttributeSet}
     * 를 이용하여 생성한다.
     *
     * @param context application 의 execution environment
     * @param attrs 선언된 XML attribute 의 set
     * */
    public ListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * {@linkplain ListViewEx} 를 {@linkplain Context}, {@linkplain AttributeSet}
     * 를 이용하여 생성한다.
     *
     * @param context application 의 execution environment
     * @param attrs 선언된 XML attribute 의 set
     * @param defStyle 적용할 widget base style
     * */
    public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView#setOnScrollListener(android.widget.AbsListView.OnScrollListener)
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Outside listeners are only stored, never attached. This includes the one LayerViewLayout
        // sets, and a null clears the stored one. The list keeps mOnBaseScrollListener, registered
        // through super.
        mOnRelayScrollListener = l;
    }

    /**
     * 안드로이드 2.3 이상에서는 Over Scroll 효과 사용 가능 여부를 설정한다.
     *
     * @param enabled Over Scroll 효과 제거 or 설정
     * */
    @SuppressLint("NewApi")
    public void enableGrowEffect(boolean enabled) {
        // setOverScrollMode exists only from Gingerbread on. On older platforms this call does
        // nothing.
        if (PlatformUtils.isGingerbreadOrHigher()) {
            setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        }
    }

    /** Initialize lineEc listView base data */
    private void initialize() {
        // set Effect
        enableGrowEffect(true);

        // Effect 에 의한 Alpha 제거
        setVerticalFadingEdgeEnabled(false);
        // Fading edges stay off in both directions.
        setHorizontalFadingEdgeEnabled(false);

        // set OnScrollListener. 단, 동일한 타입의 custom OnScrollListener 를 생성함
        super.setOnScrollListener(mOnBaseScrollListener);

        // The flag is set once, at construction.
        mIsSupportKitkat = PlatformUtils.isKitketOrHigher();
    }

}
