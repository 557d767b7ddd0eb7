/*
 * Default theme: Metal look and feel, fixed colors, and empty initTheme and paint hooks that
 * subclasses override.
 */
package fr.zenvabex.lpkquedit.theme;

import java.awt.Color;
import java.awt.Graphics;

public class Theme {

    /**
     * Declared to throw Exception, so callers must handle a failure from any subclass.
     */
    public void initTheme() throws Exception {

    }

    public String getLookAndFeel() {
        return "javax.swing.plaf.metal.MetalLookAndFeel";
    }

    public Color getBackground() {
        return Color.WHITE;
    }

    public Color getForeground() {
        return Color.BLACK;
    }

    public Color getError() {
        return Color.RED;
    }

    public Color getExtraBackground() {
        return Color.LIGHT_GRAY;
    }

    public Color getExtraForeground() {
        return Color.DARK_GRAY;
    }

    /**
     * The toolbox and tooltip colors delegate to the extra getters, so a subclass that overrides
     * those changes these as well unless it overrides them too.
     */
    public Color getToolboxBackground() {
        return this.getExtraBackground();
    }

    public Color getToolboxForeground() {
        return this.getExtraForeground();
    }

    public Color getToolTipForeground() {
        return this.getExtraForeground();
    }

    /**
     * Empty paint hooks that receive a Graphics; subclasses override them to draw.
     */
    public void postTooltipPaint(Graphics graphics) {

    }

    public void postEditorPanePaint(Graphics graphics) {

    }

    public void preTooltipPaint(Graphics graphics) {

    }

    public void preEditorPanePaint(Graphics graphics) {

    }
}
