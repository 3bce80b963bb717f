/*
 * Replacement-server helper (not the app's code): a small HTTP/1.1 server on one port that
 * answers TLS and plain connections alike (it looks at the first byte: 0x16 opens a TLS
 * handshake). Headers are written exactly as given, since the app's OBS uploader matches
 * lower-case response headers by prefix. Keep-alive, Content-Length and chunked bodies.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class HttpCore {

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public String method;
        public String path;
        public String rawQuery;
        public final Map<String, String> query = new LinkedHashMap<String, String>();
        public final Map<String, String> headers = new LinkedHashMap<String, String>();
        public byte[] body = new byte[0];
        public boolean secure;
        public int port;

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final class Response {
        public int status = 200;
        public String reason = "OK";
        public final List<String[]> headers = new ArrayList<String[]>();
        public byte[] body = new byte[0];

        public Response header(String name, String value) {
            headers.add(new String[] {name, value});
            return this;
        }

        public static Response json(int status, String json) {
            Response r = new Response();
            r.status = status;
            r.reason = status == 200 ? "OK" : "Status";
            r.header("Content-Type", "application/json; charset=UTF-8");
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response status(int status, String reason) {
            Response r = new Response();
            r.status = status;
            r.reason = reason;
            r.header("Content-Type", "text/plain; charset=UTF-8");
            r.body = reason.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private final SSLContext sslContext;
    private final Handler handler;
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-http");
        t.setDaemon(true);
        return t;
    });
    private final List<Socket> open = new ArrayList<Socket>();
    private volatile boolean running = true;

    public HttpCore(int port, SSLContext sslContext, Handler handler) throws IOException {
        this.sslContext = sslContext;
        this.handler = handler;
        this.serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread acceptor = new Thread(this::acceptLoop, "stub-http-accept-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            open.clear();
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                synchronized (open) {
                    open.add(s);
                }
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void serve(Socket plain) {
        Socket s = plain;
        try {
            plain.setSoTimeout(130000);
            InputStream raw = plain.getInputStream();
            int first = raw.read();
            if (first < 0) {
                return;
            }
            boolean secure = first == 0x16;
            InputStream in;
            OutputStream out;
            if (secure) {
                SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(plain,
                        new ByteArrayInputStream(new byte[] {(byte) first}), true);
                ssl.setUseClientMode(false);
                s = ssl;
                in = new BufferedInputStream(ssl.getInputStream());
                out = ssl.getOutputStream();
            } else {
                in = new BufferedInputStream(new PrefixedStream(first, raw));
                out = plain.getOutputStream();
            }
            while (running) {
                Request req = readRequest(in);
                if (req == null) {
                    return;
                }
                req.secure = secure;
                req.port = serverSocket.getLocalPort();
                Response res;
                try {
                    res = handler.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = Response.status(500, "Internal Server Error");
                }
                writeResponse(out, res);
                // Only an explicit Connection: close ends the connection here, because the request
                // line's HTTP version is never read; under the HTTP standard an HTTP/1.0 request
                // closes after its reply unless it asks for keep-alive, but here such a request
                // keeps the connection open too.
                if ("close".equalsIgnoreCase(req.header("connection"))) {
                    return;
                }
            }
        } catch (SocketException e) {
            // peer went away
        } catch (javax.net.ssl.SSLException e) {
            System.err.println("replacement server: TLS failure on port " + serverSocket.getLocalPort() + ": " + e);
        } catch (IOException e) {
            // bad request: the connection is dropped
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            synchronized (open) {
                open.remove(plain);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c < 0 && b.size() == 0) {
            return null;
        }
        return b.toString("ISO-8859-1");
    }

    private static Request readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line " + line);
        }
        Request r = new Request();
        r.method = parts[0];
        String target = parts[1];
        int q = target.indexOf('?');
        r.path = q >= 0 ? target.substring(0, q) : target;
        r.rawQuery = q >= 0 ? target.substring(q + 1) : "";
        for (String pair : r.rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            r.query.put(decode(k), decode(v));
        }
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) {
                // A header field sent more than once keeps only its last value, whereas HTTP reads
                // repeated fields as one comma-separated list.
                r.headers.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
            }
        }
        String te = r.header("transfer-encoding");
        if (te != null && te.toLowerCase().contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((line = readLine(in)) != null && !line.isEmpty()) {
                        // trailers
                    }
                    break;
                }
                body.write(readFully(in, n));
                readLine(in);
            }
            r.body = body.toByteArray();
        } else if (r.header("content-length") != null) {
            r.body = readFully(in, Integer.parseInt(r.header("content-length")));
        }
        return r;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("body ended early");
            }
            off += r;
        }
        return b;
    }

    private static void writeResponse(OutputStream out, Response res) throws IOException {
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.1 ").append(res.status).append(' ').append(res.reason).append("\r\n");
        for (String[] kv : res.headers) {
            h.append(kv[0]).append(": ").append(kv[1]).append("\r\n");
        }
        h.append("Content-Length: ").append(res.body.length).append("\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        // The body is written whatever the request method, so a reply to HEAD carries any body the
        // handler set, where the HTTP standard sends none.
        out.write(res.body);
        out.flush();
    }

    /** The plain stream with the sniffed first byte put back in front. */
    private static final class PrefixedStream extends InputStream {
        private int first;
        private final InputStream rest;

        PrefixedStream(int first, InputStream rest) {
            this.first = first;
            this.rest = rest;
        }

        @Override
        public int read() throws IOException {
            if (first >= 0) {
                int f = first;
                first = -1;
                return f;
            }
            return rest.read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            if (first >= 0) {
                b[off] = (byte) first;
                first = -1;
                return 1;
            }
            return rest.read(b, off, len);
        }
    }
}
