/*
 * Stand-in for the song upload server and the push backend, which can't be had: a small HTTP
 * server on 127.0.0.1. It takes multipart POSTs (MidiUploader's song upload, MultipartPoster's
 * GcmApi actions), records each request's fields, stores an "uploadedfile" part under its file name
 * and answers 200 with a UTF-8 byte-order mark and {"status":N}: 0 for a new file or an action, 1
 * for a file already stored, 2 for an upload without a file.
 */
package pianoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PianoServer implements HttpHandler {

	/** Each request's fields in arrival order: the query's, then the text parts, URL-decoded. */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** The stored songs by file name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final HttpServer server;

	/** Starts on 127.0.0.1 at the given port, or a free one for 0. */
	public PianoServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The upload URL to hand to uploadSongJNI. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/piano/upload.php";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(kv[0], kv.length > 1 ? decode(kv[1]) : "");
			}
		}
		// ISO-8859-1 keeps every byte as one char, so file parts come back unchanged.
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		String fileName = null;
		byte[] file = null;
		if (b >= 0) {
			for (String part : body.split("--" + java.util.regex.Pattern.quote(type.substring(b + 9)))) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head < 0 || name < 0 || name > head) {
					continue;
				}
				String key = part.substring(name + 6, part.indexOf('"', name + 6));
				String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				int fn = part.indexOf("filename=\"");
				if (fn >= 0 && fn < head) {
					fileName = part.substring(fn + 10, part.indexOf('"', fn + 10));
					file = value.getBytes(StandardCharsets.ISO_8859_1);
				} else {
					fields.put(key, decode(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
				}
			}
		}
		int status;
		synchronized (this) {
			if (fileName != null) {
				fields.put("uploadedfile", fileName);
				status = files.containsKey(fileName) ? 1 : 0;
				files.put(fileName, file);
			} else {
				status = fields.containsKey("action") ? 0 : 2;
			}
			requests.add(fields);
		}
		byte[] answer = ("\uFEFF{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, answer.length);
		OutputStream out = ex.getResponseBody();
		out.write(answer);
		out.close();
		System.out.println("piano server: " + ex.getRequestURI() + " " + fields + " -> " + status);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Starts the server on args[0] (or a free port) and prints its upload URL. */
	public static void main(String[] args) throws IOException {
		PianoServer s = new PianoServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.url());
	}
}
