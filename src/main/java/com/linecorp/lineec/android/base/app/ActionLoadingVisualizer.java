/*
 * Drives an action bar loading animation from a count of overlapping loads. The first start begins
 * the animation, and only the end that brings the count back to zero stops it. Starts that arrive
 * before activate() supplies a controller stay in the count, and activate() replays them.
 */
package com.linecorp.lineec.android.base.app;

import com.linecorp.lineec.android.controller.actionbar.ActionViewController;
import com.linecorp.lineec.android.util.LecLog;

public class ActionLoadingVisualizer implements LoadingVisualizer
{
    private ActionViewController viewController;
    
    private boolean animating = false;
    
    private int loadingCount = 0;
    
    public void activate(ActionViewController viewController)
    {
        LecLog.d("activate()");
        this.viewController = viewController;
        
        // A load that began before any controller existed, and is still running, starts the
        // animation now.
        boolean hasPendingAnimation = !animating && loadingCount > 0;
        if (hasPendingAnimation)
        {
            LecLog.d("activate() - hasPendingAnimation");
            beginAnimation();
        }
    }
    
    @Override
    public void startLoadingAnimation()
    {
        LecLog.d("startLoadingAnimation()");
        if (loadingCount++ > 0)
        {
            return;
        }
        if (viewController != null)
        {
            beginAnimation();
        }
    }
    
    @Override
    public void endLoadingAnimation()
    {
        LecLog.d("endLoadingAnimation()");
        if (--loadingCount > 0)
        {
            return;
        }
        if (viewController != null)
        {
            viewController.endAnimation();
            animating = false;
        }
    }
    
    private void beginAnimation()
    {
        viewController.startAnimation();
        animating = true;
    }
}
