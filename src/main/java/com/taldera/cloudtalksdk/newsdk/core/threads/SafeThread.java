/*
 * Base for the SDK's looping worker threads: subclasses loop while the running flag holds, and
 * safeStart and safeStop set that flag around Thread.start.
 */
package com.taldera.cloudtalksdk.newsdk.core.threads;

public abstract class SafeThread extends Thread {
    private static String TAG = SafeThread.class.getSimpleName();
    /**
     * Volatile, so the worker thread sees a stop from another thread.
     */
    protected volatile boolean running = false;

    /**
     * Sets running before start so the new thread's first loop check passes; a call while already
     * running is ignored.
     */
    public void safeStart(){
        if(!running){
            setRunning(true);
            this.start();
        }
    }

    public void safeStop(){
        if(running){
            setRunning(false);
            tryJoin();
        }
    }

    public boolean isRunning(){
        return running;
    }

    public void setRunning(boolean isRunFlg){
        running = isRunFlg;
    }

    public void tryJoin(){
    }
}
