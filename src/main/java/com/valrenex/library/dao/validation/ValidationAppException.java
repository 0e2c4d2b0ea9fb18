package com.valrenex.library.dao.validation;

/**
 * The API refused the input (error code 1008); the message says why.
 */
public class ValidationAppException extends Exception {

    public ValidationAppException(String message) {
        super(message);
    }
}
