// Stand-in for the Facebook graph picture endpoint (GET /<id>/picture): redirects to a plain
// square image it serves itself, not the real service.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * GET /&lt;id&gt;/picture (any query) answers 302 to /&lt;id&gt;/picture.png on this server, which
 * is a small PNG of one solid colour taken from the id.
 */
public class GraphPictureServer extends LocalServer {

    private static final int SIZE = 64;

    private GraphPictureServer(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static GraphPictureServer start(int port) throws IOException {
        return new GraphPictureServer(port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        boolean get = "GET".equals(exchange.getRequestMethod());
        if (get && parts.length == 3 && parts[2].equals("picture")) {
            redirect(exchange, url() + "/" + parts[1] + "/picture.png");
        } else if (get && parts.length == 3 && parts[2].equals("picture.png")) {
            send(exchange, 200, "image/png", picture(parts[1]));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /** A solid square whose colour comes from the id. */
    private static byte[] picture(String id) throws IOException {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        int colour = id.hashCode() & 0xFFFFFF;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
