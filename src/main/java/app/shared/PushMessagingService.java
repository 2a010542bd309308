/*
 * Passes each new push registration token, with the application context, to the TokenRegistrar in
 * tokenRegistrar.
 */
package app.shared;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PushMessagingService extends FirebaseMessagingService {

    public TokenRegistrar tokenRegistrar = new TokenRegistrarImpl();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        tokenRegistrar.register(getApplicationContext(), token);

    }
}
