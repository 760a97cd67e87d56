/*
 * Stand-in for the portal's journey calls: trip lists, adding, changing and cancelling a planned
 * trip, a completed trip's report, and the drive analysis worked out from that trip's track points.
 * Trips are data.trips, each with its vehicleId and eventTypeId (1 completed, 2 planned, 3 ad hoc,
 * as the list screens send typeId); recorded trips carry trackPoints {trackTime "dd-MM-yyyy
 * HH:mm:ss", latitude, longitude, speed km/h}. Lists are for the user's current vehicle.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static portal.PortalServer.with;

/**
 * Serves the trip actions that register binds to the server; each takes the request JSON and
 * returns a reply built on PortalServer.ok() or an error object. Every handler first resolves the
 * session user and answers with a reply based on SessionEndpoints.noSession() when there is none.
 * Trip changes act directly on the shared s.list("trips") array, so every later call sees added,
 * replaced and removed trips. The report actions go through analysisFor, which finds the user's
 * own trip and builds an Analysis: one pass over its track points that tallies distance, time
 * split, harsh events and speeding and marks each point's driveType.
 */
final class JourneyEndpoints {

    static final int COMPLETED = 1;
    static final int PLANNED = 2;
    /** Speed change, in km/h per second, from which a change counts as harsh. */
    private static final double HARSH_ACCELERATION = 8;
    /**
     * A slowdown from 50 to 38 km/h over one second gives a rate of -12, at or below this bound,
     * so it counts as harsh braking.
     */
    private static final double HARSH_BRAKING = -10;
    /** Speed change, in km/h per second, below which driving counts as cruising. */
    private static final double GENTLE = 0.2;
    /** Change of heading, in degrees, that counts as a sudden turn at 25 km/h or more. */
    private static final double SUDDEN_TURN = 60;
    /** Trip dates as the add-trip screen sends them ("5-03-2025 1:07 PM") and as the lists show them. */
    private static final DateTimeFormatter TRIP_TIME_IN = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("d-M-yyyy h:mm a").toFormatter(Locale.ENGLISH);
    /**
     * Stored trip dates use two-digit day, month and hour, e.g. "05-03-2025 01:07 PM".
     * TRIP_TIME_IN reads that form as well, so tripTime can re-parse stored dates.
     */
    private static final DateTimeFormatter TRIP_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    /**
     * Every track point's trackTime must be in this 24-hour form; pointTime does not catch a parse
     * failure, so one bad point makes the Analysis constructor throw.
     */
    private static final DateTimeFormatter POINT_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    /**
     * Oldest start first; trips whose startDate tripTime cannot parse sort ahead of all the
     * others.
     */
    private static final Comparator<JsonObject> BY_START = Comparator.comparing(
            trip -> tripTime(PortalServer.text(trip, "startDate")), Comparator.nullsFirst(Comparator.naturalOrder()));

    /**
     * Every handler gets the same server, so they all read and write one trips list.
     */
    static void register(PortalServer s) {
        s.on("mytriplist", request -> tripList(s, request));
        s.on("addAppointment", request -> addTrip(s, request));
        s.on("updateAppointment", request -> updateTrip(s, request));
        s.on("cancelAppointment", request -> cancelTrip(s, request));
        s.on("loadAppointment", request -> loadTrip(s, request));
        s.on("driveAnalysis", request -> driveAnalysis(s, request));
        s.on("ecoScore", request -> ecoScore(s, request));
        s.on("getEcoAndSafetyDrivePattern", request -> drivePattern(s, request));
    }

