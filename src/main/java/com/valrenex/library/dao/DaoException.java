package com.valrenex.library.dao;

/**
 * An answer that a Dao cannot read.
 */
public class DaoException extends Exception {

    public DaoException(String message) {
        super(message);
    }
}
