/*
 * Stand-in for the portal's service calls: dealers and service stations near a position, the
 * booking form's prefill, booking, the bookings calendar, history, one booking's details, and
 * cancelling, accepting a reschedule of, and rating a booking. Centres are data.serviceCentres
 * (centreTypeId 32 dealer, 33 service station); bookings are data.serviceBookings, kept per
 * vehicleId (the user's current vehicle), dates "dd-MM-yyyy". A seed date may be written "DD-M+n"
 * (day DD, at most 28, of the month n months from the server's start, e.g. "12-M+0"), so that the calendar,
 * which asks for the current month, has bookings to show whenever it runs.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static portal.PortalServer.with;

final class ServiceEndpoints {

    static final int PENDING = 1;
    static final int APPROVED = 2;
    static final int CANCELLED = 3;
    static final int RESCHEDULED = 20;
    static final int DELIVERED = 78;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    /** Dates as the booking screens send them, unpadded ("5-3-2019"). */
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("d-M-yyyy", Locale.ENGLISH);
    private static final Pattern SEED_DAY = Pattern.compile("(\\d{2})-M([+-]\\d+)");

    static void register(PortalServer s) {
        for (JsonElement e : s.list("serviceBookings")) {
            JsonObject booking = e.getAsJsonObject();
            for (String key : new ArrayList<>(booking.keySet())) {
                if (booking.get(key).isJsonPrimitive() && booking.get(key).getAsJsonPrimitive().isString()) {
                    Matcher m = SEED_DAY.matcher(booking.get(key).getAsString());
                    StringBuilder out = new StringBuilder();
                    while (m.find()) {
                        m.appendReplacement(out, LocalDate.now().plusMonths(Integer.parseInt(m.group(2)))
                                .withDayOfMonth(Integer.parseInt(m.group(1))).format(DAY));
                    }
                    m.appendTail(out);
                    booking.addProperty(key, out.toString());
                }
            }
        }
        s.on("fetchPitStopList", request -> pitStops(s, request));
        s.on("fetchServiceBooking", request -> bookingForm(s, request));
        s.on("serviceBooking", request -> book(s, request));
        s.on("fetchBookedService", request -> calendar(s, request));
        s.on("viewHistory", request -> history(s, request));
        s.on("viewServiceDetail", request -> detail(s, request));
        s.on("cancelBooking", request -> cancel(s, request));
        s.on("rescheduleBooking", request -> acceptReschedule(s, request));
        s.on("serviceFeedback", request -> feedback(s, request));
    }

    /**
     * Centres of centreType (and dealerCode, when sent) within radius km of the position, nearest
     * first; none there is an error (E4006, as for a vehicle without zones), with an empty list.
     */
    private static JsonObject pitStops(PortalServer s, JsonObject request) {
        if (s.userFor(request) == null) {
            return with(SessionEndpoints.noSession(), "pitStopList", new JsonArray());
        }
        if (!request.has("latitude") || !request.has("longitude")) {
            return with(PortalServer.error("E4001", "Your location is not available."), "pitStopList", new JsonArray());
        }
        double lat = request.get("latitude").getAsDouble();
        double lon = request.get("longitude").getAsDouble();
        double radius = request.has("radius") ? request.get("radius").getAsDouble() * 1000 : 0;
        String dealerCode = PortalServer.text(request, "dealerCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("serviceCentres")) {
            JsonObject centre = e.getAsJsonObject();
            if (PortalServer.text(centre, "centreTypeId").equals(PortalServer.text(request, "centreType"))
                    && (dealerCode.isEmpty() || dealerCode.equals(PortalServer.text(centre, "dealerCode")))
                    && metres(centre, lat, lon) <= radius) {
                found.add(centre);
            }
        }
        found.sort(Comparator.comparingDouble(centre -> metres(centre, lat, lon)));
        if (found.isEmpty()) {
            String kind = PortalServer.text(request, "centreType").equals("32") ? "dealer" : "service station";
            return with(PortalServer.error("E4006", "No " + kind + " within " + PortalServer.text(request, "radius") + " km."),
                    "pitStopList", new JsonArray());
        }
        JsonArray list = new JsonArray();
        for (JsonObject centre : PortalServer.page(found, request, "pageNumber")) {
            list.add(centre);
        }
        return with(PortalServer.ok(), "pitStopList", list);
    }

    /** The booking form's prefill: the user's preferred service station and dealer. */
    private static JsonObject bookingForm(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return with(SessionEndpoints.noSession(), "serviceBooking", new JsonObject());
        }
        JsonObject contacts = ProfileEndpoints.contactsOf(s, user);
        JsonObject station = centreOf(s, contacts, "serviceStation");
        JsonObject dealer = centreOf(s, contacts, "preferredDealer");
        if (station == null) {
            return with(PortalServer.error("E5001", "Please choose a preferred service station in your profile."), "serviceBooking", new JsonObject());
        }
        JsonObject form = new JsonObject();
        form.add("centreId", station.get("id"));
        form.add("city", station.get("cityName"));
        form.add("dealerName", (dealer != null ? dealer : station).get("dealerName"));
        form.add("dealerCode", (dealer != null ? dealer : station).get("dealerCode"));
        form.add("serviceStation", station.get("centreName"));
        return with(PortalServer.ok(), "serviceBooking", form);
    }

    /** serviceBooking {serviceRequestDate, centreId, faultDescription, time} becomes a pending booking. */
    private static JsonObject book(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject form = request.has("serviceBooking") ? request.getAsJsonObject("serviceBooking") : new JsonObject();
        JsonObject vehicle = PortalServer.currentVehicle(user);
        LocalDate date = day(PortalServer.text(form, "serviceRequestDate"));
        JsonObject centre = PortalServer.find(s.list("serviceCentres"), "id", PortalServer.text(form, "centreId"));
        if (vehicle == null) {
            return PortalServer.error("E5002", "No vehicle is registered to this account.");
        }
        if (date == null || date.isBefore(LocalDate.now())) {
            return PortalServer.error("E5003", "Please select a valid date of service.");
        }
        if (centre == null) {
            return PortalServer.error("E5004", "Please choose a service station.");
        }
        if (PortalServer.text(form, "time").isEmpty()) {
            return PortalServer.error("E5005", "Please select a time slot.");
        }
        JsonArray bookings = s.list("serviceBookings");
        int id = PortalServer.nextId(bookings, "id");
        JsonObject booking = new JsonObject();
        booking.addProperty("id", id);
        booking.add("vehicleId", vehicle.get("vehicleId"));
        booking.add("centreId", centre.get("id"));
        booking.addProperty("referenceNo", "SR" + (100000 + id));
        booking.addProperty("bookedDate", LocalDate.now().format(DAY));
        booking.addProperty("dateOfService", date.format(DAY));
        booking.addProperty("time", PortalServer.text(form, "time"));
        booking.addProperty("status", "Pending");
        booking.addProperty("statusId", PENDING);
        booking.addProperty("serviceRequests", PortalServer.text(form, "faultDescription"));
        bookings.add(booking);
        return PortalServer.ok();
    }

    /** The current vehicle's bookings whose date of service falls in monthYear ("MM-yyyy"), by day. */
    private static JsonObject calendar(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return with(SessionEndpoints.noSession(), "eventList", new JsonObject());
        }
        YearMonth month;
        try {
            month = YearMonth.parse(PortalServer.text(request, "monthYear"), DateTimeFormatter.ofPattern("MM-yyyy"));
        } catch (DateTimeParseException e) {
            return with(PortalServer.error("E5006", "Invalid month."), "eventList", new JsonObject());
        }
        JsonObject days = new JsonObject();
        for (JsonObject booking : bookingsOf(s, user, true)) {
            if (YearMonth.from(day(PortalServer.text(booking, "dateOfService"))).equals(month)) {
                String date = PortalServer.text(booking, "dateOfService");
                if (!days.has(date)) {
                    days.add(date, new JsonArray());
                }
                JsonObject event = new JsonObject();
                event.add("id", booking.get("id"));
                event.add("bookingStatus", booking.get("status"));
                event.add("bookedDate", booking.get("bookedDate"));
                event.add("dateOfService", booking.get("dateOfService"));
                event.add("referenceNo", booking.get("referenceNo"));
                event.addProperty("dateOfDelivery", PortalServer.text(booking, "deliveryDate"));
                event.addProperty("bookingType", PortalServer.text(booking, "serviceType"));
                event.addProperty("eventDescription", PortalServer.text(booking, "serviceRequests"));
                event.add("referenceId", booking.get("centreId"));
                days.getAsJsonArray(date).add(event);
            }
        }
        return with(PortalServer.ok(), "eventList", days);
    }

    /** The current vehicle's bookings, latest date of service first, one page of pageSize. */
    private static JsonObject history(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return with(SessionEndpoints.noSession(), "serviceHistoryList", new JsonArray());
        }
        List<JsonObject> bookings = bookingsOf(s, user, false);
        JsonArray list = new JsonArray();
        for (JsonObject booking : PortalServer.page(bookings, request, "pageNumber")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("serialNo", bookings.indexOf(booking) + 1);
            entry.add("id", booking.get("id"));
            entry.add("serviceRequestDate", booking.get("bookedDate"));
            entry.addProperty("deliveryDate", PortalServer.text(booking, "deliveryDate"));
            entry.add("referenceNo", booking.get("referenceNo"));
            entry.add("statusId", booking.get("statusId"));
            entry.add("status", booking.get("status"));
            entry.addProperty("feedbackGiven", !PortalServer.text(booking, "serviceFeedback").isEmpty());
            list.add(entry);
        }
        return with(PortalServer.ok(), "serviceHistoryList", list);
    }

    /** One booking of the user's vehicles, by id. */
    private static JsonObject detail(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return with(SessionEndpoints.noSession(), "serviceBooking", new JsonObject());
        }
        JsonObject booking = ownBooking(s, user, request);
        if (booking == null) {
            return with(PortalServer.error("E5007", "No such booking."), "serviceBooking", new JsonObject());
        }
        JsonObject centre = PortalServer.find(s.list("serviceCentres"), "id", PortalServer.text(booking, "centreId"));
        JsonObject contacts = ProfileEndpoints.contactsOf(s, user);
        JsonObject detail = new JsonObject();
        detail.add("id", booking.get("id"));
        detail.add("statusId", booking.get("statusId"));
        detail.addProperty("serviceRating", booking.has("serviceRating") ? booking.get("serviceRating").getAsInt() : 0);
        for (String key : new String[]{"invoiceAmount", "claimAmount", "discountAmount"}) {
            detail.addProperty(key, booking.has(key) ? booking.get(key).getAsDouble() : 0);
        }
        for (String key : new String[]{"dateOfService", "deliveryDate", "reasonForDelay", "serviceComments", "status",
                "invoiceNumber", "invoiceDate", "hasInsuranceClaimed", "claimNumber", "referenceNo", "serviceRequests",
                "serviceType", "serviceFeedback", "rescheduledDate", "reasonForCancellation"}) {
            detail.addProperty(key, PortalServer.text(booking, key));
        }
        detail.add("serviceRequestDate", booking.get("bookedDate"));
        detail.addProperty("serviceDate", PortalServer.text(booking, "dateOfService") + " " + PortalServer.text(booking, "time"));
        detail.addProperty("customerId", PortalServer.text(ProfileEndpoints.profileOf(s, user), "customerId"));
        detail.addProperty("primaryDealer", contacts != null && contacts.has("preferredDealer")
                ? PortalServer.text(contacts.getAsJsonObject("preferredDealer"), "contactName") : "");
        detail.addProperty("serviceDealer", PortalServer.text(centre, "dealerName"));
        detail.addProperty("serviceStation", PortalServer.text(centre, "centreName"));
        return with(PortalServer.ok(), "serviceBooking", detail);
    }

    /** A pending or rescheduled booking becomes cancelled with reasonForCancellation. */
    private static JsonObject cancel(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject booking = ownBooking(s, user, request);
        String reason = PortalServer.text(request, "reasonForCancellation").trim();
        if (booking == null || !(booking.get("statusId").getAsInt() == PENDING || booking.get("statusId").getAsInt() == RESCHEDULED)) {
            return PortalServer.error("E5008", "This booking can not be cancelled.");
        }
        if (reason.isEmpty()) {
            return PortalServer.error("E5009", "Please provide the reason for cancellation.");
        }
        booking.addProperty("status", "Cancelled");
        booking.addProperty("statusId", CANCELLED);
        booking.addProperty("reasonForCancellation", reason);
        booking.addProperty("serviceComments", reason);
        return PortalServer.ok();
    }

    /** Accepting a reschedule moves the booking to the date and time sent, approved. */
    private static JsonObject acceptReschedule(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject booking = ownBooking(s, user, request);
        LocalDate date = day(PortalServer.text(request, "serviceRequestDate"));
        if (booking == null || booking.get("statusId").getAsInt() != RESCHEDULED) {
            return PortalServer.error("E5010", "This booking has no reschedule to accept.");
        }
        if (date == null) {
            return PortalServer.error("E5003", "Please select a valid date of service.");
        }
        booking.addProperty("dateOfService", date.format(DAY));
        booking.addProperty("time", PortalServer.text(request, "time"));
        booking.addProperty("status", "Approved");
        booking.addProperty("statusId", APPROVED);
        booking.addProperty("rescheduledDate", "");
        return PortalServer.ok();
    }

    /** serviceRating (1-5) and serviceFeedback are kept on a delivered booking. */
    private static JsonObject feedback(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject booking = ownBooking(s, user, request);
        int rating = request.has("serviceRating") ? request.get("serviceRating").getAsInt() : 0;
        if (booking == null || booking.get("statusId").getAsInt() != DELIVERED) {
            return PortalServer.error("E5011", "Feedback can be given only for a delivered service.");
        }
        if (rating < 1 || rating > 5 || PortalServer.text(request, "serviceFeedback").trim().isEmpty()) {
            return PortalServer.error("E5012", "Please give a rating and your feedback.");
        }
        booking.addProperty("serviceRating", rating);
        booking.addProperty("serviceFeedback", PortalServer.text(request, "serviceFeedback").trim());
        return PortalServer.ok();
    }

    /** The current vehicle's bookings by date of service, earliest first when ascending. */
    private static List<JsonObject> bookingsOf(PortalServer s, JsonObject user, boolean ascending) {
        JsonObject vehicle = PortalServer.currentVehicle(user);
        List<JsonObject> bookings = new ArrayList<>();
        for (JsonElement e : s.list("serviceBookings")) {
            JsonObject booking = e.getAsJsonObject();
            if (vehicle != null && PortalServer.text(booking, "vehicleId").equals(PortalServer.text(vehicle, "vehicleId"))) {
                bookings.add(booking);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(booking -> day(PortalServer.text(booking, "dateOfService")));
        bookings.sort(ascending ? byDate : byDate.reversed());
        return bookings;
    }

    private static JsonObject ownBooking(PortalServer s, JsonObject user, JsonObject request) {
        JsonObject booking = PortalServer.find(s.list("serviceBookings"), "id", PortalServer.text(request, "id"));
        return TrackerEndpoints.owns(user, booking) ? booking : null;
    }

    private static JsonObject centreOf(PortalServer s, JsonObject contacts, String key) {
        return contacts == null || !contacts.has(key) ? null
                : PortalServer.find(s.list("serviceCentres"), "id", PortalServer.text(contacts.getAsJsonObject(key), "centreId"));
    }

    private static double metres(JsonObject centre, double lat, double lon) {
        return TrackerEndpoints.distance(lat, lon, centre.get("latitude").getAsDouble(), centre.get("longitude").getAsDouble());
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY_IN);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
