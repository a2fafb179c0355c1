/*
 * Points the babanuki.server property at a loopback port, has the thread send its request, waits
 * for the answer and lets the main looper deliver it. Each test then reads what landed in namae.
 */
package jp.eldeza.apli.babanuki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import jp.eldeza.apli.babanuki.stubs.BinomialServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainThread.send_cookie through ServerAsyncRequest and Server, answered to the thread. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    @After
    public void clearAddress() {
        // Cleared so no later test reaches this address.
        System.clearProperty("babanuki.server");
    }

    private String sendCookie(int port) throws Exception {
        System.setProperty("babanuki.server", "http://127.0.0.1:" + port + "/test/binomial/io.php");
        GameDriver game = new GameDriver().takeOverClock();
        // Seeded so an answer that never arrives shows as the value left unchanged.
        game.set("namae", "before");
        game.thread.send_cookie("");
        game.<ServerAsyncRequest>get("server_async_request").get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return game.get("namae");
    }

    @Test
    public void answerComesBackToTheThread() throws Exception {
        HttpServer server = BinomialServer.start(0);
        try {
            String answer = sendCookie(server.getAddress().getPort());
            // The expected value is C(100, 1) × 0.01 × 0.99^99, about 0.3697, the binomial answer
            // for the query the thread sends.
            assertEquals(100 * 0.01 * Math.pow(0.99, 99), Double.parseDouble(answer), 1e-12);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noServerLeavesTheAnswerAsItWas() throws Exception {
        int port;
        // The socket is closed before the request, so nothing listens on that port and the request
        // fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("before", sendCookie(port));
    }
}
