/*
 * Wraps one call's outcome: the payload, a numeric status code and message, a FailureResponse and
 * a SUCCESS or FAILURE status. The shorter constructors all chain to the full one, leaving the
 * code at 0 and the message null. isSuccessful and isFailed only compare the status, so a failure
 * built with the three-argument constructor may still carry data.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a call: its data, status code and message, or the failure.
 */
public class Result<T> {

    public enum Status {
        SUCCESS, FAILURE
    }

    private final T data;
    private final int statusCode;
    @SerializedName("message")
    private final String msg;
    private final FailureResponse failureResponse;
    private final Status status;

    public Result(T data, int statusCode, String msg, FailureResponse failureResponse, Status status) {
        this.data = data;
        this.statusCode = statusCode;
        this.msg = msg;
        this.failureResponse = failureResponse;
        this.status = status;
    }

    public Result(T data, FailureResponse failureResponse, Status status) {
        this(data, 0, null, failureResponse, status);
    }

    public Result(T data, Status status) {
        this(data, 0, null, null, status);
    }

    /**
     * Counts as a success even when the value is null.
     */
    public Result(T data) {
        this(data, 0, null, null, Status.SUCCESS);
    }

    /**
     * Marks a failure with no data, so getData returns null.
     */
    public Result(FailureResponse failureResponse) {
        this(null, 0, null, failureResponse, Status.FAILURE);
    }

    public T getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public FailureResponse getFailureResponse() {
        return failureResponse;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    public boolean isFailed() {
        return status == Status.FAILURE;
    }
}
