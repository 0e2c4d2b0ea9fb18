package com.valrenex.library.dataworkers;

import com.valrenex.library.model.Model;

/**
 * What a DataWorker loads data into, as an ImageView takes a bitmap: while the load is pending it
 * holds a placeholder model that refers to the task.
 */
public interface DataContainer {

    Model getModel();

    void setModel(Model model);
}
