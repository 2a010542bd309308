/*
 * Turns an SMS Retriever broadcast into a one-shot code event. onReceive drops any intent that is
 * not the retrieved-SMS action, has no extras, or carries a non-success status. It then takes the
 * first standalone four-digit run in the message and sets it on the live data that getOtpEvent
 * exposes.
 */
package app.core.common.shared.platform.inappui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sydevan.me.data.model.Event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands on the 4-digit code found in the message.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * The word boundaries stop four digits from being cut out of a longer number. In "code 1234."
     * the match is 1234, while "123456" gives no match.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b(\\d{4})\\b");

    private final MutableLiveData<Event<String>> otpEvent = new MutableLiveData<>();

    public LiveData<Event<String>> getOtpEvent() {
        return otpEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) return;
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) return;
        Matcher matcher = OTP_PATTERN.matcher(message);
        if (matcher.find()) {
            otpEvent.setValue(new Event<>(matcher.group(1)));
        }
    }
}
