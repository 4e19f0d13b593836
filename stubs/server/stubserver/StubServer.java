package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local stand-in for the servers the app's code names (stubs/hosts points their names at
 * 127.0.0.1): HTTP on port 80 and HTTPS on 443, with the key the build made (the trust store
 * named by javax.net.ssl.trustStore, password changeit). A request for host H and path P is
 * answered from the file stubs/data/H/P, or by a route below that builds the reply from data
 * files; anything else is 404. Routes: the theme list (a JSON array with an entry for each
 * archive in stubs/data/themes: mode, title and description and version from the archive's
 * {@code <mode>/theme.json}, md5 of the file, its download and screenshot addresses), the
 * archives themselves, and each theme's screenshot ({@code <mode>/preview.png} in its archive);
 * the private apps' password mail (pwd.php, see {@link #passwordMail}).
 * The servers are kept in the system properties, so that test class loaders share one.
 */
public final class StubServer {

    static final File DATA = new File(System.getProperty("stubserver.data", "stubs/data"));
    static final String THEME_HOST = "cdn.themes.example";

    private StubServer() {
    }

    /** Starts both servers unless they run already. */
    public static synchronized void start() {
        Properties props = System.getProperties();
        synchronized (props) {
            if (props.get("stubserver.http") != null) {
                return;
            }
            try {
                HttpServer http = bind(80, null);
                HttpsServer https = (HttpsServer) bind(443, http);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                List<String> log = Collections.synchronizedList(new ArrayList<String>());
                for (HttpServer server : Arrays.asList(http, https)) {
                    server.createContext("/", exchange -> handle(exchange, log));
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                }
                props.put("stubserver.http", http);
                props.put("stubserver.https", https);
                props.put("stubserver.log", log);
                props.put("stubserver.mails", Collections.synchronizedList(new ArrayList<String>()));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server cannot start", e);
            }
        }
    }

    /**
     * The server on the port, HTTPS for 443. Another test JVM (forks run side by side) may hold
     * the port: it is waited for, up to ten minutes, so that each run is answered by its own
     * server. On giving up, the server already bound is closed.
     */
    private static HttpServer bind(int port, HttpServer bound) throws Exception {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        for (int second = 0; ; second++) {
            try {
                return port == 443 ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
            } catch (BindException e) {
                if (second == 600) {
                    if (bound != null) {
                        bound.stop(0);
                    }
                    throw e;
                }
                if (second % 30 == 0) {
                    System.out.println("stand-in server: port " + port + " in use, waiting");
                }
                Thread.sleep(1000);
            }
        }
    }

    /**
     * While down, each connection is dropped unanswered, as a lost network drops it; the ports
     * stay held, so that no other run's server takes them meanwhile.
     */
    public static void setDown(boolean down) {
        if (down) {
            System.getProperties().put("stubserver.down", Boolean.TRUE);
        } else {
            System.getProperties().remove("stubserver.down");
        }
    }

    /** "host path" of each request served since start, in order. */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        return (List<String>) System.getProperties().get("stubserver.log");
    }

    /** "email password lang scheme" of each password mail that pwd.php was asked to send. */
    @SuppressWarnings("unchecked")
    public static List<String> mails() {
        return (List<String>) System.getProperties().get("stubserver.mails");
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange, List<String> log) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        log.add(host + " " + path);
        if (System.getProperties().get("stubserver.down") != null) {
            exchange.close();
            return;
        }
        if (WeatherServer.answer(exchange, host)) {
            return;
        }
        byte[] body;
        try {
            body = path.equals("/pwd.php") && host.startsWith("launcher.vendor.")
                    ? passwordMail(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                            exchange instanceof HttpsExchange ? "https" : "http")
                    : reply(host, path);
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        String type = path.endsWith(".json") ? "application/json" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The reply's body, null for 404. */
    static byte[] reply(String host, String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith(WallpaperCatalogue.PREFIX)) {
            return WallpaperCatalogue.reply(host, path);
        }
        if (host.equals(THEME_HOST) && name.matches("pip_download_theme_v.*\\.json")) {
            return themeList("https://" + host + "/colo_launcher/").getBytes(StandardCharsets.UTF_8);
        }
        if (host.equals(THEME_HOST) && path.startsWith("/colo_launcher/themes/")) {
            File file = new File(DATA, "themes/" + name);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        if (host.equals(THEME_HOST) && path.startsWith("/colo_launcher/screenshots/")) {
            String mode = name.replaceFirst("\\.png$", "");
            return entry(new File(DATA, "themes/" + mode + ".zip"), mode + "/preview.png");
        }
        File file = new File(new File(DATA, host), path);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /**
     * pwd.php: mails the private apps' password (form fields email, pwd, lang) to the address.
     * The stand-in keeps the mail in {@link #mails()} instead of sending it. Status 1 when the
     * form holds an address and a password, else 0. The scheme (http or https) is the one the
     * form came by.
     */
    static byte[] passwordMail(String form, String scheme) throws Exception {
        Properties fields = new Properties();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String email = fields.getProperty("email", "");
        String pwd = fields.getProperty("pwd", "");
        boolean sent = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && pwd.length() > 0;
        if (sent) {
            mails().add(email + " " + pwd + " " + fields.getProperty("lang", "") + " " + scheme);
        }
        return new JSONObject().put("status", sent ? 1 : 0).toString().getBytes(StandardCharsets.UTF_8);
    }

    static String themeList(String base) throws Exception {
        JSONArray list = new JSONArray();
        File[] archives = new File(DATA, "themes").listFiles((dir, n) -> n.endsWith(".zip"));
        Arrays.sort(archives);
        for (File archive : archives) {
            String mode = archive.getName().replaceFirst("\\.zip$", "");
            JSONObject config = new JSONObject(new String(entry(archive, mode + "/theme.json"), StandardCharsets.UTF_8));
            JSONObject theme = new JSONObject();
            theme.put("title", config.optString("description"));
            theme.put("description", config.optString("description"));
            theme.put("version", config.optString("version"));
            theme.put("mode", mode);
            theme.put("md5", md5(archive));
            theme.put("download", base + "themes/" + archive.getName());
            theme.put("screenshots", new JSONArray().put(base + "screenshots/" + mode + ".png"));
            list.put(theme);
        }
        return list.toString();
    }

    private static byte[] entry(File archive, String name) throws IOException {
        if (!archive.isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(archive)) {
            ZipEntry entry = zip.getEntry(name);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return in.readAllBytes();
            }
        }
    }

    private static String md5(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
