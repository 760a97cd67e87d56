/*
 * Stand-in for the portal's tracker calls and for the Google Directions service: the car's current
 * position, its curfew and geofence zones, and a route between two points. The car's position is
 * the entry for its vehicleId in data.vehicleStates (a test moves the car by changing that entry);
 * the zones are the user's security alert settings. Also holds the vehicle look-ups and the distance
 * that the journey and service endpoints share.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class TrackerEndpoints {

    static void register(PortalServer s) {
        s.on("getCurrentLocation", request -> currentLocation(s, request));
        s.on("getCurfewAndGeofenceDetails", request -> zones(s, request));
        s.onGet("/maps/api/directions/json", TrackerEndpoints::directions);
    }

    private static JsonObject currentLocation(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject state = stateOf(s, PortalServer.currentVehicle(user));
        if (state == null || !state.has("latitude")) {
            return PortalServer.error("E3001", "Location of the vehicle is not available.");
        }
        JsonObject reply = PortalServer.ok();
        for (String key : new String[]{"latitude", "longitude", "lastVisitedAt", "currentSpeed", "ignitionStatus", "direction", "altitude"}) {
            if (state.has(key)) {
                reply.add(key, state.get(key));
            }
        }
        return reply;
    }

    /**
     * The user's enabled curfew (type "C": alertIds 5, 24, 25) or geofence (otherwise: 6, 26, 27)
     * zones with a centre, as the Security page keeps them in data.alertSettings (alertTypeId 40).
     */
    private static JsonObject zones(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        boolean curfew = PortalServer.text(request, "type").equalsIgnoreCase("C");
        List<String> alertIds = curfew ? Arrays.asList("5", "24", "25") : Arrays.asList("6", "26", "27");
        JsonArray pattern = new JsonArray();
        for (JsonObject zone : VehicleEndpoints.settings(s, user, 40)) {
            if (alertIds.contains(PortalServer.text(zone, "alertId")) && SessionEndpoints.flag(zone, "hasEnabled")
                    && zone.has("latitude") && zone.has("longitude")
                    && (zone.get("latitude").getAsDouble() != 0 || zone.get("longitude").getAsDouble() != 0)) {
                JsonObject point = new JsonObject();
                point.addProperty("unitNo", PortalServer.text(PortalServer.currentVehicle(user), "unitNo"));
                point.add("alertId", zone.get("alertId"));
                point.addProperty("title", PortalServer.text(zone, "alertTitle"));
                point.add("lat", zone.get("latitude"));
                point.add("lon", zone.get("longitude"));
                point.add("areaLimit", zone.get("areaLimit"));
                pattern.add(point);
            }
        }
        if (pattern.size() == 0) {
            return PortalServer.error("E4006", curfew ? "No curfew zone is set." : "No geofence is set.");
        }
        JsonObject reply = PortalServer.ok();
        reply.add("drivePattern", pattern);
        return reply;
    }

    /** A straight route of a few points from origin to destination (the app draws only its overview polyline). */
    private static JsonObject directions(Map<String, String> query) {
        double[] from = latLng(query.get("origin"));
        double[] to = latLng(query.get("destination"));
        JsonObject reply = new JsonObject();
        JsonArray routes = new JsonArray();
        reply.add("routes", routes);
        if (from == null || to == null) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            points.add(new double[]{from[0] + (to[0] - from[0]) * i / 7, from[1] + (to[1] - from[1]) * i / 7});
        }
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(points));
        JsonObject route = new JsonObject();
        route.add("overview_polyline", polyline);
        routes.add(route);
        reply.addProperty("status", "OK");
        return reply;
    }

    private static double[] latLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Google's encoded polyline: each coordinate in 1e-5 degrees, as a delta from the previous point. */
    private static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(out, lat - lastLat);
            encodeValue(out, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(StringBuilder out, long value) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    // ---- helpers shared with JourneyEndpoints and ServiceEndpoints ----

    /** Whether the item (a trip, a booking) is of one of the user's vehicles. */
    static boolean owns(JsonObject user, JsonObject item) {
        return item != null && owns(user, PortalServer.text(item, "vehicleId"));
    }

    /** The user's vehicle with this vehicleId, or null. */
    static JsonObject vehicleOf(JsonObject user, String vehicleId) {
        return PortalServer.find(user.has("vehicleDetailsList") ? user.getAsJsonArray("vehicleDetailsList") : new JsonArray(), "vehicleId", vehicleId);
    }

    private static boolean owns(JsonObject user, String vehicleId) {
        return vehicleOf(user, vehicleId) != null;
    }

    /** The vehicle's entry in data.vehicleStates (its position), or null. */
    static JsonObject stateOf(PortalServer s, JsonObject vehicle) {
        return vehicle == null ? null : PortalServer.find(s.list("vehicleStates"), "vehicleId", PortalServer.text(vehicle, "vehicleId"));
    }

    /** The user whose vehicleDetailsList has this vehicleId, or null. */
    static JsonObject ownerOf(PortalServer s, String vehicleId) {
        for (JsonElement e : s.list("users")) {
            if (owns(e.getAsJsonObject(), vehicleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
