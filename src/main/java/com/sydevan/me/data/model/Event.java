package com.sydevan.me.data.model;

/**
 * Wraps a value posted once through LiveData, so an observer acts on it only the first time.
 */
public class Event<T> {

    public T data;
    private boolean alreadyHandled;

    public Event(T content) {
        this.data = content;
    }

    /**
     * Reports whether the event was handled before, and marks it handled.
     */
    public boolean isAlreadyHandled() {
        if (alreadyHandled) {
            return true;
        }
        alreadyHandled = true;
        return false;
    }

    public T peekContent() {
        return data;
    }

    public T getContent() {
        return data;
    }

    public T getData() {
        return data;
    }

    /**
     * Replaces the value; the views that post one Event again after each change use this.
     */
    public void setData(T content) {
        this.data = content;
    }
}
