package fr.zenvabex.lpkquedit;

import java.awt.image.BufferedImage;

/**
 * The game's BMP files have no alpha: pure magenta (255, 0, 255) is their transparent colour.
 */
public class ImgTransformer {

    private static final int COLOR_KEY = 0xFF00FF;

    /**
     * @return an ARGB copy of the image in which the colour-key pixels are transparent
     */
    public static BufferedImage transform(BufferedImage image) {
        final BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // The alpha byte is masked off, so a key pixel matches whatever alpha the source
                // reports.
                final int rgb = image.getRGB(x, y) & 0xFFFFFF;
                // Key pixels become 0, transparent black. Every other pixel gets full alpha, e.g.
                // 0x123456 becomes 0xFF123456.
                result.setRGB(x, y, rgb == COLOR_KEY ? 0 : rgb | 0xFF000000);
            }
        }
        return result;
    }

    /**
     * @return a fully transparent image
     */
    public static BufferedImage invisible(int width, int height) {
        // A new TYPE_INT_ARGB image starts with every pixel at 0.
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}
