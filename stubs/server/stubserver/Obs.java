/*
 * Replacement for the object storage (OBS) and its image CDN (not the app's code):
 * {base}/lec/{sid}/object_info.nhn, upload.nhn (multipart "params" JSON + "Filedata", resumable
 * by byte range, answers 201 with lower-case x-obs-oid / x-obs-hash headers as the app's uploader
 * reads them) and delete.nhn; the CDN serves what was uploaded at /r/lec/{sid}/{oid}[/{tid}]
 * (USER images at /{oid}[/{tid}]), with Range. Seed images are drawn once as solid PNGs.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public final class Obs {
    private final Store store;
    /** "sid/oid" -> bytes received so far and the whole length */
    private final Map<String, byte[]> partial = new LinkedHashMap<String, byte[]>();
    private final Map<String, Long> partialLength = new LinkedHashMap<String, Long>();

    public Obs(Store store) {
        this.store = store;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    m.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    m.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return m;
    }

    private boolean authorised(HttpCore.Request req) {
        try {
            return store.userOf(req.header(ShopApi.TOKEN_HEADER)) != null;
        } catch (Store.ApiError e) {
            return false;
        }
    }

    /** path = "/lec/{sid}/{op}.nhn" */
    public HttpCore.Response handleObs(HttpCore.Request req, String path) {
        String[] p = path.split("/");
        if (p.length != 4 || !p[1].equals("lec") || !"POST".equals(req.method)) {
            return HttpCore.Response.status(404, "Not Found");
        }
        if (!authorised(req)) {
            return HttpCore.Response.status(401, "Unauthorized");
        }
        String sid = p[2];
        String op = p[3];
        if (op.equals("object_info.nhn")) {
            String oid = form(req.bodyText()).get("oid");
            String key = sid + "/" + oid;
            synchronized (this) {
                String status;
                long offset = 0;
                if (store.object(key) != null) {
                    status = "exist";
                    offset = store.object(key).length;
                } else if (partial.containsKey(key)) {
                    status = "incompleted";
                    offset = partial.get(key).length;
                } else {
                    status = "notexist";
                }
                return HttpCore.Response.json(200, Json.write(Store.o("status", status, "offset", offset, "oid", oid)));
            }
        }
        if (op.equals("delete.nhn")) {
            String oid = form(req.bodyText()).get("oid");
            boolean gone = store.deleteObject(sid + "/" + oid);
            return HttpCore.Response.json(200, Json.write(Store.o("status", gone ? "deleted" : "notexist", "oid", oid)));
        }
        if (op.equals("upload.nhn")) {
            return upload(req, sid);
        }
        return HttpCore.Response.status(404, "Not Found");
    }

    private HttpCore.Response upload(HttpCore.Request req, String sid) {
        String type = req.header("content-type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return HttpCore.Response.status(400, "Bad Request");
        }
        byte[] boundary = ("--" + type.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object> params = null;
        byte[] file = null;
        byte[] body = req.body;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (head.contains("name=\"params\"")) {
                params = (Map<String, Object>) Json.parse(new String(data, StandardCharsets.UTF_8));
            } else if (head.contains("name=\"Filedata\"")) {
                file = data;
            }
            pos = next;
        }
        if (params == null || file == null || params.get("oid") == null) {
            return HttpCore.Response.status(400, "Bad Request");
        }
        String oid = params.get("oid").toString();
        String key = sid + "/" + oid;
        long offset = 0;
        long total = file.length;
        String range = (String) params.get("range");
        if (range != null && range.startsWith("bytes ")) {
            String[] r = range.substring(6).split("[-/]");
            offset = Long.parseLong(r[0].trim());
            total = Long.parseLong(r[2].trim());
        }
        byte[] whole;
        synchronized (this) {
            byte[] have = partial.getOrDefault(key, new byte[0]);
            if (offset != have.length) {
                return HttpCore.Response.status(416, "Range Not Satisfiable");
            }
            byte[] joined = java.util.Arrays.copyOf(have, have.length + file.length);
            System.arraycopy(file, 0, joined, have.length, file.length);
            if (joined.length < total) {
                partial.put(key, joined);
                partialLength.put(key, total);
                HttpCore.Response res = new HttpCore.Response();
                res.status = 202;
                res.reason = "Accepted";
                return res;
            }
            partial.remove(key);
            partialLength.remove(key);
            whole = joined;
        }
        store.putObject(key, whole);
        HttpCore.Response res = new HttpCore.Response();
        res.status = 201;
        res.reason = "Created";
        res.header("x-obs-oid", oid);
        res.header("x-obs-hash", Store.md5(new String(whole, StandardCharsets.ISO_8859_1)).substring(0, 16));
        res.header("Content-Type", "text/plain");
        return res;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** path below the CDN base: "/r/lec/{sid}/{oid}[/{tid}]" or "/{oid}[/{tid}]" (USER). */
    public HttpCore.Response handleCdn(HttpCore.Request req, String path) {
        if (!"GET".equals(req.method)) {
            return HttpCore.Response.status(405, "Method Not Allowed");
        }
        String[] p = path.split("/");
        String key;
        if (p.length >= 5 && p[1].equals("r") && p[2].equals("lec")) {
            key = p[3] + "/" + p[4];
        } else if (p.length >= 2) {
            key = "u/" + p[1];
        } else {
            return HttpCore.Response.status(404, "Not Found");
        }
        byte[] bytes = store.object(key);
        if (bytes == null) {
            String color = store.imageColor(key);
            if (color == null) {
                return HttpCore.Response.status(404, "Not Found");
            }
            bytes = draw(color);
            store.putObject(key, bytes);
        }
        HttpCore.Response res = new HttpCore.Response();
        boolean png = bytes.length > 4 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        res.header("Content-Type", png ? "image/png" : "image/jpeg");
        long from = 0;
        String range = req.header("range");
        if (range != null && range.startsWith("bytes=")) {
            from = Json.num(range.substring(6).split("-")[0], 0);
            if (from >= bytes.length) {
                return HttpCore.Response.status(416, "Range Not Satisfiable");
            }
            res.status = 206;
            res.reason = "Partial Content";
            res.header("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        res.body = java.util.Arrays.copyOfRange(bytes, (int) from, bytes.length);
        return res;
    }

    static byte[] draw(String color) {
        try {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(color));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
