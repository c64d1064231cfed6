// Stand-in for the backend's schedule part: shifts (created for each date and member, an empty member makes an open
// shift), their details and members, publishing, dropping, taking, replacing, opening a period's shifts, shift templates, and
// the trade and cover requests. Kept in memory; a member can't hold two overlapping shifts (422 lists the conflicts).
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
import java.util.Objects;

import static standin.BackendServer.JSON;
import static standin.BackendServer.message;

public final class Shifts {

    private final Accounts accounts;
    final List<ObjectNode> shifts = new ArrayList<>();
    /** The schedules e-mailed so far: {to, type, from, to_date, shifts}. */
    final List<ObjectNode> mailedSchedules = new ArrayList<>();
    /** Trade and cover requests as sent: {type, user_id, shift_id, with[], note}. */
    final List<ObjectNode> requests = new ArrayList<>();

    Shifts(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(BackendServer server) {
        server.route("POST", "shifts", this::createShifts);
        server.route("GET", "schedules", this::schedules);
        server.route("GET", "shifts/{shiftId}", call -> shiftForEdit(shift(call)));
        server.route("PUT", "shifts/{shiftId}", this::updateShift);
        server.route("DELETE", "shifts/{shiftId}", call -> {
            shifts.remove(managed(call));
            return message("Shift deleted.");
        });
        server.route("GET", "shifts/{shiftId}/details", call -> details(call.user, shift(call)));
        server.route("GET", "shift-members", call -> shiftMembers(call.user.company, null));
        server.route("GET", "shifts/{shiftId}/members", call -> shiftMembers(call.user.company, shift(call)));
        server.route("POST", "shifts/{shiftId}/drop", this::dropShift);
        server.route("POST", "shifts/{shiftId}/take", this::takeShift);
        server.route("POST", "shifts/{shiftId}/publish", this::publishShift);
        server.route("POST", "shifts/publish", this::publishShifts);
        server.route("POST", "shifts/replace", this::replaceShift);
        server.route("POST", "shifts/clear", this::openShifts);
        server.route("POST", "schedules/clear", call -> removeShifts(call, false));
        server.route("POST", "shifts/clear-unpublished", call -> removeShifts(call, true));
        server.route("POST", "schedules/download", this::mailSchedule);
        server.route("POST", "shift-templates", this::createTemplate);
        server.route("GET", "shift-templates/{id}", call -> template(call));
        server.route("PUT", "shift-templates/{id}", this::updateTemplate);
        server.route("DELETE", "shift-templates/{id}", this::deleteTemplate);
        server.route("GET", "shifts/{shiftId}/trades", this::traders);
        server.route("POST", "shift-trades", call -> storeRequest(call, "shift_trades", "Your shift trade request has been sent."));
        server.route("GET", "shifts/{shiftId}/covers", this::covers);
        server.route("POST", "shift-covers", call -> storeRequest(call, "shift_covers", "Your shift cover request has been sent."));
    }

    // ---- calls a test makes on the server itself ----

    /** Stores a shift of owner's company for member (null: an open shift), as the add-shift call stores it. */
    public void add(String owner, String member, String date, String start, String end, boolean published) {
        synchronized (accounts) {
            Accounts.User user = accounts.findUser(owner);
            ObjectNode s = JSON.createObjectNode().put("id", accounts.nextId()).put("company_id", user.company.id).put("date", date)
                    .put("start_time", start).put("end_time", end).put("published", published).putNull("position_id")
                    .putNull("location_id").put("note", "");
            s.set("user_id", member == null ? JSON.nullNode() : JSON.getNodeFactory().numberNode(accounts.findUser(member).id));
            s.putArray("breaks");
            shifts.add(s);
        }
    }

    /** Stores a shift template of owner's company, as the template screen stores it. */
    public void addTemplate(String owner, String name, String start, String end) {
        synchronized (accounts) {
            ObjectNode t = accounts.findUser(owner).company.shiftTemplates.addObject().put("id", accounts.nextId()).put("name", name)
                    .put("start_time", start).put("end_time", end).putNull("location_id");
            t.putArray("breaks");
        }
    }

    /** The names of owner's company's shift templates. */
    public List<String> templates(String owner) {
        synchronized (accounts) {
            List<String> names = new ArrayList<>();
            for (JsonNode t : accounts.findUser(owner).company.shiftTemplates) names.add(t.path("name").asText());
            return names;
        }
    }

    /** Gives owner's company a position that member holds, as the positions screens store it. */
    public void addPosition(String owner, String member, String name) {
        synchronized (accounts) {
            Accounts.Company company = accounts.findUser(owner).company;
            int id = accounts.nextId();
            company.positions.addObject().put("id", id).put("company_id", company.id).put("name", name).put("color", "#223069");
            company.userPositions.addObject().put("id", accounts.nextId()).put("company_id", company.id)
                    .put("user_id", accounts.findUser(member).id).put("position_id", id).put("position_name", name);
        }
    }

    /** The stored shifts, as JSON. */
    public String stored() {
        synchronized (accounts) {
            return shifts.toString();
        }
    }

    // ---- lookups and times ----

    private ObjectNode shift(BackendServer.Call call) {
        return shift(call.user.company, call.pathInt("shiftId"));
    }

    ObjectNode find(Accounts.Company company, int id) {
        return shift(company, id);
    }

    int unpublished(Accounts.Company company) {
        int count = 0;
        for (ObjectNode s : shifts) if (s.path("company_id").asInt() == company.id && !s.path("published").asBoolean()) count++;
        return count;
    }

    private ObjectNode shift(Accounts.Company company, int id) {
        for (ObjectNode s : shifts) if (s.path("id").asInt() == id && s.path("company_id").asInt() == company.id) return s;
        throw new BackendServer.Failure(404, "This shift no longer exists.");
    }

    private ObjectNode managed(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        return shift(call);
    }

    private static int minutes(String time) {
        try {
            LocalTime t = LocalTime.parse(time.length() == 5 ? time : time.substring(0, Math.min(8, time.length())));
            return t.getHour() * 60 + t.getMinute();
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            throw new BackendServer.Failure(422, "Times are HH:mm.");
        }
    }

    /** Start and end in minutes from the shift's midnight; a shift ending at or before its start ends the next day. */
    private static int[] span(JsonNode shift) {
        int start = minutes(shift.path("start_time").asText());
        int end = minutes(shift.path("end_time").asText());
        return new int[]{start, end <= start ? end + 24 * 60 : end};
    }

    private static int breakMinutes(JsonNode shift) {
        int total = 0;
        for (JsonNode b : shift.path("breaks")) if (!b.path("deleted").asBoolean()) total += b.path("length").asInt(0);
        return total;
    }

    private static boolean overlaps(JsonNode a, JsonNode b) {
        long dayA = LocalDate.parse(a.path("date").asText()).toEpochDay(), dayB = LocalDate.parse(b.path("date").asText()).toEpochDay();
        int[] x = span(a), y = span(b);
        long startA = dayA * 1440 + x[0], endA = dayA * 1440 + x[1], startB = dayB * 1440 + y[0], endB = dayB * 1440 + y[1];
        return startA < endB && startB < endA;
    }

    private static String time(JsonNode shift) {
        return shift.path("start_time").asText() + " - " + shift.path("end_time").asText();
    }

    String nameOf(JsonNode items, int id) {
        for (JsonNode item : items) if (item.path("id").asInt() == id) return item.path("name").asText();
        return null;
    }

    private static String initials(String name) {
        return name.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    // ---- shifts ----

    /** The members a shift can be given to; the one without an id stands for an open shift. */
    private ArrayNode shiftMembers(Accounts.Company company, ObjectNode except) {
        ArrayNode reply = JSON.createArrayNode();
        if (except == null) reply.addObject().putNull("id").put("company_id", company.id).put("name", "Open shift").putArray("positions");
        for (Accounts.User user : accounts.users) {
            if (user.company != company || (except != null && except.path("user_id").asInt() == user.id)) continue;
            reply.add(member(user));
        }
        return reply;
    }

    private ObjectNode member(Accounts.User user) {
        ObjectNode m = JSON.createObjectNode().put("id", user.id).put("company_id", user.company.id).put("invite", !user.confirmed)
                .put("initials", initials(user.name)).put("name", user.name).put("avatar", user.avatar);
        ArrayNode positions = m.putArray("positions");
        for (JsonNode up : user.company.userPositions) {
            if (up.path("user_id").asInt() != user.id) continue;
            for (JsonNode p : user.company.positions) if (p.path("id").asInt() == up.path("position_id").asInt()) positions.add(p);
        }
        return m.put("positions_count", positions.size());
    }

    /** Checks a shift as sent: dates, times, location, members and their positions. */
    private void validated(BackendServer.Call call, List<String> dates) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        Accounts.Company company = call.user.company;
        if (dates.isEmpty()) throw new BackendServer.Failure(422, "Choose at least one date.");
        try {
            for (String date : dates) LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "Dates are yyyy-mm-dd.");
        }
        span(call.body);
        if (call.body.hasNonNull("location_id") && nameOf(company.locations, call.body.path("location_id").asInt()) == null) {
            throw new BackendServer.Failure(422, "The selected location is invalid.");
        }
        for (JsonNode m : sentMembers(call)) {
            if (m.hasNonNull("id")) accounts.findUser(m.path("id").asInt(), company);
            if (m.hasNonNull("position_id") && nameOf(company.positions, m.path("position_id").asInt()) == null) {
                throw new BackendServer.Failure(422, "The selected position is invalid.");
            }
        }
    }

