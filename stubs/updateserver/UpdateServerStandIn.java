/*
 * Stand-in for the servers the app asks for versions and packages (servers that cannot be had
 * here): the version server (USMS, GetLastSWVersion), the API server's VAN agent list, and the
 * download host. A small HTTP server on this machine that answers from its own data: a folder
 * holding update-server.json ("versions": the software versions it knows, as the server's
 * LastSWVersion records without SERVER_PATH_URL; "agents": the VAN agent list) and the package
 * files under their FILE_NAME paths.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class UpdateServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final File folder;

    public UpdateServerStandIn(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/SWVersion/GetLastSWVersion", exchange -> json(exchange, this::lastVersion));
        server.createContext("/api/van/agents", exchange -> json(exchange, e -> {
            System.out.println("update server: the VAN agent list");
            answer(e, 200, data().getJSONObject("agents").toString().getBytes(StandardCharsets.UTF_8));
        }));
        server.createContext("/", this::file);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private interface JsonHandler {
        void handle(HttpExchange exchange) throws IOException, JSONException;
    }

    private static void json(HttpExchange exchange, JsonHandler handler) throws IOException {
        try {
            handler.handle(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject data() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(folder, "update-server.json").toPath()), StandardCharsets.UTF_8));
    }

    /** The newest version (by SUB_VERSION) of the asked software type and master version; 404 when it knows none. */
    private void lastVersion(HttpExchange exchange) throws IOException, JSONException {
        JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONArray versions = data().getJSONArray("versions");
        JSONObject last = null;
        for (int i = 0; i < versions.length(); i++) {
            JSONObject version = versions.getJSONObject(i);
            if (version.getString("SOFTWARE_TYPE").equals(request.getString("SoftwareType"))
                    && version.getString("MASTER_VERSION").equals(request.getString("MasterVersion"))
                    && (last == null || version.getString("SUB_VERSION").compareTo(last.getString("SUB_VERSION")) > 0)) {
                last = version;
            }
        }
        System.out.println("update server: last version of " + request + " = " + last);
        if (last == null) {
            answer(exchange, 404, new byte[0]);
            return;
        }
        answer(exchange, 200, new JSONObject(last.toString()).put("SERVER_PATH_URL", url()).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        System.out.println("update server: " + exchange.getRequestURI().getPath() + (file.isFile() ? "" : " (none)"));
        answer(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // Each answer ends its connection, so no client reuses one this server has let go.
        exchange.getResponseHeaders().add("Connection", "close");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
