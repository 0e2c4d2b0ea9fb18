package uk.co.zalsazo.modular;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ModuleController  {
    /**
     * Map of method name to a List of MethodCallbacks that should be fired when it gets called.
     */
    private Map<String, List<MethodCallback>> mMethods;

    public ModuleController() {
        this.mMethods = new HashMap<>();
    }

    /**
     * Register a method to be made available via this controller
     * @param method
     */
    public void registerMethod(String method) {
        // Registering twice keeps the existing list, so listeners already added survive a repeat
        // call.
        if (!mMethods.containsKey(method)) {
            mMethods.put(method, new ArrayList<MethodCallback>());
        }
    }

    /**
     * Remove a registered method, so that it can no longer be called by this controller
     * @param method
     */
    public void removeMethod(String method) {
        // Removing a method drops all its listeners too. Triggering it afterwards returns false
        // until it is registered again.
        mMethods.remove(method);
    }

    /**
     * Call the method, with the given argument (only a single argument is supported)
     * @param method
     * @param t
     * @param <T>
     * @return
     */
    public <T> boolean trigger(String method, T t) {
        boolean hasTriggered = false;
        if (mMethods.containsKey(method)) {
            List<MethodCallback> callbacks = mMethods.get(method);
            for (MethodCallback callback : new ArrayList<MethodCallback>(callbacks)) {
                // Callbacks run in the order they were added. A callback may add or remove a
                // listener for this same method: the loop runs over the list as it was.
                callback.trigger(method, t);
            }
            // Callbacks run before this check, so a method that is registered but has no listeners
            // returns false, the same as an unregistered one.
            hasTriggered = (!callbacks.isEmpty());
        }
        return hasTriggered;
    }

    /**
     * Add a callback that will be fired when the provided method is triggered
     * @param method
     * @param callback
     */
    public void addCallbackListener(String method, MethodCallback callback) {
        // Adding a listener registers the method implicitly, so a later trigger on it will find
        // the list.
        if (!mMethods.containsKey(method)) registerMethod(method);
        List<MethodCallback> callbacks = mMethods.get(method);
        callbacks.add(callback);
    }

    public abstract void addCallbackListener(ComponentCallback callback);
    public abstract void removeCallbackListener(ComponentCallback callback);

    /**
     * Remove a callback from being fired when the provided method is triggered
     * @param method
     * @param callback
     * @return
     */
    public boolean removeCallbackListener(String method, MethodCallback callback) {
        boolean hasFound = false;
        if (mMethods.containsKey(method)) {
            List<MethodCallback> callbacks = mMethods.get(method);
            // Only the first equal entry is removed. A callback added twice still fires once more.
            hasFound = callbacks.remove(callback);
        }
        return hasFound;
    }

    /**
     * Allows a component to be called when a method is triggered within this controller
     * @param <T>
     */
    public interface MethodCallback<T> {
        public void trigger(String method, T t);
    }

    /**
     * Component callback that can be added to or removed from a ModuleController.
     */
    public interface ComponentCallback {

    }

    public interface ModularComponent {
        public ModuleController getModuleController();

        public void addCallbackListener(String method, MethodCallback callback);
        public boolean removeCallbackListener(String method, MethodCallback callback);

        public void addCallbackListener(ComponentCallback callback);
        public void removeCallbackListener(ComponentCallback callback);

        public void registerMethod(String method);
        public void removeMethod(String method);
    }
}