    /** The members a shift is sent for: "members", else the one "member" (without an id: an open shift). */
    private static JsonNode sentMembers(BackendServer.Call call) {
        return call.body.path("members").isEmpty() ? JSON.createArrayNode().add(call.body.path("member")) : call.body.path("members");
    }

    private ObjectNode newShift(BackendServer.Call call, String date, JsonNode member) {
        ObjectNode s = JSON.createObjectNode().put("id", accounts.nextId()).put("company_id", call.user.company.id).put("date", date)
                .put("start_time", call.body.path("start_time").asText()).put("end_time", call.body.path("end_time").asText())
                .put("published", false);
        s.set("user_id", member.path("id").isMissingNode() ? JSON.nullNode() : member.path("id"));
        s.set("position_id", member.path("position_id").isMissingNode() ? JSON.nullNode() : member.path("position_id"));
        s.set("location_id", call.body.path("location_id").isMissingNode() ? JSON.nullNode() : call.body.path("location_id"));
        s.set("breaks", call.body.path("breaks").isArray() ? call.body.path("breaks") : JSON.createArrayNode());
        return s.put("note", member.path("note").asText(""));
    }

    /** 422 with one {user_id, user_name, existing_shifts[]} per member whose new shifts overlap shifts they hold. */
    private void refuseOverlaps(Accounts.Company company, List<ObjectNode> planned, List<ObjectNode> ignoring) {
        ArrayNode conflicts = JSON.createArrayNode();
        for (ObjectNode s : planned) {
            if (s.path("user_id").isNull()) continue;
            ArrayNode existing = JSON.createArrayNode();
            for (ObjectNode old : shifts) {
                if (!ignoring.contains(old) && old.path("user_id").asInt(-1) == s.path("user_id").asInt() && overlaps(old, s)) {
                    existing.addObject().put("id", old.path("id").asInt()).put("time", old.path("date").asText() + " " + time(old)).put("can_delete", true);
                }
            }
            if (existing.isEmpty()) continue;
            Accounts.User user = accounts.findUser(s.path("user_id").asInt(), company);
            ObjectNode c = conflicts.addObject().put("user_id", user.id).put("user_name", user.name);
            c.putArray("unavailable");
            c.putArray("time_offs");
            c.set("existing_shifts", existing);
        }
        if (!conflicts.isEmpty()) throw new BackendServer.Failure(422, conflicts.toString(), true);
    }

