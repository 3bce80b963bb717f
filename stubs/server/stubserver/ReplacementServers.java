/*
 * The replacement servers (not the app's code), one program: the shopping REST API with the OBS
 * upload / object info / delete and the image CDN (HTTPS, plain HTTP for the click log, one
 * port), the same on port 443 (the app's OBS uploader always dials 443) and port 80 (the notice
 * library's http:// hosts), the chat WebSocket (wss), and the Nelo log collector (Thrift, 10006).
 * Ports and path prefixes come from the app's own app-config.properties. State is in memory,
 * loaded from stubs/server/seed.json. Run: stubs/server/run.sh; in tests: start() / stop().
 */
package stubserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ReplacementServers {
    public static final int NELO_PORT = 10006;
    public static final int OBS_UPLOAD_PORT = 443;
    public static final int NOTICE_PORT = 80;

    private static ReplacementServers shared;

    public final Store store;
    public final Chat chat;
    public final Notice notice;
    private final ShopApi api;
    private final Obs obs;
    private final String apiPrefix;
    private final String obsPrefix;
    private final String cdnPrefix;
    private final List<HttpCore> http = new ArrayList<HttpCore>();
    private ChatSocket chatSocket;
    public NeloCollector nelo;

    private ReplacementServers(Path dir, Properties config) throws Exception {
        String seed = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
        store = new Store(seed);
        chat = new Chat(store);
        @SuppressWarnings("unchecked")
        Map<String, Object> noticeSeed = (Map<String, Object>) ((Map<String, Object>) Json.parse(seed)).get("notice");
        notice = new Notice(noticeSeed);
        api = new ShopApi(store, chat);
        obs = new Obs(store);
        URI apiBase = URI.create("https://" + config.getProperty("SHOPPING_API_BASE_URL"));
        URI wsBase = URI.create("wss://" + config.getProperty("SHOPPING_WEBSOCKET_BASE_URL"));
        URI obsBase = URI.create(config.getProperty("OBS_BASE_URL"));
        URI cdnBase = URI.create(config.getProperty("OBS_CDN_BASE_URL"));
        apiPrefix = apiBase.getPath();
        obsPrefix = obsBase.getPath();
        cdnPrefix = cdnBase.getPath();

        SSLContext ssl = sslContext(dir.resolve("tls/server.p12"));
        List<Integer> ports = new ArrayList<Integer>();
        for (URI u : new URI[] {apiBase, obsBase, cdnBase}) {
            int port = u.getPort() < 0 ? 443 : u.getPort();
            if (!ports.contains(port)) {
                ports.add(port);
            }
        }
        for (int port : new int[] {OBS_UPLOAD_PORT, NOTICE_PORT}) {
            if (!ports.contains(port)) {
                ports.add(port);
            }
        }
        try {
            for (int port : ports) {
                try {
                    http.add(new HttpCore(port, ssl, this::route));
                } catch (IOException e) {
                    if (port == OBS_UPLOAD_PORT || port == NOTICE_PORT) {
                        // binding below 1024 needs root (or net.ipv4.ip_unprivileged_port_start)
                        System.err.println("replacement servers: port " + port + " not served: " + e.getMessage());
                    } else {
                        throw e;
                    }
                }
            }
            chatSocket = new ChatSocket(wsBase.getPort() < 0 ? 443 : wsBase.getPort(), ssl, store, chat);
            chatSocket.start();
            nelo = new NeloCollector(NELO_PORT);
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    static SSLContext sslContext(Path keyStoreFile) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile.toFile())) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the JVM's providers; the JDK's TLS builds its
        // static tables of curves from the first "EC" parameters provider and fails on
        // Conscrypt's, so they are built once here with the JDK's own providers in front.
        java.security.Provider[] all = java.security.Security.getProviders();
        java.security.Provider first = all[0];
        String firstClass = first.getClass().getName();
        boolean moved = !firstClass.startsWith("sun.") && !firstClass.startsWith("com.sun.");
        if (moved) {
            java.security.Security.removeProvider(first.getName());
        }
        try {
            ssl.createSSLEngine();
        } finally {
            if (moved) {
                java.security.Security.insertProviderAt(first, 1);
            }
        }
        return ssl;
    }

    private HttpCore.Response route(HttpCore.Request req) {
        if (Notice.isNoticeHost(req.header("host"))) {
            return notice.handle(req);
        }
        String path = req.path;
        if (!obsPrefix.isEmpty() && path.startsWith(obsPrefix + "/lec/")) {
            return obs.handleObs(req, path.substring(obsPrefix.length()));
        }
        if (!cdnPrefix.isEmpty() && path.startsWith(cdnPrefix + "/")) {
            return obs.handleCdn(req, path.substring(cdnPrefix.length()));
        }
        if (path.equals("/maps/api/place/nearbysearch/json")) { // before the API, whose prefix may be empty
            return ChatRoutes.places(store, req);
        }
        if (path.startsWith(apiPrefix)) {
            return api.handle(req, path.substring(apiPrefix.length()));
        }
        return HttpCore.Response.status(404, "Not Found");
    }

    /** Reads app-config.properties from the class path (the file the app reads). */
    static Properties appConfig() throws IOException {
        Properties p = new Properties();
        InputStream in = ReplacementServers.class.getClassLoader().getResourceAsStream("app-config.properties");
        if (in == null) {
            in = new FileInputStream("src/main/resources/app-config.properties");
        }
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    /** Starts the servers with seed data from stubs/server (or -Dstubserver.dir). */
    public static ReplacementServers start() throws Exception {
        return new ReplacementServers(Paths.get(System.getProperty("stubserver.dir", "stubs/server")), appConfig());
    }

    /**
     * One running set per JVM, started on first use and kept for the other tests (the ports are
     * fixed by app-config.properties); seed state is fresh only at the first start.
     */
    public static synchronized ReplacementServers shared() throws Exception {
        if (shared == null) {
            // another run on this machine may hold the fixed ports for a while: wait for it
            long deadline = System.currentTimeMillis() + 120000;
            while (shared == null) {
                try {
                    shared = start();
                } catch (Exception e) {
                    boolean portTaken = e instanceof java.net.BindException
                            || e.getCause() instanceof java.net.BindException;
                    if (!portTaken || System.currentTimeMillis() > deadline) {
                        throw e;
                    }
                    Thread.sleep(1000);
                }
            }
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        return shared;
    }

    public void stop() {
        for (HttpCore h : http) {
            h.stop();
        }
        http.clear();
        if (chatSocket != null) {
            chatSocket.shutdown();
            chatSocket = null;
        }
        if (nelo != null) {
            nelo.stop();
            nelo = null;
        }
    }

    public static void main(String[] args) throws Exception {
        ReplacementServers s = start();
        System.out.println("replacement servers up: API/OBS/CDN " + appConfig().getProperty("SHOPPING_API_BASE_URL")
                + ", chat wss://" + appConfig().getProperty("SHOPPING_WEBSOCKET_BASE_URL") + "/ws/fetch"
                + ", OBS upload :443, notices :80, Nelo :" + NELO_PORT + " (Ctrl-C stops)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
