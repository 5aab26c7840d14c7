// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Notifications and link notifications of a customer: list (with the unread count), read, delete.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class NotificationsApi {

    private NotificationsApi() {
    }

    static void register(StubServer s) {
        s.on("getNotificationList", r -> list(r, "Notification"));
        s.on("getLinkNotificationList", r -> list(r, "Link"));
        s.on("readNotification", r -> read(r, "Notification"));
        s.on("readLinkNotification", r -> read(r, "Link"));
        s.on("deleteNotification", NotificationsApi::delete);
    }

    private static int customerOf(Request r) {
        int customerId = r.customerId();
        if (!r.store().mayActFor(r.user(), customerId)) {
            throw HttpError.unauthorized("This customer is not on your account");
        }
        return customerId;
    }

    private static List<JsonObject> ofType(Request r, int customerId, String type) {
        List<JsonObject> list = r.store().where("notifications", "CustomerID", customerId);
        list.removeIf(n -> !type.equals(n.get("Type").getAsString()));
        list.sort((a, b) -> b.get("CreatedDate").getAsString().compareTo(a.get("CreatedDate").getAsString()));
        return list;
    }

    /** A page of the customer's notifications of one type, newest first, with TotalUnread. */
    static Object list(Request r, String type) {
        int customerId = customerOf(r);
        List<JsonObject> all = ofType(r, customerId, type);
        int page = r.integer("pageIndex") == null ? 0 : r.integer("pageIndex");
        int size = r.integer("pageSize") == null || r.integer("pageSize") <= 0 ? 20 : r.integer("pageSize");
        JsonArray notifications = new JsonArray();
        int unread = 0;
        for (int i = 0; i < all.size(); i++) {
            if (!all.get(i).get("IsRead").getAsBoolean()) {
                unread++;
            }
            if (i >= page * size && i < (page + 1) * size) {
                notifications.add(all.get(i).deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("Notifications", notifications);
        result.addProperty("TotalUnread", unread);
        if (notifications.size() == 0) {
            return Replies.envelope("200", "No notifications", result);
        }
        return Replies.ok(result);
    }

    private static JsonObject find(Request r, int customerId) {
        Integer id = r.integer("NotificationID");
        JsonObject n = id == null ? null : r.store().find("notifications", "ID", id);
        return n != null && n.get("CustomerID").getAsInt() == customerId ? n : null;
    }

    /** Marks one notification read (isRead false marks it unread again). */
    static Object read(Request r, String type) {
        int customerId = customerOf(r);
        JsonObject n = find(r, customerId);
        if (n == null) {
            return Replies.fail("404", "Notification not found");
        }
        n.addProperty("IsRead", r.get("isRead") == null || r.bool("isRead"));
        return list(r, type);
    }

    /** Deletes one notification, or with deleteAll every notification of the customer. */
    static Object delete(Request r) {
        int customerId = customerOf(r);
        if (r.bool("deleteAll")) {
            for (JsonObject n : r.store().where("notifications", "CustomerID", customerId)) {
                r.store().delete("notifications", "ID", n.get("ID").getAsInt());
            }
            return Replies.envelope("200", "Success", null);
        }
        JsonObject n = find(r, customerId);
        if (n == null) {
            return Replies.fail("404", "Notification not found");
        }
        r.store().delete("notifications", "ID", n.get("ID").getAsInt());
        return list(r, n.get("Type").getAsString());
    }
}