    private Object createShifts(BackendServer.Call call) {
        List<String> dates = new ArrayList<>();
        for (JsonNode d : call.body.path("dates")) dates.add(d.asText());
        if (dates.isEmpty() && !call.text("date").isEmpty()) dates.add(call.text("date"));
        validated(call, dates);
        List<ObjectNode> planned = new ArrayList<>();
        for (String date : dates) for (JsonNode m : sentMembers(call)) planned.add(newShift(call, date, m));
        refuseOverlaps(call.user.company, planned, List.of());
        shifts.addAll(planned);
        return message(planned.size() == 1 ? "Shift created." : planned.size() + " shifts created.");
    }

    private Object updateShift(BackendServer.Call call) {
        ObjectNode old = managed(call);
        String date = call.text("date").isEmpty() ? old.path("date").asText() : call.text("date");
        validated(call, List.of(date));
        ObjectNode updated = newShift(call, date, call.body.path("member")).put("id", old.path("id").asInt())
                .put("published", old.path("published").asBoolean());
        refuseOverlaps(call.user.company, List.of(updated), List.of(old));
        for (Integer id : intList(call.body.path("deleted_shifts"))) shifts.remove(shift(call.user.company, id));
        shifts.set(shifts.indexOf(old), updated);
        return message("Shift updated.");
    }

