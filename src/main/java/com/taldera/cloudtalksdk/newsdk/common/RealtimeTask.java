/*
 * Each execute starts a new thread named RealtimeTask that runs doInBackground and then
 * onPostExecute on that same thread, so onPostExecute must not touch views.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 立即在新线程中执行的后台任务，不依赖主线程，可在定时器或工作线程中调用
 */
public abstract class RealtimeTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onPostExecute(doInBackground(params));
            }
        }, RealtimeTask.class.getSimpleName()).start();
    }
}
