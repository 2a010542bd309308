package app.shared;

import java.util.Arrays;
import java.util.List;

/**
 * What a Google Pay card request accepts: the card networks and the authentication methods.
 */
public class PayConstants {
    public static final List<String> CARD_NETWORKS = Arrays.asList("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA");

    public static final List<String> AUTH_METHODS = Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");
}
