package com.sydevan.me.data.model;

/**
 * Wraps a value posted once through LiveData, so an observer acts on it only the first time.
 */
public class Event<T> {

    private T content;
    private boolean alreadyHandled;

    public Event(T content) {
        this.content = content;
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
        return content;
    }

    public T getContent() {
        return content;
    }

    public T getData() {
        return content;
    }

    /**
     * Replaces the value; the views that post one Event again after each change use this.
     */
    public void setData(T content) {
        this.content = content;
    }
}
