// Part of the local stand-in for the app's backend: the rider-tracking chat the delivery
// instructions go through (bs/{env}cs/api/v1/chat/initiateChat and .../chatMessages), and the
// rider service's rating of a delivered order's rider (bs/{env}rs/api/v1/rider/giveRiderRating).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class RiderChatRoutes {
    private RiderChatRoutes() {
    }

    static void install(LocalServer s) {
        // Chats by identifier: the order, the rider and the messages sent so far.
        Map<String, JsonObject> chats = new HashMap<>();
        // Rider ratings by order id.
        Map<String, JsonObject> ratings = new HashMap<>();
        s.route("POST", "bs", c -> {
            if (c.path.endsWith("api/v1/chat/initiateChat")) {
                initiate(c, chats);
            } else if (c.path.endsWith("api/v1/chat/chatMessages")) {
                send(c, chats);
            } else if (c.path.endsWith("api/v1/rider/giveRiderRating")) {
                rate(c, ratings);
            } else {
                throw new Call.Fail(404, "NOT_FOUND", "No such endpoint: " + c.path);
            }
        });
    }

    private static void initiate(Call c, Map<String, JsonObject> chats) throws java.io.IOException {
        JsonObject b = c.body();
        State.Order order = c.server.state.order(String.valueOf(UserRoutes.str(b, "orderId")));
        if (order == null) throw new Call.Fail(404, "ORDER_NOT_FOUND", "No such order");
        if (!order.delivery) throw new Call.Fail(400, "NOT_A_DELIVERY", "Only delivery orders have a rider");
        String id = null;
        for (Map.Entry<String, JsonObject> e : chats.entrySet()) {
            if (e.getValue().get("orderId").getAsString().equals(order.info.get("orderId").getAsString())) id = e.getKey();
        }
        if (id == null) {
            id = "chat-" + State.newId().substring(0, 12);
            JsonObject chat = new JsonObject();
            chat.add("orderId", order.info.get("orderId"));
            chat.add("riderId", b.get("riderId"));
            chat.add("chatType", b.get("chatType"));
            chat.add("messages", new JsonArray());
            chats.put(id, chat);
        }
        JsonObject r = new JsonObject();
        r.addProperty("chatIdentifier", id);
        r.add("orderId", order.info.get("orderId"));
        c.json(200, r);
    }

    private static void send(Call c, Map<String, JsonObject> chats) throws java.io.IOException {
        JsonObject b = c.body();
        JsonObject chat = chats.get(String.valueOf(UserRoutes.str(b, "chatIdentifier")));
        if (chat == null) throw new Call.Fail(404, "CHAT_NOT_FOUND", "Start the chat first");
        JsonArray messages = chat.getAsJsonArray("messages");
        JsonElement sent = b.has("messages") ? b.get("messages") : b.get("message");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            throw new Call.Fail(400, "EMPTY_MESSAGE", "Choose at least one instruction");
        }
        messages.addAll(sent.getAsJsonArray());
        JsonObject r = new JsonObject();
        r.addProperty("chatIdentifier", UserRoutes.str(b, "chatIdentifier"));
        r.addProperty("status", "SENT");
        r.addProperty("messageCount", messages.size());
        c.json(200, r);
    }

    /** Keeps the rating (1 to 5, with its feedback and comment) of a delivery order's rider, once per order. */
    private static void rate(Call c, Map<String, JsonObject> ratings) throws java.io.IOException {
        JsonObject b = c.body();
        State.Order order = c.server.state.order(String.valueOf(UserRoutes.str(b, "orderId")));
        if (order == null) throw new Call.Fail(404, "ORDER_NOT_FOUND", "No such order");
        if (!order.delivery) throw new Call.Fail(400, "NOT_A_DELIVERY", "Only delivery orders have a rider");
        float rating = b.has("customerRating") ? b.get("customerRating").getAsFloat() : 0f;
        if (rating < 1 || rating > 5) throw new Call.Fail(400, "INVALID_RATING", "Rate the rider from 1 to 5");
        String orderId = order.info.get("orderId").getAsString();
        if (ratings.containsKey(orderId)) throw new Call.Fail(409, "ALREADY_RATED", "This order's rider is rated");
        ratings.put(orderId, b);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", orderId);
        r.addProperty("customerRating", rating);
        c.json(200, r);
    }
}
