/*
 * Stand-in for the printer-server app (a device's host program) that PrinterManager posts receipts
 * to: a small HTTP server on the given port that prints each request's path and body (the print
 * job) and answers 200 OK.
 */
package printerserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

public final class PrinterServerStandIn implements AutoCloseable {
    public final LinkedBlockingQueue<String> jobs = new LinkedBlockingQueue<>();
    private final ServerSocket server;

    public PrinterServerStandIn(int port) throws IOException {
        server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "printer-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                String requestLine = readLine(in);
                int length = 0;
                for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                    if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring(15).trim());
                    }
                }
                String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
                System.out.println("printer server: " + requestLine + " " + body);
                jobs.put(body);
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nOK".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException | InterruptedException e) {
                if (!server.isClosed()) {
                    System.out.println("printer server: " + e);
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8.name());
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
