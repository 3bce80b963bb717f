package jp.quatenex.gallery.android.deco.controller;

// collaborator : 카메라 런처
public interface FilterControllerImpl$LinecameraLaunchable {
    /**
     * Called to start the camera app.
     */
    void launch();
}
