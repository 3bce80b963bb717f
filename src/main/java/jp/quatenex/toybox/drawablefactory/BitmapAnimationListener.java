package jp.quatenex.toybox.drawablefactory;

/**
 * アニメーション再生用のリスナー
 */
public interface BitmapAnimationListener {

    /**
     * アニメーションが開始されたときにコールされる
     * @param drawable BitmapHolderDrawable
     */
    void onStart(BitmapHolderDrawable drawable);


    /**
     * アニメーション中の１リピート終了時にコールされる
     * @param drawable BitmapHolderDrawable
     */
    void onRepeat(BitmapHolderDrawable drawable);


    /**
     * アニメーションが停止されたときにコールされる（アニメーションが終了時）
     * @param drawable BitmapHolderDrawable
     */
    void onEnd(BitmapHolderDrawable drawable);

}
