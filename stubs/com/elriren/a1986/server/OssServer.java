// Working replacement for the Aliyun OSS image store the app uploads to (the real service can't
// be had): put, get and list of objects, kept as files under a folder, speaking the part of the
// OSS REST API the SDK uses (path-style "/bucket/key" on an IP endpoint). Signatures are not
// checked.
package com.elriren.a1986.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

public class OssServer {
    private final HttpServer http;
    private final File root;

    /** Serves the objects under root on 127.0.0.1:port (0: any free port). */
    public OssServer(File root, int port) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The stored file of bucket/key (it may not exist). */
    public File file(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/", "");
            int slash = path.indexOf('/');
            String bucket = slash < 0 ? path : path.substring(0, slash);
            String key = slash < 0 ? "" : path.substring(slash + 1);
            File file = file(bucket, key);
            if (bucket.isEmpty() || key.contains("..")) {
                error(ex, 400, "InvalidArgument");
            } else if (ex.getRequestMethod().equals("PUT") && !key.isEmpty()) {
                file.getParentFile().mkdirs();
                Files.copy(ex.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ex.getResponseHeaders().add("ETag", "\"" + md5(file) + "\"");
                send(ex, 200, new byte[0], null);
            } else if (ex.getRequestMethod().equals("GET") && key.isEmpty()) {
                send(ex, 200, list(bucket, query(ex.getRequestURI().getRawQuery())), "application/xml");
            } else if (ex.getRequestMethod().equals("GET") && file.isFile()) {
                ex.getResponseHeaders().add("ETag", "\"" + md5(file) + "\"");
                ex.getResponseHeaders().add("Last-Modified", date(file.lastModified()));
                // The whole file is always sent and any Range header is ignored, unlike OSS, which
                // answers a range request with 206 and only the bytes asked for.
                send(ex, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
            } else {
                // HEAD, DELETE and every other request also end here in 404 NoSuchKey, unlike OSS,
                // which deletes the object on DELETE and answers HEAD with the object's headers.
                error(ex, 404, "NoSuchKey");
            }
        } catch (Exception e) {
            error(ex, 500, "InternalError");
        }
    }

    /** ListBucketResult of the keys under prefix; with a delimiter, deeper keys fold into common prefixes. */
    private byte[] list(String bucket, Map<String, String> q) throws Exception {
        String prefix = q.getOrDefault("prefix", ""), delimiter = q.getOrDefault("delimiter", "");
        int max = Integer.parseInt(q.getOrDefault("max-keys", "100"));
        List<File> files = new ArrayList<>();
        collect(new File(root, bucket), files);
        StringBuilder contents = new StringBuilder();
        TreeSet<String> common = new TreeSet<>();
        int count = 0;
        for (File f : files) {
            String key = new File(root, bucket).toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
            if (!key.startsWith(prefix) || count >= max) continue;
            int cut = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
            if (cut >= 0) {
                common.add(key.substring(0, cut + delimiter.length()));
                continue;
            }
            count++;
            contents.append("<Contents><Key>").append(xml(key)).append("</Key><LastModified>")
                    .append(iso(f.lastModified())).append("</LastModified><ETag>\"").append(md5(f))
                    .append("\"</ETag><Type>Normal</Type><Size>").append(f.length())
                    .append("</Size><StorageClass>Standard</StorageClass></Contents>");
        }
        // Listing has no paging: the marker is ignored and IsTruncated is always false even when
        // more keys match. A bucket folder that does not exist lists as empty, where OSS answers
        // 404 NoSuchBucket. max-keys is not capped at 1000 as it is in OSS.
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>")
                .append(xml(bucket)).append("</Name><Prefix>").append(xml(prefix)).append("</Prefix><Marker></Marker><MaxKeys>")
                .append(max).append("</MaxKeys><Delimiter>").append(xml(delimiter)).append("</Delimiter><IsTruncated>false</IsTruncated>")
                .append(contents);
        for (String p : common) out.append("<CommonPrefixes><Prefix>").append(xml(p)).append("</Prefix></CommonPrefixes>");
        return out.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) return;
        java.util.Arrays.sort(children);
        for (File f : children) {
            if (f.isDirectory()) collect(f, files);
            else files.add(f);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void error(HttpExchange ex, int status, String code) throws IOException {
        send(ex, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String md5(File f) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String date(long t) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(t));
    }

    private static String iso(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(t));
    }
}
