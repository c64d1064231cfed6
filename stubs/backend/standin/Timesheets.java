// Stand-in for the backend's time clock and timesheet part: clock-in and clock-out entries synced from the phone,
// their details, deleting them, e-mailing a report, and the dashboard and team activity that are computed from the
// day's shifts and entries. Kept in memory with the rest of the stand-in's state; "today" is the server's date.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static standin.BackendServer.JSON;
import static standin.BackendServer.message;

final class Timesheets {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Accounts accounts;
    private final Shifts shifts;
    private final Requests requests;
    private final List<ObjectNode> entries = new ArrayList<>();
    /** The reports e-mailed so far: {to, from, to_date, entries, minutes}. */
    final List<ObjectNode> reports = new ArrayList<>();

    Timesheets(Accounts accounts, Shifts shifts, Requests requests) {
        this.accounts = accounts;
        this.shifts = shifts;
        this.requests = requests;
    }

    void register(BackendServer server) {
        server.route("POST", "timesheets/sync", this::sync);
        server.route("GET", "timesheets/{id}", call -> details(call.user, entry(call)));
        server.route("DELETE", "timesheets/{id}", this::delete);
        server.route("POST", "timesheets/report", this::report);
        server.route("GET", "timesheets", this::team);
        server.route("GET", "timesheets/members/{userId}", this::member);
        server.route("POST", "timesheets/manual", call -> save(call, null, false));
        server.route("POST", "timesheets/time-off", call -> save(call, null, true));
        server.route("GET", "timesheets/{id}/edit", call -> forEdit(entry(call)));
        server.route("PUT", "timesheets/{id}/manual", call -> save(call, entry(call), false));
        server.route("PUT", "timesheets/{id}/time-off", call -> save(call, entry(call), true));
        server.route("GET", "dashboard", this::dashboard);
        server.route("GET", "team-activity", this::teamActivity);
    }

    private static LocalDateTime stamp(String text) {
        try {
            return LocalDateTime.parse(text, STAMP);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new BackendServer.Failure(422, "Times are yyyy-MM-dd HH:mm:ss.");
        }
    }

    private ObjectNode entry(BackendServer.Call call) {
        for (ObjectNode e : entries) {
            if (e.path("local_id").asText().equals(call.path.get("id")) && owner(e).company == call.user.company) {
                if (call.user.roleId == 3 && owner(e) != call.user) break;
                return e;
            }
        }
        for (ObjectNode e : entries) {
            if ((e.path("user_id").asInt() + "_" + e.path("start").asText().substring(0, 10)).equals(call.path.get("id"))
                    && owner(e).company == call.user.company && (call.user.roleId != 3 || owner(e) == call.user)) return e;
        }
        throw new BackendServer.Failure(404, "This time entry no longer exists.");
    }

    private Accounts.User owner(JsonNode entry) {
        for (Accounts.User user : accounts.users) if (user.id == entry.path("user_id").asInt()) return user;
        throw new BackendServer.Failure(404, "Not found.");
    }

    /** Stores the phone's entry under its local id: a clock-in first, then the same entry with its end. */
    private Object sync(BackendServer.Call call) {
        String localId = call.text("local_id");
        if (localId.isEmpty()) throw new BackendServer.Failure(422, "The local id field is required.");
        LocalDateTime start = stamp(call.text("start"));
        if (!call.text("end").isEmpty() && stamp(call.text("end")).isBefore(start)) {
            throw new BackendServer.Failure(422, "The clock-out can't be before the clock-in.");
        }
        if (call.body.hasNonNull("shift_id")) {
            JsonNode shift = shifts.find(call.user.company, call.body.path("shift_id").asInt());
            if (shift.path("user_id").asInt(-1) != call.user.id) throw new BackendServer.Failure(422, "This shift is not yours.");
        }
        ObjectNode entry = ((ObjectNode) call.body.deepCopy()).put("user_id", call.user.id).put("id", accounts.nextId());
        entries.removeIf(e -> e.path("local_id").asText().equals(localId) && e.path("user_id").asInt() == call.user.id);
        entries.add(entry);
        return message(call.text("end").isEmpty() ? "Clocked in." : "Clocked out.");
    }

