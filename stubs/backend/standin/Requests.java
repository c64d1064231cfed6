// Stand-in for the backend's availability, time-off types, time-off requests and notifications parts. Members store when they prefer
// to work or are unavailable; managers see and reject them; each such event is a notification for the other side,
// listed newest first, 20 a page, grouped under a date header. Kept in memory with the rest of the stand-in's state.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import static standin.BackendServer.JSON;
import static standin.BackendServer.message;

final class Requests {

    private static final int PAGE = 20;
    /** Notification icon type of availability events, as NotificationsAdapter draws them. */
    private static final int AVAILABILITY_ICON = 2;
    /** How often an availability repeats, by the period ids AddAvailabilityFragment offers. */
    private static final String[] PERIODS = {"every day", "every week", "every 2 weeks", "every month"};

    private final Accounts accounts;
    private final List<ObjectNode> availabilities = new ArrayList<>();
    private final List<ObjectNode> notifications = new ArrayList<>();
    private final List<ObjectNode> timeOffRequests = new ArrayList<>();

    Requests(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(BackendServer server) {
        server.route("POST", "availabilities", call -> saveAvailability(call, null));
        server.route("GET", "availabilities", call -> availabilityList(call.user));
        server.route("GET", "users/{userId}/availabilities", call -> availabilityList(accounts.findUser(call.pathInt("userId"), call.user.company)));
        server.route("GET", "availabilities/{id}", call -> availabilityDetail(call.user, availability(call)));
        server.route("GET", "availabilities/{id}/edit", call -> availability(call));
        server.route("PUT", "availabilities/{id}", call -> saveAvailability(call, own(call)));
        server.route("POST", "availabilities/{id}/reject", this::rejectAvailability);
        server.route("DELETE", "availabilities/{id}", this::removeAvailability);
        server.route("POST", "time-offs", call -> saveTimeOff(call, null));
        server.route("PUT", "time-offs/{id}", call -> saveTimeOff(call, timeOff(call)));
        server.route("DELETE", "time-offs/{id}", Requests::deleteTimeOff);
        server.route("GET", "notifications", this::notificationPage);
        server.route("GET", "time-off-requests", this::timeOffRequestPage);
        server.route("POST", "time-off-requests", call -> saveTimeOffRequest(call, null));
        server.route("GET", "time-off-requests/{id}", call -> timeOffRequestDetail(call.user, timeOffRequest(call)));
        server.route("GET", "time-off-requests/{id}/edit", this::timeOffRequest);
        server.route("PUT", "time-off-requests/{id}", call -> saveTimeOffRequest(call, pendingOwn(call)));
        server.route("POST", "time-off-requests/{id}/accept", call -> decide(call, "accepted"));
        server.route("POST", "time-off-requests/{id}/reject", call -> decide(call, "rejected"));
        server.route("POST", "time-off-requests/{id}/cancel", call -> {
            pendingOwn(call).put("status", "cancelled");
            return message("Time off request cancelled.");
        });
    }

    // ---- availability ----

    private ObjectNode availability(BackendServer.Call call) {
        for (ObjectNode a : availabilities) {
            if (a.path("id").asInt() == call.pathInt("id") && owner(a).company == call.user.company) return a;
        }
        throw new BackendServer.Failure(404, "Not found.");
    }

    private ObjectNode own(BackendServer.Call call) {
        ObjectNode a = availability(call);
        if (a.path("user_id").asInt() != call.user.id) throw new BackendServer.Failure(403, "This action is unauthorized.");
        return a;
    }

    private Accounts.User owner(ObjectNode availability) {
        for (Accounts.User user : accounts.users) if (user.id == availability.path("user_id").asInt()) return user;
        throw new BackendServer.Failure(404, "Not found.");
    }

    private Object saveAvailability(BackendServer.Call call, ObjectNode stored) {
        JsonNode body = call.body;
        if (!body.path("dates").isArray() || body.path("dates").isEmpty()) throw new BackendServer.Failure(422, "Choose at least one date.");
        try {
            for (JsonNode date : body.path("dates")) LocalDate.parse(date.asText());
            if (!body.path("all_day").asBoolean()) {
                LocalTime.parse(body.path("start_time").asText());
                LocalTime.parse(body.path("end_time").asText());
            }
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "Dates are yyyy-mm-dd and times HH:mm; a time is needed unless it is all day.");
        }
        if (body.path("repeats").asBoolean() && (body.path("period").asInt(-1) < 0 || body.path("period").asInt() >= PERIODS.length)) {
            throw new BackendServer.Failure(422, "Choose how often the availability repeats.");
        }
        ObjectNode saved = ((ObjectNode) body.deepCopy()).put("id", stored == null ? accounts.nextId() : stored.path("id").asInt())
                .put("user_id", call.user.id);
        if (stored != null) availabilities.remove(stored);
        availabilities.add(saved);
        for (Accounts.User manager : accounts.users) {
            if (manager.company == call.user.company && manager.roleId != 3 && manager != call.user) {
                notify(manager, call.user, saved, call.user.name + (stored == null ? " added" : " changed") + " their availability.");
            }
        }
        return message(stored == null ? "Availability saved." : "Availability updated.");
    }

