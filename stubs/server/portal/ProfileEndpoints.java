/*
 * Stand-in for the portal's profile calls: the profile summary, personal details with their
 * pick lists, cities of a state, emergency contacts with the preferred dealer and service station,
 * feedback and general enquiries. Names, e-mail and mobile number live on the user (data.users);
 * the rest of the personal details in data.profiles, contacts in data.emergencyContacts, both by
 * userId; sent feedback and enquiries are added to data.feedbacks and data.enquiries.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class ProfileEndpoints {

    static void register(PortalServer s) {
        s.on("getUserId", request -> summary(s, request));
        s.on("loadUserProfile", request -> loadProfile(s, request));
        s.on("saveUserProfile", request -> saveProfile(s, request));
        s.on("loadCity", request -> cities(s, request));
        s.on("fetchEmergencyContact", request -> contacts(s, request));
        s.on("saveEmergencyContacts", request -> saveContacts(s, request));
        s.on("loadCategory", request -> feedbackForm(s, request));
        s.on("sendFeedback", request -> sendFeedback(s, request));
        s.on("generalEnquiryOnload", request -> enquiryForm(s, request));
        s.on("generalEnquiry", request -> sendEnquiry(s, request));
    }

    /** The user's entry in data.profiles, or null. */
    static JsonObject profileOf(PortalServer s, JsonObject user) {
        return PortalServer.find(s.list("profiles"), "userId", PortalServer.text(user, "userId"));
    }

    /** The user's entry in data.emergencyContacts, or null. */
    static JsonObject contactsOf(PortalServer s, JsonObject user) {
        return PortalServer.find(s.list("emergencyContacts"), "userId", PortalServer.text(user, "userId"));
    }

    private static JsonObject summary(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject reply = PortalServer.ok();
        reply.addProperty("firstName", PortalServer.text(user, "firstName"));
        reply.add("userId", user.get("userId"));
        reply.addProperty("imageURI", PortalServer.text(profileOf(s, user), "profileImage"));
        return reply;
    }

    private static JsonObject loadProfile(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject profile = profileOf(s, user);
        JsonObject details = new JsonObject();
        details.add("id", user.get("userId"));
        for (String key : new String[]{"firstName", "lastName", "userName", "mobileNumber", "emailId"}) {
            details.addProperty(key, PortalServer.text(user, key));
        }
        for (String key : new String[]{"customerId", "dateOfBirth", "anniversaryDate", "alternateMobileNumber", "address", "profileImage", "profileImageFormat"}) {
            details.addProperty(key, PortalServer.text(profile, key));
        }
        details.addProperty("responseProfileImage", PortalServer.text(profile, "profileImage"));
        for (String key : new String[]{"countryId", "stateId", "cityId", "languageId", "selectedGender", "noOfFamilyMembers", "pinCode"}) {
            details.addProperty(key, profile != null && profile.has(key) ? profile.get(key).getAsInt() : 0);
        }
        details.addProperty("countryName", nameOf(s, "countries", details, "countryId"));
        details.addProperty("stateName", nameOf(s, "states", details, "stateId"));
        details.addProperty("cityName", nameOf(s, "cities", details, "cityId"));
        details.addProperty("languageName", nameOf(s, "languages", details, "languageId"));
        details.addProperty("genderName", nameOf(s, "genders", details, "selectedGender"));
        JsonObject reply = PortalServer.ok();
        reply.add("userDetails", details);
        reply.add("genderList", s.list("genders"));
        reply.add("stateList", s.list("states"));
        reply.add("languageList", s.list("languages"));
        return reply;
    }

    /** userDetails as Personal sends it: names onto the user, the rest onto the profile. */
    private static JsonObject saveProfile(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject details = request.has("userDetails") ? request.getAsJsonObject("userDetails") : new JsonObject();
        if (PortalServer.text(details, "firstName").trim().isEmpty()) {
            return PortalServer.error("E1701", "Please enter your first name.");
        }
        user.addProperty("firstName", PortalServer.text(details, "firstName").trim());
        user.addProperty("lastName", PortalServer.text(details, "lastName").trim());
        JsonObject profile = profileOf(s, user);
        if (profile == null) {
            profile = new JsonObject();
            profile.add("userId", user.get("userId"));
            s.list("profiles").add(profile);
        }
        for (String key : new String[]{"countryId", "stateId", "cityId", "languageId", "selectedGender", "noOfFamilyMembers", "pinCode",
                "dateOfBirth", "anniversaryDate", "alternateMobileNumber", "address", "profileImage", "profileImageFormat"}) {
            if (details.has(key)) {
                profile.add(key, details.get(key));
            }
        }
        return PortalServer.ok();
    }

    /** The cities of stateId (no token is sent). */
    private static JsonObject cities(PortalServer s, JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (PortalServer.text(city, "stateId").equals(PortalServer.text(request, "stateId"))) {
                JsonObject entry = new JsonObject();
                entry.add("id", city.get("id"));
                entry.add("name", city.get("name"));
                list.add(entry);
            }
        }
        JsonObject reply = list.size() == 0 ? PortalServer.error("E1702", "No cities found for the selected state.") : PortalServer.ok();
        reply.add("cityList", list);
        return reply;
    }

    private static JsonObject contacts(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject saved = contactsOf(s, user);
        JsonObject reply = PortalServer.ok();
        reply.add("contactList", saved != null && saved.has("contactList") ? saved.get("contactList") : new JsonArray());
        for (String key : new String[]{"preferredDealer", "serviceStation"}) {
            if (saved != null && saved.has(key)) {
                reply.add(key, saved.get(key));
            }
        }
        reply.add("contactTypeEntity", s.list("contactTypes"));
        return reply;
    }

    /**
     * contactList as Emergency sends it: up to three personal contacts, then the preferred dealer and
     * the service station, the only entries that carry a centreId. New entries (contactId 0) get an id.
     */
    private static JsonObject saveContacts(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonArray personal = new JsonArray();
        JsonObject dealer = null;
        JsonObject station = null;
        int next = nextContactId(s);
        for (JsonElement e : request.has("contactList") ? request.getAsJsonArray("contactList") : new JsonArray()) {
            JsonObject contact = e.getAsJsonObject().deepCopy();
            if (!contact.has("contactId") || contact.get("contactId").getAsInt() == 0) {
                contact.addProperty("contactId", next++);
            }
            if (!contact.has("centreId")) {
                personal.add(contact);
            } else if (dealer == null) {
                dealer = contact;
            } else {
                station = contact;
            }
        }
        if (personal.size() > 3) {
            return PortalServer.error("E0205", "At most three emergency contacts can be saved.");
        }
        JsonObject saved = contactsOf(s, user);
        if (saved == null) {
            saved = new JsonObject();
            saved.add("userId", user.get("userId"));
            s.list("emergencyContacts").add(saved);
        }
        saved.add("contactList", personal);
        if (dealer != null) {
            saved.add("preferredDealer", dealer);
        }
        if (station != null) {
            saved.add("serviceStation", station);
        }
        return PortalServer.ok();
    }

    /** The feedback form: the user's name, the reference number the next feedback gets, categories. */
    private static JsonObject feedbackForm(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject form = new JsonObject();
        form.addProperty("userName", fullName(user));
        form.addProperty("referenceNo", nextReference(s, "feedbacks", "FB"));
        JsonObject reply = PortalServer.ok();
        reply.add("userFeedback", form);
        reply.addProperty("dealerEmailId", PortalServer.text(contactOf(s, user, "preferredDealer"), "emailId"));
        reply.add("categoryList", s.list("feedbackCategories"));
        return reply;
    }

    /** userFeedback {categoryId, description} is kept under a new reference number. */
    private static JsonObject sendFeedback(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject sent = request.has("userFeedback") ? request.getAsJsonObject("userFeedback") : new JsonObject();
        if (PortalServer.find(s.list("feedbackCategories"), "id", PortalServer.text(sent, "categoryId")) == null) {
            return PortalServer.error("E1801", "Please choose a category.");
        }
        if (PortalServer.text(sent, "description").trim().isEmpty()) {
            return PortalServer.error("E1802", "Please enter your feedback.");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("referenceNo", nextReference(s, "feedbacks", "FB"));
        feedback.add("userId", user.get("userId"));
        feedback.add("categoryId", sent.get("categoryId"));
        feedback.addProperty("description", PortalServer.text(sent, "description").trim());
        feedback.addProperty("dealerEmailId", PortalServer.text(request, "dealerEmailId"));
        s.list("feedbacks").add(feedback);
        JsonObject answer = new JsonObject();
        answer.addProperty("userName", fullName(user));
        answer.add("referenceNo", feedback.get("referenceNo"));
        JsonObject reply = PortalServer.ok();
        reply.add("userFeedback", answer);
        return reply;
    }

    /** The enquiry form: the contact details of the user's last enquiry (else the user's), the car and the preferred dealer. */
    private static JsonObject enquiryForm(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject last = null;
        for (JsonElement e : s.list("enquiries")) {
            if (PortalServer.text(e.getAsJsonObject(), "userId").equals(PortalServer.text(user, "userId"))) {
                last = e.getAsJsonObject();
            }
        }
        JsonObject dealer = contactOf(s, user, "preferredDealer");
        JsonObject form = new JsonObject();
        form.addProperty("name", last != null ? PortalServer.text(last, "name") : fullName(user));
        form.addProperty("emailId", PortalServer.text(last != null ? last : user, "emailId"));
        form.addProperty("mobileNumber", PortalServer.text(last != null ? last : user, "mobileNumber"));
        form.addProperty("carName", last != null ? PortalServer.text(last, "carName")
                : PortalServer.text(PortalServer.currentVehicle(user), "vehicleName"));
        form.addProperty("remarks", "");
        form.addProperty("dealerInfo", PortalServer.text(dealer, "contactName"));
        form.addProperty("dealerId", dealer != null && dealer.has("centreId") ? dealer.get("centreId").getAsInt() : 0);
        JsonObject reply = PortalServer.ok();
        reply.add("customerEnquiry", form);
        return reply;
    }

    /** name, emailId, mobileNumber, carName, dealerId and remarks are kept under a new reference number. */
    private static JsonObject sendEnquiry(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        if (PortalServer.text(request, "remarks").trim().isEmpty()) {
            return PortalServer.error("E1901", "Please enter remarks.");
        }
        JsonObject enquiry = new JsonObject();
        enquiry.addProperty("referenceNo", nextReference(s, "enquiries", "GE"));
        enquiry.add("userId", user.get("userId"));
        for (String key : new String[]{"name", "emailId", "mobileNumber", "carName", "dealerId", "remarks"}) {
            enquiry.addProperty(key, PortalServer.text(request, key).trim());
        }
        s.list("enquiries").add(enquiry);
        JsonObject reply = PortalServer.ok();
        reply.add("referenceNo", enquiry.get("referenceNo"));
        return reply;
    }

    private static String nameOf(PortalServer s, String list, JsonObject details, String idKey) {
        return PortalServer.text(PortalServer.find(s.list(list), "id", PortalServer.text(details, idKey)), "name");
    }

    private static String fullName(JsonObject user) {
        return (PortalServer.text(user, "firstName") + " " + PortalServer.text(user, "lastName")).trim();
    }

    private static JsonObject contactOf(PortalServer s, JsonObject user, String key) {
        JsonObject saved = contactsOf(s, user);
        return saved != null && saved.has(key) ? saved.getAsJsonObject(key) : null;
    }

    private static String nextReference(PortalServer s, String list, String prefix) {
        return String.format(Locale.ENGLISH, "%s%06d", prefix, 100001 + s.list(list).size());
    }

    private static int nextContactId(PortalServer s) {
        int max = 0;
        for (JsonElement e : s.list("emergencyContacts")) {
            JsonObject saved = e.getAsJsonObject();
            JsonArray all = saved.has("contactList") ? saved.getAsJsonArray("contactList").deepCopy() : new JsonArray();
            for (String key : new String[]{"preferredDealer", "serviceStation"}) {
                if (saved.has(key)) {
                    all.add(saved.get(key));
                }
            }
            for (JsonElement contact : all) {
                max = Math.max(max, contact.getAsJsonObject().get("contactId").getAsInt());
            }
        }
        return max + 1;
    }
}
