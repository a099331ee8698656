package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;

/**
 * A small HTTP server on the loopback address, on a free port, whose requestHandler serves a
 * lecture decrypted. resolveUrl gives the address to play; release stops the server.
 */
public class PlayerSession {
    public final ServerSocket serverSocket;
    public PlayerController requestHandler = new PlayerController();
    public Thread thread;

    public PlayerSession() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public String resolveUrl(String sourceUrl) throws IOException {
        return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(sourceUrl, "UTF-8");
    }

    public void release() {
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Accepts connections until the socket closes, each handled on its own thread. A null socket
     * means the session's own.
     */
    public class SessionRunnable implements Runnable {
        public final ServerSocket socket;

        public SessionRunnable(ServerSocket socket) {
            this.socket = socket != null ? socket : serverSocket;
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            requestHandler.handle(client);
                        }
                    }).start();
                } catch (IOException e) {
                    // closed by release
                }
            }
        }
    }
}
