// Stand-in for the hospital's REST server, which can't be had. It listens on 127.0.0.1 and answers
// {rest path}/{module}/{endpoint} with the envelope kept in {data}/{module}/{endpoint}.json (no
// file: the bytes of {data}/{module}/{endpoint}.{ext}, any other extension, with Content-Disposition;
// neither: 404). A FILE_PATH in an answer that is not a URL is made one on this server; such a file,
// {data}/files/{name}, is served as bytes with Content-Disposition. Every request is kept.
package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

public final class StubServer extends Dispatcher {

    /** One request as the app sent it. */
    public static final class Request {
        public final String method, path, query, auth, body;

        Request(RecordedRequest r) {
            final String target = r.getPath();
            final int q = target.indexOf('?');
            method = r.getMethod();
            path = q < 0 ? target : target.substring(0, q);
            query = q < 0 ? "" : target.substring(q + 1);
            auth = r.getHeader("auth");
            body = r.getBody().readUtf8();
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final File data;
    private final String restPath;
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public StubServer(File data, String restPath) {
        this.data = data;
        this.restPath = restPath;
        server.setDispatcher(this);
    }

    public StubServer start() throws IOException {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** The value for the app's server setting, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void close() throws IOException {
        server.shutdown();
    }

    /** Each answer closes its connection, so that no connection is left waiting when the server shuts down. */
    @Override
    public MockResponse dispatch(RecordedRequest recorded) {
        return answer(recorded).setHeader("Connection", "close").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END);
    }

    private MockResponse answer(RecordedRequest recorded) {
        final Request request = new Request(recorded);
        requests.add(request);
        final String prefix = "/" + restPath + "/";
        try {
            if (request.path.startsWith("/files/")) return file(new File(data, request.path.substring(1)));
            if (!request.path.startsWith(prefix)) return new MockResponse().setResponseCode(404);
            String endpoint = request.path.substring(prefix.length());
            while (endpoint.endsWith("/")) endpoint = endpoint.substring(0, endpoint.length() - 1);
            final File file = new File(data, endpoint + ".json");
            if (!file.isFile()) return bytes(new File(data, endpoint));
            final String answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replaceAll("(\"FILE_PATH\"\\s*:\\s*\")(?!https?:)/?", "$1" + url() + "/");
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The first file {endpoint}.{ext} beside where {endpoint}.json would be, as bytes (none: 404). */
    private static MockResponse bytes(File endpoint) throws IOException {
        final File[] files = endpoint.getParentFile().listFiles((dir, name) -> name.startsWith(endpoint.getName() + "."));
        if (files == null || files.length == 0) return new MockResponse().setResponseCode(404);
        java.util.Arrays.sort(files);
        return file(files[0]);
    }

    private static MockResponse file(File file) throws IOException {
        if (!file.isFile()) return new MockResponse().setResponseCode(404);
        return new MockResponse()
                .setHeader("Content-Disposition", "attachment; filename=" + file.getName())
                .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
    }
}
