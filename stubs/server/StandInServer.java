// Stand-in server for the two servers the code names (tests and the start only; nothing in the app calls it).
// On 127.0.0.1 it answers from the data beside it in stubs/server/:
//  - bible-data.example: GET /DATA//GetDataCta.php?idCuenta=N gives that account's rows of
//    accounts.txt as index.GetData reads them: {"AllData":["[id,\"name\",\"x\",estado]", ...]};
//  - downloads.example: GET /imagenes/<file> sends that file of imagenes/, 404 for any other.
// Both names are served by one HTTPS server on :443.
// The names reach it through the hosts file (pom.xml argLine: -Djdk.net.hosts.file); standin.p12 holds its key and
// self-signed certificate (password "standin"), and is the JVM's trust store too (-Djavax.net.ssl.trustStore).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

	/** The data kept with the server. */
	public static final File DATA = new File("stubs/server");

	private final HttpsServer https;

	/** Starts the server on the data of the given folder (accounts.txt, imagenes/). */
	public static StandInServer start(File data) throws Exception {
		return new StandInServer(data);
	}

	/** An HTTPS server on 127.0.0.1:443 with the key and certificate of standin.p12, not yet started. */
	public static HttpsServer create() throws Exception {
		char[] password = "standin".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(new File(DATA, "standin.p12"))) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		return server;
	}

	private StandInServer(final File data) throws Exception {
		https = create();
		https.createContext("/DATA//GetDataCta.php", ex -> {
			String query = ex.getRequestURI().getQuery();
			String id = query == null ? "" : query.replaceFirst("^(.*&)?idCuenta=([^&]*).*$", "$2");
			StringBuilder rows = new StringBuilder();
			for (String row : Files.readAllLines(new File(data, "accounts.txt").toPath(), StandardCharsets.UTF_8)) {
				if (row.startsWith("[" + id + ",")) {
					rows.append(rows.length() > 0 ? "," : "").append('"').append(row.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
				}
			}
			send(ex, 200, "application/json", ("{\"AllData\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8));
		});
		https.createContext("/imagenes/", ex -> {
			File file = new File(new File(data, "imagenes"), new File(ex.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				send(ex, 200, "application/zip", Files.readAllBytes(file.toPath()));
			} else {
				send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		});
		https.start();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// One exchange a connection: no kept-alive connection outlives a stopped server.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		https.stop(0);
	}
}
