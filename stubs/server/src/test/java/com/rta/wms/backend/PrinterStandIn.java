package com.rta.wms.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Stands in for a LAN label printer of the stores, which cannot be had here: the app sends the
 * print commands the server built (PrintMethods) straight to the printer's lanIp on TCP port 9100
 * ("raw" printing: PrintUtil.doLocalPrint/doLocalPrint2 over SocketWriter), one connection a job.
 * This printer listens on the stand-in's own loopback address (where the printers' lanIp points
 * unless settings.printerHost says otherwise, see CompletedMethods), port 9100, and keeps the bytes
 * of each connection as one job in StandInState.printerJobs, oldest first. It prints nothing.
 */
public final class PrinterStandIn {

    public static final int PORT = 9100;

    /** The printer of the last stand-in started in this JVM: a new one takes over its address. */
    private static PrinterStandIn current;

    private final StandInState state;
    private final ServerSocket server;

    private PrinterStandIn(StandInState state, ServerSocket server) {
        this.state = state;
        this.server = server;
    }

    /** Starts the printer for the stand-in's state on the app hosts' loopback address, port 9100. */
    static synchronized void start(StandInState state) throws IOException {
        stop();
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("api.example"), PORT));
        current = new PrinterStandIn(state, server);
        Thread t = new Thread(current::serve, "printer-stand-in");
        t.setDaemon(true);
        t.start();
    }

    static synchronized void stop() {
        if (current != null) {
            try {
                current.server.close();
            } catch (IOException e) {
                // closed already
            }
            current = null;
        }
    }

    /** One job a connection, one connection at a time, as a label printer takes them. */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                s.setSoTimeout(20000);
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                try (InputStream in = s.getInputStream()) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        job.write(buf, 0, n);
                    }
                } catch (SocketTimeoutException e) {
                    // a sender that does not close: the job is what arrived
                }
                if (job.size() > 0) {
                    synchronized (state) {
                        state.printerJobs.add(job.toByteArray());
                    }
                }
            } catch (IOException e) {
                // closed, or a connection that broke off: the next one
            }
        }
    }
}
