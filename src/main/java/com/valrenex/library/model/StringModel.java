/*
 * Wraps another model's data object and exposes it as a String.
 */
package com.valrenex.library.model;

public class StringModel extends Model {


    private static final long serialVersionUID = 7890256627314020938L;

    public StringModel(Model data) {
        super();
        setData(data.getData());
    }

    public String getStringData(){
        // A non-String payload throws ClassCastException here; null passes through.
        return (String)getData();
    }
}
