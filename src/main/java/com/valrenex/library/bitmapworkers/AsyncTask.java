package com.valrenex.library.bitmapworkers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The platform's AsyncTask with an executor of two threads, so that a long load does not hold up
 * the others.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

    /**
     * Pass to executeOnExecutor. A third task waits in the queue until one of the two threads is
     * free, and the threads are never shut down.
     */
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
}
