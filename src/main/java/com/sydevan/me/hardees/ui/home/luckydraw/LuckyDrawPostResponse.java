/*
 * Declares no fields, so Gson ignores every key in a response body.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

public class LuckyDrawPostResponse {
}
