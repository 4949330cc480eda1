// Starts the three stand-in servers (game server, Facebook picture endpoint, link shortener)
// together and points the app's settings at them; none is the real service.
package standin;

import java.io.IOException;

/**
 * In a test: {@link #start()} on free ports, which also sets the system properties the app reads.
 * From a shell: {@link #main} on fixed ports, printing the -D settings a run of the app needs.
 */
public class StandInServers {

    private final GameServer gameServer;
    private final GraphPictureServer graphPictureServer;
    private final LinkShortener linkShortener;

    private StandInServers(int gamePort, int graphPort, int shortLinksPort) throws IOException {
        gameServer = GameServer.start(gamePort);
        graphPictureServer = GraphPictureServer.start(graphPort);
        linkShortener = LinkShortener.start(shortLinksPort);
    }

    /** Starts all three on free ports and sets minigame.server.url, .graph.url and .shortlinks.url. */
    public static StandInServers start() throws IOException {
        StandInServers servers = new StandInServers(0, 0, 0);
        System.setProperty("minigame.server.url", servers.gameServer.url());
        System.setProperty("minigame.graph.url", servers.graphPictureServer.url());
        System.setProperty("minigame.shortlinks.url", servers.shortLinksUrl());
        return servers;
    }

    public GameServer gameServer() {
        return gameServer;
    }

    public GraphPictureServer graphPictureServer() {
        return graphPictureServer;
    }

    public LinkShortener linkShortener() {
        return linkShortener;
    }

    public void stop() {
        gameServer.stop();
        graphPictureServer.stop();
        linkShortener.stop();
    }

    private String shortLinksUrl() {
        return linkShortener.url() + "/v1/shortLinks?key=standin";
    }

    /** Args: optional ports of the game server, picture server and shortener (8082 8083 8084). */
    public static void main(String[] args) throws Exception {
        int[] ports = {8082, 8083, 8084};
        for (int i = 0; i < args.length && i < ports.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        StandInServers servers = new StandInServers(ports[0], ports[1], ports[2]);
        System.out.println("Stand-in servers running; run the app with:");
        System.out.println("-Dminigame.server.url=" + servers.gameServer.url());
        System.out.println("-Dminigame.graph.url=" + servers.graphPictureServer.url());
        System.out.println("-Dminigame.shortlinks.url=" + servers.shortLinksUrl());
        Thread.currentThread().join();
    }
}
