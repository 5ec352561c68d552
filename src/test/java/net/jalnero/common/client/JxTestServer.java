package net.jalnero.common.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The webapp (src/main/webapp with its web.xml) in an embedded Jetty on a free loopback port,
 * started once for all tests.
 */
public final class JxTestServer {

    private static String base;

    private JxTestServer() {
    }

    private static synchronized String base() throws Exception {
        if (base == null) {
            Server server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            connector.setPort(0);
            server.addConnector(connector);
            WebAppContext webapp = new WebAppContext("src/main/webapp", "/mainui");
            webapp.setParentLoaderPriority(true);
            server.setHandler(webapp);
            server.start();
            base = "http://127.0.0.1:" + connector.getLocalPort();
        }
        return base;
    }

    /** The answer to a GET of path (below the host) as the given user, or without sign-in when user is null. */
    public static Response get(String path, String user) throws Exception {
        return get(path, user, null);
    }

    private static Response get(String path, String user, String cookie) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(base() + path).openConnection();
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        if (user != null) {
            String credentials = Base64.getEncoder().encodeToString((user + ":any").getBytes(StandardCharsets.UTF_8));
            con.setRequestProperty("Authorization", "Basic " + credentials);
        }
        int status = con.getResponseCode();
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        String setCookie = con.getHeaderField("Set-Cookie");
        Response response = new Response(status, con.getHeaderField("Content-Type"), con.getHeaderField("Content-Disposition"), read(in));
        response.cookie = setCookie == null ? cookie : setCookie.split(";")[0];
        return response;
    }

    /** A JxServlet action call. */
    public static String action(String query, String user) throws Exception {
        return get("/mainui/ctrl/mainui/CMPServlet?_browserId=1&" + query, user).body;
    }

    /** The text of a file of src/main/webapp. */
    public static String webappFile(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/webapp", path)), StandardCharsets.UTF_8);
    }

    /** The first group of each match of the pattern in the answer, in order. */
    public static List<String> captures(String pattern, String answer) {
        List<String> captured = new ArrayList<String>();
        Matcher m = Pattern.compile(pattern).matcher(answer);
        while (m.find()) {
            captured.add(m.group(1));
        }
        return captured;
    }

    /** A browser of a signed-in user: its calls share one HTTP session. */
    public static class Browser {
        private final String user;
        private String cookie;

        public Browser(String user) {
            this.user = user;
        }

        public String action(String query) throws Exception {
            return get("/mainui/ctrl/mainui/CMPServlet?_browserId=1&" + query).body;
        }

        public Response get(String path) throws Exception {
            Response response = JxTestServer.get(path, user, cookie);
            cookie = response.cookie;
            return response;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    public static class Response {
        public final int status;
        public final String contentType;
        public final String disposition;
        public final String body;
        String cookie;

        Response(int status, String contentType, String disposition, String body) {
            this.status = status;
            this.contentType = contentType;
            this.disposition = disposition;
            this.body = body;
        }
    }
}
