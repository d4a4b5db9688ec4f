// Stand-in for the app's backend (the app/v1/ API under the saved base_url, the mini-program .wgt
// packages and the update APK) and for the outside web services the app calls (search suggestions,
// the encrypted MV list, the inland and oversea IP lookups, the HLS videos mini programs download):
// one HTTP server on 127.0.0.1 that answers from api-data.json beside this file.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public final class ApiStubServer {

    /** One feedback as user/feedback/add received it: the fields of its "body" part and its files by name. */
    public static final class Feedback {
        public final Map<String, Object> body;
        public final Map<String, byte[]> files;

        Feedback(Map<String, Object> body, Map<String, byte[]> files) {
            this.body = body;
            this.files = files;
        }
    }

    private final HttpServer server;
    /**
     * The socket the app connects to; the HttpServer binds its own ephemeral loopback port and
     * only sees what relay forwards from here.
     */
    private final ServerSocket front;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final Map<String, Object> data;
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Device id to token; computeIfAbsent gives a repeated sign-in with the same device_id the
     * same token, and the API checks a bearer token by value.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * Per-token running total that user/traffic/add grows with Long::sum, so adding 100 and then
     * 50 reports 150.
     */
    private final Map<String, Long> traffic = new ConcurrentHashMap<>();
    private final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();

    private ApiStubServer(int port) throws IOException {
        String text = readData();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        base = "http://127.0.0.1:" + front.getLocalPort() + "/";
        // {base} is replaced before parsing because the real port is known only once the front
        // socket has bound.
        data = (Map<String, Object>) Json.parse(text.replace("{base}", base));
        addFiles(data);
        for (Object v : list(data.get("versions"))) {
            Map<String, Object> mp = (Map<String, Object>) v;
            files.put((String) mp.get("res_url"), zip("manifest.json", Json.write(Map.of("id", mp.get("appid"),
                    "version", Map.of("name", mp.get("version"), "code", mp.get("code"))))));
        }
        Map<String, Object> app = (Map<String, Object>) data.get("app");
        // The update package path is res_url minus the base, so res_url must start with base.
        files.put(((String) app.get("res_url")).substring(base.length()), zip("META-INF/MANIFEST.MF",
                "Manifest-Version: 1.0\r\nVersion-Name: " + app.get("version") + "\r\n\r\n"));
        for (Object v : list(data.get("hls"))) {
            Map<String, Object> h = (Map<String, Object>) v;
            addPlaylist((String) h.get("playlist"), ((Number) h.get("segments")).intValue());
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        executor.execute(this::accept);
    }

    public static ApiStubServer start(int port) throws IOException {
        return new ApiStubServer(port);
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** The data file's entry under that key (LinkedHashMap, ArrayList...), which a test may change before the app asks. */
    public Object data(String key) {
        return data.get(key);
    }

    /** The feedbacks received so far, oldest first. */
    public List<Feedback> feedbacks() {
        return Collections.unmodifiableList(feedbacks);
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in serving on " + s.baseUrl());
    }

    private static String readData() throws IOException {
        try (InputStream in = ApiStubServer.class.getResourceAsStream("api-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Paths.get("stubs/java/apistub/api-data.json"));
    }

    /** Every picture the data names (a .png, relative or under this server) is served as a small PNG. */
    private void addFiles(Object node) {
        if (node instanceof Map) ((Map<?, ?>) node).values().forEach(this::addFiles);
        else if (node instanceof List) ((List<?>) node).forEach(this::addFiles);
        else if (node instanceof String && ((String) node).endsWith(".png")) {
            String path = ((String) node).startsWith(base) ? ((String) node).substring(base.length()) : (String) node;
            // The colour comes from the path's hash masked to 24 bits, so a given path always gets
            // the same picture.
            files.put(path, png(path.hashCode() & 0xffffff));
        }
    }

    /** A VOD playlist of that many MPEG-TS segments, one null packet each, named 0.ts, 1.ts… beside it. */
    private void addPlaylist(String path, int segments) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n");
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        for (int i = 0; i < segments; i++) {
            byte[] packet = new byte[188];
            java.util.Arrays.fill(packet, (byte) 0xff);
            // One 188-byte MPEG-TS packet: sync byte 0x47, PID 0x1FFF (byte 2 keeps 0xff from the
            // fill), payload only, continuity counter i mod 16.
            packet[0] = 0x47;
            packet[1] = 0x1f;
            packet[3] = (byte) (0x10 | i & 0x0f);
            files.put(dir + i + ".ts", packet);
            m3u8.append("#EXTINF:1.0,\n").append(i).append(".ts\n");
        }
        files.put(path, m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The public port. A GET of a served file is answered here, with byte ranges and the header
     * names as written (Aria reads Content-Length and Content-Range case-sensitively; HttpServer
     * writes "Content-length"); every other request is relayed to the HttpServer.
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                executor.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // Reads the head byte by byte until four CR or LF bytes in a row, the blank line after
            // the headers; any body stays unread in the stream.
            for (int b, n = 0; n < 4 && (b = in.read()) >= 0; n = b == '\r' || b == '\n' ? n + 1 : 0) head.write(b);
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            String[] request = lines[0].split(" ");
            // Only a GET whose path (query ignored, leading slash dropped) names a served file is
            // answered here; everything else goes to HttpServer.
            byte[] file = request.length > 1 && request[0].equals("GET") ? files.get(URI.create(request[1]).getPath().substring(1)) : null;
            if (file != null) {
                sendFile(c.getOutputStream(), file, lines);
                return;
            }
            // The head already consumed is replayed first, then one pool thread copies the rest of
            // the request while this thread copies the response back.
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                s.getOutputStream().write(head.toByteArray());
                executor.execute(() -> pipe(in, s));
                pipe(s.getInputStream(), c);
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static void sendFile(OutputStream out, byte[] file, String[] lines) throws IOException {
        int from = 0, to = file.length - 1;
        String range = null;
        for (String line : lines) {
            if (line.regionMatches(true, 0, "Range: bytes=", 0, 13)) range = line.substring(13).trim();
        }
        if (range != null) {
            String[] r = range.split("-", -1);
            // bytes=10-19 gives from 10 and to 19; bytes=10- runs to the last byte, and an end
            // past the file is cut to file.length - 1.
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
        }
        out.write(("HTTP/1.1 " + (range == null ? "200 OK" : "206 Partial Content") + "\r\nContent-Type: application/octet-stream\r\nAccept-Ranges: bytes\r\n"
                + (range == null ? "" : "Content-Range: bytes " + from + "-" + to + "/" + file.length + "\r\n")
                + "Content-Length: " + (to - from + 1) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(file, from, to - from + 1);
        out.flush();
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            // shutdownOutput signals end of stream to the peer while the socket can still be read.
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] file = files.get(path);
            if (file != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", file);
            } else if (path.equals("su")) {
                suggest(ex, query);
            } else if (path.equals("class/list")) {
                send(ex, 200, "text/plain", encrypt(Json.write(Map.of("list", data.get("mv")))).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("ip/inland") || path.equals("ip/oversea")) {
                Map<String, Object> place = (Map<String, Object>) data.get("ip_place");
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                send(ex, 200, "application/json", Json.write(path.equals("ip/inland")
                        ? Map.of("ip", ip, "country", place.get("country"), "province", place.get("region"), "city", place.get("city"))
                        : Map.of("query", ip, "country", place.get("country"), "regionName", place.get("region"), "city", place.get("city")))
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("app/v1/")) {
                api(ex, path.substring("app/v1/".length()), query);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // Parse and cast failures come back as code 400 inside the envelope, but with HTTP
            // status 200, since reply always sends 200.
            reply(ex, 400, e.toString(), null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        switch (path) {
            case "ping":
                reply(ex, 200, "pong", null);
                return;
            case "signin_device_id": {
                Object deviceId = body(ex).get("device_id");
                if (deviceId == null) {
                    reply(ex, 400, "device_id required", null);
                } else {
                    reply(ex, 200, "ok", Map.of("token", tokens.computeIfAbsent(deviceId.toString(), k -> UUID.randomUUID().toString().replace("-", ""))));
                }
                return;
            }
            case "start":
                reply(ex, 200, "ok", Map.of("version", data.get("app"), "start", data.get("start"), "icons", data.get("icons")));
                return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Takes a bare token or one after Bearer; a missing header gives an empty token, which
        // matches none of the stored UUID-based tokens.
        String token = auth == null ? "" : auth.trim().replaceFirst("^Bearer\\s*", "");
        if (!tokens.containsValue(token)) {
            reply(ex, 401, "token invalid", null);
            return;
        }
        long max = ((Number) data.get("max_traffic")).longValue();
        switch (path) {
            case "vod/hot/key":
                reply(ex, 200, "ok", Map.of("keys", data.get("hot_keys")));
                break;
            case "vod/hot/class": {
                List<Object> classes = new ArrayList<>();
                for (Object c : list(data.get("hot_classes"))) {
                    Map<String, Object> m = (Map<String, Object>) c;
                    classes.add(Map.of("id", m.get("id"), "type_name", m.get("type_name"), "child", List.of()));
                }
                reply(ex, 200, "ok", Map.of("data", classes));
                break;
            }
            case "vod/hot/video": {
                Object classId = body(ex).get("class_id");
                List<Object> videos = List.of();
                for (Object c : list(data.get("hot_classes"))) {
                    if (((Map<?, ?>) c).get("id").equals(classId)) videos = list(((Map<?, ?>) c).get("videos"));
                }
                reply(ex, 200, "ok", Map.of("data", videos));
                break;
            }
            case "short/video": {
                Map<String, Object> req = body(ex);
                int page = ((Number) req.getOrDefault("page", 1L)).intValue();
                int size = ((Number) req.getOrDefault("pageSize", 9L)).intValue();
                List<Object> all = list(data.get("shorts"));
                // Pages count from 1: page 2 with size 9 gives items 9 to 17; a page past the end
                // gives an empty list and page 0 or less starts at 0.
                int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
                reply(ex, 200, "ok", Map.of("rows", all.subList(from, Math.min(all.size(), from + size))));
                break;
            }
            case "version": {
                Object appid = body(ex).get("appid");
                Map<String, Object> newest = null;
                for (Object v : list(data.get("versions"))) {
                    Map<String, Object> m = (Map<String, Object>) v;
                    // Keeps the highest code for the appid; with no match version stays null,
                    // which a HashMap allows and Map.of would reject.
                    if (m.get("appid").equals(appid) && (newest == null || (Long) m.get("code") > (Long) newest.get("code"))) newest = m;
                }
                Map<String, Object> resp = new HashMap<>();
                resp.put("version", newest);
                reply(ex, 200, "ok", resp);
                break;
            }
            case "user/traffic":
                reply(ex, 200, "ok", Map.of("traffic", traffic.getOrDefault(token, 0L), "max_traffic", max));
                break;
            case "user/traffic/add": {
                Object add = body(ex).get("traffic");
                // Only a whole non-negative number passes, since the parser gives Long for 5 but
                // Double for 5.0.
                if (!(add instanceof Long) || (Long) add < 0) {
                    reply(ex, 400, "traffic required", null);
                } else {
                    reply(ex, 200, "ok", Map.of("traffic", traffic.merge(token, (Long) add, Long::sum), "max_traffic", max));
                }
                break;
            }
            case "user/feedback/add":
                feedback(ex);
                break;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Suggestions by prefix, in the JSONP form of the suggestion service: cb({"q":…,"p":false,"s":[…]}); */
    private void suggest(HttpExchange ex, Map<String, String> query) throws IOException {
        String wd = query.getOrDefault("wd", "").toLowerCase();
        List<Object> s = new ArrayList<>();
        for (Object w : list(data.get("words"))) {
            if (!wd.isEmpty() && ((String) w).toLowerCase().startsWith(wd) && s.size() < 10) s.add(w);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("q", query.getOrDefault("wd", ""));
        json.put("p", false);
        json.put("s", s);
        String body = query.getOrDefault("cb", "json") + "(" + Json.write(json) + ");";
        send(ex, 200, "text/javascript; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Multipart: the "body" part holds FeedbackReq as JSON, every part with a file name is a file. */
    private void feedback(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            reply(ex, 400, "multipart required", null);
            return;
        }
        byte[] all = ex.getRequestBody().readAllBytes();
        byte[] delimiter = ("\r\n--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object> body = new HashMap<>();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        // The stream is "--b\r\n" part "\r\n--b\r\n" part … "\r\n--b--"; a leading CRLF makes every delimiter alike.
        byte[] stream = new byte[all.length + 2];
        stream[0] = '\r';
        stream[1] = '\n';
        System.arraycopy(all, 0, stream, 2, all.length);
        int pos = indexOf(stream, delimiter, 0);
        // Stops at the closing delimiter, whose next byte is '-', or when a part has no following
        // delimiter or no header break before it.
        while (pos >= 0 && pos + delimiter.length + 2 <= stream.length && stream[pos + delimiter.length] != '-') {
            int start = pos + delimiter.length + 2;
            int next = indexOf(stream, delimiter, start);
            int split = indexOf(stream, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || split < 0 || split > next) break;
            String headers = new String(stream, start, split - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(stream, split + 4, next);
            String filename = param(headers, "filename");
            if (filename != null) {
                parts.put(filename, content);
            } else if ("body".equals(param(headers, "name"))) {
                body.putAll((Map<String, Object>) Json.parse(new String(content, StandardCharsets.UTF_8)));
            }
            pos = next;
        }
        feedbacks.add(new Feedback(body, parts));
        reply(ex, 200, "ok", body);
    }

    private static String param(String headers, String name) {
        // Requires a space or semicolon before the name, so name="..." is not found inside
        // filename="...".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The reverse of app.util2.AesDecryptor: AES/CBC with PKCS#7 padding, then Base64. */
    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("1A232567B9A3C3EA".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The BaseBean envelope: code, message, success, data. */
    private static void reply(HttpExchange ex, int code, String message, Object data) throws IOException {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", code);
        bean.put("message", message);
        bean.put("success", code == 200);
        bean.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", Json.write(bean).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new HashMap<>() : (Map<String, Object>) Json.parse(text);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static List<Object> list(Object o) {
        return o == null ? List.of() : (List<Object>) o;
    }

    private static byte[] zip(String name, String content) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(content.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) {
        try {
            // Each of the 16 rows is a filter byte 0 followed by 16 RGB pixels, 49 bytes a row.
            byte[] raw = new byte[16 * (1 + 16 * 3)];
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    int i = y * 49 + 1 + x * 3;
                    raw[i] = (byte) (rgb >> 16);
                    raw[i + 1] = (byte) (rgb >> 8);
                    raw[i + 2] = (byte) rgb;
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        d.writeInt(content.length);
        d.write(t);
        d.write(content);
        // The CRC covers type and content but not the length, as the PNG format requires.
        d.writeInt((int) crc.getValue());
    }

    /** Just enough JSON: objects (LinkedHashMap), arrays (ArrayList), strings, whole numbers (Long), decimals (Double), booleans, null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            // Text after the first value is rejected, so two objects in a row fail.
            if (j.i != s.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("expected } at " + (i - 1));
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("expected ] at " + (i - 1));
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return true;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return false;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("unexpected " + c + " at " + start);
            // An optional minus and digits give Long; a dot or exponent gives Double, so 3 and 3.0
            // differ in type.
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(c);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    // Keys are always written as strings, so a key 1 becomes "1".
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                // Numbers, booleans and null use StringBuilder.append, so null prints as null and
                // a Double keeps its decimal point.
                b.append(v);
            }
        }
    }
}
