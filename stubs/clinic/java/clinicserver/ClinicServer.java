/*
 * Stand-in for the clinic's REST server, which can't be reached here. It serves the endpoints the
 * app's ApiInterface calls under http://127.0.0.1:<port>/Api/, keeps everything it is sent
 * (patients, OTPs, cases, messages, uploads, profiles) in memory, and starts each time from
 * clinicserver/seed.json on the classpath. Images and files are served under <baseUrl>files/.
 * Only the JDK's HttpServer and Gson are used.
 */
package clinicserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClinicServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String SEED = "/clinicserver/seed.json";
    private static final String FILES = "/clinicserver/files/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    // State, all guarded by this.
    private final JsonObject seed;                                   // catalogue: read only
    private final List<JsonObject> patients = new ArrayList<>();
    private final List<JsonObject> cases = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();        // mobile -> last OTP
    private final Map<String, String> pendingTokens = new HashMap<>(); // mobile -> device token
    private final Map<String, Boolean> verified = new HashMap<>();   // mobile -> passed OTP verify
    private final Map<String, byte[]> uploads = new HashMap<>();     // stored name -> bytes
    private int nextPatientId, nextCaseId, uploadCount;

    private ClinicServer(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement p : seed.getAsJsonArray("patients")) patients.add(p.getAsJsonObject().deepCopy());
        for (JsonElement c : seed.getAsJsonArray("cases")) cases.add(c.getAsJsonObject().deepCopy());
        nextPatientId = maxId(patients, "Patient_Id", 100) + 1;
        nextCaseId = maxId(cases, "Case_Id", 200) + 1;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "clinic-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on the port (0 = any free port), loads the seed and starts serving. */
    public static ClinicServer start(int port) throws IOException {
        ClinicServer s = new ClinicServer(port);
        s.server.start();
        return s;
    }

    /** The app's Retrofit base URL, e.g. http://127.0.0.1:8080/Api/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Api/";
    }

    /** The last OTP made for the mobile (stands in for the SMS gateway), or null. */
    public synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    /** The device token last sent for the mobile (with patient_mobile, signup or login), or null. */
    public synchronized String deviceTokenFor(String mobile) {
        JsonObject p = patientByMobile(mobile);
        return p != null ? str(p, "device_token") : pendingTokens.get(mobile);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ClinicServer s = start(port);
        System.out.println("Clinic stand-in serving at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Reply {
        final int code; final byte[] body; final String type;
        Reply(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }
    }

    private static Reply json(int code, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("message", message);
        return new Reply(code, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Reply ok(JsonElement data, String message) { return json(200, data, message); }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Reply r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            r = route(method, path, ex.getRequestHeaders().getFirst("Content-Type"), body);
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, null, "Server error: " + e);
        }
        System.out.println(method + " " + path + " -> " + r.code);
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equals(method);
        ex.sendResponseHeaders(r.code, head ? -1 : (r.body.length == 0 ? -1 : r.body.length));
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(r.body);
        }
    }

    private static final java.util.Set<String> POST_ENDPOINTS = java.util.Set.of("patient_mobile",
            "patient_OTP_verify", "patient_signup", "patient_login", "Home", "Seemore", "Issues", "Dept_Issues",
            "Dept_Doctor", "Issues_Doctor", "Doctor", "Patient", "UpdateProfile_Patient", "CaseCreation",
            "Patient_Doctors", "viewChat", "SendMessage");

    private Reply route(String method, String path, String contentType, byte[] body) {
        if (!path.startsWith("/Api/")) return json(404, null, "Not found");
        String name = path.substring("/Api/".length());
        if (name.startsWith("files/")) return file(name.substring("files/".length()));
        if (name.equals("Country")) return country();
        if (name.equals("SendFile")) return sendFile(contentType, body);
        if (!POST_ENDPOINTS.contains(name)) return json(404, null, "Unknown endpoint " + name);
        if (!"POST".equals(method)) return json(405, null, "Use POST for " + name);
        JsonObject req;
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonElement.class);
            if (e == null) e = new JsonObject();
            if (!e.isJsonObject()) return json(400, null, "Request body must be a JSON object");
            req = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, null, "Invalid JSON body");
        }
        switch (name) {
            case "patient_mobile": return patientMobile(req);
            case "patient_OTP_verify": return otpVerify(req);
            case "patient_signup": return signup(req);
            case "patient_login": return login(req);
            case "Home": return home();
            case "Seemore": return seeMore();
            case "Issues": return issues();
            case "Dept_Issues": return deptIssues(req);
            case "Dept_Doctor": return deptDoctor(req);
            case "Issues_Doctor": return issuesDoctor(req);
            case "Doctor": return doctor(req);
            case "Patient": return patient(req);
            case "UpdateProfile_Patient": return updateProfile(req);
            case "CaseCreation": return caseCreation(req);
            case "Patient_Doctors": return patientDoctors(req);
            case "viewChat": return viewChat(req);
            case "SendMessage": return sendMessage(req);
            default: return json(404, null, "Unknown endpoint " + name);
        }
    }

    // ---------------------------------------------------------------- files

    private Reply file(String name) {
        if (!name.matches("[A-Za-z0-9][A-Za-z0-9._-]*") || name.contains("..")) return json(404, null, "File not found");
        byte[] bytes;
        synchronized (this) { bytes = uploads.get(name); }
        if (bytes == null) {
            try (InputStream in = ClinicServer.class.getResourceAsStream(FILES + name)) {
                if (in == null) return json(404, null, "File not found");
                bytes = in.readAllBytes();
            } catch (IOException e) {
                return json(404, null, "File not found");
            }
        }
        return new Reply(200, bytes, contentType(name));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private String imgurl() { return baseUrl() + "files/"; }

    // ---------------------------------------------------------------- sign up, OTP, login

    private synchronized Reply patientMobile(JsonObject req) {
        String mobile = trim(str(req, "mobile"));
        if (mobile.isEmpty()) return json(400, null, "Mobile number is required");
        if (patientByMobile(mobile) != null) {
            // data false (not an object) makes the app's Gson conversion fail, so Retrofit calls
            // onFailure and Regis shows its "already register" toast.
            return ok(new JsonPrimitive(false), "This mobile number is already registered");
        }
        String otp = String.valueOf(10000 + random.nextInt(90000));
        otps.put(mobile, otp);
        verified.remove(mobile);
        pendingTokens.put(mobile, str(req, "device_token"));
        System.out.println("OTP for " + mobile + ": " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return ok(data, "OTP sent");
    }

    private synchronized Reply otpVerify(JsonObject req) {
        String mobile = trim(str(req, "mobile"));
        String otp = trim(str(req, "otp"));
        String expected = otps.get(mobile);
        if (expected == null || !expected.equals(otp)) return json(400, null, "Invalid OTP");
        verified.put(mobile, true);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return ok(data, "OTP verified");
    }

    private synchronized Reply signup(JsonObject req) {
        String mobile = trim(str(req, "mobile"));
        if (patientByMobile(mobile) != null) return ok(null, "This mobile number is already registered");
        if (!verified.getOrDefault(mobile, false)) return ok(null, "Please verify your mobile number with the OTP first");
        String password = str(req, "password");
        if (password == null || password.isEmpty()) return ok(null, "Password is required");
        JsonObject p = new JsonObject();
        p.addProperty("Patient_Id", String.valueOf(nextPatientId++));
        p.addProperty("f_name", nz(str(req, "firstname")));
        p.addProperty("l_name", nz(str(req, "lastname")));
        p.addProperty("email", nz(str(req, "email")));
        p.addProperty("mobile", mobile);
        p.addProperty("password", password);
        p.addProperty("gender", nz(str(req, "gender")));
        for (String k : new String[]{"age", "blood", "weight", "height"}) p.addProperty(k, "");
        p.addProperty("country", nz(str(req, "country")));
        p.addProperty("place", nz(str(req, "place")));
        String token = str(req, "device_token");
        p.addProperty("device_token", nz(token != null ? token : pendingTokens.get(mobile)));
        patients.add(p);
        verified.remove(mobile);
        otps.remove(mobile);
        pendingTokens.remove(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("Patient_ID", str(p, "Patient_Id"));
        data.addProperty("Mobile", mobile);
        data.addProperty("Name", (str(p, "f_name") + " " + str(p, "l_name")).trim());
        return ok(data, "Registered successfully");
    }

    private synchronized Reply login(JsonObject req) {
        JsonObject p = patientByMobile(trim(str(req, "mobile")));
        if (p == null || !str(p, "password").equals(str(req, "password"))) {
            return ok(null, "Invalid mobile number or password");
        }
        String token = str(req, "device_token");
        if (token != null && !token.isEmpty()) p.addProperty("device_token", token);
        JsonObject data = new JsonObject();
        data.addProperty("Patient_Id", str(p, "Patient_Id"));
        data.addProperty("firstname", str(p, "f_name"));
        data.addProperty("lastname", str(p, "l_name"));
        return ok(data, "Login successful");
    }

    private Reply country() {
        JsonObject data = new JsonObject();
        data.add("Country", seed.getAsJsonArray("countries").deepCopy());
        return ok(data, "Country list");
    }

    // ---------------------------------------------------------------- home and catalogue

    private JsonArray specialities(String section) {
        JsonArray out = new JsonArray();
        for (JsonObject s : list("specialities")) {
            if (!section.equals(str(s, "section"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("spl_Id", str(s, "spl_Id"));
            o.addProperty("department", departmentName(str(s, "Department_Id")));
            o.addProperty("image", str(s, "image"));
            o.addProperty("category", str(s, "category"));
            o.addProperty("Department_Id", str(s, "Department_Id"));
            o.addProperty("Category_Id", str(s, "Category_Id"));
            out.add(o);
        }
        return out;
    }

    private Reply home() {
        JsonObject d = new JsonObject();
        d.addProperty("imgurl", imgurl());
        d.add("Banners", seed.getAsJsonArray("banners").deepCopy());
        d.add("Specialities", specialities("Specialities"));
        d.add("SuperSpecialities", specialities("SuperSpecialities"));
        d.add("AlternativeMedicine", specialities("AlternativeMedicine"));
        JsonArray hospitals = new JsonArray();
        for (JsonObject h : list("hospitals")) {
            JsonObject o = new JsonObject();
            o.addProperty("Hospital_Id", str(h, "Hospital_Id"));
            o.addProperty("logo", str(h, "logo"));
            o.addProperty("name", str(h, "name"));
            o.addProperty("location", str(h, "location"));
            hospitals.add(o);
        }
        d.add("Hospitals", hospitals);
        d.add("Offers", seed.getAsJsonArray("offers").deepCopy());
        d.add("HealthTips", seed.getAsJsonArray("healthtips").deepCopy());
        d.add("Tour", seed.getAsJsonArray("tours").deepCopy());
        d.add("Event", seed.getAsJsonArray("events").deepCopy());
        return ok(d, "Home");
    }

    private static JsonObject more(String id, String name, String imageKey, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("name", name);
        o.addProperty(imageKey, image);
        return o;
    }

    private Reply seeMore() {
        JsonObject d = new JsonObject();
        d.addProperty("imgurl", imgurl());
        JsonArray hospitals = new JsonArray();
        for (JsonObject h : list("hospitals")) hospitals.add(more(str(h, "Hospital_Id"), str(h, "name"), "logo", str(h, "logo")));
        d.add("Hospitals", hospitals);
        for (String section : new String[]{"Specialities", "SuperSpecialities", "AlternativeMedicine"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : specialities(section)) {
                JsonObject s = e.getAsJsonObject();
                a.add(more(str(s, "spl_Id"), str(s, "department"), "image", str(s, "image")));
            }
            d.add(section, a);
        }
        JsonArray tips = new JsonArray();
        for (JsonObject t : list("healthtips")) {
            JsonObject o = more(str(t, "Health_Tip_Id"), str(t, "title"), "image", str(t, "image"));
            o.addProperty("response", str(t, "data"));
            tips.add(o);
        }
        d.add("HealthTips", tips);
        String[][] filed = {{"Tour", "tours", "Tour_Id"}, {"Event", "events", "Event_Id"}};
        for (String[] f : filed) {
            JsonArray a = new JsonArray();
            for (JsonObject t : list(f[1])) {
                JsonObject o = more(str(t, f[2]), str(t, "title"), "image", str(t, "image"));
                o.addProperty("file", str(t, "file"));
                a.add(o);
            }
            d.add(f[0], a);
        }
        return ok(d, "See more");
    }

    private JsonObject issueEntry(JsonObject i) {
        JsonObject o = new JsonObject();
        o.addProperty("image", str(i, "image"));
        o.addProperty("department", departmentName(str(i, "Department_Id")));
        o.addProperty("Department_Id", str(i, "Department_Id"));
        o.addProperty("issues", str(i, "issues"));
        o.addProperty("Issues_Id", str(i, "Issues_Id"));
        o.addProperty("description", str(i, "description"));
        return o;
    }

    private Reply issues() {
        JsonObject grouped = new JsonObject();
        for (JsonObject dep : list("departments")) {
            JsonArray a = new JsonArray();
            for (JsonObject i : list("issues")) {
                if (str(dep, "Department_Id").equals(str(i, "Department_Id"))) a.add(issueEntry(i));
            }
            grouped.add(str(dep, "name"), a);
        }
        JsonObject d = new JsonObject();
        d.addProperty("imgurl", imgurl());
        d.add("Issues", grouped);
        return ok(d, "Issues");
    }

    private Reply deptIssues(JsonObject req) {
        String dep = trim(str(req, "Department_Id"));
        JsonArray a = new JsonArray();
        for (JsonObject i : list("issues")) if (dep.equals(str(i, "Department_Id"))) a.add(issueEntry(i));
        JsonObject d = new JsonObject();
        d.addProperty("imgurl", imgurl());
        d.add("DepartmentIssues", a);
        return ok(d, a.size() > 0 ? "Department issues" : "No issues found for this department");
    }

    // ---------------------------------------------------------------- doctors

    private JsonObject doctorEntry(JsonObject doc) {
        JsonObject spl = find("specialities", "spl_Id", str(doc, "spl_Id"));
        JsonObject hos = find("hospitals", "Hospital_Id", str(doc, "Hospital_Id"));
        String depId = spl == null ? "" : str(spl, "Department_Id");
        JsonObject o = new JsonObject();
        o.addProperty("Doctor_Id", str(doc, "Doctor_Id"));
        o.addProperty("image", str(doc, "image"));
        o.addProperty("firstname", str(doc, "firstname"));
        o.addProperty("lastname", str(doc, "lastname"));
        o.addProperty("department", departmentName(depId));
        o.addProperty("education", str(doc, "education"));
        o.addProperty("experience", str(doc, "experience"));
        o.addProperty("hospitallocation", hos == null ? "" : str(hos, "location"));
        o.addProperty("hospitallogo", hos == null ? "" : str(hos, "logo"));
        o.addProperty("hospitalname", hos == null ? "" : str(hos, "name"));
        o.addProperty("Department_Id", depId);
        o.addProperty("specialities_Id", str(doc, "spl_Id"));
        o.addProperty("Hospital_Id", str(doc, "Hospital_Id"));
        return o;
    }

    private static Reply doctors(String imgurl, JsonArray docs) {
        JsonObject d = new JsonObject();
        d.addProperty("imgurl", imgurl);
        d.add("Doctors", docs);
        return ok(d, docs.size() > 0 ? "Doctors list" : "No Doctor's Available");
    }

    private Reply deptDoctor(JsonObject req) {
        String spl = trim(str(req, "specialities_Id"));
        String hos = trim(str(req, "Hospital_Id"));
        JsonArray a = new JsonArray();
        for (JsonObject doc : list("doctors")) {
            if (!spl.isEmpty() && !spl.equals(str(doc, "spl_Id"))) continue;
            if (!hos.isEmpty() && !hos.equals(str(doc, "Hospital_Id"))) continue;
            a.add(doctorEntry(doc));
        }
        return doctors(imgurl(), a);
    }

    private Reply issuesDoctor(JsonObject req) {
        List<String> deps = new ArrayList<>();
        for (String id : splitIds(str(req, "Issues_Id"))) {
            JsonObject i = find("issues", "Issues_Id", id);
            if (i != null && !deps.contains(str(i, "Department_Id"))) deps.add(str(i, "Department_Id"));
        }
        JsonArray a = new JsonArray();
        for (JsonObject doc : list("doctors")) {
            JsonObject e = doctorEntry(doc);
            if (deps.contains(str(e, "Department_Id"))) a.add(e);
        }
        return doctors(imgurl(), a);
    }

    private Reply doctor(JsonObject req) {
        JsonObject doc = find("doctors", "Doctor_Id", trim(str(req, "Doctor_Id")));
        JsonArray a = new JsonArray();
        if (doc != null) {
            JsonObject e = doctorEntry(doc);
            JsonObject hos = find("hospitals", "Hospital_Id", str(doc, "Hospital_Id"));
            for (String k : new String[]{"add_special", "language", "Aboutus", "Degree"}) e.addProperty(k, str(doc, k));
            e.addProperty("Established", hos == null ? "" : str(hos, "Established"));
            a.add(e);
        }
        JsonObject d = new JsonObject();
        d.addProperty("imgurl", imgurl());
        d.add("Doctors", a);
        return ok(d, doc != null ? "Doctor details" : "Doctor not found");
    }

    // ---------------------------------------------------------------- profile

    private static final String[] PROFILE_KEYS =
            {"Patient_Id", "f_name", "l_name", "email", "mobile", "gender", "age", "blood", "weight", "height", "country", "place"};

    private static JsonObject profile(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : PROFILE_KEYS) o.addProperty(k, nz(str(p, k)));
        return o;
    }

    private synchronized Reply patient(JsonObject req) {
        JsonObject p = patientById(str(req, "Patient_Id"));
        return p == null ? ok(null, "Patient not found") : ok(profile(p), "Patient profile");
    }

    private synchronized Reply updateProfile(JsonObject req) {
        JsonObject p = patientById(str(req, "Patient_Id"));
        if (p == null) return ok(null, "Patient not found");
        String mobile = trim(str(req, "mobile"));
        JsonObject other = mobile.isEmpty() ? null : patientByMobile(mobile);
        if (other != null && other != p) return ok(null, "This mobile number is already registered");
        for (String k : PROFILE_KEYS) {
            String v = str(req, k);
            if (!k.equals("Patient_Id") && v != null && !(k.equals("mobile") && v.trim().isEmpty())) {
                p.addProperty(k, k.equals("mobile") ? v.trim() : v);
            }
        }
        return ok(profile(p), "Profile updated successfully");
    }

    // ---------------------------------------------------------------- cases and chat

    private synchronized Reply caseCreation(JsonObject req) {
        JsonObject p = patientById(str(req, "Patient_Id"));
        if (p == null) return ok(null, "Patient not found");
        JsonObject doc = find("doctors", "Doctor_Id", trim(str(req, "Doctor_Id")));
        if (doc == null) return ok(null, "Doctor not found");
        JsonObject c = new JsonObject();
        c.addProperty("Case_Id", String.valueOf(nextCaseId++));
        c.addProperty("Patient_Id", str(p, "Patient_Id"));
        c.addProperty("Doctor_Id", str(doc, "Doctor_Id"));
        c.addProperty("Issues_Id", String.join(",", splitIds(str(req, "Issues_Id"))));
        c.addProperty("description", nz(str(req, "description")));
        c.add("chat", new JsonArray());
        cases.add(c);
        JsonObject d = new JsonObject();
        d.addProperty("Case_Id", str(c, "Case_Id"));
        return ok(d, "Case created");
    }

    private synchronized Reply patientDoctors(JsonObject req) {
        String pid = trim(str(req, "Patient_Id"));
        JsonArray a = new JsonArray();
        for (JsonObject c : cases) {
            if (!pid.equals(str(c, "Patient_Id"))) continue;
            JsonObject doc = find("doctors", "Doctor_Id", str(c, "Doctor_Id"));
            List<String> names = new ArrayList<>();
            for (String id : splitIds(str(c, "Issues_Id"))) {
                JsonObject i = find("issues", "Issues_Id", id);
                if (i != null) names.add(str(i, "issues"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("img_url", imgurl());
            o.addProperty("Doctor_Id", str(c, "Doctor_Id"));
            o.addProperty("Doctor_Image", doc == null ? "" : str(doc, "image"));
            o.addProperty("firstname", doc == null ? "" : str(doc, "firstname"));
            o.addProperty("lastname", doc == null ? "" : str(doc, "lastname"));
            o.addProperty("issues", String.join(", ", names));
            o.addProperty("Case_Id", str(c, "Case_Id"));
            a.add(o);
        }
        return ok(a, a.size() > 0 ? "Consultations" : "No consultations found");
    }

    private JsonObject caseById(String id) {
        String t = trim(id);
        for (JsonObject c : cases) if (t.equals(str(c, "Case_Id"))) return c;
        return null;
    }

    private synchronized Reply viewChat(JsonObject req) {
        JsonObject c = caseById(str(req, "Case_Id"));
        if (c == null) return ok(new JsonArray(), "Case not found");
        JsonArray chat = c.getAsJsonArray("chat").deepCopy();
        return ok(chat, chat.size() > 0 ? "Chat messages" : "No messages yet");
    }

    private Reply append(String caseId, String chattype, String message) {
        JsonObject c = caseById(caseId);
        if (c == null) return ok(null, "Case not found");
        if (message == null || message.trim().isEmpty()) return ok(null, "Message is empty");
        String type = chattype == null || chattype.trim().isEmpty() ? "1" : chattype.trim();
        JsonObject m = new JsonObject();
        m.addProperty("chattype", type);
        m.addProperty("message", message);
        c.getAsJsonArray("chat").add(m);
        JsonObject d = new JsonObject();
        d.addProperty("Case_Id", str(c, "Case_Id"));
        d.addProperty("message", message);
        return ok(d, "Message sent");
    }

    private synchronized Reply sendMessage(JsonObject req) {
        return append(str(req, "Case_Id"), str(req, "chattype"), str(req, "message"));
    }

    private synchronized Reply sendFile(String contentType, byte[] body) {
        List<Part> parts = Multipart.parse(contentType, body);
        if (parts == null) return json(400, null, "Expected multipart/form-data");
        String caseId = null, chattype = null;
        Part file = null;
        for (Part p : parts) {
            if (p.filename != null) {
                if (file == null || "file".equals(p.name)) file = p;
            } else if ("Case_Id".equals(p.name)) {
                caseId = unquote(p.text());
            } else if ("chattype".equals(p.name)) {
                chattype = unquote(p.text());
            }
        }
        if (caseById(caseId) == null) return ok(null, "Case not found");
        if (file == null || file.data.length == 0) return ok(null, "No file received");
        String ext = "";
        int dot = file.filename.lastIndexOf('.');
        if (dot >= 0) ext = file.filename.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "");
        String stored = "upload_" + (++uploadCount) + "_" + Long.toHexString(random.nextLong() & 0xffffffL)
                + (ext.isEmpty() ? "" : "." + ext);
        uploads.put(stored, file.data);
        return append(caseId, chattype, imgurl() + stored);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = ClinicServer.class.getResourceAsStream(SEED)) {
            if (in == null) throw new IOException("classpath resource " + SEED + " not found");
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String listKey, String idKey, String id) {
        if (id == null) return null;
        for (JsonObject o : list(listKey)) if (id.equals(str(o, idKey))) return o;
        return null;
    }

    private String departmentName(String id) {
        JsonObject d = find("departments", "Department_Id", id);
        return d == null ? "" : str(d, "name");
    }

    private JsonObject patientByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (JsonObject p : patients) if (mobile.equals(str(p, "mobile"))) return p;
        return null;
    }

    private JsonObject patientById(String id) {
        String t = trim(id);
        for (JsonObject p : patients) if (!t.isEmpty() && t.equals(str(p, "Patient_Id"))) return p;
        return null;
    }

    private static int maxId(List<JsonObject> items, String key, int floor) {
        int max = floor;
        for (JsonObject o : items) {
            try { max = Math.max(max, Integer.parseInt(str(o, key))); } catch (RuntimeException ignored) { }
        }
        return max;
    }

    /** Splits "3, 7,,9" into [3, 7, 9]. */
    private static List<String> splitIds(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** A member as a string, or null when absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) { return s == null ? "" : s; }

    private static String trim(String s) { return s == null ? "" : s.trim(); }

    /** A text part sent through a JSON converter arrives as "\"201\""; both forms are accepted. */
    private static String unquote(String s) {
        String t = s.trim();
        return t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"") ? t.substring(1, t.length() - 1) : t;
    }

    // ---------------------------------------------------------------- multipart/form-data

    static final class Part {
        final String name, filename; final byte[] data;
        Part(String name, String filename, byte[] data) { this.name = name; this.filename = filename; this.data = data; }
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    static final class Multipart {
        /** Parts of a multipart/form-data body, or null when the Content-Type has no boundary. */
        static List<Part> parse(String contentType, byte[] body) {
            if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return null;
            String boundary = null;
            for (String param : contentType.split(";")) {
                String p = param.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = unquote(p.substring(9));
            }
            if (boundary == null || boundary.isEmpty()) return null;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing
                start = skipCrlf(body, start);
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int end = next;                                   // strip the CRLF before the delimiter
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
                else if (end >= 1 && body[end - 1] == '\n') end -= 1;
                Part part = parsePart(body, start, Math.max(start, end));
                if (part != null) parts.add(part);
                pos = next;
            }
            return parts;
        }

        private static Part parsePart(byte[] b, int start, int end) {
            int sep = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int bodyStart = sep + 4;
            if (sep < 0 || sep > end) {
                sep = indexOf(b, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                bodyStart = sep + 2;
                if (sep < 0 || sep > end) return null;
            }
            String headers = new String(b, start, sep - start, StandardCharsets.UTF_8);
            Map<String, String> disp = new LinkedHashMap<>();
            for (String line : headers.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon < 0 || !line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) continue;
                for (String item : line.substring(colon + 1).split(";")) {
                    int eq = item.indexOf('=');
                    if (eq > 0) disp.put(item.substring(0, eq).trim().toLowerCase(Locale.ROOT), unquote(item.substring(eq + 1)));
                }
            }
            byte[] data = new byte[Math.max(0, end - bodyStart)];
            System.arraycopy(b, bodyStart, data, 0, data.length);
            return new Part(disp.get("name"), disp.get("filename"), data);
        }

        private static int skipCrlf(byte[] b, int i) {
            if (i < b.length && b[i] == '\r') i++;
            if (i < b.length && b[i] == '\n') i++;
            return i;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
