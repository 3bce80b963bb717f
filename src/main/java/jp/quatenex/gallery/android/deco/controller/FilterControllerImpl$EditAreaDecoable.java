package jp.quatenex.gallery.android.deco.controller;

// collaborator : 편집 영역 데코 처리
public interface FilterControllerImpl$EditAreaDecoable {
    /**
     * Called to apply decoration to the edit area.
     */
    void onDeco();
}
