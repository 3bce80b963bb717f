/*
 * Keeps at most one BitmapLoadTask per BitmapHolder, submitted to the given executor and listed in
 * an insertion-ordered map. Pending work can be cancelled for one holder, for all holders, or on
 * shutdown. A shared flag pauses tasks, and resumeTasks clears it and wakes waiting workers.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import unnamed.BitmapLoadTask;

public class BitmapHolderTaskManager {

    /*
     * ==================================================================================
     * Properties
     */
    
    public final DrawableFactory mFactory;
    
    /**
     * cancelTask and cancelAll remove entries from this map; shutdown cancels tasks without
     * removing them.
     */
    public LinkedHashMap<BitmapHolder, BitmapLoadTask> mQueryedTaskList = new LinkedHashMap<BitmapHolder, BitmapLoadTask>();
    
    public final RequestBitmapWorker mBitmapWorker;
    
    public final RequestBitmapWrapperWorker mBitmapWrapperWorker;
    
    public boolean mIsPauseTasks = false;
    public final Handler mHandler = new Handler();
    
    // BitmapLoadTask를 실행할 Executor
    final ExecutorService executor;
    
    
    /*
     * ==================================================================================
     * Methods
     */
    
    BitmapHolderTaskManager(DrawableFactory factory, RequestBitmapWorker worker, ExecutorService executor) {
        mFactory = factory;
        
        mBitmapWorker = worker; 
        // Exactly one of the two workers is set; the constructor chosen decides which.
        mBitmapWrapperWorker = null;
        this.executor = executor;
    }
    
    BitmapHolderTaskManager(DrawableFactory factory, RequestBitmapWrapperWorker wrapperWorker, ExecutorService executor) {
        mFactory = factory;
        
        mBitmapWorker = null;
        mBitmapWrapperWorker = wrapperWorker; 
        this.executor = executor;
    }
    
    final synchronized void submitTask(Context context, String key, Object extraData, BitmapHolder holder, BitmapOptions options, final boolean isManagedBitmap) 
            throws Exception {
        
        // A second submit for the same holder while its task is listed does nothing.
        BitmapLoadTask task = mQueryedTaskList.get(holder);
        
        /*
         *  이미 Task가 있는 경우에는 새로 만들지 않는다.
         */
        if(task != null) return;
        
        task = new BitmapLoadTask(this, context, key, extraData, holder, options, isManagedBitmap);
        Future<Void> future = executor.submit(task);
        // The Future is stored on the task before the task is listed.
        task.setFuture(future);

        mQueryedTaskList.put(holder, task);
    }
    
    /**
     * 남아있는 Task 수를 반환합니다.
     */
    final synchronized int getTaskCount() {
    	return mQueryedTaskList.size();
    }
    
    final synchronized boolean cancelTask(final BitmapHolder holder) {
        BitmapLoadTask task = mQueryedTaskList.remove(holder);
        if (task != null) {
            // Returns true only if a task was listed; BitmapHolderMemCache uses this to choose
            // between release and eviction notices.
            task.cancel();    
            return true;
        }
        return false;
    }
    
    final synchronized void cancelAll() {
        for(Map.Entry<BitmapHolder, BitmapLoadTask> en : mQueryedTaskList.entrySet()) {
            BitmapLoadTask task = en.getValue();
            task.cancel();            
        }
        mQueryedTaskList.clear();
    }
    
    final synchronized void pauseTasks() {
        mIsPauseTasks = true;
    }
    
    final synchronized void resumeTasks() {
        mIsPauseTasks = false;
        for(BitmapLoadTask task : mQueryedTaskList.values()) {
            // A worker in WAITING state is woken by notify on its thread object's monitor; threads
            // in other states are left alone.
            if (task.workerThread != null) {
                boolean isRunning = task.workerThread.getState() == Thread.State.WAITING;
                if (isRunning) {
                    synchronized(task.workerThread) {
                        task.workerThread.notify();    
                    }
                }    
            }
        }
    }
    
    final synchronized void shutdown() {
        for(BitmapLoadTask task : mQueryedTaskList.values()) {
            task.cancel();
        }
        // Tasks are cancelled but stay listed, and the executor then accepts no new tasks.
        executor.shutdown();
    }
}