    private static List<Integer> intList(JsonNode array) {
        List<Integer> ids = new ArrayList<>();
        for (JsonNode id : array) ids.add(id.asInt());
        return ids;
    }

    private ObjectNode shiftForEdit(ObjectNode s) {
        ObjectNode reply = JSON.createObjectNode().put("id", s.path("id").asInt()).put("date", s.path("date").asText())
                .put("start_time", s.path("start_time").asText()).put("end_time", s.path("end_time").asText())
                .put("has_timesheets", false);
        reply.putArray("dates").add(s.path("date").asText());
        reply.set("breaks", s.path("breaks"));
        reply.set("location_id", s.path("location_id"));
        Accounts.Company company = companyOf(s);
        ObjectNode member = s.path("user_id").isNull()
                ? JSON.createObjectNode().putNull("id").put("name", "Open shift")
                : member(accounts.findUser(s.path("user_id").asInt(), company));
        member.set("position_id", s.path("position_id"));
        reply.set("member", member.put("note", s.path("note").asText()));
        reply.putArray("members");
        reply.putArray("deleted_shifts");
        return reply;
    }

    private Accounts.Company companyOf(JsonNode s) {
        for (Accounts.User user : accounts.users) if (user.company.id == s.path("company_id").asInt()) return user.company;
        throw new BackendServer.Failure(404, "Not found.");
    }

    private ObjectNode details(Accounts.User viewer, ObjectNode s) {
        Accounts.Company company = viewer.company;
        boolean open = s.path("user_id").isNull();
        boolean mine = !open && s.path("user_id").asInt() == viewer.id;
        boolean manager = viewer.roleId != 3;
        boolean published = s.path("published").asBoolean();
        int[] span = span(s);
        Accounts.User holder = open ? null : accounts.findUser(s.path("user_id").asInt(), company);
        String name = open ? "Open shift" : holder.name;
        ObjectNode reply = JSON.createObjectNode().put("id", s.path("id").asInt()).put("date", s.path("date").asText())
                .put("note", s.path("note").asText()).put("initials", initials(name)).put("start_time", s.path("start_time").asText())
                .put("end_time", s.path("end_time").asText()).put("avatar", open ? null : holder.avatar).put("published", published)
                .put("type", open ? "open" : mine ? "my" : "member")
                .put("total_hours", String.format(Locale.ROOT, "%.2f", (span[1] - span[0] - breakMinutes(s)) / 60f))
                .put("name", name).put("location", nameOf(company.locations, s.path("location_id").asInt()))
                .putNull("wage").put("can_edit", manager).put("can_publish", manager && !published)
                .put("can_take", open && published && !manager).put("can_request", mine && published)
                .put("can_replace", manager && !open && published).put("is_next_day", span[1] > 24 * 60).putNull("overlap_error");
        String position = nameOf(company.positions, s.path("position_id").asInt());
        if (position != null) reply.putObject("label").put("color", "#223069").put("text", position);
        ArrayNode breaks = reply.putArray("breaks");
        for (JsonNode b : s.path("breaks")) if (!b.path("deleted").asBoolean()) breaks.addObject().put("break", b.path("length").asText() + " min");
        return reply;
    }

    private Object dropShift(BackendServer.Call call) {
        ObjectNode s = shift(call);
        if (s.path("user_id").asInt(-1) != call.user.id) throw new BackendServer.Failure(403, "You can only drop your own shifts.");
        if (!s.path("published").asBoolean()) throw new BackendServer.Failure(422, "This shift is not published yet.");
        s.putNull("user_id");
        return message("Your shift is now an open shift.");
    }

    /** A member claims a published open shift, unless it overlaps a shift they hold. */
    private Object takeShift(BackendServer.Call call) {
        ObjectNode s = shift(call);
        if (!s.path("user_id").isNull() || !s.path("published").asBoolean()) throw new BackendServer.Failure(422, "This shift is no longer open.");
        ObjectNode taken = s.deepCopy().put("user_id", call.user.id);
        refuseOverlaps(call.user.company, List.of(taken), List.of(s));
        s.put("user_id", call.user.id);
        return message("The shift is now yours.");
    }

