package launch;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

/**
 * Starts, once per JVM, what the app talks to on this machine: the backend stand-in
 * (stubs/server) and an MQTT broker (the served moquette), both on 127.0.0.1, and points the
 * app's one setting (system properties app.host and app.mqtt.broker) at them.
 */
public final class StandIns {
    private static String backendAddress;
    private static String brokerAddress;

    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        if (backendAddress != null) {
            return;
        }
        backendAddress = backend.BackendServer.start(0);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        new Server().startServer(new MemoryConfig(config));
        brokerAddress = "tcp://127.0.0.1:" + port;
        System.setProperty("app.host", backendAddress);
        System.setProperty("app.mqtt.broker", brokerAddress);
    }

    public static String backend() {
        return backendAddress;
    }

    public static String broker() {
        return brokerAddress;
    }
}
