/*
 * Stand-in for the portal's sign-in endpoints: login with failed-attempt locking and registered
 * devices, the one-time codes (new device, locked account, forgotten password), guest sign-in,
 * disclaimer, password reset and change, device profile, sign-out, SOS and the unread count.
 * Codes "sent" to the user are kept on the user and written to the "outbox" list of the state.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static portal.PortalServer.error;
import static portal.PortalServer.ok;
import static portal.PortalServer.text;

class SessionEndpoints {

    /** Wrong passwords in a row that lock the account. */
    static final int MAX_ATTEMPTS = 3;

    static void register(PortalServer s) {
        s.onFile("/pages/disclaimer.html", "text/html; charset=utf-8",
                text(s.data, "disclaimerHtml").getBytes(StandardCharsets.UTF_8));

        s.on("login", request -> {
            JsonObject user = byName(s, text(request, "userName"));
            if (user == null) {
                return error("E1001", "User does not exist");
            }
            if (flag(user, "locked")) {
                return error("E1016", "Your account is locked. Please enter the OTP sent to your registered mobile number");
            }
            if (!text(user, "password").equals(text(request, "password"))) {
                int failed = user.has("failedAttempts") ? user.get("failedAttempts").getAsInt() + 1 : 1;
                user.addProperty("failedAttempts", failed);
                if (failed < MAX_ATTEMPTS) {
                    return error("E1002", "Invalid user name or password. " + (MAX_ATTEMPTS - failed) + " attempt(s) left");
                }
                user.addProperty("locked", true);
                user.addProperty("otp", code());
                send(s, user, text(user, "mobileNumber"), "OTP to unlock your account: " + text(user, "otp"));
                return error("E1021", "Your account has been locked. OTP has been sent to your registered mobile number");
            }
            if (!contains(user.getAsJsonArray("devices"), text(request, "deviceId"))) {
                return error("E1023", "This device is not registered. OTP will be sent to your registered mobile number");
            }
            JsonObject reply = ok();
            user.addProperty("authToken", UUID.randomUUID().toString());
            reply.addProperty("authToken", text(user, "authToken"));
            reply.addProperty("noOfAttempts", user.has("failedAttempts") ? user.get("failedAttempts").getAsInt() : 0);
            user.addProperty("failedAttempts", 0);
            reply.addProperty("userName", text(user, "userName"));
            reply.addProperty("emailId", text(user, "emailId"));
            reply.addProperty("mobileNumber", text(user, "mobileNumber"));
            reply.addProperty("showResetPasswordTemplate", flag(user, "showResetPasswordTemplate"));
            reply.addProperty("updateSettingsPassword", flag(user, "updateSettingsPassword"));
            reply.addProperty("firstTimeLogin", flag(user, "firstTimeLogin"));
            user.addProperty("firstTimeLogin", false);
            reply.addProperty("disclaimerFlag", flag(user, "disclaimerFlag"));
            reply.addProperty("disclaimerContentUrl", "http://127.0.0.1:" + s.port() + "/pages/disclaimer.html");
            JsonArray vehicles = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("vehicleDetailsList")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                for (String key : new String[]{"vehicleProfileId", "vehicleId", "vehicleName", "vehicleNumber", "currentlySelected"}) {
                    out.add(key, v.get(key));
                }
                vehicles.add(out);
            }
            reply.add("vehicleDetailsList", vehicles);
            return reply;
        });

        s.on("updateDeviceProfile", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return noSession();
            }
            JsonArray profiles = user.has("deviceProfiles") ? user.getAsJsonArray("deviceProfiles") : new JsonArray();
            for (int i = profiles.size() - 1; i >= 0; i--) {
                if (text(profiles.get(i).getAsJsonObject(), "deviceId").equals(text(request, "deviceId"))) {
                    profiles.remove(i);
                }
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("deviceId", text(request, "deviceId"));
            profile.addProperty("deviceType", text(request, "deviceType"));
            profile.addProperty("deviceToken", text(request, "deviceToken"));
            profiles.add(profile);
            user.add("deviceProfiles", profiles);
            return ok();
        });

        s.on("sendOtpForNewDevice", request -> {
            JsonObject user = byName(s, text(request, "userName"));
            if (user == null || !text(user, "password").equals(text(request, "password"))) {
                return error("E1002", "Invalid user name or password");
            }
            user.addProperty("deviceOtp", code());
            send(s, user, text(user, "mobileNumber"), "OTP to register your new device: " + text(user, "deviceOtp"));
            return ok();
        });

        s.on("verifyOtpForNewDevice", request -> {
            JsonObject user = byName(s, text(request, "userName"));
            if (user == null) {
                return error("E1001", "User does not exist");
            }
            if (text(user, "deviceOtp").isEmpty() || !text(user, "deviceOtp").equals(text(request, "otp"))) {
                return error("E1024", "Invalid OTP");
            }
            user.remove("deviceOtp");
            if (!contains(user.getAsJsonArray("devices"), text(request, "deviceId"))) {
                user.getAsJsonArray("devices").add(text(request, "deviceId"));
            }
            return ok();
        });

        s.on("otpVerification", request -> {
            JsonObject user = byName(s, text(request, "userName"));
            if (user == null) {
                return error("E1001", "User does not exist");
            }
            if (text(user, "otp").isEmpty() || !text(user, "otp").equals(text(request, "otp"))) {
                return error("E1024", "Invalid OTP");
            }
            user.remove("otp");
            user.addProperty("locked", false);
            user.addProperty("failedAttempts", 0);
            return ok();
        });

        s.on("forgetPasswordOtp", request -> {
            JsonObject user = byName(s, text(request, "userName"));
            if (user == null) {
                return error("E1030", "Mobile number is not registered");
            }
            user.addProperty("resetOtp", code());
            send(s, user, text(user, "mobileNumber"), "OTP to reset your password: " + text(user, "resetOtp"));
            JsonObject reply = ok();
            reply.addProperty("otp", text(user, "resetOtp"));
            reply.addProperty("userId", text(user, "userId"));
            return reply;
        });

        s.on("forgetPassword", request -> {
            JsonObject user = PortalServer.find(s.list("users"), "userId", text(request, "userId"));
            if (user == null) {
                return error("E1001", "User does not exist");
            }
            if (text(user, "resetOtp").isEmpty() || !text(user, "resetOtp").equals(text(request, "otp"))) {
                return error("E1024", "Invalid OTP");
            }
            JsonObject failed = newPassword(user, request);
            if (failed != null) {
                return failed;
            }
            user.remove("resetOtp");
            user.addProperty("locked", false);
            user.addProperty("failedAttempts", 0);
            return ok();
        });

        s.on("guestLogin", request -> {
            JsonObject details = request.has("userDetails") ? request.getAsJsonObject("userDetails") : new JsonObject();
            if (text(details, "firstName").isEmpty() || text(details, "mobileNumber").isEmpty()) {
                return error("E1050", "Please enter name and mobile number");
            }
            JsonArray guests = s.list("guests");
            JsonObject guest = PortalServer.find(guests, "mobileNumber", text(details, "mobileNumber"));
            if (guest == null) {
                guest = new JsonObject();
                guest.addProperty("userId", Math.max(5001, PortalServer.nextId(guests, "userId")));
                guests.add(guest);
            }
            for (String key : new String[]{"firstName", "lastName", "mobileNumber", "emailId"}) {
                guest.addProperty(key, text(details, key));
            }
            JsonObject reply = ok();
            reply.addProperty("firstName", text(guest, "firstName"));
            reply.addProperty("userId", guest.get("userId").getAsInt());
            reply.addProperty("imageURI", text(guest, "imageURI"));
            return reply;
        });

        s.on("updateDisclaimer", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return noSession();
            }
            user.addProperty("disclaimerFlag", false);
            JsonObject reply = ok();
            reply.addProperty("showResetPasswordTemplate", flag(user, "showResetPasswordTemplate"));
            return reply;
        });

        s.on("resetPassword", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return noSession();
            }
            JsonObject failed = newPassword(user, request);
            if (failed != null) {
                return failed;
            }
            user.addProperty("showResetPasswordTemplate", false);
            return ok();
        });

        s.on("changePassword", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return noSession();
            }
            if (!text(user, "password").equals(text(request, "oldPassword"))) {
                return error("E1041", "Old password is incorrect");
            }
            JsonObject failed = newPassword(user, request);
            return failed != null ? failed : ok();
        });

        s.on("signout", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return noSession();
            }
            user.remove("authToken");
            return ok();
        });

        s.on("sendSOSAlert", request -> {
            JsonObject user = s.userFor(request);
            if (user == null) {
                return noSession();
            }
            JsonObject vehicle = PortalServer.currentVehicle(user);
            if (vehicle == null) {
                return error("E1060", "No vehicle is registered");
            }
            JsonObject note = NotificationEndpoints.addNotification(s, user, vehicle, "security", 21, "SOS Alert",
                    "SOS raised for " + text(vehicle, "vehicleNumber"));
            JsonObject alert = new JsonObject();
            alert.addProperty("userId", user.get("userId").getAsInt());
            alert.addProperty("vehicleId", vehicle.get("vehicleId").getAsInt());
            alert.addProperty("notificationId", note.get("notificationId").getAsInt());
            alert.addProperty("eventTime", text(note, "eventTime"));
            s.list("sosAlerts").add(alert);
            JsonObject reply = ok();
            reply.addProperty("message", "SOS alert has been sent for " + text(vehicle, "vehicleNumber"));
            return reply;
        });

        s.on("getNotificationCount", request -> {
            JsonObject reply = ok();
            if (!request.has("authToken")) {
                // A guest carries no token and has no notifications.
                reply.addProperty("count", 0);
                return reply;
            }
            JsonObject user = s.userFor(request);
            if (user == null) {
                return noSession();
            }
            int count = 0;
            for (JsonElement e : s.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("userId").getAsInt() == user.get("userId").getAsInt() && !flag(n, "readFlag")) {
                    count++;
                }
            }
            reply.addProperty("count", count);
            return reply;
        });
    }

    /** The error for a request whose authToken names no signed-in user. */
    static JsonObject noSession() {
        return error("E1005", "Session expired. Please login again");
    }

    static boolean flag(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsBoolean();
    }

    /** The user whose user name or mobile number this is, or null. */
    static JsonObject byName(PortalServer s, String name) {
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!name.isEmpty() && (name.equals(text(user, "userName")) || name.equals(text(user, "mobileNumber")))) {
                return user;
            }
        }
        return null;
    }

    /** A fresh 6-digit one-time code. */
    static String code() {
        return String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
    }

    /** Records a message sent to the user (SMS or mail) in the "outbox" list of the state. */
    static void send(PortalServer s, JsonObject user, String to, String message) {
        JsonObject mail = new JsonObject();
        mail.addProperty("userId", user.get("userId").getAsInt());
        mail.addProperty("to", to);
        mail.addProperty("message", message);
        s.list("outbox").add(mail);
        System.out.println("portal outbox -> " + to + ": " + message);
    }

    /** Sets the password from newPassword after checking confirmNewPassword, where sent; an error body or null. */
    private static JsonObject newPassword(JsonObject user, JsonObject request) {
        String password = text(request, "newPassword");
        if (password.isEmpty()) {
            return error("E1040", "Please enter the new password");
        }
        if (request.has("confirmNewPassword") && !password.equals(text(request, "confirmNewPassword"))) {
            return error("E1042", "Passwords do not match");
        }
        user.addProperty("password", password);
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
