/* Stand-in for the app's REST server, which cannot be had here: a small server of its own, written
 * from the app's calls, over the seed data file beside it. Accounts, tokens, OTPs and everything
 * saved live in memory while it runs. */
package electromech.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Serves the app's form-encoded POSTs under /sme/electromech/api/. Errors are HTTP 400, 401 or 404
 * with a JSON body {"message": ...}; every reply is JSON.
 */
public class Backend extends NanoHTTPD {
    public static final String API = "/sme/electromech/api/";
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final File uploads;
    private final Map<String, JsonObject> projects = new HashMap<>();
    private final JsonArray projectList = new JsonArray();
    private final Map<String, JsonObject> accountsByEmail = new HashMap<>();
    private final Map<String, JsonObject> accountsById = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    /** Saved values by "kind|project or floor|item|yyyy-MM-dd"; sorted, so earlier dates come first. */
    private final TreeMap<String, String> saved = new TreeMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();

    public Backend(int port, File uploads) {
        super("127.0.0.1", port);
        this.uploads = uploads;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : seed.getAsJsonArray("projects")) {
            JsonObject project = element.getAsJsonObject();
            projects.put(project.get("project_id").getAsString(), project);
            JsonObject summary = new JsonObject();
            summary.add("project_id", project.get("project_id"));
            summary.add("project_name", project.get("project_name"));
            summary.addProperty("created_on", LocalDate.now().minusDays(project.get("created_days_ago").getAsLong()).toString());
            summary.add("estimated_completion_date", project.get("estimated_completion_date"));
            projectList.add(summary);
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1 and keeps it running: -Dbackend.port (default 8080),
     * -Dbackend.uploads (default target/uploads).
     */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.getInteger("backend.port", 8080),
                new File(System.getProperty("backend.uploads", "target/uploads")));
        backend.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Backend stand-in serving http://127.0.0.1:" + backend.getListeningPort() + API);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (IOException | ResponseException e) {
            return reply(Response.Status.BAD_REQUEST, message("Unreadable request"));
        }
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : session.getParameters().entrySet()) {
            form.put(entry.getKey(), entry.getValue().get(0));
        }
        try {
            // NanoHTTPD keeps a multipart part that has a content type (the app's text parts too) as a file
            for (Map.Entry<String, String> file : files.entrySet()) {
                if (!file.getKey().startsWith("userfile[]")) {
                    form.put(file.getKey(), new String(Files.readAllBytes(Paths.get(file.getValue())), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            return reply(Response.Status.BAD_REQUEST, message("Unreadable request"));
        }
        String path = session.getUri().startsWith(API) ? session.getUri().substring(API.length()) : "";
        try {
            if (path.startsWith("user/")) {
                return userCall(path, form);
            }
            JsonObject user = accountsById.get(session.getHeaders().get("user_id"));
            if (!path.startsWith("project/")) {
                return reply(Response.Status.NOT_FOUND, message("Not found"));
            }
            if (user == null || !user.get("access_token").getAsString().equals(session.getHeaders().get("access_token"))) {
                return reply(Response.Status.UNAUTHORIZED, message("Please log in again"));
            }
            return projectCall(path, form, files, user);
        } catch (Failure failure) {
            return reply(failure.status, message(failure.getMessage()));
        }
    }

    private Response userCall(String path, Map<String, String> form) {
        String email = form.getOrDefault("email_id", "").trim().toLowerCase(Locale.ROOT);
        JsonObject account = accountsByEmail.get(email);
        switch (path) {
            case "user/signup": {
                if (email.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
                    throw new Failure(Response.Status.BAD_REQUEST, "E-mail and password are required");
                }
                if (account != null) {
                    throw new Failure(Response.Status.BAD_REQUEST, "This e-mail is already registered");
                }
                account = new JsonObject();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    account.addProperty(field.getKey(), field.getValue());
                }
                account.addProperty("email_id", email);
                account.addProperty("user_id", String.valueOf(accountsById.size() + 1));
                account.addProperty("access_token", "");
                accountsByEmail.put(email, account);
                accountsById.put(account.get("user_id").getAsString(), account);
                return ok(message("Registration successful, please log in"));
            }
            case "user/login": {
                if (account == null) {
                    throw new Failure(Response.Status.NOT_FOUND, "No account is registered with this e-mail");
                }
                if (!account.get("password").getAsString().equals(form.get("password"))) {
                    throw new Failure(Response.Status.UNAUTHORIZED, "Wrong password");
                }
                account.addProperty("access_token", UUID.randomUUID().toString());
                JsonObject data = new JsonObject();
                for (String key : new String[]{"user_id", "access_token", "first_name", "last_name", "company_name",
                        "designation", "email_id", "role_id"}) {
                    data.add(key, account.get(key));
                }
                JsonObject body = message("success");
                body.add("data", data);
                return ok(body);
            }
            case "user/send_otp": {
                if (account == null) {
                    throw new Failure(Response.Status.BAD_REQUEST, "No account is registered with this e-mail");
                }
                String otp = String.format("%06d", random.nextInt(1000000));
                otps.put(email, otp);
                System.out.println("[mail] To: " + email + " | Your one-time password is " + otp);
                JsonObject data = new JsonObject();
                data.addProperty("email", email);
                data.add("login_type_id", account.get("role_id"));
                JsonObject body = message("An OTP has been sent to " + email);
                body.add("data", data);
                return ok(body);
            }
            case "user/otp_confirm": {
                String otp = otps.get(email);
                if (otp == null || !otp.equals(form.get("otp"))) {
                    throw new Failure(Response.Status.UNAUTHORIZED, "The OTP is not valid");
                }
                account.addProperty("password", form.get("password"));
                otps.remove(email);
                JsonObject body = message("Your password has been reset");
                body.addProperty("status", "3");
                return ok(body);
            }
            default:
                throw new Failure(Response.Status.NOT_FOUND, "Not found");
        }
    }

    private Response projectCall(String path, Map<String, String> form, Map<String, String> files, JsonObject user) {
        if (path.equals("project/list")) {
            return ok(success("project_details", projectList));
        }
        if (path.equals("project/service_list")) {
            return ok(success("complain_history", history(user, form.getOrDefault("project_id", ""))));
        }
        if (path.equals("project/feedback")) {
            if (form.getOrDefault("feedback", "").trim().isEmpty()) {
                throw new Failure(Response.Status.BAD_REQUEST, "Feedback is empty");
            }
            JsonObject entry = new JsonObject();
            entry.add("user_id", user.get("user_id"));
            entry.addProperty("project_id", form.getOrDefault("project_id", ""));
            entry.addProperty("feedback", form.get("feedback"));
            feedback.add(entry);
            return ok(message("Thank you for your feedback"));
        }
        JsonObject project = projects.get(form.getOrDefault("project_id", ""));
        if (project == null) {
            throw new Failure(Response.Status.BAD_REQUEST, "Unknown project");
        }
        String projectId = project.get("project_id").getAsString();
        String floorId = form.getOrDefault("floor_id", "");
        String date = form.getOrDefault("date", "");
        switch (path) {
            case "project/floor_list":
                return ok(success("floor_list", project.getAsJsonArray("floors")));
            case "project/get_safety_checks": {
                JsonArray list = new JsonArray();
                for (JsonElement element : project.getAsJsonArray("safety_checks")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    String tick = saved.get(key("safety", floorId, item.get("project_safety_list_id").getAsString(), date));
                    item.addProperty("safety_list_tic", tick == null ? "" : tick);
                    item.addProperty("safety_list_done_id", tick == null ? "" : floorId + "-" + date);
                    list.add(item);
                }
                return ok(success("safety_list", list));
            }
            case "project/safety_checks_save":
                for (JsonElement element : JsonParser.parseString(form.getOrDefault("is_tic_or_not", "[]")).getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    String tick = item.get("is_tic_or_not").getAsString();
                    if (!tick.equals("0") && !tick.equals("1")) {
                        throw new Failure(Response.Status.BAD_REQUEST, "A tick is 0 or 1");
                    }
                    saved.put(key("safety", floorId, item.get("project_safety_list_id").getAsString(), date), tick);
                }
                return ok(message("Success"));
            case "project/services_list": {
                JsonArray list = new JsonArray();
                for (JsonElement element : project.getAsJsonArray("services")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    String serviceKey = key("service", floorId, item.get("services_list_id").getAsString(), "");
                    String percent = saved.get(serviceKey + date);
                    Map.Entry<String, String> previous = saved.lowerEntry(serviceKey + date);
                    boolean hasPrevious = previous != null && previous.getKey().startsWith(serviceKey);
                    item.addProperty("project_id", projectId);
                    item.addProperty("floor_id", floorId);
                    item.addProperty("services_list_done_id", percent == null ? "" : floorId + "-" + date);
                    item.addProperty("services_finish_percent", percent == null ? "" : percent);
                    item.addProperty("services_finish_prvious_date", hasPrevious ? previous.getKey().substring(serviceKey.length()) : "");
                    item.addProperty("services_finish_prvious_date_percent", hasPrevious ? previous.getValue() : "0");
                    list.add(item);
                }
                return ok(success("services_list", list));
            }
            case "project/services_list_save": {
                String percent = number(form.get("services_completed_present"));
                if (Integer.parseInt(percent) > 100) {
                    throw new Failure(Response.Status.BAD_REQUEST, "A percent is from 0 to 100");
                }
                saved.put(key("service", floorId, item(project, "services", "services_list_id", form).get("services_list_id").getAsString(), date), percent);
                return ok(message("Success"));
            }
            case "project/service_task_histogram": {
                JsonObject service = item(project, "services", "services_list_id", rename(form, "task_id", "services_list_id"));
                String serviceKey = key("service", floorId, service.get("services_list_id").getAsString(), "");
                JsonArray days = new JsonArray();
                for (LocalDate day : lastDays(form)) {
                    Map.Entry<String, String> latest = saved.floorEntry(serviceKey + day);
                    JsonObject entry = dayEntry(day);
                    entry.addProperty("task_percent", latest != null && latest.getKey().startsWith(serviceKey) ? latest.getValue() : "0");
                    days.add(entry);
                }
                JsonObject data = new JsonObject();
                data.add("services_title", service.get("services_name"));
                data.add("histogram_details", days);
                return ok(withData(data));
            }
            case "project/labour_allocation_list": {
                JsonArray list = new JsonArray();
                for (JsonElement element : project.getAsJsonArray("labour_designations")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    String count = saved.get(key("labour", projectId, item.get("labour_designation_id").getAsString(), date));
                    item.addProperty("no_of_labour", count == null ? "" : count);
                    item.addProperty("labour_update_save", count == null ? "0" : "1");
                    list.add(item);
                }
                return ok(success("labour_allocation_list", list));
            }
            case "project/labour_allocation_save": {
                String count = number(form.get("no_of_labour"));
                saved.put(key("labour", projectId, item(project, "labour_designations", "labour_designation_id", form)
                        .get("labour_designation_id").getAsString(), date), count);
                return ok(message("Success"));
            }
            case "project/labour_allocation_histogram": {
                JsonObject designation = item(project, "labour_designations", "labour_designation_id", form);
                JsonArray days = new JsonArray();
                for (LocalDate day : lastDays(form)) {
                    JsonObject entry = dayEntry(day);
                    entry.addProperty("total_labour", saved.get(key("labour", projectId,
                            designation.get("labour_designation_id").getAsString(), day.toString())));
                    days.add(entry);
                }
                JsonObject data = new JsonObject();
                data.add("labour_designation", designation.get("designation_title"));
                data.add("histogram_details", days);
                return ok(withData(data));
            }
            case "project/contact_service_team":
                return ok(contactServiceTeam(project, form, files, user));
            default:
                throw new Failure(Response.Status.NOT_FOUND, "Not found");
        }
    }

    /**
     * Keeps a photo request and copies the files it came with into the upload folder.
     */
    private JsonObject contactServiceTeam(JsonObject project, Map<String, String> form, Map<String, String> files, JsonObject user) {
        if (form.getOrDefault("problem", "").trim().isEmpty()) {
            throw new Failure(Response.Status.BAD_REQUEST, "Please describe the problem");
        }
        JsonObject request = new JsonObject();
        request.addProperty("request_id", String.valueOf(requests.size() + 1));
        JsonArray stored = new JsonArray();
        File folder = new File(uploads, request.get("request_id").getAsString());
        folder.mkdirs();
        for (Map.Entry<String, String> file : files.entrySet()) {
            if (file.getKey().startsWith("userfile[]")) {
                File target = new File(folder, "photo" + (stored.size() + 1) + ".jpg");
                try {
                    Files.copy(Paths.get(file.getValue()), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new Failure(Response.Status.INTERNAL_ERROR, "The photos could not be stored");
                }
                stored.add(target.getAbsolutePath());
            }
        }
        request.add("user_id", user.get("user_id"));
        request.add("project_id", project.get("project_id"));
        request.add("project_name", project.get("project_name"));
        request.addProperty("description", form.get("problem"));
        request.addProperty("is_close", "0");
        request.addProperty("is_close_text", "Open");
        request.addProperty("is_feedback", "0");
        request.addProperty("completed_datetime", "");
        request.addProperty("created_datetime", LocalDateTime.now().format(STAMP));
        request.add("files", stored);
        requests.add(request);
        System.out.println("[request " + request.get("request_id").getAsString() + "] " + stored.size() + " photo(s) in " + folder);
        return message("Success");
    }

    /**
     * This user's photo requests, newest first, for one project or for all when the id is empty.
     */
    private JsonArray history(JsonObject user, String projectId) {
        JsonArray list = new JsonArray();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JsonObject request = requests.get(i);
            if (request.get("user_id").equals(user.get("user_id"))
                    && (projectId.isEmpty() || request.get("project_id").getAsString().equals(projectId))) {
                list.add(request);
            }
        }
        return list;
    }

    /**
     * The item of the project's list whose id field matches the form's value of that field.
     */
    private static JsonObject item(JsonObject project, String list, String idField, Map<String, String> form) {
        for (JsonElement element : project.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(idField).getAsString().equals(form.get(idField))) {
                return element.getAsJsonObject();
            }
        }
        throw new Failure(Response.Status.BAD_REQUEST, "Unknown " + idField);
    }

    private static Map<String, String> rename(Map<String, String> form, String from, String to) {
        Map<String, String> renamed = new HashMap<>(form);
        renamed.put(to, form.get(from));
        return renamed;
    }

    /**
     * Today and the days before it, from_days in all, oldest first.
     */
    private static List<LocalDate> lastDays(Map<String, String> form) {
        int count = Integer.parseInt(number(form.get("from_days")));
        List<LocalDate> days = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) {
            days.add(LocalDate.now().minusDays(i));
        }
        return days;
    }

    private static JsonObject dayEntry(LocalDate day) {
        JsonObject entry = new JsonObject();
        entry.addProperty("date", day.toString());
        entry.addProperty("date_format", day.format(LABEL));
        return entry;
    }

    /**
     * A whole number without leading zeros, else a 400.
     */
    private static String number(String value) {
        if (value == null || !value.matches("\\d{1,6}")) {
            throw new Failure(Response.Status.BAD_REQUEST, "Please enter a whole number");
        }
        return String.valueOf(Integer.parseInt(value));
    }

    private static String key(String kind, String owner, String itemId, String date) {
        return kind + "|" + owner + "|" + itemId + "|" + date;
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private static JsonObject withData(JsonObject data) {
        JsonObject body = message("Success");
        body.add("data", data);
        return body;
    }

    private static JsonObject success(String listName, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(listName, list);
        return withData(data);
    }

    private Response ok(JsonObject body) {
        return reply(Response.Status.OK, body);
    }

    private Response reply(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json", gson.toJson(body));
    }

    /**
     * A request the stand-in refuses, with the status and message it answers.
     */
    private static class Failure extends RuntimeException {
        final Response.Status status;

        Failure(Response.Status status, String message) {
            super(message);
            this.status = status;
        }
    }
}
