/*
 * The backend stand-in's pictures: the placeholder art that the seeded data names, such as
 * img/ef283f.png, served as a square of the colour its name gives.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

class Pictures {
    /** Serves path (img/RRGGBB.png) from the stand-in. */
    static void serve(Backend backend, String path) {
        int rgb = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')), 16);
        BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 80, 80);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.files.put(path, out.toByteArray());
    }
}
