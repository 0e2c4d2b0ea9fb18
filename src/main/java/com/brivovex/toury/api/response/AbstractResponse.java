/*
 * Holds the envelope shared by every API answer: Jackson fills it from JSON through the annotated
 * accessors, and Android moves it between components as a Parcel. The Parcel constructor reads
 * result, errorCode, errorMessage and data in exactly the order writeToParcel writes them, so any
 * new field must be added to both at the same place. On output, NON_NULL leaves out a null message
 * or data, and unknown JSON keys are skipped on input.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every API answer: a result flag, an error code and message when the call failed, and the data
 * when it succeeded. Subclasses only name the data type and add their CREATOR.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbstractResponse<T extends Parcelable> implements Parcelable {

    @JsonProperty("result")
    private boolean result;
    @JsonProperty("error_code")
    private int errorCode;
    @JsonProperty("error_message")
    private String errorMessage;
    @JsonProperty("data")
    private T data;

    public AbstractResponse() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractResponse(Parcel in) {
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        result = in.readInt() == 1;
        errorCode = in.readInt();
        errorMessage = in.readString();
        // The loader resolves the class name that writeParcelable stored with the data; null data
        // is written and read back as null.
        data = in.readParcelable(getClass().getClassLoader());
    }

    @JsonProperty("result")
    public boolean isResult() {
        return result;
    }

    @JsonProperty("result")
    public void setResult(boolean result) {
        this.result = result;
    }

    @JsonProperty("error_code")
    public int getErrorCode() {
        return errorCode;
    }

    @JsonProperty("error_code")
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("error_message")
    public String getErrorMessage() {
        return errorMessage;
    }

    @JsonProperty("error_message")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @JsonProperty("data")
    public T getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result ? 1 : 0);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        // Also records the data's concrete class, since the erased T gives no type to rebuild it
        // with.
        dest.writeParcelable(data, flags);
    }
}
