/*
 * Tests Common's network helpers against servers bound to the loopback address on ports the system
 * picks, so no outside network is used. It also tests Common's HTML escaping.
 */
package app.QuizMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.QuizMaster.util.Common;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/***Common's downloads, chunk upload and HTML encoding.*/
public class CommonTest extends QuizTest {

	/***A download cut off midway reports failure and leaves no file, so the next call fetches it again.*/
	@Test
	public void downloadCutOffMidwayFailsAndKeepsNoFile() throws Exception {

		// Port 0 lets the system choose a free port, which is read back with getLocalPort, and a
		// backlog of 1 is enough for the single request.
		ServerSocket loServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket loSocket = loServer.accept()) {
				loSocket.getInputStream().read(new byte[4096]);
				// The chunk header promises 0x100 bytes, but only four are sent before the socket
				// closes, so reading the body fails partway through.
				loSocket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\npart".getBytes());
			} catch (IOException e) {
			}
		}).start();

		// Both results are false: the download reports failure, and no partial file is left
		// behind.
		assertFalse(Common.downloadAndSaveImage(RuntimeEnvironment.getApplication(), "http://localhost:" + loServer.getLocalPort() + "/a.png", "a.png"));
		assertFalse(Common.isFileExists(RuntimeEnvironment.getApplication(), "a.png"));
		loServer.close();
	}

	/***A chunk upload sends the file bytes with the given content type and returns the response.*/
	@Test
	public void chunkUploadSendsTheFileBytes() throws Exception {

		HttpServer loServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		loServer.createContext("/", foExchange -> {
			// The handler echoes Content-Type, Content-Range and the body in one string, so a
			// single assertion checks all three.
			byte[] loBody = (foExchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ foExchange.getRequestHeaders().getFirst("Content-Range") + " "
					+ new String(foExchange.getRequestBody().readAllBytes())).getBytes();
			foExchange.sendResponseHeaders(200, loBody.length);
			foExchange.getResponseBody().write(loBody);
			foExchange.close();
		});
		loServer.start();

		// The echo shows the range header sent as 0-4/5 for the "-4/5" argument, which is bytes 0
		// through 4 of the 5-byte body "chunk".
		assertEquals("audio/mpeg 0-4/5 chunk", Common.doHttpPostFileChunk("http://localhost:" + loServer.getAddress().getPort() + "/",
				new ArrayList<NameValuePair>(), "5", "audio/mpeg", "-4/5", "chunk".getBytes(), true));
		loServer.stop(0);
	}

	@Test
	public void encodeHtmlStringEscapesMarkup() {

		// & becomes &amp;, and the angle brackets become &lt; and &gt;.
		assertEquals("Rock &amp; Roll &lt;b&gt;", Common.encodeHtmlString("Rock & Roll <b>"));
	}
}
