/*
 * Tracks which drawables wait on each BitmapHolder and delivers load events to them on the thread
 * that built the manager. addObserver records a waiting drawable and reports prepare at once. The
 * notify and onHolder methods wrap events in notifier objects that runOnOwnerThread runs inline or
 * posts through the handler.
 */
package jp.quatenex.toybox.drawablefactory;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CancelCreateNotifier;
import unnamed.CompleteCreateNotifier;
import unnamed.FailCreateNotifier;
import unnamed.PrepareCompleteNotifier;

public class BitmapHolderObserverManager {

    /*
     * ==================================================================================
     * Properties
     */

    public final DrawableFactory mFactory;
    /**
     * Each holder maps to its waiting drawables, and the same drawable may appear more than once.
     */
    public HashMap<BitmapHolder, ArrayList<BitmapHolderDrawable>> mObserverMap = new HashMap<BitmapHolder, ArrayList<BitmapHolderDrawable>>();
        
    private final Handler handler;
    
    private final Thread ownerThread;
    
    public BitmapStatusListener mEntireListener;
    
    
    public final CompleteCreateNotifier completeNotifier = new CompleteCreateNotifier(this);
    public final FailCreateNotifier failNotifier = new FailCreateNotifier(this); 
    
    
    /*
     * ==================================================================================
     * Methods
     */
    
    final void setEntireListener(BitmapStatusListener l) {
    	mEntireListener = l;
    }

    final void addObserver(DrawableFactory factory, BitmapHolder holder, BitmapHolderDrawable drawable) {
        ArrayList<BitmapHolderDrawable> drawables = mObserverMap.get(holder);
        if (drawables == null) {
            drawables = new ArrayList<BitmapHolderDrawable>();
            mObserverMap.put(holder, drawables);
        }
        drawables.add(drawable); // 같은 객체가 들어갈 경우가 있다.
        
        drawable.onPrepareCreate(factory, drawable);
        // The factory-wide listener, when set, hears every prepare event after the drawable's own
        // listener.
        if (mEntireListener != null) {
        	mEntireListener.onPrepareCreate(factory, drawable);
        }
    }

    public final void onHolderReleased(BitmapHolder holder) {
        runOnOwnerThread(new CancelCreateNotifier(this, holder));
    }
    
    public final void onHolderEvicted(final BitmapHolder holder) {
        FailCreateNotifier notifier = new FailCreateNotifier(this);
        // Eviction reaches observers as a failure carrying an EvictException.
        notifier.setFailure(holder, new EvictException());
        runOnOwnerThread(notifier);
    }
    
    /**
     * The holder got its bitmap outside the normal delivery: its observers complete.
     */
    public final void notifyReady(BitmapHolder holder) {
        CompleteCreateNotifier notifier = new CompleteCreateNotifier(this);
        notifier.holder = holder;
        runOnOwnerThread(notifier);
    }

    /**
     * The holder left the cache before its bitmap could be placed: its observers fail.
     */
    public final void notifyNotReady(BitmapHolder holder) {
        onHolderEvicted(holder);
    }

    final void notifyComplete(BitmapHolderDrawable drawable, BitmapStatusListener listener) {
        // Each call gets its own notifier carrying its drawable and listener.
        PrepareCompleteNotifier notifier = new PrepareCompleteNotifier(this);
        notifier.drawable = drawable;
        notifier.listener = listener;
        runOnOwnerThread(notifier);
    }
    public BitmapHolderObserverManager(DrawableFactory factory) {
        mFactory = factory;
        // The handler and owner thread both come from the constructing thread, which therefore
        // needs a Looper.
        handler = new Handler();
        ownerThread = Thread.currentThread();
    }
    
    public final void runOnOwnerThread(Runnable r) {
        // On the owner thread the runnable runs before this returns; from any other thread it is
        // queued and runs later.
        if (Thread.currentThread() != ownerThread) {
            handler.post(r);
        } else {
            r.run();
        }
    }  
}