    private static long minutes(JsonNode entry) {
        if (entry.path("end").asText("").isEmpty()) return 0;
        return Duration.between(stamp(entry.path("start").asText()), stamp(entry.path("end").asText())).toMinutes();
    }

    private static String hours(long minutes) {
        return String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60);
    }

    private ObjectNode details(Accounts.User viewer, ObjectNode e) {
        Accounts.User owner = owner(e);
        LocalDateTime start = stamp(e.path("start").asText());
        String end = e.path("end").asText("");
        boolean manager = viewer.roleId != 3;
        ObjectNode reply = JSON.createObjectNode().put("id", e.path("local_id").asText()).put("user_id", owner.id)
                .put("user_name", owner.name).put("date", start.toLocalDate().toString()).put("date_flat", start.toLocalDate().toString())
                .put("note", e.path("note").asText(null)).put("description", shifts.nameOf(owner.company.locations, e.path("location_id").asInt()))
                .put("can_edit", manager).put("can_delete", manager).put("title", e.hasNonNull("time_off_id") ? e.path("time_off_name").asText() : e.path("manual").asBoolean() ? "Manual entry" : "Work hours")
                .put("manual", e.path("manual").asBoolean() ? "Manual entry" : null).put("time_off", e.path("time_off_name").asText(null)).putNull("earnings")
                .put("clock_in_time", start.toLocalTime().toString())
                .put("clock_out_time", end.isEmpty() ? null : stamp(end).toLocalTime().toString())
                .put("work_hours", end.isEmpty() ? "In progress" : hours(minutes(e))).put("modified", e.path("modified").asBoolean());
        reply.putArray("breaks");
        if (e.hasNonNull("shift_id")) {
            JsonNode shift = shifts.find(owner.company, e.path("shift_id").asInt());
            reply.put("shift_hours", shift.path("start_time").asText() + " - " + shift.path("end_time").asText());
        }
        if (!end.isEmpty() && stamp(end).toLocalDate().isAfter(start.toLocalDate())) {
            reply.putObject("next_day_label").put("color", "#223069").put("text", "+1 day");
        }
        return reply;
    }

    // ---- periods and manual entries ----

    private static LocalDate day(BackendServer.Call call, String key) {
        try {
            return LocalDate.parse(call.query.getOrDefault(key, ""));
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "The period needs from and to dates (yyyy-mm-dd).");
        }
    }

    private List<ObjectNode> entriesOf(Accounts.User user, LocalDate from, LocalDate to) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode e : entries) {
            LocalDate day = stamp(e.path("start").asText()).toLocalDate();
            if (e.path("user_id").asInt() == user.id && !day.isBefore(from) && !day.isAfter(to)) found.add(e);
        }
        return found;
    }

    /** Work minutes, time-off minutes. */
    private static long[] totals(List<ObjectNode> list) {
        long work = 0, off = 0;
        for (ObjectNode e : list) {
            if (e.hasNonNull("time_off_id")) off += minutes(e);
            else work += minutes(e);
        }
        return new long[]{work, off};
    }

    /** The entries' pay: each at its member's wage in force on its day, their position's before their hourly rate. */
    private double pay(List<ObjectNode> list) {
        double pay = 0;
        for (ObjectNode e : list) {
            String day = e.path("start").asText().substring(0, 10), best = "";
            double rate = 0;
            for (JsonNode w : owner(e).wages) {
                boolean position = w.hasNonNull("position_id");
                String rank = (position ? "1" : "0") + w.path("effective_from").asText();
                if (position && w.path("position_id").asInt() != e.path("position_id").asInt(-1)
                        || w.path("effective_from").asText().compareTo(day) > 0 || rank.compareTo(best) <= 0) continue;
                best = rank;
                rate = w.path("wage_rate").asDouble();
            }
            pay += minutes(e) * rate / 60;
        }
        return pay;
    }

    private void summary(ObjectNode reply, List<ObjectNode> list) {
        long[] t = totals(list);
        ArrayNode overview = reply.putArray("overview");
        ObjectNode row = overview.addObject().put("name", "Total");
        ArrayNode totals = row.putArray("totals");
        for (long v : new long[]{t[0] + t[1], t[0], 0, 0, 0, 0, t[1], 0}) {
            totals.addObject().put("label", "").put("unpaid_time_off", hours(0)).put("value", hours(v));
        }
        reply.putObject("payroll").put("est_total_pay", String.format(Locale.ROOT, "%.2f", pay(list))).put("paid_hours", hours(t[0] + t[1]))
                .put("unpaid_hours", hours(0)).put("bar_percentage", t[0] + t[1] == 0 ? 0 : 100);
    }

    /** The company's totals for a period and each member's hours. */
    private Object team(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        LocalDate from = day(call, "from"), to = day(call, "to");
        List<ObjectNode> all = new ArrayList<>();
        ObjectNode reply = JSON.createObjectNode();
        ArrayNode team = JSON.createArrayNode();
        for (Accounts.User u : accounts.users) {
            if (u.company != call.user.company) continue;
            List<ObjectNode> mine = entriesOf(u, from, to);
            all.addAll(mine);
            long[] t = totals(mine);
            team.addObject().put("id", u.id).put("initials", u.name.substring(0, 1).toUpperCase(Locale.ROOT)).put("name", u.name)
                    .put("avatar", u.avatar).put("time", hours(t[0] + t[1]));
        }
        summary(reply, all);
        reply.set("team", team);
        return reply;
    }

    /** One member's period by days, each day's first entry with the day's hours. */
    private Object member(BackendServer.Call call) {
        Accounts.User member = null;
        for (Accounts.User u : accounts.users) if (String.valueOf(u.id).equals(call.path.get("userId")) && u.company == call.user.company) member = u;
        if (member == null) throw new BackendServer.Failure(404, "Not found.");
        if (call.user.roleId == 3 && member != call.user) throw new BackendServer.Failure(403, "This action is unauthorized.");
        LocalDate from = day(call, "from"), to = day(call, "to");
        if (to.isBefore(from)) throw new BackendServer.Failure(422, "The period ends before it starts.");
        boolean editable = call.user.roleId != 3 || call.user.company.permissions.path("add_manual_entries_employee").asBoolean();
        ObjectNode reply = JSON.createObjectNode().put("entry_type", "DAYS");
        reply.putObject("member").put("id", member.id).put("uid", member.uid).put("name", member.name);
        ArrayNode days = reply.putArray("entries");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            List<ObjectNode> list = entriesOf(member, d, d);
            long[] t = totals(list);
            String type = list.isEmpty() ? "empty" : list.get(0).hasNonNull("time_off_id") ? "time_off" : "work";
            ObjectNode item = days.addObject().put("date", d.toString());
            String name = d.getDayOfWeek().toString();
            item.putObject("weekday").put("day", name.charAt(0) + name.substring(1, 3).toLowerCase(Locale.ROOT)).put("date", d.toString());
            item.putObject("entry").put("date", d.toString()).put("editable", editable).put("entry_type", type)
                    .put("hours", list.isEmpty() ? null : hours(t[0] + t[1]));
        }
        summary(reply, entriesOf(member, from, to));
        return reply;
    }

    private Object forEdit(ObjectNode e) {
        LocalDateTime start = stamp(e.path("start").asText());
        ObjectNode reply = JSON.createObjectNode().put("id", e.path("local_id").asText()).put("user_id", e.path("user_id").asInt())
                .put("date", start.toLocalDate().toString()).put("start_time", start.format(STAMP).substring(11))
                .put("end_time", e.path("end").asText("").isEmpty() ? null : e.path("end").asText().substring(11))
                .put("all_day", e.path("all_day").asBoolean()).put("note", e.path("note").asText(null));
        reply.putArray("dates").add(start.toLocalDate().toString());
        for (String k : new String[]{"time_off_id", "time_off_name", "hours"}) reply.set(k, e.path(k).isMissingNode() ? JSON.nullNode() : e.get(k));
        reply.set("position", e.path("position_id").isMissingNode() ? JSON.nullNode() : e.get("position_id"));
        reply.set("location", e.path("location_id").isMissingNode() ? JSON.nullNode() : e.get("location_id"));
        reply.set("breaks", e.has("breaks") ? e.get("breaks") : JSON.createArrayNode());
        return reply;
    }

    /**
     * Creates a manual work or time-off entry on each of its dates, or updates [old]. Work entries may not lie in the
     * future; those overlapping other entries of the member are refused with 423 and the list, unless the request names
     * them in deleted_time_sheets, which are then removed.
     */
    private Object save(BackendServer.Call call, ObjectNode old, boolean timeOff) {
        int userId = old != null ? old.path("user_id").asInt() : call.body.path("user_id").asInt();
        Accounts.User member = null;
        for (Accounts.User u : accounts.users) if (u.id == userId && u.company == call.user.company) member = u;
        if (member == null) throw new BackendServer.Failure(422, "The member is required.");
        boolean employee = call.user.roleId == 3;
        if (employee && (member != call.user || !call.user.company.permissions.path("add_manual_entries_employee").asBoolean())) {
            throw new BackendServer.Failure(403, "This action is unauthorized.");
        }
        List<String> dates = new ArrayList<>();
        if (old != null) dates.add(old.path("start").asText().substring(0, 10));
        else for (JsonNode d : call.body.path("dates")) dates.add(d.asText());
        if (dates.isEmpty()) throw new BackendServer.Failure(422, "Pick at least one date.");
        String typeName = null;
        if (timeOff) {
            for (JsonNode t : call.user.company.timeOffs) if (t.path("id").asInt() == call.body.path("time_off_id").asInt(-1)) typeName = t.path("name").asText();
            if (typeName == null) throw new BackendServer.Failure(422, "Pick a time off type.");
        }
        boolean allDay = call.body.path("all_day").asBoolean();
        // an all-day time off counts its hours per day from midnight
        String hours = timeOff && allDay ? call.text("hours") : "";
        if (timeOff && allDay && !hours.matches("\\d{2}:\\d{2}(:\\d{2})?")) throw new BackendServer.Failure(422, "Set the hours per day.");
        String startTime = timeOff && allDay ? "00:00:00" : call.text("start_time");
        String endTime = timeOff && allDay ? (hours + ":00").substring(0, 8) : call.text("end_time");
        List<ObjectNode> made = new ArrayList<>();
        for (String d : dates) {
            LocalDateTime start = stamp(d + " " + startTime), end = stamp(d + " " + endTime);
            if (!end.isAfter(start)) end = end.plusDays(1);
            if (!timeOff && end.isAfter(LocalDateTime.now())) throw new BackendServer.Failure(422, "A time entry can't be in the future.");
            ObjectNode e = JSON.createObjectNode().put("user_id", userId).put("start", start.format(STAMP)).put("end", end.format(STAMP))
                    .put("note", call.text("note")).put("manual", old == null || old.path("manual").asBoolean()).put("modified", old != null);
            if (timeOff) e.put("time_off_id", call.body.path("time_off_id").asInt()).put("time_off_name", typeName).put("all_day", allDay)
                    .put("hours", allDay ? endTime : null);
            else { e.set("position_id", call.body.path("position")); e.set("location_id", call.body.path("location")); }
            e.set("breaks", call.body.path("breaks").isArray() ? call.body.get("breaks") : JSON.createArrayNode());
            made.add(e);
        }
        List<ObjectNode> overlaps = new ArrayList<>();
        for (ObjectNode e : made) {
            for (ObjectNode o : entries) {
                if (o == old || o.path("user_id").asInt() != userId || o.path("end").asText("").isEmpty()) continue;
                boolean deleted = false;
                for (JsonNode id : call.body.path("deleted_time_sheets")) deleted |= id.asInt() == o.path("id").asInt();
                if (!deleted && stamp(o.path("start").asText()).isBefore(stamp(e.path("end").asText()))
                        && stamp(e.path("start").asText()).isBefore(stamp(o.path("end").asText()))) overlaps.add(o);
            }
        }
        if (!overlaps.isEmpty()) {
            ObjectNode reply = JSON.createObjectNode();
            reply.putArray("shifts");
            ArrayNode list = reply.putArray("entries");
            for (ObjectNode o : overlaps) {
                list.addObject().put("id", o.path("id").asInt()).put("date", o.path("start").asText().substring(0, 10))
                        .put("start", o.path("start").asText().substring(11, 16)).put("end", o.path("end").asText().substring(11, 16))
                        .put("name", o.hasNonNull("time_off_id") ? o.path("time_off_name").asText() : "Work hours").put("can_delete", true);
            }
            throw new BackendServer.Failure(423, reply.toString(), true);
        }
        for (JsonNode id : call.body.path("deleted_time_sheets")) entries.removeIf(o -> o.path("id").asInt() == id.asInt() && o.path("user_id").asInt() == userId);
        for (ObjectNode e : made) {
            if (old != null) {
                e.put("id", old.path("id").asInt()).put("local_id", old.path("local_id").asText());
                entries.set(entries.indexOf(old), e);
                return message(timeOff ? "Time off updated." : "Time entry updated.");
            }
            String localId = userId + "_" + e.path("start").asText().substring(0, 10);
            for (ObjectNode o : entries) if (o.path("local_id").asText().startsWith(localId)) localId = userId + "_" + e.path("start").asText().substring(0, 10) + "_" + accounts.nextId();
            entries.add(e.put("id", accounts.nextId()).put("local_id", localId));
        }
        return JSON.createObjectNode().put("id", made.get(0).path("local_id").asText())
                .put("message", timeOff ? "Time off added." : "Time entry added.");
    }

    private Object delete(BackendServer.Call call) {
        if (call.user.roleId == 3) throw new BackendServer.Failure(403, "This action is unauthorized.");
        entries.remove(entry(call));
        return message("Time entry deleted.");
    }

    /** E-mails the period's entries of one member (user_id) or of the whole company to the caller. */
    private Object report(BackendServer.Call call) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(call.query.getOrDefault("from", ""));
            to = LocalDate.parse(call.query.getOrDefault("to", ""));
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(422, "The report needs from and to dates (yyyy-mm-dd).");
        }
        if (to.isBefore(from)) throw new BackendServer.Failure(422, "The report ends before it starts.");
        Integer userId = call.query.containsKey("user_id") ? Integer.valueOf(call.query.get("user_id")) : null;
        if (userId == null ? call.user.roleId == 3 : userId != call.user.id && call.user.roleId == 3) {
            throw new BackendServer.Failure(403, "This action is unauthorized.");
        }
        int count = 0;
        long total = 0;
        for (ObjectNode e : entries) {
            LocalDate day = stamp(e.path("start").asText()).toLocalDate();
            if (owner(e).company != call.user.company || (userId != null && e.path("user_id").asInt() != userId)
                    || day.isBefore(from) || day.isAfter(to)) continue;
            count++;
            total += minutes(e);
        }
        reports.add(JSON.createObjectNode().put("to", call.user.email).put("from", from.toString()).put("to_date", to.toString())
                .put("entries", count).put("minutes", total));
        ObjectNode reply = JSON.createObjectNode();
        reply.putObject("message").put("title", "Report sent")
                .put("description", "The timesheet report for " + from + " to " + to + " (" + count + " entries, " + hours(total)
                        + " hours) has been sent to " + call.user.email + ".");
        return reply;
    }

    // ---- the day's picture ----

    private List<ObjectNode> todaysShifts(Accounts.Company company) {
        List<ObjectNode> found = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (ObjectNode s : shifts.shifts) {
            if (s.path("company_id").asInt() == company.id && s.path("published").asBoolean() && s.path("date").asText().equals(today)) found.add(s);
        }
        return found;
    }

    private ObjectNode openEntry(Accounts.User user) {
        for (ObjectNode e : entries) if (e.path("user_id").asInt() == user.id && e.path("end").asText("").isEmpty()) return e;
        return null;
    }

    private Object dashboard(BackendServer.Call call) {
        Accounts.User user = call.user;
        Accounts.Company company = user.company;
        List<ObjectNode> today = todaysShifts(company);
        ObjectNode reply = JSON.createObjectNode().put("title", "Hello, " + user.name)
                .put("description", LocalDate.now().getDayOfWeek().toString().charAt(0) + LocalDate.now().getDayOfWeek().toString().substring(1).toLowerCase(Locale.ROOT)
                        + ", " + LocalDate.now()).put("notifications", requests.unseen(user));
        ArrayNode mine = reply.putArray("today_shifts");
        ArrayNode open = reply.putArray("open_shifts");
        int scheduled = 0, noShow = 0;
        for (ObjectNode s : today) {
            boolean isOpen = s.path("user_id").isNull();
            if (isOpen) {
                open.addObject().put("shift_id", s.path("id").asInt()).put("start_time", s.path("start_time").asText())
                        .put("end_time", s.path("end_time").asText()).put("location", shifts.nameOf(company.locations, s.path("location_id").asInt()))
                        .put("position", shifts.nameOf(company.positions, s.path("position_id").asInt())).putNull("wage");
                continue;
            }
            scheduled++;
            boolean started = LocalDateTime.now().isAfter(LocalDateTime.parse(s.path("date").asText() + "T" + s.path("start_time").asText()));
            boolean clocked = entries.stream().anyMatch(e -> e.path("shift_id").asInt(-1) == s.path("id").asInt());
            if (started && !clocked) noShow++;
            if (s.path("user_id").asInt() != user.id) continue;
            ObjectNode item = mine.addObject().put("shift_id", s.path("id").asInt()).put("start_time", s.path("start_time").asText())
                    .put("start", s.path("date").asText() + " " + s.path("start_time").asText() + ":00").put("end_time", s.path("end_time").asText())
                    .put("end", s.path("date").asText() + " " + s.path("end_time").asText() + ":00").put("is_previous", false);
            item.set("location_id", s.path("location_id"));
            item.set("position_id", s.path("position_id"));
            item.putObject("position_label").put("color", "#223069").put("text", Objects.toString(shifts.nameOf(company.positions, s.path("position_id").asInt()), ""));
            item.putObject("location_label").put("color", "#223069").put("text", Objects.toString(shifts.nameOf(company.locations, s.path("location_id").asInt()), ""));
        }
        reply.put("open_shifts_count", open.size()).put("unpublished_shifts_count", user.roleId == 3 ? 0 : shifts.unpublished(company));
        int working = 0, members = 0;
        for (Accounts.User u : accounts.users) {
            if (u.company != company) continue;
            members++;
            if (openEntry(u) != null) working++;
        }
        reply.putObject("team_activity").put("working_now", working).put("scheduled", scheduled)
                .put("available", members - scheduled).put("no_show", noShow);
        reply.set("active_timesheet", openEntry(user) == null ? JSON.nullNode() : openEntry(user));
        return reply;
    }

    private ObjectNode memberItem(Accounts.User u, JsonNode shift) {
        ObjectNode m = JSON.createObjectNode().put("user_id", u.id).put("initials", u.name.substring(0, 1).toUpperCase(Locale.ROOT))
                .put("name", u.name).put("avatar", u.avatar).put("invite", !u.confirmed);
        if (shift != null) m.put("shift_id", shift.path("id").asInt()).put("label", shift.path("start_time").asText() + " - " + shift.path("end_time").asText());
        return m;
    }

    /** Who is clocked in now, and who has no shift today and isn't working. */
    private Object teamActivity(BackendServer.Call call) {
        Accounts.Company company = call.user.company;
        List<ObjectNode> today = todaysShifts(company);
        ObjectNode reply = JSON.createObjectNode();
        ArrayNode working = reply.putArray("working_now");
        ArrayNode available = reply.putArray("available_to_work");
        for (Accounts.User u : accounts.users) {
            if (u.company != company) continue;
            ObjectNode entry = openEntry(u);
            JsonNode shift = today.stream().filter(s -> s.path("user_id").asInt(-1) == u.id).findFirst().orElse(null);
            if (entry != null) {
                // a time header, then the members working since then (the app lists them as rows of two kinds)
                working.addObject().put("time_label", "Since " + stamp(entry.path("start").asText()).toLocalTime());
                working.addObject().set("member", memberItem(u, shift));
            } else if (shift == null) {
                available.add(memberItem(u, null).put("label", "No shift today"));
            }
        }
        return reply.put("unpublished_shifts_count", call.user.roleId == 3 ? 0 : shifts.unpublished(company));
    }
}
