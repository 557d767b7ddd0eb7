/*
 * Swing Painter holding one fixed colour, set on the graphics before each fill.
 */
package fr.zenvabex.lpkquedit.theme.base;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.Painter;

/**
 * Fills the area it is given with its colour.
 */
public class BackgroundPainter implements Painter<JComponent> {

    private final Color color;

    public BackgroundPainter(Color color) {
        this.color = color;
    }

    @Override
    public void paint(Graphics2D graphics, JComponent component, int width, int height) {
        graphics.setColor(color);
        // The area starts at (0, 0) of the given graphics; the component argument is not used.
        graphics.fillRect(0, 0, width, height);
    }
}
