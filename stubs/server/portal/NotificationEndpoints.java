/*
 * Stand-in for the portal's notification endpoints. Each entry of the "notifications" list is one
 * user's copy of an alert: "id" numbers the user's list entry, "notificationId" the alert itself;
 * the app sends one or the other under varying keys, and each endpoint looks up by what it is sent.
 * The track behind an alert is taken from the "trackPoints" list of its vehicle up to its time.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static portal.PortalServer.error;
import static portal.PortalServer.ok;
import static portal.PortalServer.text;

class NotificationEndpoints {

    /** The time format of the state and of trackTime in replies. */
    static final String TIME = "dd-MM-yyyy hh:mm a";
    /** How far back from an alert its route is drawn. */
    static final long ROUTE_WINDOW = 60 * 60 * 1000L;

    static void register(PortalServer s) {
        s.on("myNotifications", request -> {
            JsonObject user = s.userFor(request);
            JsonObject reply = user == null ? SessionEndpoints.noSession() : ok();
            JsonArray list = new JsonArray();
            reply.add("notificationsDetailsList", list);
            if (user == null) {
                return reply;
            }
            String type = text(request, "type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject n : of(s, user)) {
                if (type.isEmpty() || type.equalsIgnoreCase(text(n, "type"))) {
                    found.add(n);
                }
            }
            found.sort((a, b) -> Long.compare(time(text(b, "eventTime")), time(text(a, "eventTime"))));
            for (JsonObject n : PortalServer.page(found, request, "pageNo")) {
                list.add(entry(n));
            }
            return reply;
        });

        s.on("updateNotificationReadStatus", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            JsonObject n = find(s, user, "id", text(request, "id"));
            if (n == null) {
                return error("E2501", "Notification not found");
            }
            n.addProperty("readFlag", PortalServer.number(request, "updateFlag", 1) == 1);
            return ok();
        });

        s.on("viewNotifications", request -> {
            JsonObject user = s.userFor(request);
            JsonObject n = user == null ? null : find(s, user, "id", text(request, "id"));
            JsonObject reply = user == null ? SessionEndpoints.noSession() : n == null ? error("E2501", "Notification not found") : ok();
            JsonObject entity = new JsonObject();
            if (n != null) {
                copyDetail(n, entity);
            }
            reply.add("notificationsDetailsEntity", entity);
            return reply;
        });

        s.on("vehicleTracking", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            JsonObject n = find(s, user, "id", text(request, "notificationId"));
            if (n == null) {
                return error("E2501", "Notification not found");
            }
            JsonObject reply = ok();
            copyDetail(n, reply);
            return reply;
        });

        s.on("getSOSDrivePattern", request -> {
            JsonObject user = s.userFor(request);
            JsonObject n = user == null ? null : find(s, user, "notificationId", text(request, "notificationId"));
            JsonObject reply = user == null ? SessionEndpoints.noSession() : n == null ? error("E2501", "Notification not found") : ok();
            JsonArray pattern = new JsonArray();
            reply.add("drivePattern", pattern);
            if (n != null) {
                List<JsonObject> track = track(s, n.get("vehicleId").getAsInt(), Long.MIN_VALUE, time(text(n, "eventTime")));
                if (!track.isEmpty()) {
                    pattern.add(point(track.get(track.size() - 1)));
                }
            }
            return reply;
        });

        s.on("getChaufferDrivePattern", request -> {
            JsonObject user = s.userFor(request);
            JsonObject n = user == null ? null : find(s, user, "id", text(request, "alertId"));
            JsonObject reply = user == null ? SessionEndpoints.noSession() : n == null ? error("E2501", "Notification not found") : ok();
            JsonArray pattern = new JsonArray();
            reply.add("drivePattern", pattern);
            if (n != null) {
                double radius = 0;
                for (JsonObject setting : VehicleEndpoints.settings(s, user, 40)) {
                    if (setting.get("alertId").getAsInt() == 8) {
                        radius = setting.get("areaLimit").getAsDouble();
                    }
                }
                long at = time(text(n, "eventTime"));
                for (JsonObject p : track(s, n.get("vehicleId").getAsInt(), at - ROUTE_WINDOW, at)) {
                    JsonObject out = point(p);
                    out.addProperty("areaLimit", radius);
                    pattern.add(out);
                }
            }
            return reply;
        });

        s.on("deleteMyNotifications", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            JsonObject n = find(s, user, "notificationId", text(request, "id"));
            if (n == null) {
                return error("E2501", "Notification not found");
            }
            s.list("notifications").remove(n);
            JsonObject reply = ok();
            reply.addProperty("message", "Notification has been deleted successfully");
            return reply;
        });
    }

    /** Adds an unread notification for the user and vehicle, timed now, and returns it. */
    static JsonObject addNotification(PortalServer s, JsonObject user, JsonObject vehicle, String type, int alertId,
                                      String title, String note) {
        JsonObject n = new JsonObject();
        n.addProperty("id", PortalServer.nextId(s.list("notifications"), "id"));
        n.addProperty("notificationId", PortalServer.nextId(s.list("notifications"), "notificationId"));
        n.addProperty("userId", user.get("userId").getAsInt());
        n.addProperty("vehicleId", vehicle.get("vehicleId").getAsInt());
        n.addProperty("type", type);
        n.addProperty("alertId", alertId);
        n.addProperty("notificationTitle", title);
        n.addProperty("shortNote", note);
        n.addProperty("detailedRTFNote", note);
        n.addProperty("eventTime", new SimpleDateFormat(TIME, Locale.ENGLISH).format(new Date()));
        n.addProperty("readFlag", false);
        s.list("notifications").add(n);
        return n;
    }

    /** The vehicle's track points with from <= time <= to, oldest first. */
    static List<JsonObject> track(PortalServer s, int vehicleId, long from, long to) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : s.list("trackPoints")) {
            JsonObject p = e.getAsJsonObject();
            long at = time(text(p, "trackTime"));
            if (p.get("vehicleId").getAsInt() == vehicleId && at >= from && at <= to) {
                points.add(p);
            }
        }
        points.sort((a, b) -> Long.compare(time(text(a, "trackTime")), time(text(b, "trackTime"))));
        return points;
    }

    /** A track point as the drivePattern arrays carry it. */
    static JsonObject point(JsonObject p) {
        JsonObject out = new JsonObject();
        out.addProperty("unitNo", text(p, "unitNo"));
        out.addProperty("trackTime", text(p, "trackTime"));
        out.add("lat", p.get("lat"));
        out.add("lon", p.get("lon"));
        out.add("speed", p.get("speed"));
        return out;
    }

    /** A time in the state's format as milliseconds; unreadable text counts as 0. */
    static long time(String text) {
        try {
            return new SimpleDateFormat(TIME, Locale.ENGLISH).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<JsonObject> of(PortalServer s, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.list("notifications")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == user.get("userId").getAsInt()) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The user's notification whose key has this value. */
    private static JsonObject find(PortalServer s, JsonObject user, String key, String value) {
        return PortalServer.find(of(s, user), key, value);
    }

    private static JsonObject entry(JsonObject n) {
        JsonObject out = new JsonObject();
        long at = time(text(n, "eventTime"));
        out.add("id", n.get("id"));
        out.addProperty("eventDate", new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date(at)));
        out.addProperty("dateofPublish", text(n, "eventTime"));
        out.addProperty("notificationTitle", text(n, "notificationTitle"));
        out.addProperty("shortNote", text(n, "shortNote"));
        out.addProperty("readFlag", SessionEndpoints.flag(n, "readFlag"));
        out.addProperty("venue", text(n, "venue"));
        out.addProperty("dealerName", text(n, "dealerName"));
        out.addProperty("referenceTypeId", n.has("referenceTypeId") ? n.get("referenceTypeId").getAsInt() : 0);
        out.add("alertId", n.get("alertId"));
        out.add("notificationId", n.get("notificationId"));
        out.addProperty("detailedRTFNote", text(n, "detailedRTFNote"));
        return out;
    }

    private static void copyDetail(JsonObject n, JsonObject into) {
        into.add("id", n.get("id"));
        into.addProperty("dealerName", text(n, "dealerName"));
        into.addProperty("notificationTitle", text(n, "notificationTitle"));
        into.addProperty("shortNote", text(n, "shortNote"));
        into.addProperty("venue", text(n, "venue"));
    }
}
