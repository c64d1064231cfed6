// Stand-in for the backend's availability, time-off types and notifications parts. Members store when they prefer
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

    private final Accounts accounts;
    private final List<ObjectNode> availabilities = new ArrayList<>();
    private final List<ObjectNode> notifications = new ArrayList<>();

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
        if (body.path("repeats").asBoolean() && body.path("period").asInt(-1) < 1) {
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
        return a.path("repeats").asBoolean() ? time + ", repeats every " + a.path("period").asInt() + " week(s)" : time;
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
        if (type < 1 || type > 2) throw new BackendServer.Failure(422, "The type must be paid (1) or unpaid (2).");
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

    // ---- notifications ----

    private void notify(Accounts.User to, Accounts.User from, ObjectNode about, String text) {
        ObjectNode n = JSON.createObjectNode().put("id", accounts.nextId()).put("to", to.id).put("type", 5).put("icon_type", AVAILABILITY_ICON)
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
