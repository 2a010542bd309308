package com.sydevan.me.data.model;

/**
 * Wraps a value posted once through LiveData, so an observer acts on it only the first time.
 */
public class Event<T> {

    private final T content;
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
}
