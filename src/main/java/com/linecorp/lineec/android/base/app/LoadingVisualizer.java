/*
 * Contract for starting and ending a loading animation.
 */
package com.linecorp.lineec.android.base.app;

public interface LoadingVisualizer {

    void startLoadingAnimation();

    void endLoadingAnimation();
}
