// Part of the local stand-in for the app's backend: the rider-tracking chat the delivery
// instructions go through (bs/{env}cs/api/v1/chat/initiateChat and .../chatMessages).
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
        s.route("POST", "bs", c -> {
            if (c.path.endsWith("api/v1/chat/initiateChat")) {
                initiate(c, chats);
            } else if (c.path.endsWith("api/v1/chat/chatMessages")) {
                send(c, chats);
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
}