    private static String title(ObjectNode a) {
        return a.path("rejected").asBoolean() ? "Rejected" : a.path("prefer_to_work").asBoolean(true) ? "Prefer to work" : "Unavailable";
    }

    private static String time(ObjectNode a) {
        String time = a.path("all_day").asBoolean() ? "All day" : a.path("start_time").asText() + " - " + a.path("end_time").asText();
        return a.path("repeats").asBoolean() ? time + ", repeats " + PERIODS[a.path("period").asInt()] : time;
    }

    private ArrayNode availabilityList(Accounts.User user) {
        ArrayNode reply = JSON.createArrayNode();
        String header = null;
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode a : availabilities) if (a.path("user_id").asInt() == user.id) rows.add(a);
        rows.sort((x, y) -> x.path("dates").path(0).asText().compareTo(y.path("dates").path(0).asText()));
        for (ObjectNode a : rows) {
            String date = a.path("dates").path(0).asText();
            if (!date.equals(header)) reply.addObject().put("header", header = date);
            reply.addObject().putObject("availability").put("id", a.path("id").asInt()).put("title", title(a)).put("description", time(a));
        }
        return reply;
    }

    private ObjectNode availabilityDetail(Accounts.User viewer, ObjectNode a) {
        Accounts.User owner = owner(a);
        boolean mine = owner == viewer;
        boolean nextDay = !a.path("all_day").asBoolean()
                && a.path("end_time").asText().compareTo(a.path("start_time").asText()) < 0;
        return JSON.createObjectNode().put("id", a.path("id").asInt()).put("user_id", owner.id)
                .put("date", a.path("dates").path(0).asText()).put("repeats", a.path("repeats").asBoolean() ? "Repeats" : "Does not repeat")
                .put("note", a.path("note").asText(null)).put("can_reject", !mine && viewer.roleId != 3 && !a.path("rejected").asBoolean())
                .put("can_remove", mine).put("can_edit", mine).put("header", owner.name).put("time", time(a)).put("title", title(a))
                .put("is_next_day", nextDay).put("avatar", owner.avatar).put("initials", owner.name.substring(0, 1).toUpperCase(Locale.ROOT));
    }

    private Object rejectAvailability(BackendServer.Call call) {
        ObjectNode a = availability(call);
        if (call.user.roleId == 3 || a.path("user_id").asInt() == call.user.id) throw new BackendServer.Failure(403, "This action is unauthorized.");
        if (a.path("rejected").asBoolean()) throw new BackendServer.Failure(422, "This availability has already been rejected.");
        a.put("rejected", true);
        notify(owner(a), call.user, a, call.user.name + " rejected your availability.");
        return message("Availability rejected.");
    }

    private Object removeAvailability(BackendServer.Call call) {
        availabilities.remove(own(call));
        return message("Availability removed.");
    }

    // ---- time-off types (the company's kinds of time off, listed by init/lists) ----

    private static ObjectNode timeOff(BackendServer.Call call) {
        for (JsonNode t : call.user.company.timeOffs) if (t.path("id").asInt() == call.pathInt("id")) return (ObjectNode) t;
        throw new BackendServer.Failure(404, "Not found.");
    }

    private Object saveTimeOff(BackendServer.Call call, ObjectNode timeOff) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        String name = call.text("name");
        int type = call.body.path("type").asInt(1);
        if (name.isEmpty()) throw new BackendServer.Failure(422, "The name field is required.");
        if (type < 0 || type > 1) throw new BackendServer.Failure(422, "The type must be unpaid (0) or paid (1).");
        boolean created = timeOff == null;
        if (created) timeOff = call.user.company.timeOffs.addObject().put("id", accounts.nextId());
        timeOff.put("company_id", call.user.company.id).put("name", name).put("description", call.text("description"))
                .put("type", type).put("type_label", type == 1 ? "Paid" : "Unpaid");
        return created ? timeOff : message("Time off updated.");
    }

    private static Object deleteTimeOff(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        ObjectNode timeOff = timeOff(call);
        for (Iterator<JsonNode> it = call.user.company.timeOffs.elements(); it.hasNext(); ) if (it.next() == timeOff) it.remove();
        return message("Time off deleted.");
    }

    // ---- time-off requests (a member asks for time off of one of the company's types; a manager accepts or rejects) ----

    private ObjectNode timeOffRequest(BackendServer.Call call) {
        for (ObjectNode r : timeOffRequests) {
            if (r.path("id").asInt() == call.pathInt("id") && requester(r).company == call.user.company) return r;
        }
        throw new BackendServer.Failure(404, "Not found.");
    }

    private Accounts.User requester(ObjectNode request) {
        for (Accounts.User user : accounts.users) if (user.id == request.path("user_id").asInt()) return user;
        throw new BackendServer.Failure(404, "Not found.");
    }

    private ObjectNode pendingOwn(BackendServer.Call call) {
        ObjectNode r = timeOffRequest(call);
        if (r.path("user_id").asInt() != call.user.id) throw new BackendServer.Failure(403, "This action is unauthorized.");
        if (!r.path("status").asText().equals("pending")) throw new BackendServer.Failure(422, "This request has already been answered.");
        return r;
    }

    private Object saveTimeOffRequest(BackendServer.Call call, ObjectNode stored) {
        JsonNode body = call.body;
        if (!body.path("dates").isArray() || body.path("dates").isEmpty()) throw new BackendServer.Failure(422, "Choose at least one date.");
        try {
            for (JsonNode date : body.path("dates")) LocalDate.parse(date.asText());
            if (!body.path("all_day").asBoolean()) {
                LocalTime.parse(body.path("start_time").asText());
                LocalTime.parse(body.path("end_time").asText());
            }
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "Dates are yyyy-mm-dd and times HH:mm; a time is needed unless it is all day.");
        }
        String typeName = null;
        for (JsonNode t : call.user.company.timeOffs) if (t.path("id").asInt() == body.path("time_off_id").asInt()) typeName = t.path("name").asText();
        if (typeName == null) throw new BackendServer.Failure(422, "Choose a time off type.");
        ObjectNode overlaps = JSON.createObjectNode();
        overlaps.putArray("shifts");
        ArrayNode clashes = overlaps.putArray("time_offs");
        for (ObjectNode r : timeOffRequests) {
            if (r == stored || r.path("user_id").asInt() != call.user.id || !r.path("status").asText().matches("pending|accepted")) continue;
            for (JsonNode date : body.path("dates")) {
                for (JsonNode other : r.path("dates")) if (other.asText().equals(date.asText())) clashes.addObject().put("name", r.path("time_off_name").asText() + " " + date.asText());
            }
        }
        if (!clashes.isEmpty()) throw new BackendServer.Failure(409, overlaps.toString(), true);
        ObjectNode saved = ((ObjectNode) body.deepCopy()).put("id", stored == null ? accounts.nextId() : stored.path("id").asInt())
                .put("user_id", call.user.id).put("status", "pending").put("time_off_name", typeName);
        if (stored != null) timeOffRequests.remove(stored);
        timeOffRequests.add(saved);
        return message(stored == null ? "Time off requested." : "Time off request updated.");
    }

    private Object decide(BackendServer.Call call, String status) {
        ObjectNode r = timeOffRequest(call);
        if (call.user.roleId == 3 || r.path("user_id").asInt() == call.user.id) throw new BackendServer.Failure(403, "This action is unauthorized.");
        if (!r.path("status").asText().equals("pending")) {
            throw new BackendServer.Failure(423, statusReply(r, "This request has already been answered.").toString(), true);
        }
        r.put("status", status);
        return statusReply(r, "Time off request " + status + ".");
    }

    /** A message with the request's status as its details screen shows it. */
    private static ObjectNode statusReply(ObjectNode r, String text) {
        ObjectNode reply = message(text);
        reply.set("status", headerStatus(r.path("status").asText()));
        return reply;
    }

    private static ObjectNode headerStatus(String status) {
        return JSON.createObjectNode().put("text", status.substring(0, 1).toUpperCase(Locale.ROOT) + status.substring(1))
                .put("color", status.equals("rejected") ? "#D0453D" : status.equals("accepted") ? "#2E7D32" : "#6B6B6B").put("bg_color", "#F2F2F2");
    }

    private ObjectNode timeOffRequestDetail(Accounts.User viewer, ObjectNode r) {
        Accounts.User owner = requester(r);
        boolean mine = owner == viewer;
        boolean pending = r.path("status").asText().equals("pending");
        String status = r.path("status").asText();
        String time = r.path("all_day").asBoolean() ? "All day" : r.path("start_time").asText() + " - " + r.path("end_time").asText();
        ObjectNode detail = JSON.createObjectNode().put("id", r.path("id").asInt()).put("avatar", owner.avatar)
                .put("initials", owner.name.substring(0, 1).toUpperCase(Locale.ROOT)).put("title", owner.name)
                .put("header", r.path("time_off_name").asText()).put("description", "Requested time off")
                .put("date", String.join(", ", dates(r)))
                .put("time", time).put("total_hours", r.path("hours").asText(null)).put("time_off_name", r.path("time_off_name").asText())
                .put("note", r.path("note").asText(null)).put("can_accept", pending && !mine && viewer.roleId != 3)
                .put("can_reject", pending && !mine && viewer.roleId != 3).put("can_cancel", pending && mine).put("can_edit", pending && mine);
        detail.set("header_status", headerStatus(status));
        return detail;
    }

    private static List<String> dates(ObjectNode r) {
        List<String> dates = new ArrayList<>();
        for (JsonNode date : r.path("dates")) dates.add(date.asText());
        return dates;
    }

    /** A page of requests: type "my" lists the caller's own, "team" the rest of the company's (managers only). */
    private Object timeOffRequestPage(BackendServer.Call call) {
        int page = Math.max(1, call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 1);
        boolean team = "team".equals(call.query.get("type"));
        if (team && call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode r : timeOffRequests) {
            Accounts.User owner = requester(r);
            if (owner.company == call.user.company && (owner == call.user) != team) rows.add(0, r);
        }
        int last = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        ObjectNode reply = JSON.createObjectNode();
        reply.putObject("paginator").put("total_count", rows.size()).put("last_page", last).put("limit", PAGE).put("current_page", page)
                .put("next_page_url", page < last ? "time-off-requests?page=" + (page + 1) : null)
                .put("prev_page_url", page > 1 ? "time-off-requests?page=" + (page - 1) : null);
        ArrayNode items = reply.putArray("items");
        for (ObjectNode r : rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE))) {
            items.add(timeOffRequestDetail(call.user, r));
        }
        return reply;
    }

    // ---- notifications ----

    private void notify(Accounts.User to, Accounts.User from, ObjectNode about, String text) {
        ObjectNode n = JSON.createObjectNode().put("id", accounts.nextId()).put("to", to.id).put("type", 0).put("icon_type", AVAILABILITY_ICON)
                .put("date", LocalDate.now().toString()).put("data_id", about.path("id").asInt()).putNull("data_value")
                .put("message", text).put("read", false).put("seen", false);
        n.putObject("user").put("id", from.id).put("initials", from.name.substring(0, 1).toUpperCase(Locale.ROOT))
                .put("name", from.name).put("avatar", from.avatar);
        notifications.add(0, n);
    }

    int unseen(Accounts.User user) {
        int count = 0;
        for (ObjectNode n : notifications) if (n.path("to").asInt() == user.id && !n.path("seen").asBoolean()) count++;
        return count;
    }

    /** A page of the caller's notifications; the ones on it count as seen from then on. */
    private Object notificationPage(BackendServer.Call call) {
        int page = Math.max(1, call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 1);
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode n : notifications) if (n.path("to").asInt() == call.user.id) mine.add(n);
        int last = Math.max(1, (mine.size() + PAGE - 1) / PAGE);
        ObjectNode reply = JSON.createObjectNode();
        reply.putObject("paginator").put("total_count", mine.size()).put("last_page", last).put("limit", PAGE).put("current_page", page)
                .put("next_page_url", page < last ? "notifications?page=" + (page + 1) : null)
                .put("prev_page_url", page > 1 ? "notifications?page=" + (page - 1) : null);
        ArrayNode items = reply.putArray("items");
        String header = null;
        for (ObjectNode n : mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE))) {
            if (!n.path("date").asText().equals(header)) items.addObject().put("header", header = n.path("date").asText());
            items.addObject().set("notification", n.deepCopy().without("to"));
            n.put("seen", true);
        }
        return reply;
    }
}
