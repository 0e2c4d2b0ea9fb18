package com.valrenex.library.dataworkers;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.valrenex.library.bitmapworkers.AsyncTask;
import com.valrenex.library.model.Model;

import java.lang.ref.WeakReference;

/**
 * This class wraps up completing some arbitrary long running work when loading
 * a DataObject into a {@link DataContainer}. It handles things like using a
 * memory and disk cache, running the work in a background thread and setting an
 * image containers model when complete.
 */
public abstract class DataWorker {

	private static final String TAG = "DataWorker";
	private static final int MESSAGE_CLEAR = 0;
	private static final int MESSAGE_INIT_DISK_CACHE = 1;
	private static final int MESSAGE_FLUSH = 2;
	private static final int MESSAGE_CLOSE = 3;

	protected Context mContext;
	protected Resources mResources;

	private DataCache.DataCacheParams mDataCacheParams;
	private DataCache mDataCache;

	private boolean mExitTasksEarly = false;
	protected boolean mPauseWork = false;
	private final Object mPauseWorkLock = new Object();

	protected DataWorker(Context context) {
		mContext = context;
		mResources = context.getResources();
	}

	/**
	 * Load an data object from given data into given data container.
	 *
	 * @param data
	 *            The data object to load. (Eg. An image file path)
	 * @param DataContainer
	 *            The container to put the data object in and manage works for.
	 */
	public void loadDataObject(String data, DataContainer dataContainer) {
		if (data != null) {
			Model model = null;
			if (mDataCache != null) {
				// The cache key is the string form of the data, so the same value always maps to
				// the same entry in memory and on disk.
				model = mDataCache.getDataFromMemCache(String.valueOf(data));
			}

			if (model != null) {
				// Model found in memory cache
				dataContainer.setModel(model);
			} else if (cancelPotentialWork(data, dataContainer)) {
				final DataWorkerTask task = new DataWorkerTask(dataContainer);
				final AsyncModel asyncModel = new AsyncModel(task);
				// The placeholder must be set before the task starts, since the task only counts
				// as attached while the container holds this placeholder.
				dataContainer.setModel(asyncModel);
				task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR, data);
			}
		}
	}

	/**
	 * Set the memory and disk cache used by this worker to store loaded
	 * data in. All loading tasks will use cache.
	 *
	 * @param params
	 *            Params containing information about the cache to setup.
	 */
	public void addDataCache(DataCache.DataCacheParams params) {
		mDataCacheParams = params;
		setDataCache(DataCache.findOrCreateCache(mDataCacheParams));
		// The memory cache can be used at once; the disk cache is opened off the calling thread.
		new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
	}

	/**
	 * Set the memory and disk cache used by this worker to store loaded
	 * data in.
	 *
	 * @param dataCache
	 *            The cache to add.
	 */
	public void setDataCache(DataCache dataCache) {
		mDataCache = dataCache;
	}

	/**
	 * If set to true, running tasks skip their remaining work and do not
	 * deliver a result.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	/**
	 * Cancels any pending work attached to the provided DataContainer.
	 *
	 * @param DataContainer
	 *            The container to cancel work for.
	 */
	public static void cancelWork(DataContainer dataContainer) {
		final DataWorkerTask dataWorkerTask = getDataWorkerTask(dataContainer);
		if (dataWorkerTask != null) {
			// The task keeps running in the background if it ignores interruption, but it will not
			// deliver its result once cancelled.
			dataWorkerTask.cancel(true);
			final Object objectData = dataWorkerTask.data;
			Log.d(TAG, "cancelWork - cancelled work for " + objectData);
		}
	}

	/**
	 * Returns true if the current work has been canceled or if there was no
	 * work in progress on this data container.
	 *
	 * @param data
	 *            The data that is being loaded into the data container.
	 * @param DataContainer
	 *            The container that the data object will be loaded to.
	 */
	public static boolean cancelPotentialWork(Object data, DataContainer dataContainer) {
		final DataWorkerTask dataWorkerTask = getDataWorkerTask(dataContainer);
		if (dataWorkerTask != null) {
			final Object bitmapData = dataWorkerTask.data;
			// A task that is still loading the same data is left running, so binding the same
			// value again does not restart the work.
			if (bitmapData == null || !bitmapData.equals(data)) {
				dataWorkerTask.cancel(true);
				Log.d(TAG, "cancelPotentialWork - cancelled work for " + data);
			} else {
				// False tells the caller the current work already covers this data and no new task
				// is needed.
				return false;
			}
		}
		return true;
	}

	/**
	 * @param DataContainer
	 *            Any DataContainer view
	 * @return Retrieve the currently active work task (if any) associated with this
	 *         DataContainer. null if there is no such task.
	 */
	private static DataWorkerTask getDataWorkerTask(DataContainer dataContainer) {
		if (dataContainer != null) {
			final Model drawable = dataContainer.getModel();
			if (drawable instanceof AsyncModel) {
				final AsyncModel asyncDrawable = (AsyncModel) drawable;
				return asyncDrawable.getDataWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Sets a Model within a DataContainer.
	 *
	 * @param DataContainer
	 *            Any DataContainer view
	 * @param Model
	 *            model to set on the view
	 */
	private void setContainerModel(DataContainer dataContainer, Model data) {
			dataContainer.setModel(data);
	}

	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			// Waiting tasks are woken only on unpause; pausing simply makes newly checked tasks
			// wait.
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	/**
	 * Called when the disk cache needs to be initiated
	 */
	protected void initDiskCacheInternal() {
		if (mDataCache != null) {
			mDataCache.initDiskCache();
		}
	}

	protected void clearCacheInternal() {
		if (mDataCache != null) {
			mDataCache.clearCache();
		}
	}

	protected void flushCacheInternal() {
		if (mDataCache != null) {
			mDataCache.flush();
		}
	}

	protected void closeCacheInternal() {
		if (mDataCache != null) {
			mDataCache.close();
			mDataCache = null;
		}
	}

	public void clearCache() {
		new CacheAsyncTask().execute(MESSAGE_CLEAR);
	}

	public void flushCache() {
		new CacheAsyncTask().execute(MESSAGE_FLUSH);
	}

	public void closeCache() {
		new CacheAsyncTask().execute(MESSAGE_CLOSE);
	}

	/**
	 * The actual AsyncTask that will asynchronously carry out the long running
	 * work operation.
	 */
	private class DataWorkerTask extends AsyncTask<Object, Void, Model> {
		private Object data;
		private final WeakReference<DataContainer> dataContainerReference;

		public DataWorkerTask(DataContainer dataContainer) {
			dataContainerReference = new WeakReference<DataContainer>(dataContainer);
		}

		/**
		 * Background processing.
		 */
		@Override
		protected Model doInBackground(Object... params) {
			Log.d(TAG, "doInBackground - starting work");

			// The data is recorded here rather than in the constructor, so it stays null until the
			// task starts running and such a task is always cancelled when the container is
			// rebound.
			data = params[0];
			final String dataKey = String.valueOf(data);

			// Model to return
			Model Model = null;

			// Wait here if work is paused and the task is not cancelled
			synchronized (mPauseWorkLock) {
				while (mPauseWork && !isCancelled()) {
					try {
						// An interrupt, as sent by cancel(true), ends the wait early and the loop
						// then sees isCancelled() and exits.
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			// Attempt to get from disk cache if possible:
			if (mDataCache != null && !isCancelled() && getAttachedDataContainer() != null
					&& !mExitTasksEarly) {
				Model = mDataCache.getDataFromDiskCache(dataKey);
			}

			// If no Model in cache, process data, and if process data returns a
			// Model, save to cache
			if (Model == null && !isCancelled() && getAttachedDataContainer() != null
					&& !mExitTasksEarly) {
				Model = processData(params[0]);
			}

			// If processed data and cache is available, add to the cache
			if (Model != null && mDataCache != null) {
				// Results are cached even if the task was cancelled after processing, so the work
				// is reused later.
				mDataCache.addDataToCache(dataKey, Model);
			}

			Log.d(TAG, "doInBackground - finished work");

			return Model;
		}

		/**
		 * Once the work is complete, associates the Model with the
		 * DataContainer as long as this task is still attached to it.
		 */
		@Override
		protected void onPostExecute(Model Model) {
			// A result produced after cancellation or with early exit set is dropped, even when
			// the container is still attached.
			if (isCancelled() || mExitTasksEarly) {
				Model = null;
			}

			final DataContainer dataContainer = getAttachedDataContainer();
			if (Model != null && dataContainer != null) {
				Log.d(TAG, "onPostExecute - setting data object");
				setContainerModel(dataContainer, Model);
			}
		}

		@Override
		protected void onCancelled(Model Model) {
			super.onCancelled(Model);
			synchronized (mPauseWorkLock) {
				// Wakes any task waiting on the pause lock so a cancelled task can finish instead
				// of waiting for unpause.
				mPauseWorkLock.notifyAll();
			}
		}

		/**
		 * Returns the DataContainer associated with this task as long as the
		 * task is still the current task.
		 */
		private DataContainer getAttachedDataContainer() {
			final DataContainer dataContainer = dataContainerReference.get();
			final DataWorkerTask dataWorkerTask = getDataWorkerTask(dataContainer);

			// Only the most recent task for a container may touch it, whatever order the tasks
			// finish in.
			if (this == dataWorkerTask) {
				return dataContainer;
			}

			return null;
		}
	}

	/**
	 * A custom Model object that will be attached to the data container while
	 * the work is in progress. Contains a reference to the actual work task, so
	 * that it can be stopped if a new binding is required, and makes sure that
	 * only the last started work process can bind its result, independently of
	 * the finish order.
	 */
	private static class AsyncModel extends Model {
		private static final long serialVersionUID = 2848438448640665204L;
		
		/**
		 * Weak so that the placeholder does not keep a finished task alive.
		 */
		private final WeakReference<DataWorkerTask> dataWorkerTaskReference;

		public AsyncModel(DataWorkerTask dataWorkerTask) {
			dataWorkerTaskReference = new WeakReference<DataWorkerTask>(dataWorkerTask);
		}

		public DataWorkerTask getDataWorkerTask() {
			return dataWorkerTaskReference.get();
		}
	}

	/**
	 * Called in doInBackground() to process the data object. Concrete
	 * implementations of this class should override this method to handle the
	 * tasks required to create and return the Model.
	 *
	 * @param data
	 *            The data source (eg. image, text) to create a Model object
	 *            with
	 */
	protected abstract Model processData(Object data);

	/**
	 * The AsyncTask used to perform cache operations asynchronously.
	 */
	protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {

		@Override
		protected Void doInBackground(Object... params) {
			// Each command runs on its own background task; an unknown code does nothing.
			switch ((Integer) params[0]) {
			case MESSAGE_CLEAR:
				clearCacheInternal();
				break;
			case MESSAGE_INIT_DISK_CACHE:
				initDiskCacheInternal();
				break;
			case MESSAGE_FLUSH:
				flushCacheInternal();
				break;
			case MESSAGE_CLOSE:
				closeCacheInternal();
				break;
			}
			return null;
		}
	}
}
