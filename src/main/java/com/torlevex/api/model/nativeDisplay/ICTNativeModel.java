package com.torlevex.api.model.nativeDisplay;

/**
 * An item that the home screen can show among its widgets (a home widget or a CleverTap native
 * display unit).
 */
public interface ICTNativeModel {
}
