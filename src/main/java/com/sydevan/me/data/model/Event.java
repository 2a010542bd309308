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

    /**
     * Sets whether the event counts as handled; false lets the next observer act on it again.
     */
    public void setAlreadyHandled(boolean alreadyHandled) {
        this.alreadyHandled = alreadyHandled;
    }

    public T peekContent() {
        return data;
    }

    public T getContent() {
        return data;
    }

    /**
     * The value, marking the event handled (as isAlreadyHandled does): a view that reads its own initial event
     * this way keeps it from reaching its observers.
     */
    public T getData() {
        alreadyHandled = true;
        return data;
    }

    /**
     * Replaces the value; the views that post one Event again after each change use this.
     */
    public void setData(T content) {
        this.data = content;
    }
}
