/*
 * Stand-in for the portal's vehicle endpoints: the current vehicle, CAN data, the car-model
 * catalogue (models, variants, specifications, with small solid PNGs served at /images/<code>.png),
 * the car PIN with its lock and unlock code, the alert settings (39 safety, 40 security) and the
 * idle history of the current vehicle.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static portal.PortalServer.error;
import static portal.PortalServer.ok;
import static portal.PortalServer.text;

class VehicleEndpoints {

    /** Wrong PINs in a row that lock the car PIN. */
    static final int MAX_PIN_ATTEMPTS = 3;
    static final String[] FLAGS = {"notificationAlert", "voiceAlert", "smsAlert", "emailAlert", "popupAlert", "hasEnabled"};
    static final String[] TEXTS = {"mobileNo", "emailId", "startTime", "endTime", "alertTitle"};
    static final String[] INTS = {"alertConfigId", "alertConfigDetailId", "idleTimeLimit", "distanceLimit", "speedLimit"};
    static final String[] DOUBLES = {"areaLimit", "latitude", "longitude"};

    static void register(PortalServer s) {
        for (JsonElement e : s.list("carModels")) {
            JsonObject model = e.getAsJsonObject();
            s.onFile("/images/" + text(model, "modelCode") + ".png", "image/png", png(text(model, "colour")));
        }

        s.on("setCurrentVehicleProfile", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            JsonObject chosen = null;
            for (JsonElement e : user.getAsJsonArray("vehicleDetailsList")) {
                if (text(e.getAsJsonObject(), "vehicleProfileId").equals(text(request, "vehicleProfileId"))) {
                    chosen = e.getAsJsonObject();
                }
            }
            if (chosen == null) {
                return error("E3002", "Vehicle not found");
            }
            for (JsonElement e : user.getAsJsonArray("vehicleDetailsList")) {
                e.getAsJsonObject().addProperty("currentlySelected", e == chosen);
            }
            return ok();
        });

        s.on("getCanData", request -> {
            for (JsonElement e : s.list("canData")) {
                if (text(e.getAsJsonObject(), "vehicleNo").equals(text(request, "vehicleNo"))) {
                    JsonObject reply = ok();
                    reply.add("canData", e.getAsJsonObject().deepCopy());
                    return reply;
                }
            }
            JsonObject reply = error("E3001", "No CAN data available for this vehicle");
            reply.add("canData", new JsonObject());
            return reply;
        });

        // The car-model catalogue is the same for everyone, guests (who carry no token) included.
        s.on("allCarsInfo", request -> {
            JsonObject reply = ok();
            JsonArray cars = new JsonArray();
            for (JsonElement e : s.list("carModels")) {
                JsonObject model = e.getAsJsonObject();
                JsonObject car = new JsonObject();
                car.addProperty("modelCode", text(model, "modelCode"));
                car.addProperty("imageUrl", image(s, model));
                cars.add(car);
            }
            reply.add("carList", cars);
            return reply;
        });

        s.on("getVariants", request -> {
            JsonObject model = model(s, text(request, "modelCode"));
            JsonObject reply = model == null ? error("E3010", "No variants found for this model") : ok();
            JsonArray variants = new JsonArray();
            reply.addProperty("modelName", text(model, "modelName"));
            reply.add("variantList", variants);
            if (model != null) {
                for (JsonElement e : model.getAsJsonArray("variants")) {
                    JsonObject v = e.getAsJsonObject();
                    JsonObject out = new JsonObject();
                    out.addProperty("modelCode", text(model, "modelCode"));
                    out.addProperty("variantCode", text(v, "variantCode"));
                    out.addProperty("varinatName", text(v, "variantName"));
                    out.addProperty("imageUrl", image(s, model));
                    out.addProperty("price", text(v, "price"));
                    out.addProperty("default", SessionEndpoints.flag(v, "default"));
                    variants.add(out);
                }
            }
            return reply;
        });

        s.on("carSpec", request -> {
            JsonObject model = model(s, text(request, "modelCode"));
            JsonObject variant = null;
            for (JsonElement e : model == null ? new JsonArray() : model.getAsJsonArray("variants")) {
                if (text(e.getAsJsonObject(), "variantCode").equals(text(request, "variantCode"))) {
                    variant = e.getAsJsonObject();
                }
            }
            JsonObject reply = variant == null ? error("E3011", "No specification found for this variant") : ok();
            JsonObject groups = new JsonObject();
            reply.add("specList", groups);
            if (variant != null) {
                int n = 0;
                for (Map.Entry<String, JsonElement> group : variant.getAsJsonObject("specs").entrySet()) {
                    JsonArray rows = new JsonArray();
                    for (JsonElement e : group.getValue().getAsJsonArray()) {
                        JsonObject row = e.getAsJsonObject();
                        JsonObject spec = new JsonObject();
                        spec.addProperty("vehicleSpecificationId", text(variant, "variantCode") + "-" + (++n));
                        spec.addProperty("modelCode", text(model, "modelCode"));
                        spec.addProperty("variantCode", text(variant, "variantCode"));
                        spec.addProperty("description", group.getKey());
                        spec.addProperty("imageURI", "");
                        spec.addProperty("item", text(row, "item"));
                        spec.addProperty("itemDetail", text(row, "itemDetail"));
                        spec.addProperty("displayName", text(row, "item"));
                        rows.add(spec);
                    }
                    groups.add(group.getKey(), rows);
                }
            }
            return reply;
        });

        s.on("checkConnectedCarPassword", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            if (SessionEndpoints.flag(user, "pinLocked")) {
                return error("E2085", "Your PIN is locked. Please enter the unlock code sent to your registered mail id");
            }
            if (text(user, "carPin").equals(text(request, "password"))) {
                user.addProperty("pinAttempts", 0);
                return ok();
            }
            int failed = user.has("pinAttempts") ? user.get("pinAttempts").getAsInt() + 1 : 1;
            user.addProperty("pinAttempts", failed);
            if (failed < MAX_PIN_ATTEMPTS) {
                return error("E2079", "Invalid PIN. " + (MAX_PIN_ATTEMPTS - failed) + " attempt(s) left");
            }
            user.addProperty("pinLocked", true);
            sendUnlockCode(s, user);
            return error("E2085", "Your PIN has been locked. An unlock code has been sent to your registered mail id");
        });

        s.on("forgotPIN", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            SessionEndpoints.send(s, user, text(user, "emailId"), "Your car PIN is " + text(user, "carPin"));
            return ok();
        });

        s.on("sendUnlockCode", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            sendUnlockCode(s, user);
            return ok();
        });

        s.on("verifyUnlockCode", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            if (text(user, "unlockCode").isEmpty() || !text(user, "unlockCode").equals(text(request, "unlockCode"))) {
                return error("E2087", "Invalid unlock code");
            }
            user.remove("unlockCode");
            user.addProperty("pinLocked", false);
            user.addProperty("pinAttempts", 0);
            user.addProperty("pinUnlocked", true);
            return ok();
        });

        s.on("connectedCarPassword", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            if (!SessionEndpoints.flag(user, "pinUnlocked") && !SessionEndpoints.flag(user, "updateSettingsPassword")) {
                return error("E2088", "Please verify the unlock code first");
            }
            if (text(request, "newPassword").isEmpty() || !text(request, "newPassword").equals(text(request, "confirmPassword"))) {
                return error("E2082", "PINs do not match");
            }
            user.addProperty("carPin", text(request, "newPassword"));
            user.addProperty("pinUnlocked", false);
            user.addProperty("updateSettingsPassword", false);
            return ok();
        });

        s.on("changeConnectedCarPassword", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return SessionEndpoints.noSession();
            }
            if (!text(user, "carPin").equals(text(request, "oldPassword"))) {
                return error("E2080", "Old PIN is incorrect");
            }
            if (text(request, "newPassword").isEmpty() || !text(request, "newPassword").equals(text(request, "confirmNewPassword"))) {
                return error("E2082", "PINs do not match");
            }
            user.addProperty("carPin", text(request, "newPassword"));
            return ok();
        });

        s.on("fetchAlertsAndSettings", request -> {
            JsonObject user = s.userFor(request);
            JsonObject reply = user == null ? SessionEndpoints.noSession() : ok();
            reply.add("alertDetails", user == null ? new JsonArray() : details(settings(s, user, PortalServer.number(request, "alertTypeId", 0))));
            return reply;
        });

        s.on("saveAlertsAndSettings", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                JsonObject reply = SessionEndpoints.noSession();
                reply.add("alertDetails", new JsonArray());
                return reply;
            }
            List<JsonObject> settings = settings(s, user, PortalServer.number(request, "alertTypeId", 0));
            JsonArray saved = request.has("alertConfigEntityOnSave") ? request.getAsJsonArray("alertConfigEntityOnSave") : new JsonArray();
            List<JsonObject> targets = new ArrayList<>();
            for (JsonElement e : saved) {
                JsonObject setting = null;
                for (JsonObject candidate : settings) {
                    if (text(candidate, "alertConfigId").equals(text(e.getAsJsonObject(), "alertConfigId"))) {
                        setting = candidate;
                    }
                }
                if (setting == null) {
                    JsonObject reply = error("E2090", "Unknown alert setting " + text(e.getAsJsonObject(), "alertConfigId"));
                    reply.add("alertDetails", new JsonArray());
                    return reply;
                }
                targets.add(setting);
            }
            for (int i = 0; i < saved.size(); i++) {
                JsonObject in = saved.get(i).getAsJsonObject();
                JsonObject setting = targets.get(i);
                for (String[] keys : new String[][]{FLAGS, TEXTS, INTS, DOUBLES}) {
                    for (String key : keys) {
                        if (in.has(key) && !key.equals("alertConfigId")) {
                            setting.add(key, in.get(key));
                        }
                    }
                }
            }
            JsonObject reply = ok();
            reply.add("alertDetails", details(settings));
            return reply;
        });

        s.on("idleEngineRunTimeHistory", request -> {
            JsonObject user = s.userFor(request);
            JsonObject reply = user == null ? SessionEndpoints.noSession() : ok();
            JsonArray rows = new JsonArray();
            reply.add("idleEngineRunTimeEntityList", rows);
            if (user == null) {
                return reply;
            }
            int vehicleId = PortalServer.currentVehicle(user).get("vehicleId").getAsInt();
            long limit = limit(s, user, PortalServer.number(request, "alertId", 0), "idleTimeLimit") * 1000L;
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("idleEvents")) {
                JsonObject idle = e.getAsJsonObject();
                long start = NotificationEndpoints.time(text(idle, "startTrackTime"));
                long end = NotificationEndpoints.time(text(idle, "endTrackTime"));
                if (idle.get("vehicleId").getAsInt() == vehicleId && end - start >= limit) {
                    found.add(idle);
                }
            }
            found.sort((a, b) -> Long.compare(NotificationEndpoints.time(text(b, "startTrackTime")), NotificationEndpoints.time(text(a, "startTrackTime"))));
            for (JsonObject idle : PortalServer.page(found, request, "pageNo")) {
                rows.add(row(idle, found.size()));
            }
            return reply;
        });
    }

    /** The user's alert settings of one type (39 safety, 40 security), made from "alertDefaults" the first time. */
    static List<JsonObject> settings(PortalServer s, JsonObject user, int alertTypeId) {
        List<JsonObject> mine = new ArrayList<>();
        int userId = user.get("userId").getAsInt();
        for (JsonElement e : s.list("alertSettings")) {
            JsonObject setting = e.getAsJsonObject();
            if (setting.get("userId").getAsInt() == userId && setting.get("alertTypeId").getAsInt() == alertTypeId) {
                mine.add(setting);
            }
        }
        if (mine.isEmpty()) {
            for (JsonElement e : s.list("alertDefaults")) {
                if (e.getAsJsonObject().get("alertTypeId").getAsInt() == alertTypeId) {
                    JsonObject setting = e.getAsJsonObject().deepCopy();
                    setting.addProperty("userId", userId);
                    setting.addProperty("mobileNo", text(user, "mobileNumber"));
                    setting.addProperty("emailId", text(user, "emailId"));
                    s.list("alertSettings").add(setting);
                    mine.add(setting);
                }
            }
        }
        return mine;
    }

    /** The settings as alertDetails entries, each alertConfig with all its keys. */
    private static JsonArray details(List<JsonObject> settings) {
        JsonArray out = new JsonArray();
        for (JsonObject setting : settings) {
            JsonObject config = new JsonObject();
            for (String key : FLAGS) {
                config.addProperty(key, SessionEndpoints.flag(setting, key));
            }
            for (String key : TEXTS) {
                config.addProperty(key, text(setting, key));
            }
            for (String key : INTS) {
                config.addProperty(key, setting.has(key) ? setting.get(key).getAsInt() : 0);
            }
            for (String key : DOUBLES) {
                config.addProperty(key, setting.has(key) ? setting.get(key).getAsDouble() : 0.0);
            }
            JsonObject detail = new JsonObject();
            detail.add("alertId", setting.get("alertId"));
            detail.addProperty("alertDisplayName", text(setting, "alertDisplayName"));
            detail.add("alertConfig", config);
            out.add(detail);
        }
        return out;
    }

    /** A number from the user's type-39 setting of this alert, 0 when unset. */
    static int limit(PortalServer s, JsonObject user, int alertId, String key) {
        for (JsonObject setting : settings(s, user, 39)) {
            if (setting.get("alertId").getAsInt() == alertId && setting.has(key)) {
                return setting.get(key).getAsInt();
            }
        }
        return 0;
    }

    /** An idle event as a history row, with its length in minutes and the count of all rows found. */
    private static JsonObject row(JsonObject idle, int total) {
        long start = NotificationEndpoints.time(text(idle, "startTrackTime"));
        long end = NotificationEndpoints.time(text(idle, "endTrackTime"));
        JsonObject row = new JsonObject();
        row.addProperty("trackTime", text(idle, "startTrackTime"));
        row.addProperty("startTrackTime", text(idle, "startTrackTime"));
        row.addProperty("endTrackTime", text(idle, "endTrackTime"));
        row.addProperty("totalRecordCount", total);
        row.addProperty("minutes", String.valueOf((end - start) / 60000));
        row.add("lat", idle.get("lat"));
        row.add("lon", idle.get("lon"));
        row.addProperty("address", text(idle, "address"));
        return row;
    }

    private static void sendUnlockCode(PortalServer s, JsonObject user) {
        user.addProperty("unlockCode", SessionEndpoints.code());
        SessionEndpoints.send(s, user, text(user, "emailId"), "Your car PIN unlock code is " + text(user, "unlockCode"));
    }

    private static JsonObject model(PortalServer s, String modelCode) {
        for (JsonElement e : s.list("carModels")) {
            if (text(e.getAsJsonObject(), "modelCode").equals(modelCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String image(PortalServer s, JsonObject model) {
        return "http://127.0.0.1:" + s.port() + "/images/" + text(model, "modelCode") + ".png";
    }

    /** A small PNG of one solid colour ("#RRGGBB"). */
    private static byte[] png(String colour) {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