    /** typeId 1 completed or 3 ad hoc (latest first), 2 planned (soonest first), at most pageSize trips. */
    private static JsonObject tripList(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return with(SessionEndpoints.noSession(), "tripList", new JsonArray());
        }
        // Without a current vehicle no trip matches the condition below, so the reply is an empty
        // list rather than an error.
        JsonObject vehicle = PortalServer.currentVehicle(user);
        String type = PortalServer.text(request, "typeId");
        List<JsonObject> trips = new ArrayList<>();
        for (JsonElement e : s.list("trips")) {
            JsonObject trip = e.getAsJsonObject();
            if (vehicle != null && PortalServer.text(trip, "vehicleId").equals(PortalServer.text(vehicle, "vehicleId"))
                    && PortalServer.text(trip, "eventTypeId").equals(type)) {
                trips.add(trip);
            }
        }
        // Sorting ascending and then reversing gives completed and ad hoc lists newest first;
        // unparseable dates, sorted first, end up last.
        trips.sort(BY_START);
        if (!type.equals(String.valueOf(PLANNED))) {
            Collections.reverse(trips);
        }
        JsonArray list = new JsonArray();
        for (JsonObject trip : PortalServer.page(trips, request, "pageNo")) {
            // The list items leave out trackPoints; loadTrip is the call that returns them.
            list.add(summary(trip));
        }
        return with(PortalServer.ok(), "tripList", list);
    }

    /** eventDetails as AddNewTripFragment sends it becomes a new trip of the current vehicle. */
    private static JsonObject addTrip(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        // A missing eventDetails is treated as empty, so fill rejects the request for lacking a
        // trip name.
        JsonObject details = request.has("eventDetails") ? request.getAsJsonObject("eventDetails") : new JsonObject();
        JsonObject vehicle = PortalServer.currentVehicle(user);
        if (vehicle == null) {
            return PortalServer.error("E1102", "No vehicle is registered to this account.");
        }
        JsonObject trip = new JsonObject();
        trip.addProperty("eventId", PortalServer.nextId(s.list("trips"), "eventId"));
        trip.add("vehicleId", vehicle.get("vehicleId"));
        // A trip added without eventTypeId becomes planned (2).
        trip.addProperty("eventTypeId", details.has("eventTypeId") ? details.get("eventTypeId").getAsInt() : PLANNED);
        trip.addProperty("status", 1);
        // fill both copies and checks the fields; the trip joins the list only after the checks
        // pass, so a rejected request leaves the list unchanged.
        String problem = fill(trip, details);
        if (problem != null) {
            return PortalServer.error("E1103", problem);
        }
        s.list("trips").add(trip);
        return PortalServer.ok();
    }

    /** The same eventDetails as addAppointment plus eventDetails.eventId; only planned trips change. */
    private static JsonObject updateTrip(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject details = request.has("eventDetails") ? request.getAsJsonObject("eventDetails") : new JsonObject();
        // ownTrip gives null for a trip of another user as well as for a missing one, so both get
        // E1104.
        JsonObject trip = ownTrip(s, user, PortalServer.text(details, "eventId"));
        if (trip == null || trip.get("eventTypeId").getAsInt() != PLANNED) {
            return PortalServer.error("E1104", "No such planned trip.");
        }
        // fill writes fields before it validates, so it works on a copy and the stored trip stays
        // as it was if the details are rejected.
        JsonObject changed = trip.deepCopy();
        String problem = fill(changed, details);
        if (problem != null) {
            return PortalServer.error("E1103", problem);
        }
        JsonArray trips = s.list("trips");
        // indexOf matches by identity, and trip came from this very list, so the copy takes the
        // old trip's place and position. fill never copies eventTypeId, so the trip stays planned.
        trips.set(indexOf(trips, trip), changed);
        return PortalServer.ok();
    }

    /** Takes the planned trip with eventId = id off the list. */
    private static JsonObject cancelTrip(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        if (user == null) {
            return SessionEndpoints.noSession();
        }
        JsonObject trip = ownTrip(s, user, PortalServer.text(request, "id"));
        if (trip == null || trip.get("eventTypeId").getAsInt() != PLANNED) {
            return PortalServer.error("E1104", "No such planned trip.");
        }
        // JsonArray.remove drops the first element equal to this trip.
        s.list("trips").remove(trip);
        return PortalServer.ok();
    }

    /** The trip with eventId = id, its track points, duration, distance and speedExceededCount. */
    private static JsonObject loadTrip(PortalServer s, JsonObject request) {
        // Error replies still carry eventDetails with an empty drivePatternList.
        JsonObject none = new JsonObject();
        none.add("drivePatternList", new JsonArray());
        JsonObject user = s.userFor(request);
        if (user == null) {
            return with(SessionEndpoints.noSession(), "eventDetails", none);
        }
        JsonObject trip = ownTrip(s, user, PortalServer.text(request, "id"));
        if (trip == null) {
            return with(PortalServer.error("E1105", "No such trip."), "eventDetails", none);
        }
        // Any trip type is analysed; one without trackPoints yields no points and zero counts.
        Analysis a = new Analysis(s, trip);
        JsonObject details = summary(trip);
        // With fewer than two points duration and distance are JSON null; otherwise, e.g., 754
        // seconds rounds to "13 Mins".
        details.add("tripDuration", a.points.size() < 2 ? JsonNull.INSTANCE : new JsonPrimitive(Math.round(a.seconds / 60.0) + " Mins"));
        details.add("totalDistance", a.points.size() < 2 ? JsonNull.INSTANCE : new JsonPrimitive(String.format(Locale.ENGLISH, "%.1f Km", a.km)));
        details.addProperty("speedExceededCount", a.overSpeed);
        JsonArray points = new JsonArray();
        // Each returned point is a copy of the stored point plus the vehicle's unitNo.
        for (JsonObject p : a.points) {
            JsonObject point = new JsonObject();
            point.addProperty("unitNo", a.unitNo);
            point.add("trackTime", p.get("trackTime"));
            point.add("latitude", p.get("latitude"));
            point.add("longitude", p.get("longitude"));
            point.add("speed", p.get("speed"));
            points.add(point);
        }
        details.add("drivePatternList", points);
        return with(PortalServer.ok(), "eventDetails", details);
    }

    /** The report of trip id, with the eco scores of all the vehicle's completed trips. */
    private static JsonObject driveAnalysis(PortalServer s, JsonObject request) {
        Analysis a = analysisFor(s, request);
        if (a.problem != null) {
            return with(a.problem, "ecoScoreValueOutputEntity", new JsonArray());
        }
        JsonObject reply = PortalServer.ok();
        // driveReportId and tripReportId are both the trip's eventId.
        reply.add("driveReportId", a.trip.get("eventId"));
        reply.add("tripReportId", a.trip.get("eventId"));
        reply.add("tripName", a.trip.get("eventName"));
        reply.add("tripDate", a.trip.get("startDate"));
        reply.addProperty("distance", String.format(Locale.ENGLISH, "%.1f Km", a.km));
        reply.addProperty("duration", Math.round(a.seconds / 60.0) + " Mins");
        reply.addProperty("speed", a.maxSpeed);
        reply.addProperty("hardBreaking", String.valueOf(a.countHB));
        reply.addProperty("hardAcceleration", String.valueOf(a.countHA));
        reply.addProperty("suddenTurn", String.valueOf(a.countHT));
        reply.addProperty("idleEngineRunTime", Math.round(a.idleSeconds / 60.0) + " Mins");
        // Every completed trip of the requested trip's vehicle, including the requested trip if it
        // is completed, gets an eco score.
        List<JsonObject> completed = new ArrayList<>();
        for (JsonElement e : s.list("trips")) {
            JsonObject trip = e.getAsJsonObject();
            if (PortalServer.text(trip, "vehicleId").equals(PortalServer.text(a.trip, "vehicleId"))
                    && trip.get("eventTypeId").getAsInt() == COMPLETED) {
                completed.add(trip);
            }
        }
        // Unlike tripList, these scores run oldest first.
        completed.sort(BY_START);
        JsonArray scores = new JsonArray();
        for (JsonObject trip : completed) {
            JsonObject score = new JsonObject();
            score.add("id", trip.get("eventId"));
            // Each trip gets its own Analysis; a completed trip without track points scores 100,
            // since it has no events and no moving time.
            score.addProperty("ecoScore", Math.round(new Analysis(s, trip).ecoScore()));
            scores.add(score);
        }
        return with(reply, "ecoScoreValueOutputEntity", scores);
    }

    private static JsonObject ecoScore(PortalServer s, JsonObject request) {
        Analysis a = analysisFor(s, request);
        if (a.problem != null) {
            return a.problem;
        }
        // analysisFor has already required at least two points, so first and last are different
        // points.
        JsonObject first = a.points.get(0);
        JsonObject last = a.points.get(a.points.size() - 1);
        // Idle time is left out, so the three shares below sum to about 100: 30 s accelerating, 20
        // s slowing and 50 s cruising give 30.0, 50.0 and 20.0.
        double moving = a.accelSeconds + a.decelSeconds + a.cruiseSeconds;
        JsonObject reply = PortalServer.ok();
        reply.add("id", a.trip.get("eventId"));
        reply.add("startDate", a.trip.get("startDate"));
        reply.add("endDate", a.trip.get("endDate"));
        reply.addProperty("distance", String.format(Locale.ENGLISH, "%.1f Km", a.km));
        reply.addProperty("ecoScore", a.ecoScore());
        reply.addProperty("acceleration", moving == 0 ? 0 : round1(100 * a.accelSeconds / moving));
        reply.addProperty("cruising", moving == 0 ? 0 : round1(100 * a.cruiseSeconds / moving));
        reply.addProperty("deceleration", moving == 0 ? 0 : round1(100 * a.decelSeconds / moving));
        reply.addProperty("safetyHAScore", a.safety(a.countHA));
        reply.addProperty("safetyHBScore", a.safety(a.countHB));
        reply.addProperty("safetyHTScore", a.safety(a.countHT));
        reply.addProperty("safetyScore", a.safetyScore());
        // An eco score of 85 and a safety score of 90 give round(87.5) = 88.
        reply.addProperty("vehicleScore", (double) Math.round((a.ecoScore() + a.safetyScore()) / 2));
        reply.addProperty("countHA", a.countHA);
        reply.addProperty("countHB", a.countHB);
        reply.addProperty("countHT", a.countHT);
        reply.add("startLatitude", first.get("latitude"));
        reply.add("startLongitude", first.get("longitude"));
        reply.add("endLatitude", last.get("latitude"));
        reply.add("endLongitude", last.get("longitude"));
        return reply;
    }

    /** Every track point with its driveType: A harsh acceleration, B harsh braking, T sudden turn, S over speed, C otherwise. */
    private static JsonObject drivePattern(PortalServer s, JsonObject request) {
        Analysis a = analysisFor(s, request);
        if (a.problem != null) {
            return with(a.problem, "drivePattern", new JsonArray());
        }
        JsonArray pattern = new JsonArray();
        for (int i = 0; i < a.points.size(); i++) {
            JsonObject point = new JsonObject();
            point.addProperty("unitNo", a.unitNo);
            // Point times are shown in the trip-date form, e.g. "05-03-2025 13:07:42" becomes
            // "05-03-2025 01:07 PM", dropping the seconds.
            point.addProperty("eventDate", pointTime(a.points.get(i)).format(TRIP_TIME));
            point.add("lat", a.points.get(i).get("latitude"));
            point.add("lon", a.points.get(i).get("longitude"));
            point.add("speed", a.points.get(i).get("speed"));
            point.addProperty("driveType", a.driveType[i]);
            pattern.add(point);
        }
        return with(PortalServer.ok(), "drivePattern", pattern);
    }

    /** The analysis of the user's trip with eventId = id, or one whose problem is the error reply. */
    private static Analysis analysisFor(PortalServer s, JsonObject request) {
        JsonObject user = s.userFor(request);
        JsonObject trip = user == null ? null : ownTrip(s, user, PortalServer.text(request, "id"));
        // An Analysis is built even when no trip is found (from an empty object, so it has no
        // points), which lets callers always read a.problem.
        Analysis a = new Analysis(s, trip == null ? new JsonObject() : trip);
        // Checks run in order: session, then trip ownership, then at least two points, the least
        // any rate or distance needs.
        if (user == null) {
            a.problem = SessionEndpoints.noSession();
        } else if (trip == null) {
            a.problem = PortalServer.error("E1105", "No such trip.");
        } else if (a.points.size() < 2) {
            a.problem = PortalServer.error("E4006", "No drive data available for this trip.");
        }
        return a;
    }

    /** Copies the trip fields of eventDetails onto the trip; returns what is wrong with them, or null. */
    private static String fill(JsonObject trip, JsonObject details) {
        // Only keys present in details are copied, so an update keeps the stored values of the
        // fields it leaves out.
        for (String key : new String[]{"eventName", "eventTagName", "description", "startPoint", "destination"}) {
            if (details.has(key)) {
                trip.addProperty(key, PortalServer.text(details, key));
            }
        }
        for (String key : new String[]{"startLatitude", "startLongitude", "endLatitude", "endLongitude"}) {
            if (details.has(key)) {
                trip.addProperty(key, details.get(key).getAsDouble());
            }
        }
        if (details.has("eventTagId")) {
            trip.addProperty("eventTagId", details.get("eventTagId").getAsInt());
        }
        // A date missing from details falls back to the trip's stored one, which is in TRIP_TIME
        // form and parses with TRIP_TIME_IN.
        LocalDateTime start = tripTime(PortalServer.text(details.has("startDate") ? details : trip, "startDate"));
        LocalDateTime end = tripTime(PortalServer.text(details.has("endDate") ? details : trip, "endDate"));
        // The name is checked on the trip after copying, so an update without eventName passes if
        // a name is already stored.
        if (PortalServer.text(trip, "eventName").trim().isEmpty()) {
            return "Please enter valid Trip Name";
        }
        if (start == null || end == null) {
            return "Please select valid start and end dates.";
        }
        // An end equal to the start is rejected as well.
        if (!end.isAfter(start)) {
            return "End date should be greater than Start date.";
        }
        // Dates are stored in the padded form: "5-3-2025 1:07 pm" becomes "05-03-2025 01:07 PM".
        trip.addProperty("startDate", start.format(TRIP_TIME));
        trip.addProperty("endDate", end.format(TRIP_TIME));
        return null;
    }

    private static JsonObject ownTrip(PortalServer s, JsonObject user, String eventId) {
        JsonObject trip = PortalServer.find(s.list("trips"), "eventId", eventId);
        // A trip that belongs to another user comes back as null, the same as a missing one.
        return TrackerEndpoints.owns(user, trip) ? trip : null;
    }

    /** A trip as the lists show it: every field but its track points. */
    private static JsonObject summary(JsonObject trip) {
        // The copy is trimmed, so the stored trip keeps its trackPoints.
        JsonObject copy = trip.deepCopy();
        copy.remove("trackPoints");
        return copy;
    }

    private static int indexOf(JsonArray list, JsonObject item) {
        for (int i = 0; i < list.size(); i++) {
            // Compared by identity, not content, so the result is the position of this exact
            // stored object; -1 if it is not in the list.
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private static LocalDateTime tripTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), TRIP_TIME_IN);
        } catch (DateTimeParseException e) {
            // Callers read null as an invalid date, and BY_START sorts it first.
            return null;
        }
    }

    private static LocalDateTime pointTime(JsonObject point) {
        return LocalDateTime.parse(PortalServer.text(point, "trackTime"), POINT_TIME);
    }

    private static double round1(double value) {
        // 33.333 becomes 333.33, rounds to 333 and gives 33.3.
        return Math.round(value * 10) / 10.0;
    }

    /** What the track points of one trip show: distance, time, idling, harsh events and over speed. */
    private static final class Analysis {
        final JsonObject trip;
        final List<JsonObject> points = new ArrayList<>();
        final String unitNo;
        final int speedLimit;
        final String[] driveType;
        /**
         * Stays null when the trip can be reported; analysisFor sets it to the error reply
         * otherwise.
         */
        JsonObject problem;
        double km;
        /**
         * The sum of the gaps between consecutive points, each counted as at least one second.
         */
        long seconds;
        long idleSeconds;
        double accelSeconds;
        double decelSeconds;
        double cruiseSeconds;
        int maxSpeed;
        int countHA;
        int countHB;
        int countHT;
        /** Times the speed went above the owner's speed alert limit, else 80 (a run of points above it counts once). */
        int overSpeed;

        /**
         * Everything is worked out in this one pass, so the counts are fixed once the constructor
         * returns.
         */
        Analysis(PortalServer s, JsonObject trip) {
            this.trip = trip;
            if (trip.has("trackPoints")) {
                for (JsonElement e : trip.getAsJsonArray("trackPoints")) {
                    points.add(e.getAsJsonObject());
                }
            }
            JsonObject owner = TrackerEndpoints.ownerOf(s, PortalServer.text(trip, "vehicleId"));
            unitNo = owner == null ? "" : PortalServer.text(TrackerEndpoints.vehicleOf(owner, PortalServer.text(trip, "vehicleId")), "unitNo");
            int limit = owner == null ? 0 : VehicleEndpoints.limit(s, owner, 1, "speedLimit");
            // A limit that is zero or less, or a vehicle without an owner, falls back to 80 km/h.
            speedLimit = limit > 0 ? limit : 80;
            driveType = new String[points.size()];
            Arrays.fill(driveType, "C");
            boolean above = false;
            for (int i = 0; i < points.size(); i++) {
                int speed = speed(i);
                maxSpeed = Math.max(maxSpeed, speed);
                // A new run starts only when the previous point was not above the limit: speeds
                // 70, 85, 90, 75, 95 at limit 80 mark points 1, 2 and 4 with S and give overSpeed
                // 2.
                if (speed > speedLimit) {
                    driveType[i] = "S";
                    overSpeed += above ? 0 : 1;
                }
                above = speed > speedLimit;
                // The first point has no predecessor, so only the speed checks above apply to it.
                if (i == 0) {
                    continue;
                }
                // Equal or out-of-order timestamps are clamped to one second, which keeps the rate
                // below finite.
                long dt = Math.max(1, Duration.between(pointTime(points.get(i - 1)), pointTime(points.get(i))).getSeconds());
                seconds += dt;
                km += metres(i - 1, i) / 1000;
                // 40 to 52 km/h over one second gives 12, which counts as accelerating time and as
                // a harsh acceleration.
                double rate = (speed - speed(i - 1)) / (double) dt;
                // Idle needs both points at zero and takes precedence over the rate buckets.
                if (speed == 0 && speed(i - 1) == 0) {
                    idleSeconds += dt;
                } else if (rate >= GENTLE) {
                    accelSeconds += dt;
                } else if (rate <= -GENTLE) {
                    decelSeconds += dt;
                } else {
                    cruiseSeconds += dt;
                }
                // A harsh mark replaces an S on the same point, and a sudden turn below replaces
                // either; the precedence is T, then A or B, then S, then C.
                if (rate >= HARSH_ACCELERATION) {
                    countHA++;
                    driveType[i] = "A";
                } else if (rate <= HARSH_BRAKING) {
                    countHB++;
                    driveType[i] = "B";
                }
                // The turn needs a next point, at least 25 km/h, and both legs longer than 5 m, so
                // jitter between nearly equal positions does not count.
                if (i + 1 < points.size() && speed >= 25 && metres(i - 1, i) > 5 && metres(i, i + 1) > 5) {
                    // Bearings lie in (-180, 180], so the difference is folded to the smaller
                    // angle: bearings 170 and -170 give 340, then min(340, 20) = 20, which is not
                    // a turn.
                    double turn = Math.abs(bearing(i, i + 1) - bearing(i - 1, i)) % 360;
                    if (Math.min(turn, 360 - turn) >= SUDDEN_TURN) {
                        countHT++;
                        driveType[i] = "T";
                    }
                }
            }
        }

        /** 100 less 10 a harsh acceleration or braking and half the share of time spent speeding up or slowing down. */
        double ecoScore() {
            double moving = accelSeconds + decelSeconds + cruiseSeconds;
            double changing = moving == 0 ? 0 : 100 * (accelSeconds + decelSeconds) / moving;
            // One harsh acceleration with 30 s accelerating, 20 s slowing and 50 s cruising gives
            // 100 - 10 - 50/2 = 65; the result is clamped to 0..100.
            return Math.max(0, Math.min(100, Math.round(100 - 10 * (countHA + countHB) - changing / 2)));
        }

        /** 100 less 10 an event. */
        double safety(int events) {
            // Three events give 70; ten or more give 0.
            return Math.max(0, 100 - 10 * events);
        }

        /** The mean of the three event scores, less 5 an over-speed run. */
        double safetyScore() {
            // HA 1, HB 0 and HT 2 give (90 + 100 + 80) / 3 = 90, and two over-speed runs bring
            // that to 80; it never goes below 0.
            return Math.max(0, Math.round((safety(countHA) + safety(countHB) + safety(countHT)) / 3 - 5 * overSpeed));
        }

        private int speed(int i) {
            return points.get(i).get("speed").getAsInt();
        }

        private double metres(int from, int to) {
            return TrackerEndpoints.distance(lat(from), lon(from), lat(to), lon(to));
        }

        private double bearing(int from, int to) {
            double f1 = Math.toRadians(lat(from));
            double f2 = Math.toRadians(lat(to));
            double dl = Math.toRadians(lon(to) - lon(from));
            // Initial great-circle bearing from point from to point to, in degrees from atan2: due
            // north gives 0 and due east about 90.
            return Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
        }

        private double lat(int i) {
            return points.get(i).get("latitude").getAsDouble();
        }

        private double lon(int i) {
            return points.get(i).get("longitude").getAsDouble();
        }
    }
}
