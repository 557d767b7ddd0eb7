/*
 * Optional image overlay for the editor: init downloads a PNG on a background thread into a static
 * field, set toggles the overlay and asks the editor pane to redraw, and handle draws the image
 * scaled to 650x450 only while it is enabled and loaded.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.lpkquedit.loader.Access;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

public class Thresh
{
    private static boolean loading = false;
    private static boolean enabled;
    private static BufferedImage image = null;

    static void init()
    {
        if(!loading)
            new Thread(){
                @Override
                public void run() {
                    loading = true;
                    try{
                        URLConnection connection = new URL("http://assets.example/LpkMapEditor/priv/Thresh.png").openConnection();
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
                        connection.connect();
                        try(InputStream inputStream = connection.getInputStream()){
                            image = ImageIO.read(inputStream);
                        }
                    }catch (IOException ioe){ioe.printStackTrace();}
                }
            }.start();
    }

    /**
     * Always disposes the given Graphics, whether it drew or not, so callers must pass a context
     * they no longer need.
     */
    static void handle(Graphics graphics)
    {
        if(enabled&&image!=null)
            graphics.drawImage(image,0,0,650,450,null);
        graphics.dispose();
    }

    public static void set(boolean enabled){
        // Redraws only when the value actually changes.
        if (Thresh.enabled==enabled) return;
        Thresh.enabled=enabled;
        Access.getEditorPane().reUpdate();
    }
}