    private Object publishShift(BackendServer.Call call) {
        ObjectNode s = managed(call);
        if (s.path("published").asBoolean()) throw new BackendServer.Failure(422, "This shift is already published.");
        s.put("published", true);
        return message("Shift published.");
    }

    private List<ObjectNode> inPeriod(BackendServer.Call call) {
        String from = call.text("from"), to = call.text("to");
        try {
            LocalDate.parse(from);
            LocalDate.parse(to);
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "The period needs from and to dates (yyyy-mm-dd).");
        }
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode s : shifts) {
            String date = s.path("date").asText();
            if (s.path("company_id").asInt() == call.user.company.id && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) found.add(s);
        }
        return found;
    }

    private Object publishShifts(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        int count = 0;
        String type = call.text("type");
        for (ObjectNode s : inPeriod(call)) {
            if (s.path("published").asBoolean() || (type.equals("open") && !s.path("user_id").isNull())
                    || (type.equals("my") && s.path("user_id").asInt(-1) != call.user.id)) continue;
            s.put("published", true);
            count++;
        }
        if (count == 0) throw new BackendServer.Failure(422, "There are no unpublished shifts in this period.");
        return message(count == 1 ? "1 shift published." : count + " shifts published.");
    }

    private Object replaceShift(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        ObjectNode s = shift(call.user.company, call.body.path("id").asInt());
        Accounts.User user = accounts.findUser(call.body.path("user_id").asInt(), call.user.company);
        ObjectNode moved = s.deepCopy().put("user_id", user.id);
        refuseOverlaps(call.user.company, List.of(moved), List.of(s));
        s.put("user_id", user.id);
        ObjectNode reply = message("The shift now belongs to " + user.name + ".");
        reply.set("shift_detail", details(call.user, s));
        return reply;
    }

    /** Makes every shift of the period open (no member). */
    private Object openShifts(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        List<ObjectNode> found = inPeriod(call);
        for (ObjectNode s : found) s.putNull("user_id");
        return message(found.size() + " shifts are now open.");
    }

    /** Deletes the period's shifts (only the unpublished ones when asked). */
    private Object removeShifts(BackendServer.Call call, boolean unpublishedOnly) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        List<ObjectNode> found = inPeriod(call);
        if (unpublishedOnly) found.removeIf(s -> s.path("published").asBoolean());
        shifts.removeAll(found);
        return message(found.size() + " shifts deleted.");
    }

    /** E-mails the period's schedule, the whole team's ("all", managers only) or the caller's own ("my"), to the caller. */
    private Object mailSchedule(BackendServer.Call call) {
        String type = call.text("type");
        if (!type.equals("all") && !type.equals("my")) throw new BackendServer.Failure(422, "The selected type is invalid.");
        if (type.equals("all") && call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        int count = 0;
        for (ObjectNode s : inPeriod(call)) {
            if (type.equals("all") ? s.path("published").asBoolean() || call.user.roleId != 3 : s.path("user_id").asInt(-1) == call.user.id) count++;
        }
        mailedSchedules.add(JSON.createObjectNode().put("to", call.user.email).put("type", type).put("from", call.text("from"))
                .put("to_date", call.text("to")).put("shifts", count));
        return message("The schedule has been sent to " + call.user.email + ".");
    }

    /** The schedules e-mailed so far, as JSON. */
    public String mailedSchedules() {
        synchronized (accounts) {
            return mailedSchedules.toString();
        }
    }

    // ---- the week's schedule ----

    private static List<Integer> queryInts(BackendServer.Call call, String key) {
        List<Integer> ids = new ArrayList<>();
        for (String id : call.query.getOrDefault(key, "").split(",")) if (!id.isBlank()) ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    private static boolean matches(List<Integer> wanted, JsonNode id) {
        return wanted.isEmpty() || (!id.isNull() && wanted.contains(id.asInt()));
    }

    /** One row a day of the period with the shifts of the asked type ("all", "open", "my") that pass the filters. */
    private Object schedules(BackendServer.Call call) {
        String type = call.query.getOrDefault("type", "all");
        LocalDate from, to;
        try {
            from = LocalDate.parse(call.query.getOrDefault("from", ""));
            to = LocalDate.parse(call.query.getOrDefault("to", ""));
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "The period needs from and to dates (yyyy-mm-dd).");
        }
        Accounts.Company company = call.user.company;
        List<Integer> positions = queryInts(call, "positions[]"), locations = queryInts(call, "locations[]"), members = queryInts(call, "members[]");
        long days = to.toEpochDay() - from.toEpochDay();
        java.time.format.DateTimeFormatter label = java.time.format.DateTimeFormatter.ofPattern("EEE, MMM d", Locale.ENGLISH);
        ObjectNode reply = JSON.createObjectNode().put("type", type).put("period_from", from.toString()).put("period_to", to.toString())
                .put("prev_period_from", from.minusDays(days + 1).toString()).put("prev_period_to", to.minusDays(days + 1).toString())
                .put("next_period_from", from.plusDays(days + 1).toString()).put("next_period_to", to.plusDays(days + 1).toString())
                .put("period_label", from.format(label) + " - " + to.format(label));
        ArrayNode rows = reply.putArray("schedules");
        int count = 0, unpublished = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            ObjectNode row = rows.addObject().put("date", day.toString()).put("date_label", day.format(label));
            ArrayNode all = row.putArray("all_shifts"), open = row.putArray("open_shifts");
            int minutes = 0;
            for (ObjectNode s : shifts) {
                if (s.path("company_id").asInt() != company.id || !s.path("date").asText().equals(day.toString())) continue;
                boolean published = s.path("published").asBoolean(), isOpen = s.path("user_id").isNull();
                if (!published) unpublished++;
                if ((call.user.roleId == 3 && !published) || !matches(positions, s.path("position_id"))
                        || !matches(locations, s.path("location_id")) || !matches(members, s.path("user_id"))) continue;
                if (type.equals("open") ? !isOpen : type.equals("my") && s.path("user_id").asInt(-1) != call.user.id) continue;
                count++;
                minutes += span(s)[1] - span(s)[0] - breakMinutes(s);
                String position = nameOf(company.positions, s.path("position_id").asInt());
                if (type.equals("all")) {
                    String name = isOpen ? "Open shift" : accounts.findUser(s.path("user_id").asInt(), company).name;
                    ObjectNode item = all.addObject().put("title", time(s)).putObject("shift").put("id", s.path("id").asInt())
                            .put("initials", initials(name)).put("name", name).put("position", position)
                            .put("type", isOpen ? 1 : 0).put("published", published).put("overlap", false);
                    if (position != null) item.putObject("label").put("color", "#223069").put("text", position);
                } else {
                    ObjectNode item = open.addObject().put("id", s.path("id").asInt()).put("start_time", s.path("start_time").asText())
                            .put("end_time", s.path("end_time").asText()).put("position", position).put("count", 1).put("overlap", false)
                            .put("location", nameOf(company.locations, s.path("location_id").asInt()));
                    if (position != null) item.putObject("label").put("color", "#223069").put("text", position);
                }
            }
            row.put("total_hours", String.format(Locale.ROOT, "%.2f", minutes / 60f));
        }
        return reply.put("shifts_count", count).put("unpublished_count", call.user.roleId == 3 ? 0 : unpublished);
    }

    // ---- templates ----

    private ObjectNode template(BackendServer.Call call) {
        for (JsonNode t : call.user.company.shiftTemplates) if (t.path("id").asInt() == call.pathInt("id")) return (ObjectNode) t;
        throw new BackendServer.Failure(404, "Not found.");
    }

    private Object createTemplate(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        // a shift saved as a template (the add shift screen) is named by its alias
        String name = call.text("name").isEmpty() ? call.text("alias") : call.text("name");
        if (name.isEmpty()) throw new BackendServer.Failure(422, "The name field is required.");
        span(call.body);
        ObjectNode t = ((ObjectNode) call.body.deepCopy()).put("id", accounts.nextId()).put("name", name);
        call.user.company.shiftTemplates.add(t);
        return t;
    }

    private Object updateTemplate(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        ObjectNode t = template(call);
        if (call.text("name").isEmpty()) throw new BackendServer.Failure(422, "The name field is required.");
        span(call.body);
        t.removeAll();
        t.setAll((ObjectNode) call.body.deepCopy());
        t.put("id", call.pathInt("id"));
        return message("Template updated.");
    }

    private Object deleteTemplate(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        ObjectNode t = template(call);
        for (Iterator<JsonNode> it = call.user.company.shiftTemplates.elements(); it.hasNext(); ) if (it.next() == t) it.remove();
        return message("Template deleted.");
    }

    // ---- trades and covers ----

    private ObjectNode mine(BackendServer.Call call, int shiftId) {
        ObjectNode s = shift(call.user.company, shiftId);
        if (s.path("user_id").asInt(-1) != call.user.id) throw new BackendServer.Failure(403, "You can only ask about your own shifts.");
        return s;
    }

    private ObjectNode tradeItem(Accounts.Company company, ObjectNode s) {
        Accounts.User holder = accounts.findUser(s.path("user_id").asInt(), company);
        return JSON.createObjectNode().put("id", s.path("id").asInt()).put("date", s.path("date").asText())
                .put("start_time", s.path("start_time").asText()).put("end_time", s.path("end_time").asText())
                .put("initials", initials(holder.name)).put("name", holder.name)
                .put("location", Objects.toString(nameOf(company.locations, s.path("location_id").asInt()), ""))
                .put("hours_and_wage", String.format(Locale.ROOT, "%.2f h", (span(s)[1] - span(s)[0] - breakMinutes(s)) / 60f))
                .put("position", nameOf(company.positions, s.path("position_id").asInt())).put("avatar", holder.avatar);
    }

    /** Other members' published shifts from today on, grouped under their date. */
    private Object traders(BackendServer.Call call) {
        ObjectNode own = mine(call, call.pathInt("shiftId"));
        ArrayNode reply = JSON.createArrayNode();
        // the app lists the caller's shift first (a header, then the shift), then the coworkers' shifts by date
        reply.addObject().put("header", "Your shift");
        reply.addObject().set("shift", tradeItem(call.user.company, own));
        String header = null;
        List<ObjectNode> others = new ArrayList<>();
        for (ObjectNode s : shifts) {
            if (s.path("company_id").asInt() == call.user.company.id && s.path("published").asBoolean() && !s.path("user_id").isNull()
                    && s.path("user_id").asInt() != call.user.id && s.path("date").asText().compareTo(LocalDate.now().toString()) >= 0) {
                others.add(s);
            }
        }
        others.sort((a, b) -> (a.path("date").asText() + a.path("start_time").asText()).compareTo(b.path("date").asText() + b.path("start_time").asText()));
        for (ObjectNode s : others) {
            if (!s.path("date").asText().equals(header)) reply.addObject().put("header", header = s.path("date").asText());
            reply.addObject().set("shift", tradeItem(call.user.company, s));
        }
        return reply;
    }

    /** The shift and the members free to cover it (no overlapping shift of their own). */
    private Object covers(BackendServer.Call call) {
        ObjectNode s = mine(call, call.pathInt("shiftId"));
        ObjectNode reply = JSON.createObjectNode();
        reply.set("shift", tradeItem(call.user.company, s));
        ArrayNode free = reply.putArray("availableCovers");
        for (Accounts.User user : accounts.users) {
            if (user.company != call.user.company || user.id == call.user.id || !free(user, s)) continue;
            free.addObject().put("id", user.id).put("initials", initials(user.name)).put("name", user.name)
                    .put("description", user.roleId == 3 ? "Employee" : user.roleId == 2 ? "Manager" : "Admin").put("avatar", user.avatar);
        }
        return reply;
    }

    private boolean free(Accounts.User user, ObjectNode shift) {
        for (ObjectNode s : shifts) if (s.path("user_id").asInt(-1) == user.id && overlaps(s, shift)) return false;
        return true;
    }

    private Object storeRequest(BackendServer.Call call, String type, String done) {
        ObjectNode s = mine(call, call.body.path("shift_id").asInt());
        if (!s.path("published").asBoolean()) throw new BackendServer.Failure(422, "This shift is not published yet.");
        List<Integer> with = intList(call.body.path(type));
        if (with.isEmpty()) throw new BackendServer.Failure(422, type.equals("shift_trades") ? "Choose a shift to trade with." : "Choose who could cover the shift.");
        for (Integer id : with) {
            if (type.equals("shift_trades")) shift(call.user.company, id);
            else accounts.findUser(id, call.user.company);
        }
        ObjectNode request = JSON.createObjectNode().put("type", type).put("user_id", call.user.id).put("shift_id", s.path("id").asInt())
                .put("note", call.text("note"));
        with.forEach(request.putArray("with")::add);
        requests.add(request);
        return message(done);
    }
}
