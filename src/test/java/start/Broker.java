package start;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.InterceptHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

/**
 * Starts the served MQTT broker (moquette) in this JVM on a loopback port, as the push channel's
 * server; port 0 takes any free port. Nothing is stored and nothing is sent elsewhere.
 */
public final class Broker {

    private Broker() {
    }

    /** The running broker; its URL is "tcp://127.0.0.1:" + getPort(). */
    public static Server start(int port, InterceptHandler... handlers) throws IOException, InterruptedException {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("netty.epoll", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(config), Arrays.asList(handlers));
        // The bound port is known once the bind, which runs on the broker's threads, is done.
        for (int i = 0; i < 100 && broker.getPort() <= 0; i++) {
            Thread.sleep(50);
        }
        return broker;
    }
}
