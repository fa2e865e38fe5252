/*
 * Checks that BuglyAgent hands its settings and reported exceptions to the Bugly crash-report SDK
 * by pointing the SDK at a local socket server and reading the raw HTTP requests it sends.
 */
package com.xh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BuglyAgentTest {

    /** Bugly uploads to a server on this machine; its requests are read until one is a crash report. */
    @Test
    public void reportsGoToTheRealBuglySdk() throws Exception {
        // Port 0 takes any free port on the loopback address, and the 20 s accept timeout makes
        // the test fail instead of hanging when no request arrives.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(20000);
            CrashReport.setServerUrl("http://127.0.0.1:" + server.getLocalPort() + "/");
            BuglyAgent.initSDK(RuntimeEnvironment.getApplication());
            assertEquals("xh-bugly-app", CrashReport.getAppID());

            BuglyAgent.postException(4, "TypeError", "boom", "at game.js:1");
            String request;
            do {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    byte[] head = new byte[2048];
                    // Only the first read, at most 2048 bytes, is kept; ISO-8859-1 maps each byte
                    // to one character so the header text survives whatever the body holds.
                    request = new String(head, 0, in.read(head), StandardCharsets.ISO_8859_1);
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                }
            } while (!request.contains("cmd: 830"));
            assertTrue(request.contains("prodId: xh-bugly-app"));
        }
    }
}
