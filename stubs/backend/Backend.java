/*
 * Stand-in for the Heartbeats backend (https://api.sdk-vendor.example/heartbeats/): every endpoint the SDK under
 * com.fendazo.sdk calls, with the SDK's AES/CBC body encryption (random IV prepended, Base64), JSON shapes and error
 * codes. State is kept in memory. It listens on loopback only and is started by tests and the local start command:
 * Backend.start(port, encryptionKey) (port 0 = ephemeral), baseUrl(), stop(). The seed methods at the end (addVoucher,
 * grantPremium, ...) are for tests' own calls.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Backend {
    private static final String PREFIX = "/heartbeats/";
    private static final long DAY = 86_400_000L;
    private static final long TOKEN_SECONDS = 3600;
    private static final int MAX_LOGIN_FAILURES = 5;
    private static final long CONFIRMATION_TIME = 7 * DAY;

    private final String encryptionKey;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    private final int clientId = 1;
    private final String clientSecret = UUID.randomUUID().toString();
    private final long wordingModified = System.currentTimeMillis() / 1000 * 1000;
    private final long disclaimerModified = wordingModified;
    private JSONArray wording;
    private String latestVersion = "1.0.0";
    private int freemiumDays;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new LinkedHashMap<>();
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    private final Map<String, Report> reports = new LinkedHashMap<>();
    private final Map<String, Analysis> analyses = new LinkedHashMap<>();
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final Map<String, Consumable> consumables = new LinkedHashMap<>();
    private final Map<String, Voucher> vouchers = new LinkedHashMap<>();
    private final Map<String, Partner> partners = new LinkedHashMap<>();
    private final Map<String, String> deviceQualifications = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<String> repeatIds = new ArrayList<>(); // measurements it asked to repeat: their repeat is taken, premium access or not

    static final class User {
        String id, username, password, email, pendingEmail, pushDeviceId;
        boolean anonymous = true, deactivated, freemiumUsed, cardioReminder = true;
        int failures;
        long confirmBy;
        JSONObject person;
        final Map<String, JSONObject> reminders = new LinkedHashMap<>();
        final Map<String, JSONObject> alerts = new LinkedHashMap<>();
        final Map<String, Sharing> sharings = new LinkedHashMap<>();
        final List<Notification> notifications = new ArrayList<>();
        Screening screening;
    }

    static final class Token {
        String userId, refreshToken;
        long expiresAt;
    }

    static final class Report {
        String id, ownerId, appGeneratedId, type, light, resultTitle, resultText;
        String rhythm, rhythmText, rhythmQualityText, rate, rateText, rateQualityText, suggestion;
        String comment, symptomKey, title, pdfKey;
        long date;
        int heartRate;
    }

    static final class Analysis {
        String id, ownerId, consumableId, pdfKey;
        boolean dossier, analyzed, medicalVisitRecommended, cardioCall;
        List<String> reportIds = new ArrayList<>();
        long analyzedDate;
        Boolean cardiofinderScheduled;
    }

    static final class Subscription {
        String id, ownerId, type;
        long createdAt, expiresAt;
    }

    static final class Consumable {
        String id, ownerId, type, usedBy;
        long createdAt;
    }

    static final class Voucher {
        String type, redeemedBy;
    }

    static final class Partner {
        String id, requiredInputPolicy, kind, name;
    }

    static final class Screening {
        String id, partnerId, name;
        boolean specialCare;
        long createdAt, expiresAt;
    }

    static final class Sharing {
        String id, name;
        boolean active = true;
        long expiresAt;
    }

    static final class Notification {
        String id, type;
        JSONObject data;
        long createdAt;
        boolean read, clicked;
    }

    static final class Reply {
        final int status;
        final JSONObject body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    static final class Fail extends Exception {
        final Reply reply;

        Fail(Reply reply) {
            this.reply = reply;
        }
    }

    public Backend(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /** Starts a backend on 127.0.0.1:port (0 = any free port) that en-/decrypts bodies with encryptionKey. */
    public static Backend start(int port, String encryptionKey) throws IOException {
        Backend backend = new Backend(encryptionKey);
        backend.listen(port);
        return backend;
    }

    public synchronized void listen(int port) throws IOException {
        wording = loadWording();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String rel = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
            if (rel.startsWith("files/")) {
                serveFile(exchange, rel.substring(6));
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            JSONObject body = raw.length == 0 ? new JSONObject() : new JSONObject(decrypt(new String(raw, StandardCharsets.UTF_8)));
            synchronized (this) {
                try {
                    String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
                    String method = override != null ? override : exchange.getRequestMethod();
                    reply = route(method, rel.split("/"), body, exchange.getRequestHeaders());
                } catch (Fail fail) {
                    reply = fail.reply;
                }
            }
        } catch (Exception e) {
            reply = new Reply(400, null);
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            byte[] bytes;
            try {
                bytes = encrypt(reply.body.toString()).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().add("Content-Type", name.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** AES/CBC/PKCS7 (PKCS5 in the JDK's naming, the same for AES) with the IV in front, Base64 without wraps. */
    String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[cipher.getBlockSize()];
        random.nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptionKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
        return Base64.getEncoder().encodeToString(all);
    }

    String decrypt(String text) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(text.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        int size = cipher.getBlockSize();
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(encryptionKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(all, 0, size)));
        return new String(cipher.doFinal(Arrays.copyOfRange(all, size, all.length)), StandardCharsets.UTF_8);
    }

    private static JSONObject json(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private static Reply ok(JSONObject body) {
        return new Reply(200, body);
    }

    private static Reply empty(int status) {
        return new Reply(status, null);
    }

    private static Fail fail(int status, String errorCode, String errorMessage) throws Exception {
        return new Fail(new Reply(status, json("errorCode", errorCode, "errorMessage", errorMessage)));
    }

    private static boolean at(String method, String[] segments, String pattern) {
        String[] parts = pattern.split(" ");
        if (!parts[0].equals(method)) return false;
        String[] want = parts[1].split("/");
        if (want.length != segments.length) return false;
        for (int i = 0; i < want.length; i++) {
            if (!want[i].equals("*") && !want[i].equals(segments[i])) return false;
        }
        return true;
    }

    private String newId() {
        return UUID.randomUUID().toString();
    }

    private String secret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    // ---------------------------------------------------------------- routing

    private Reply route(String m, String[] s, JSONObject b, Headers h) throws Exception {
        if (at(m, s, "GET v2/deviceconfig")) return deviceConfig(h);
        if (at(m, s, "GET wording")) return wording(h);
        if (at(m, s, "GET disclaimer")) return disclaimer(h);
        if (at(m, s, "POST v2/anonymous")) return postAnonymous(b);
        if (at(m, s, "POST oauth/token")) return postToken(b, h);
        if (at(m, s, "POST sessions")) return postSession(b, h);
        if (at(m, s, "POST logout")) return logout(h);
        if (at(m, s, "POST registration-validation")) return registrationValidation(b);
        User u = auth(h);
        if (at(m, s, "POST v2/users")) return register(u, b);
        if (at(m, s, "POST confirmation-mails")) return confirmationMail(u, b);
        if (s.length >= 2 && s[0].equals("users")) {
            if (!u.id.equals(s[1])) throw fail(403, "sessionInvalid", "The user id does not belong to the session");
            if (at(m, s, "GET users/*")) {
                if (u.email == null && u.pendingEmail != null && u.confirmBy > 0 && System.currentTimeMillis() > u.confirmBy) {
                    throw fail(403, "sessionInvalidDueToRegistrationNotConfirmed", "The registration was not confirmed in time");
                }
                if (missingEmail(u)) throw fail(403, "sessionInvalidDueToMissingEmailAfterFinishedScreening", "An e-mail address is needed");
                return ok(userJson(u));
            }
            if (at(m, s, "PUT users/*")) return putUser(u, b);
            if (at(m, s, "PATCH users/*")) return patchUser(u, b);
            if (at(m, s, "DELETE users/*")) return deleteUser(u);
            if (at(m, s, "GET users/*/payments")) return payments(u);
            if (at(m, s, "GET users/*/notifications")) return notifications(u);
            if (at(m, s, "PATCH users/*/notifications")) {
                if (b.has("cardioReminder")) u.cardioReminder = b.getBoolean("cardioReminder");
                return empty(200);
            }
            if (at(m, s, "PUT users/*/notifications/*/read") || at(m, s, "PUT users/*/notifications/*/clicked")) {
                return markNotification(u, s[3], s[4].equals("read"));
            }
            if (at(m, s, "POST users/*/alerts/*/*") && (s[4].equals("confirm") || s[4].equals("cancel"))) {
                return empty(u.alerts.remove(s[3]) != null ? 200 : 404);
            }
        }
        if (at(m, s, "POST measurements")) return measurement(u, b);
        if (at(m, s, "PUT reports/*/pdf")) return putPdf(u, s[1], b);
        if (at(m, s, "DELETE reports/*")) return deleteReports(u, s[1]);
        if (at(m, s, "POST reports/*/analysis")) return analyzeReport(u, s[1]);
        if (at(m, s, "PATCH reports/*") || at(m, s, "PATCH dossiers/*")) return patchAnalysis(u, s[1], b);
        if (at(m, s, "POST dossiers")) return postDossier(u, b);
        if (at(m, s, "DELETE dossiers/*")) return deleteDossiers(u, s[1]);
        if (at(m, s, "POST subscriptions")) return postSubscription(u, b);
        if (at(m, s, "GET subscriptions/*")) return getSubscription(u, s[1]);
        if (at(m, s, "POST consumables")) return postConsumable(u, b);
        if (at(m, s, "POST reminders")) return putReminder(u, null, b);
        if (at(m, s, "PUT reminders/*")) return putReminder(u, s[1], b);
        if (at(m, s, "DELETE reminders/*")) return empty(u.reminders.remove(s[1]) != null ? 200 : 404);
        return empty(404);
    }

    /** The user of the X-Authorization bearer token; a missing, unknown or expired token answers 401. */
    private User auth(Headers h) throws Exception {
        User user = tokenUser(h);
        if (user == null) throw fail(401, "sessionInvalid", "Missing, unknown or expired access token");
        return user;
    }

    private User tokenUser(Headers h) {
        String header = h.getFirst("X-Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        Token token = accessTokens.get(header.substring(7).trim());
        if (token == null || token.expiresAt < System.currentTimeMillis()) return null;
        User user = users.get(token.userId);
        return user == null || user.deactivated ? null : user;
    }

    // ---------------------------------------------------------------- device config, wording, disclaimer

    private Reply deviceConfig(Headers h) throws Exception {
        String appVersion = h.getFirst("X-App-Version");
        String status = "supported";
        if (appVersion != null) {
            int[] app = version(appVersion), latest = version(latestVersion);
            if (app[0] < latest[0]) status = "unsupported";
            else if (Arrays.compare(app, latest) < 0) status = "supportedButUserShouldUpdate";
        }
        int[] latest = version(latestVersion);
        JSONObject support = json(
                "latestVersion", json("majorVersion", latest[0], "minorVersion", latest[1], "patchVersion", latest[2]),
                "requestVersionSupportStatus", status,
                "updateLink", "market://details?id=" + (h.getFirst("X-App-Id") != null ? h.getFirst("X-App-Id") : "com.fendazo.heartbeats"),
                "updateMessage", status.equals("supported") ? null : "Version " + latestVersion + " is available.");
        String qualification = deviceQualifications.get(h.getFirst("X-Device-Type"));
        return ok(json(
                "clientCredentials", json("id", clientId, "secret", clientSecret),
                "deviceQualification", qualification != null ? qualification : "whitelist",
                "cameraSettings", json("configuration", "cam1", "cameraToUse", "cam_0"),
                "versionSupportStatus", support));
    }

    private static int[] version(String text) {
        int[] result = new int[3];
        String[] parts = text.split("\\.");
        for (int i = 0; i < 3 && i < parts.length; i++) {
            try {
                result[i] = Integer.parseInt(parts[i].replaceAll("\\D.*", ""));
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    private JSONArray loadWording() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/wording_en.json")) {
            byte[] bytes = in != null ? readAll(in) : Files.readAllBytes(Paths.get("stubs/backend/wording_en.json"));
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONArray("texts");
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private Reply wording(Headers h) throws Exception {
        if (notModifiedSince(h, wordingModified)) return empty(304);
        Reply reply = ok(json("texts", wording));
        reply.headers.put("Last-Modified", httpDate(wordingModified));
        return reply;
    }

    private Reply disclaimer(Headers h) throws Exception {
        if (notModifiedSince(h, disclaimerModified)) return empty(304);
        files.put("disclaimer.html", ("<html><body><h1>Disclaimer</h1><p>Heartbeats does not replace a medical diagnosis. "
                + "See a doctor if you have symptoms.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        Reply reply = ok(json("link", fileUrl("disclaimer.html")));
        reply.headers.put("Last-Modified", httpDate(disclaimerModified));
        return reply;
    }

    private static boolean notModifiedSince(Headers h, long modified) {
        String since = h.getFirst("If-Modified-Since");
        if (since == null) return false;
        try {
            return httpDateFormat().parse(since).getTime() >= modified;
        } catch (Exception e) {
            return false;
        }
    }

    private static SimpleDateFormat httpDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static String httpDate(long time) {
        return httpDateFormat().format(new Date(time));
    }

    private static String utcDate(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    // ---------------------------------------------------------------- anonymous users, login, sessions

    private Reply postAnonymous(JSONObject b) throws Exception {
        Token session = accessTokens.get(b.optString("session", ""));
        User user = session != null && session.expiresAt > System.currentTimeMillis() ? users.get(session.userId) : null;
        if (user == null || !user.anonymous) {
            user = new User();
            user.id = newId();
            String wanted = b.optString("username", "");
            user.username = !wanted.isEmpty() && findLogin(wanted) == null ? wanted : "anonymous-" + user.id;
            users.put(user.id, user);
        }
        user.password = secret();
        return ok(json("username", user.username, "password", user.password));
    }

    private User findLogin(String login) {
        for (User user : users.values()) {
            if (login.equals(user.username) || login.equalsIgnoreCase(user.email) || login.equalsIgnoreCase(user.pendingEmail)) return user;
        }
        return null;
    }

    private User emailOwner(String email) {
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.email) || email.equalsIgnoreCase(user.pendingEmail)) return user;
        }
        return null;
    }

    private JSONObject issueTokens(User user) throws Exception {
        Token token = new Token();
        token.userId = user.id;
        token.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        token.refreshToken = secret();
        String accessToken = secret();
        accessTokens.put(accessToken, token);
        refreshTokens.put(token.refreshToken, user.id);
        return json("tokenType", "Bearer", "expiresIn", TOKEN_SECONDS, "accessToken", accessToken,
                "refreshToken", token.refreshToken, "userId", user.id);
    }

    private Reply postToken(JSONObject b, Headers h) throws Exception {
        if (b.optInt("clientId", -1) != clientId || !clientSecret.equals(b.optString("clientSecret"))) {
            throw fail(400, "invalidLogin", "Unknown client credentials");
        }
        User user;
        switch (b.optString("grantType")) {
            case "password":
                user = checkLogin(b.optString("username"), b.optString("password"));
                if (missingEmail(user) && b.optString("newEmail", null) == null) throw fail(400, "accountRequiresEmail", "An e-mail address is needed");
                break;
            case "refresh_token":
                String userId = refreshTokens.remove(b.optString("refreshToken"));
                user = userId == null ? null : users.get(userId);
                if (user == null) throw fail(400, "invalidLogin", "Unknown refresh token");
                accessTokens.values().removeIf(token -> token.refreshToken.equals(b.optString("refreshToken")));
                break;
            case "session":
                Token session = accessTokens.get(b.optString("accessToken"));
                user = session == null || session.expiresAt < System.currentTimeMillis() ? null : users.get(session.userId);
                if (user == null) throw fail(400, "invalidLogin", "Unknown session");
                break;
            default:
                throw fail(400, "invalidLogin", "Unknown grant type");
        }
        if (user.deactivated) throw fail(400, "accountDeactivated", "The account is deactivated");
        mergeLogin(tokenUser(h), user, b.optBoolean("forceMerge"), b.optString("newEmail", null));
        return ok(issueTokens(user));
    }

    private Reply postSession(JSONObject b, Headers h) throws Exception {
        User user = checkLogin(b.optString("emailOrUsername"), b.optString("password"));
        if (user.deactivated) throw fail(400, "accountDeactivated", "The account is deactivated");
        mergeLogin(tokenUser(h), user, b.optBoolean("forceMerge"), b.optString("newEmail", null));
        JSONObject tokens = issueTokens(user);
        return ok(json("userId", user.id, "accessToken", tokens.getString("accessToken")));
    }

    private User checkLogin(String login, String password) throws Exception {
        User user = findLogin(login);
        if (user == null) throw fail(400, "invalidLogin", "Unknown login");
        if (user.failures >= MAX_LOGIN_FAILURES) throw fail(400, "tooManyAuthenticationFailures", "Too many failed logins");
        if (!password.equals(user.password)) {
            user.failures++;
            throw fail(400, user.failures >= MAX_LOGIN_FAILURES ? "tooManyAuthenticationFailures" : "invalidLogin", "Wrong password");
        }
        user.failures = 0;
        if (!user.anonymous && user.email == null && user.username == null) {
            throw fail(400, "registrationNotConfirmed", "The e-mail address is not confirmed yet");
        }
        return user;
    }

    /** A login from within another (anonymous) session takes over that session's data when it has any. */
    private void mergeLogin(User from, User to, boolean forceMerge, String newEmail) throws Exception {
        if (newEmail != null) {
            User owner = emailOwner(newEmail);
            if (owner != null && owner != to) throw fail(400, "emailLinkedToOtherUser", "The e-mail address is used by another account");
            if (!newEmail.equalsIgnoreCase(to.email)) to.pendingEmail = newEmail;
        }
        if (from == null || from == to || !from.anonymous || !hasData(from)) return;
        if (!forceMerge) throw fail(400, "mergeRequired", "The data of the current session would be merged into the account");
        for (Report report : reports.values()) if (from.id.equals(report.ownerId)) report.ownerId = to.id;
        for (Analysis analysis : analyses.values()) if (from.id.equals(analysis.ownerId)) analysis.ownerId = to.id;
        for (Subscription sub : subscriptions.values()) if (from.id.equals(sub.ownerId)) sub.ownerId = to.id;
        for (Consumable consumable : consumables.values()) if (from.id.equals(consumable.ownerId)) consumable.ownerId = to.id;
        to.reminders.putAll(from.reminders);
        if (to.person == null) to.person = from.person;
        if (from.anonymous) removeUser(from);
    }

    private boolean hasData(User user) {
        for (Report report : reports.values()) if (user.id.equals(report.ownerId)) return true;
        for (Subscription sub : subscriptions.values()) if (user.id.equals(sub.ownerId)) return true;
        for (Consumable consumable : consumables.values()) if (user.id.equals(consumable.ownerId)) return true;
        return false;
    }

    private void removeUser(User user) {
        users.remove(user.id);
        accessTokens.values().removeIf(token -> token.userId.equals(user.id));
        refreshTokens.values().removeIf(id -> id.equals(user.id));
    }

    private Reply logout(Headers h) {
        String header = h.getFirst("X-Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            Token token = accessTokens.remove(header.substring(7).trim());
            if (token != null) refreshTokens.remove(token.refreshToken);
        }
        return empty(204);
    }

    // ---------------------------------------------------------------- registration, partner ids, e-mail

    private Reply registrationValidation(JSONObject b) throws Exception {
        Partner partner = partners.get(b.optString("partnerId"));
        if (partner == null) throw fail(400, "invalidPartnerId", "Unknown partner id");
        return ok(json("requiredInputPolicy", partner.requiredInputPolicy));
    }

    private Reply register(User u, JSONObject b) throws Exception {
        String username = b.optString("username", null), email = b.optString("email", null), partnerId = b.optString("partnerId", null);
        Partner partner = partnerId == null ? null : partners.get(partnerId);
        if (partnerId != null && partner == null) throw fail(400, "invalidPartnerId", "Unknown partner id");
        if (username != null && findLogin(username) != null && findLogin(username) != u) {
            throw fail(400, "usernameLinkedToOtherUser", "The username is used by another account");
        }
        if (email != null) {
            if (!email.contains("@")) throw fail(400, "invalidEmail", "Invalid e-mail address");
            if (emailOwner(email) != null && emailOwner(email) != u) {
                throw fail(400, "emailLinkedToOtherUser", "The e-mail address is used by another account");
            }
        }
        if (!u.anonymous && !b.optBoolean("forceMerge")) throw fail(400, "mergeRequired", "The session belongs to a registered account");
        u.anonymous = false;
        u.username = username;
        u.password = b.getString("password");
        u.pushDeviceId = b.optString("pushDeviceId", u.pushDeviceId);
        u.email = null;
        u.pendingEmail = email;
        u.confirmBy = System.currentTimeMillis() + CONFIRMATION_TIME;
        if (partner != null) redeemPartner(u, partner);
        return ok(json("info", email != null ? "emailMustBeConfirmed" : null));
    }

    private Reply confirmationMail(User u, JSONObject b) throws Exception {
        String email = b.optString("email");
        if (!email.contains("@")) throw fail(400, "invalidEmail", "Invalid e-mail address");
        User owner = emailOwner(email);
        if (owner != null && owner != u) throw fail(400, "emailLinkedToOtherUser", "The e-mail address is used by another account");
        if (!email.equalsIgnoreCase(u.email)) u.pendingEmail = email;
        return empty(200);
    }

    private void redeemPartner(User u, Partner partner) {
        long now = System.currentTimeMillis();
        if (partner.kind.equals("sharing")) {
            Sharing sharing = new Sharing();
            sharing.id = partner.id;
            sharing.name = partner.name;
            sharing.expiresAt = now + 365 * DAY;
            u.sharings.put(sharing.id, sharing);
        } else {
            Screening screening = new Screening();
            screening.id = newId();
            screening.partnerId = partner.id;
            screening.name = partner.name;
            screening.specialCare = partner.kind.equals("specialCare");
            screening.createdAt = now;
            screening.expiresAt = now + 90 * DAY;
            u.screening = screening;
        }
    }

    // ---------------------------------------------------------------- users

    private JSONObject userJson(User u) throws Exception {
        JSONArray userReports = new JSONArray(), analyzed = new JSONArray(), dossiers = new JSONArray();
        for (Report report : reports.values()) {
            if (u.id.equals(report.ownerId) && report.type.startsWith("premium")) userReports.put(reportJson(report));
        }
        for (Analysis analysis : analyses.values()) {
            if (u.id.equals(analysis.ownerId)) (analysis.dossier ? dossiers : analyzed).put(analysisJson(analysis));
        }
        Subscription sub = activeSubscription(u);
        JSONArray open = new JSONArray();
        for (Consumable consumable : consumables.values()) {
            if (u.id.equals(consumable.ownerId) && consumable.usedBy == null) open.put(json("id", consumable.id, "type", consumable.type));
        }
        JSONObject vouchersJson = sub == null && open.length() == 0 ? null : json("subscription", sub == null ? null : subscriptionJson(sub), "consumables", open);
        JSONObject modes = null;
        if (screeningActive(u) || !u.sharings.isEmpty() || !u.alerts.isEmpty()) {
            JSONArray sharings = new JSONArray(), alerts = new JSONArray();
            for (Sharing sharing : u.sharings.values()) {
                sharings.put(json("id", sharing.id, "name", sharing.name, "remainingSeconds", remaining(sharing.expiresAt),
                        "detailedInformation", "Your measurements are shared with " + sharing.name + ".", "active", sharing.active));
            }
            for (JSONObject alert : u.alerts.values()) alerts.put(alert);
            Screening sc = u.screening;
            modes = json("screening", screeningActive(u) ? json("id", sc.id, "name", sc.name, "displayName", sc.name,
                            "remainingSeconds", remaining(sc.expiresAt),
                            "detailedInformation", "Screening program " + sc.name + " until " + utcDate("yyyy-MM-dd", sc.expiresAt) + ".") : null,
                    "sharings", sharings, "alerts", alerts);
        }
        JSONArray reminders = new JSONArray();
        for (JSONObject reminder : u.reminders.values()) reminders.put(reminder);
        String shortened = u.email == null ? null : u.email.charAt(0) + "***" + u.email.substring(u.email.indexOf('@'));
        return json("reports", userReports, "analyzedReports", analyzed, "dossiers", dossiers, "vouchers", vouchersJson,
                "person", u.person, "reminder", reminders, "promptInformationsForWeb", new JSONArray(), "modesSummary", modes,
                "loginInformation", json("username", u.username, "shortenedEmail", shortened, "id", u.id));
    }

    private static int remaining(long expiresAt) {
        return (int) Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000);
    }

    private boolean screeningActive(User u) {
        return u.screening != null && u.screening.expiresAt > System.currentTimeMillis();
    }

    /** An account without an e-mail address (username only) whose screening has ended needs one to go on. */
    private boolean missingEmail(User u) {
        return u.screening != null && !screeningActive(u) && u.email == null && u.pendingEmail == null;
    }

    private Reply putUser(User u, JSONObject b) throws Exception {
        if (b.optJSONObject("person") != null) u.person = b.getJSONObject("person");
        JSONArray reminderList = b.optJSONArray("reminder");
        if (reminderList != null) {
            u.reminders.clear();
            for (int i = 0; i < reminderList.length(); i++) u.reminders.put(reminderList.getJSONObject(i).getString("id"), reminderList.getJSONObject(i));
        }
        for (String id : strings(b.optJSONArray("reports"))) if (reports.containsKey(id) && claimable(reports.get(id).ownerId, u)) reports.get(id).ownerId = u.id;
        List<String> analysisIds = strings(b.optJSONArray("analyzedReports"));
        analysisIds.addAll(strings(b.optJSONArray("dossiers")));
        for (String id : analysisIds) if (analyses.containsKey(id) && claimable(analyses.get(id).ownerId, u)) analyses.get(id).ownerId = u.id;
        JSONObject owned = b.optJSONObject("vouchers");
        if (owned != null) {
            Subscription sub = subscriptions.get(owned.optString("subscriptionId"));
            if (sub != null && claimable(sub.ownerId, u)) sub.ownerId = u.id;
            for (String id : strings(owned.optJSONArray("consumables"))) {
                if (consumables.containsKey(id) && claimable(consumables.get(id).ownerId, u)) consumables.get(id).ownerId = u.id;
            }
        }
        return empty(200);
    }

    /** Data may move to the calling user from nobody or from an anonymous user, never from a registered one. */
    private boolean claimable(String ownerId, User u) {
        User owner = ownerId == null ? null : users.get(ownerId);
        return owner == null || owner == u || owner.anonymous;
    }

    private static List<String> strings(JSONArray array) {
        List<String> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) result.add(array.optString(i));
        return result;
    }

    private Reply patchUser(User u, JSONObject b) throws Exception {
        JSONObject loginInfo = b.optJSONObject("loginInfo");
        String email = loginInfo == null ? null : loginInfo.optString("email", null);
        String username = loginInfo == null ? null : loginInfo.optString("username", null);
        if (email != null) {
            if (!email.contains("@")) throw fail(400, "invalidEmail", "Invalid e-mail address");
            User owner = emailOwner(email);
            if (owner != null && owner != u) throw fail(400, "emailLinkedToOtherUser", "The e-mail address is used by another account");
        }
        if (username != null && findLogin(username) != null && findLogin(username) != u) {
            throw fail(400, "usernameLinkedToOtherUser", "The username is used by another account");
        }
        boolean hasEmail = email != null || u.email != null;
        String partnerId = b.optString("partnerId", null);
        Partner partner = partnerId == null ? null : partners.get(partnerId);
        if (partnerId != null) {
            if (partner == null) throw fail(400, "invalidPartnerId", "Unknown partner id");
            if (partner.requiredInputPolicy.equals("email") && !hasEmail) throw fail(400, "partnerIdRequiresEmail", "The partner id needs an e-mail address");
            if (partner.kind.equals("sharing") && u.sharings.containsKey(partnerId)) {
                throw fail(400, "sharingFromPartnerIdAlreadyRedeemed", "The sharing is already active");
            }
            if (!partner.kind.equals("sharing") && screeningActive(u)) {
                if (u.screening.partnerId.equals(partnerId)) throw fail(400, "partnerIdCantBeRedeemed", "The partner id is already redeemed");
                throw fail(400, "partnerIdConflictingWithCurrentProgram", "Another program is active");
            }
        }
        boolean endScreening = b.has("screeningActive") && !b.getBoolean("screeningActive") && screeningActive(u);
        if (endScreening) {
            if (!hasEmail && u.username == null) throw fail(400, "deactivateScreeningRequiresEmail", "Ending the program needs an e-mail address");
            if (!b.optBoolean("forcePatch")) throw fail(400, "patchHasConsequences", "Ending the program ends its premium access");
        }
        if (email != null && !email.equalsIgnoreCase(u.email)) u.pendingEmail = email;
        if (username != null) u.username = username;
        if (b.optJSONObject("person") != null) u.person = b.getJSONObject("person");
        if (b.has("pushDeviceId")) u.pushDeviceId = b.getString("pushDeviceId");
        JSONArray toggles = b.optJSONArray("sharingInfos");
        for (int i = 0; toggles != null && i < toggles.length(); i++) {
            Sharing sharing = u.sharings.get(toggles.getJSONObject(i).optString("id"));
            if (sharing != null) sharing.active = toggles.getJSONObject(i).optBoolean("active");
        }
        if (partner != null) redeemPartner(u, partner);
        if (endScreening) u.screening.expiresAt = System.currentTimeMillis();
        return ok(json("patchConsequences", "none"));
    }

    private Reply deleteUser(User u) throws Exception {
        if (screeningActive(u) && u.screening.specialCare) throw fail(400, "specialCareConflict", "A special care program is active");
        reports.values().removeIf(report -> u.id.equals(report.ownerId));
        analyses.values().removeIf(analysis -> u.id.equals(analysis.ownerId));
        removeUser(u);
        return empty(200);
    }

    // ---------------------------------------------------------------- measurements and reports

    private Reply measurement(User u, JSONObject b) throws Exception {
        String type = b.getString("measurementType");
        if (b.optJSONObject("person") != null) u.person = b.getJSONObject("person");
        String appId = b.optString("appGeneratedMeasurementId");
        for (Report existing : reports.values()) {
            if (u.id.equals(existing.ownerId) && appId.equals(existing.appGeneratedId)) {
                return type.equals("sandbox") ? empty(304) : ok(json("id", existing.id, "report", shortReportJson(existing)));
            }
        }
        boolean premium = type.equals("premiumShort") || type.equals("premiumExact");
        if (premium && !hasPremium(u) && !repeatIds.contains(appId)) throw fail(400, "premiumExpired", "No active premium access");
        if (type.equals("sandbox") && b.optJSONObject("sandboxData") == null) throw fail(400, "badMeasurement", "Missing sandbox data");
        double[] result = analyze(b.getJSONObject("rhythm"));
        if (result == null) throw fail(400, "badMeasurement", "No heart rate could be derived from the signal");
        if (result[2] < 0.5) { repeatIds.add(appId); throw fail(400, "repeatMeasurement", "The signal was too unsteady, please measure again"); }
        Report r = new Report();
        r.id = newId();
        r.ownerId = u.id;
        r.appGeneratedId = appId;
        r.type = type;
        r.date = b.optLong("measurementDate", System.currentTimeMillis());
        r.heartRate = (int) Math.round(result[0]);
        r.rhythm = result[1] < 0.10 ? "good" : result[1] < 0.20 ? "uncertain" : "bad";
        r.rate = r.heartRate >= 50 && r.heartRate <= 100 ? "good" : r.heartRate >= 40 && r.heartRate <= 120 ? "neutral" : "bad";
        r.light = worst(r.rhythm, r.rate);
        r.rhythmText = r.rhythm.equals("good") ? "Your heart rhythm was regular."
                : r.rhythm.equals("uncertain") ? "Your heart rhythm showed slight irregularities." : "Your heart rhythm was irregular.";
        r.rhythmQualityText = "Signal quality: " + Math.round(result[2] * 100) + " % of the beats could be used.";
        r.rateText = "Your heart rate was " + r.heartRate + " bpm" + (r.rate.equals("good") ? ", within the normal range." : ", outside the normal range.");
        r.rateQualityText = r.rhythmQualityText;
        r.suggestion = r.light.equals("good") ? "No action needed. Keep measuring regularly."
                : r.light.equals("bad") ? "Please repeat the measurement at rest and see a doctor if the result stays the same."
                : "Please repeat the measurement at rest.";
        r.resultTitle = r.light.equals("good") ? "Inconspicuous result" : r.light.equals("bad") ? "Conspicuous result" : "Unclear result";
        r.resultText = r.rhythmText + " " + r.rateText;
        if (type.equals("sandbox")) {
            String page = "sandbox-" + r.id + ".html";
            files.put(page, ("<html><body><h1>" + r.resultTitle + "</h1><p>" + r.resultText + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            reports.put(r.id, r);
            return ok(json("resultUrl", fileUrl(page)));
        }
        if (premium) writeReportPdf(u, r);
        reports.put(r.id, r);
        return ok(json("id", r.id, "report", shortReportJson(r)));
    }

    private static String worst(String a, String b) {
        List<String> order = Arrays.asList("good", "neutral", "uncertain", "bad");
        return order.indexOf(a) > order.indexOf(b) ? a : b;
    }

    /**
     * Heart rate from the red wave: beats are the upward crossings of the smoothed signal over its one-second
     * baseline. Returns {bpm, variation of the beat intervals, share of intervals near the median} or null when the
     * samples give no heart rate.
     */
    static double[] analyze(JSONObject rhythm) {
        JSONArray times = rhythm.optJSONArray("times");
        JSONObject waves = rhythm.optJSONObject("rgbWaves");
        JSONArray red = waves == null ? null : waves.optJSONArray("redWave");
        if (times == null || red == null || times.length() < 20 || red.length() != times.length()) return null;
        int n = times.length();
        long[] t = new long[n];
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            t[i] = times.optLong(i);
            x[i] = red.optDouble(i);
        }
        if (t[n - 1] - t[0] < 5000) return null;
        double[] smooth = movingAverage(t, x, 100), base = movingAverage(t, x, 1000);
        List<Long> beats = new ArrayList<>();
        boolean below = false;
        for (int i = 0; i < n; i++) {
            if (smooth[i] < base[i]) {
                below = true;
            } else if (below && smooth[i] > base[i]) {
                below = false;
                if (beats.isEmpty() || t[i] - beats.get(beats.size() - 1) >= 270) beats.add(t[i]);
            }
        }
        if (beats.size() < 5) return null;
        double[] intervals = new double[beats.size() - 1];
        double sum = 0;
        for (int i = 0; i < intervals.length; i++) {
            intervals[i] = beats.get(i + 1) - beats.get(i);
            sum += intervals[i];
        }
        double[] sorted = intervals.clone();
        Arrays.sort(sorted);
        double median = sorted[sorted.length / 2], mean = sum / intervals.length, squares = 0;
        int near = 0;
        for (double interval : intervals) {
            squares += (interval - mean) * (interval - mean);
            if (Math.abs(interval - median) <= 0.3 * median) near++;
        }
        double bpm = 60000.0 / median;
        if (bpm < 30 || bpm > 220) return null;
        return new double[]{bpm, Math.sqrt(squares / intervals.length) / mean, (double) near / intervals.length};
    }

    private static double[] movingAverage(long[] t, double[] x, long window) {
        double[] result = new double[x.length];
        int from = 0, to = 0;
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            while (to < x.length && t[to] <= t[i] + window / 2) sum += x[to++];
            while (t[from] < t[i] - window / 2) sum -= x[from++];
            result[i] = sum / (to - from);
        }
        return result;
    }

    private JSONObject shortReportJson(Report r) throws Exception {
        JSONObject json = json("id", r.id, "date", r.date / 1000, "measurementType", r.type, "lightResult", r.light);
        if (r.type.equals("freeShort")) {
            json.put("resultTitle", r.resultTitle);
            json.put("resultText", r.resultText);
            return json;
        }
        json.put("rhythmResult", r.rhythm);
        json.put("rhythmText", r.rhythmText);
        json.put("rhythmSignalQualityText", r.rhythmQualityText);
        json.put("heartRateResult", r.rate);
        json.put("heartRateText", r.rateText);
        json.put("heartRateSignalQualityText", r.rateQualityText);
        json.put("suggestionText", r.suggestion);
        json.put("heartRate", r.heartRate);
        return json;
    }

    private JSONObject reportJson(Report r) throws Exception {
        JSONObject json = shortReportJson(r);
        json.put("pdfDownloadUrl", fileUrl(r.pdfKey));
        if (r.comment != null) json.put("comment", r.comment);
        if (r.symptomKey != null) json.put("symptomKey", r.symptomKey);
        return json;
    }

    private void writeReportPdf(User u, Report r) {
        if (r.pdfKey == null) r.pdfKey = secret() + ".pdf";
        List<String> lines = new ArrayList<>();
        lines.add("Date: " + utcDate("yyyy-MM-dd HH:mm 'UTC'", r.date));
        if (u.person != null) lines.add("Person: " + u.person.optString("gender") + ", born " + u.person.optString("yearOfBirth"));
        lines.add("Heart rate: " + r.heartRate + " bpm (" + r.rate + ")");
        lines.add("Rhythm: " + r.rhythm + ". " + r.rhythmText);
        lines.add(r.rhythmQualityText);
        lines.add(r.suggestion);
        if (r.symptomKey != null) lines.add("Symptom: " + r.symptomKey);
        if (r.comment != null) lines.add("Comment: " + r.comment);
        files.put(r.pdfKey, pdf(r.title != null ? r.title : "Heartbeats report", lines));
    }

    private Report ownedReport(User u, String id) {
        Report report = reports.get(id);
        return report != null && u.id.equals(report.ownerId) && !report.type.equals("sandbox") ? report : null;
    }

    private Reply putPdf(User u, String id, JSONObject b) throws Exception {
        Report r = ownedReport(u, id);
        if (r == null) throw fail(400, "unknownId", "Unknown report id");
        if (b.optBoolean("updatePersonData") && b.optJSONObject("person") != null) u.person = b.getJSONObject("person");
        JSONObject info = b.optJSONObject("pdfInfo");
        if (info != null) {
            r.comment = info.isNull("comment") ? null : info.optString("comment", null);
            r.symptomKey = info.optString("symptomKey", null);
            r.title = info.optString("title", null);
        }
        writeReportPdf(u, r);
        JSONObject alert = null;
        if (screeningActive(u) && r.light.equals("bad")) {
            String alertId = newId();
            alert = json("id", alertId, "priority", 1, "title", "Conspicuous measurement",
                    "message", "Your measurement was conspicuous. Please repeat it at rest.",
                    "confirmButton", json("label", "Measure again", "action", "startMeasurement"),
                    "cancelButton", json("label", "Later", "action", "none"));
            u.alerts.put(alertId, alert);
        }
        return ok(json("pdfDownloadUrl", fileUrl(r.pdfKey), "alert", alert));
    }

    private Reply deleteReports(User u, String ids) {
        for (String id : ids.split(",")) {
            if (ownedReport(u, id) != null) reports.remove(id);
            Analysis analysis = analyses.get(id);
            if (analysis != null && !analysis.dossier && u.id.equals(analysis.ownerId)) analyses.remove(id);
        }
        return empty(200);
    }

    // ---------------------------------------------------------------- analyses (reports and dossiers)

    private JSONObject analysisJson(Analysis a) throws Exception {
        long latest = 0;
        for (String id : a.reportIds) if (reports.containsKey(id)) latest = Math.max(latest, reports.get(id).date);
        JSONObject json = json("id", a.id, "relatedReportIds", new JSONArray(a.reportIds), "latestReportDate", latest > 0 ? latest / 1000 : null,
                "state", a.analyzed ? "analyzed" : "pending");
        if (a.analyzed) {
            json.put("medicalVisitRecommended", a.medicalVisitRecommended);
            json.put("analyzedDate", a.analyzedDate / 1000);
            json.put("reportPdfUrl", fileUrl(a.pdfKey));
            if (a.medicalVisitRecommended) {
                json.put("cardiofinderInfo", json("scheduled", Boolean.TRUE.equals(a.cardiofinderScheduled),
                        "cardiofinderUrl", fileUrl("cardiofinder-" + a.id + ".html")));
            }
            if (a.cardioCall) {
                json.put("cardioCallInfo", json("infoTitle", "Please call us", "overlayTitle", "Call us", "infoText", "Your result needs a talk.",
                        "infoExtraText", "We are there around the clock.", "overlayText", "Your result needs a talk.",
                        "phoneNumberButtonText", "Call now", "phoneNumber", "+4930123456"));
            }
        }
        return json;
    }

    private Consumable openConsumable(User u, String type) {
        for (Consumable consumable : consumables.values()) {
            if (u.id.equals(consumable.ownerId) && consumable.type.equals(type) && consumable.usedBy == null) return consumable;
        }
        return null;
    }

    private Analysis newAnalysis(User u, boolean dossier, List<String> reportIds, Consumable consumable) {
        Analysis analysis = new Analysis();
        analysis.id = dossier ? newId() : reportIds.get(0);
        analysis.ownerId = u.id;
        analysis.dossier = dossier;
        analysis.reportIds = reportIds;
        analysis.consumableId = consumable.id;
        consumable.usedBy = analysis.id;
        analyses.put(analysis.id, analysis);
        return analysis;
    }

    private Reply analyzeReport(User u, String reportId) throws Exception {
        if (ownedReport(u, reportId) == null) throw fail(400, "invalidReportIdSent", "Unknown report id");
        if (analyses.containsKey(reportId)) throw fail(400, "reportAlreadyRequested", "The report is already being analysed");
        Consumable consumable = openConsumable(u, "reportAnalyze");
        if (consumable == null) throw fail(403, "noVoucherAvailable", "No report analysis voucher available");
        List<String> ids = new ArrayList<>();
        ids.add(reportId);
        return ok(analysisJson(newAnalysis(u, false, ids, consumable)));
    }

    private Reply postDossier(User u, JSONObject b) throws Exception {
        List<String> ids = strings(b.optJSONArray("reportIdsToAnalyze"));
        if (ids.isEmpty()) throw fail(400, "invalidReportIdSent", "No report ids");
        for (String id : ids) if (ownedReport(u, id) == null) throw fail(400, "invalidReportIdSent", "Unknown report id " + id);
        Consumable consumable = openConsumable(u, "dossier");
        if (consumable == null) throw fail(403, "noVoucherAvailable", "No dossier voucher available");
        return ok(analysisJson(newAnalysis(u, true, ids, consumable)));
    }

    private Reply patchAnalysis(User u, String id, JSONObject b) {
        Analysis analysis = analyses.get(id);
        if (analysis == null || !u.id.equals(analysis.ownerId)) return empty(404);
        JSONObject info = b.optJSONObject("cardiofinderInfo");
        if (info != null && info.has("scheduled")) analysis.cardiofinderScheduled = info.optBoolean("scheduled");
        return empty(200);
    }

    private Reply deleteDossiers(User u, String ids) {
        for (String id : ids.split(",")) {
            Analysis analysis = analyses.get(id);
            if (analysis != null && analysis.dossier && u.id.equals(analysis.ownerId)) analyses.remove(id);
        }
        return empty(200);
    }

    // ---------------------------------------------------------------- payments

    private boolean hasPremium(User u) {
        return activeSubscription(u) != null || screeningActive(u);
    }

    private Subscription activeSubscription(User u) {
        Subscription best = null;
        for (Subscription sub : subscriptions.values()) {
            if (u.id.equals(sub.ownerId) && sub.expiresAt > System.currentTimeMillis() && (best == null || sub.expiresAt > best.expiresAt)) best = sub;
        }
        return best;
    }

    private long days(String subscriptionType) {
        switch (subscriptionType) {
            case "freemium": return freemiumDays;
            case "oneMonth": return 30;
            case "oneYear": return 365;
            default: return 90;
        }
    }

    private JSONObject subscriptionJson(Subscription sub) throws Exception {
        return json("id", sub.id, "type", sub.type, "remainingSeconds", remaining(sub.expiresAt),
                "remainingRelativeDuration", (double) remaining(sub.expiresAt) * 1000 / (sub.expiresAt - sub.createdAt));
    }

    private Subscription newSubscription(User u, String type) {
        Subscription sub = new Subscription();
        sub.id = newId();
        sub.ownerId = u.id;
        sub.type = type;
        sub.createdAt = System.currentTimeMillis();
        sub.expiresAt = sub.createdAt + days(type) * DAY;
        subscriptions.put(sub.id, sub);
        return sub;
    }

    /**
     * Only vouchers this server issued are valid payment data; store purchase tokens cannot be checked here. The free
     * trial needs no payment data but is only given when offered (setFreemiumDays).
     */
    private Reply postSubscription(User u, JSONObject b) throws Exception {
        if (b.optString("subscriptionType").equals("freemium")) {
            if (freemiumDays <= 0) throw fail(400, "expired", "No trial is offered");
            if (u.freemiumUsed) {
                for (Subscription sub : subscriptions.values()) {
                    if (u.id.equals(sub.ownerId) && sub.type.equals("freemium") && sub.expiresAt > System.currentTimeMillis()) {
                        throw fail(400, "paymentAlreadyRedeemed", "The trial is already redeemed");
                    }
                }
                throw fail(400, "expired", "The trial has expired");
            }
            u.freemiumUsed = true;
            return ok(subscriptionJson(newSubscription(u, "freemium")));
        }
        Voucher voucher = vouchers.get(b.optString("paymentValidationData"));
        if (voucher == null || !Arrays.asList("oneYear", "oneMonth", "custom").contains(voucher.type)) {
            throw fail(400, "invalidPaymentData", "The payment data is not valid");
        }
        if (voucher.redeemedBy != null) throw fail(400, "paymentAlreadyRedeemed", "The voucher is already redeemed");
        voucher.redeemedBy = u.id;
        return ok(subscriptionJson(newSubscription(u, voucher.type)));
    }

    private Reply getSubscription(User u, String id) throws Exception {
        Subscription sub = subscriptions.get(id);
        if (sub == null || !u.id.equals(sub.ownerId)) throw fail(400, "invalidSubscriptionId", "Unknown subscription id");
        if (sub.expiresAt <= System.currentTimeMillis()) throw fail(400, "expired", "The subscription has expired");
        return ok(subscriptionJson(sub));
    }

    private Reply postConsumable(User u, JSONObject b) throws Exception {
        Voucher voucher = vouchers.get(b.optString("paymentValidationData"));
        if (voucher == null || voucher.redeemedBy != null || !(voucher.type.equals("reportAnalyze") || voucher.type.equals("dossier"))) {
            throw fail(400, "invalidPaymentData", "The payment data is not valid");
        }
        voucher.redeemedBy = u.id;
        Consumable consumable = new Consumable();
        consumable.id = newId();
        consumable.ownerId = u.id;
        consumable.type = voucher.type;
        consumable.createdAt = System.currentTimeMillis();
        consumables.put(consumable.id, consumable);
        return ok(json("id", consumable.id, "type", consumable.type));
    }

    private Reply payments(User u) throws Exception {
        String format = "yyyy-MM-dd'T'HH:mm:ssXXX";
        JSONArray list = new JSONArray();
        for (Subscription sub : subscriptions.values()) {
            if (u.id.equals(sub.ownerId)) {
                list.put(json("id", sub.id, "createdAt", utcDate(format, sub.createdAt), "expiresAt", utcDate(format, sub.expiresAt), "type", sub.type));
            }
        }
        if (u.screening != null) {
            Screening sc = u.screening;
            list.put(json("id", sc.id, "createdAt", utcDate(format, sc.createdAt), "expiresAt", utcDate(format, sc.expiresAt), "type", "screening",
                    "screening", json("voucher", sc.partnerId, "name", sc.name, "isSpecialCare", sc.specialCare)));
        }
        for (Consumable consumable : consumables.values()) {
            if (!u.id.equals(consumable.ownerId)) continue;
            Analysis analysis = consumable.usedBy == null ? null : analyses.get(consumable.usedBy);
            String status = analysis == null ? "open" : analysis.analyzed ? "analyzed" : "pending";
            list.put(json("id", consumable.id, "createdAt", utcDate(format, consumable.createdAt),
                    "expiresAt", utcDate(format, consumable.createdAt + 365 * DAY), "type", consumable.type,
                    consumable.type, json("id", analysis == null ? null : analysis.id, "status", status)));
        }
        return ok(json("payments", list));
    }

    // ---------------------------------------------------------------- reminders, notifications

    private Reply putReminder(User u, String id, JSONObject b) throws Exception {
        boolean create = id == null;
        if (create) {
            id = b.optString("id", "");
            if (id.isEmpty() || u.reminders.containsKey(id)) id = newId();
        } else if (!u.reminders.containsKey(id)) {
            return empty(404);
        }
        b.put("id", id);
        u.reminders.put(id, b);
        return create ? ok(json("id", id)) : empty(200);
    }

    private Reply notifications(User u) throws Exception {
        JSONArray list = new JSONArray();
        for (Notification notification : u.notifications) {
            if (notification.clicked) continue;
            list.put(json("id", notification.id, "createdAt", utcDate("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", notification.createdAt),
                    "type", notification.type, "data", notification.data != null ? notification.data : new JSONObject()));
        }
        return ok(json("notifications", list));
    }

    private Reply markNotification(User u, String id, boolean read) {
        for (Notification notification : u.notifications) {
            if (notification.id.equals(id)) {
                if (read) notification.read = true;
                else notification.clicked = true;
                return empty(200);
            }
        }
        return empty(404);
    }

    // ---------------------------------------------------------------- PDF

    /** A one-page PDF 1.4 with a title and text lines (Helvetica), cross-reference table included. */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 790 Td (").append(pdfText(title)).append(") Tj /F1 11 Tf 0 -30 Td");
        for (String line : lines) text.append(" (").append(pdfText(line)).append(") Tj 0 -16 Td");
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') out.append('\\').append(c);
            else out.append(c < 32 || c > 126 ? '?' : c);
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- seeding for tests

    public int clientId() {
        return clientId;
    }

    public String clientSecret() {
        return clientSecret;
    }

    /** Issues a voucher code: subscription types oneYear/oneMonth/custom or consumable types reportAnalyze/dossier. */
    public synchronized void addVoucher(String code, String type) {
        Voucher voucher = new Voucher();
        voucher.type = type;
        vouchers.put(code, voucher);
    }

    /** A partner id the server knows; kind is screening, specialCare or sharing; policy is email or username. */
    public synchronized void addPartnerId(String partnerId, String requiredInputPolicy, String kind) {
        Partner partner = new Partner();
        partner.id = partnerId;
        partner.requiredInputPolicy = requiredInputPolicy;
        partner.kind = kind;
        partner.name = "Program " + partnerId;
        partners.put(partnerId, partner);
    }

    /** A registered account with a confirmed e-mail address (what registering and confirming leaves); returns its id. */
    public synchronized String addUser(String username, String email, String password) throws JSONException {
        User user = new User();
        user.id = newId();
        user.anonymous = false;
        user.username = username;
        user.email = email;
        user.password = password;
        user.person = new JSONObject().put("gender", "female").put("yearOfBirth", "1970");
        users.put(user.id, user);
        return user.id;
    }

    public synchronized void grantPremium(String userId) {
        newSubscription(users.get(userId), "oneYear");
    }

    /** Confirms the pending e-mail address (what the link in the confirmation mail does). */
    public synchronized boolean confirmEmail(String email) {
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.pendingEmail)) {
                user.email = user.pendingEmail;
                user.pendingEmail = null;
                return true;
            }
        }
        return false;
    }

    public synchronized void expireAccessTokens() {
        for (Token token : accessTokens.values()) token.expiresAt = 0;
    }

    /** Offers the free trial (freemium, once per user) for the given number of days; 0 (the default) offers none. */
    public synchronized void setFreemiumDays(int days) {
        freemiumDays = days;
    }

    public synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    public synchronized void setDeviceQualification(String deviceType, String qualification) {
        deviceQualifications.put(deviceType, qualification);
    }

    /** Finishes a pending analysis: a doctor visit is recommended when a related report has a bad rhythm. */
    public synchronized void completeAnalysis(String analysisId) throws Exception {
        Analysis a = analyses.get(analysisId);
        List<String> lines = new ArrayList<>();
        for (String id : a.reportIds) {
            Report report = reports.get(id);
            if (report == null) continue;
            a.medicalVisitRecommended |= report.rhythm.equals("bad");
            lines.add(utcDate("yyyy-MM-dd HH:mm", report.date) + ": " + report.heartRate + " bpm, rhythm " + report.rhythm);
        }
        lines.add(a.medicalVisitRecommended ? "A visit to a cardiologist is recommended." : "No irregular rhythm was found.");
        a.analyzed = true;
        a.analyzedDate = System.currentTimeMillis();
        a.pdfKey = secret() + ".pdf";
        files.put(a.pdfKey, pdf(a.dossier ? "Dossier analysis" : "Report analysis", lines));
        files.put("cardiofinder-" + a.id + ".html", ("<html><body><h1>Find a cardiologist</h1><p>" + lines.get(lines.size() - 1)
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        User owner = users.get(a.ownerId);
        if (a.dossier && owner != null && owner.screening != null && owner.screening.specialCare) {
            addNotification(owner.id, "SpecialCareReportNotification", json("title", "Your dossier is analysed",
                    "body", lines.get(lines.size() - 1), "confirmedAfib", a.medicalVisitRecommended, "dossierId", a.id, "dossierUrl", fileUrl(a.pdfKey)));
        }
    }

    public synchronized String addNotification(String userId, String type, JSONObject data) {
        Notification notification = new Notification();
        notification.id = newId();
        notification.type = type;
        notification.data = data;
        notification.createdAt = System.currentTimeMillis();
        users.get(userId).notifications.add(notification);
        return notification.id;
    }

    // ---------------------------------------------------------------- seeds for the accounts tests

    /** The user's account as the server holds it, or null when there is none: username, e-mail (or pending e-mail), premium program, push device id. */
    public synchronized JSONObject account(String userId) throws Exception {
        User u = users.get(userId);
        if (u == null) return null;
        return json("username", u.username, "email", u.email, "pendingEmail", u.pendingEmail, "anonymous", u.anonymous,
                "screeningPartnerId", u.screening == null ? null : u.screening.partnerId, "pushDeviceId", u.pushDeviceId);
    }

    /** Redeems a known partner id for the user on the server side (as the program's own web enrollment does). */
    public synchronized void redeemPartnerId(String userId, String partnerId) {
        redeemPartner(users.get(userId), partners.get(partnerId));
    }

    /** The id of the account with this login (username or e-mail), or null. */
    public synchronized String userIdOf(String login) {
        for (User u : users.values()) {
            if (login.equals(u.username) || login.equalsIgnoreCase(u.email) || login.equalsIgnoreCase(u.pendingEmail)) return u.id;
        }
        return null;
    }

    /** Lets the end date of the user's screening pass. */
    public synchronized void endScreening(String userId) {
        users.get(userId).screening.expiresAt = System.currentTimeMillis();
    }

    /** Lets the time for confirming the user's registration pass. */
    public synchronized void passConfirmationTime(String userId) {
        users.get(userId).confirmBy = System.currentTimeMillis() - 1;
    }

    // ---------------------------------------------------------------- seeds for the home tests

    /** Whether the user marked the notification as clicked (PUT .../clicked). */
    public synchronized boolean notificationClicked(String userId, String notificationId) {
        for (Notification notification : users.get(userId).notifications) {
            if (notification.id.equals(notificationId)) return notification.clicked;
        }
        return false;
    }

    /** The person (gender, year of birth) the server holds for the user. */
    public synchronized JSONObject person(String userId) {
        return users.get(userId).person;
    }

    // ---------------------------------------------------------------- seeds for the reports tests

    /** A premium report of the user with its PDF, as a measurement upload and PDF request leave it (an irregular rhythm makes it
     *  conspicuous, and its analysis recommends a doctor's visit); returns its id. */
    public synchronized String addReport(String userId, long date, int heartRate, boolean regular) {
        Report r = new Report();
        r.id = newId();
        r.ownerId = userId;
        r.appGeneratedId = newId();
        r.type = "premiumShort";
        r.date = date;
        r.heartRate = heartRate;
        r.rhythm = regular ? "good" : "bad";
        r.rate = heartRate >= 50 && heartRate <= 100 ? "good" : "bad";
        r.light = regular ? r.rate : "bad";
        r.rhythmText = regular ? "Your heart rhythm was regular." : "Your heart rhythm was irregular.";
        r.rhythmQualityText = "Signal quality: 100 % of the beats could be used.";
        r.rateText = "Your heart rate was " + heartRate + " bpm.";
        r.rateQualityText = r.rhythmQualityText;
        r.suggestion = "No action needed. Keep measuring regularly.";
        r.resultTitle = r.light.equals("good") ? "Inconspicuous result" : "Conspicuous result";
        r.resultText = r.rhythmText + " " + r.rateText;
        writeReportPdf(users.get(userId), r);
        reports.put(r.id, r);
        return r.id;
    }

    public synchronized boolean hasReport(String reportId) {
        return reports.containsKey(reportId);
    }

    // ---------------------------------------------------------------- seeds for the tcc tests

    /** Marks the analysis so that, once analysed, it asks the user to phone the telecardiology center (cardioCallInfo). */
    public synchronized void requestCardioCall(String analysisId) {
        analyses.get(analysisId).cardioCall = true;
    }

    /** The reminders the server holds for the user (their request bodies). */
    public synchronized List<JSONObject> reminders(String userId) {
        return new ArrayList<>(users.get(userId).reminders.values());
    }

    /** Whether a telecardiologist analysis was requested for the report. */
    public synchronized boolean analysisRequested(String reportId) {
        return analyses.containsKey(reportId);
    }

    /** Whether the user still gets the CardioFinder reminders. */
    public synchronized boolean cardioReminderEnabled(String userId) {
        return users.get(userId).cardioReminder;
    }

    /** Whether the app marked the user notification as read. */
    public synchronized boolean notificationRead(String userId, String notificationId) {
        for (Notification notification : users.get(userId).notifications) if (notification.id.equals(notificationId)) return notification.read;
        return false;
    }
}
