package com.sydevan.me.data.model;

/**
 * Why a form field was refused.
 */
public enum ValidationError {
    EMPTY_DATA,
    INCORRECT_LENGTH
}
