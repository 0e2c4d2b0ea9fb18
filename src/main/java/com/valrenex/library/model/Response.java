package com.valrenex.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An API answer as Dao reads it with Gson: an error code and message when the call failed.
 */
public class Response extends Model {

    private static final long serialVersionUID = 5120426018932452851L;

    /**
     * Stays 0 when the answer has no error_code.
     */
    @Expose
    @SerializedName("error_code")
    private int errorCode;
    @Expose
    @SerializedName("error_message")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
