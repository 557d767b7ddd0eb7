/*
 * Base for tool panels that live in their own window. The frame is built lazily around the panel
 * on the first getJFrame call and reused after that. showFrame refreshes the panel through update
 * before making that frame visible.
 */
package fr.zenvabex.lpkquedit;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public abstract class AbstractUIPanel extends JPanel implements IUIPanel
{
    private JFrame jFrame = null;
    private String name = "LpkMapEditor";

    public AbstractUIPanel()
    {
        super();
        // A null layout means subclasses must place children with explicit bounds unless they
        // install their own layout, as ChangeLog does.
        this.setLayout(null);
    }

    public AbstractUIPanel(final String name)
    {
        super();
        this.name = name;
        this.setLayout(null);
    }

    @Override
    public JFrame getJFrame()
    {
        if (this.jFrame == null)
        {
            this.jFrame = new JFrame(this.name);
            this.jFrame.setLayout(new BorderLayout());
            // Hiding rather than disposing keeps the same frame, and the panel's state, for the
            // next showFrame.
            this.jFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            this.jFrame.add(this, BorderLayout.CENTER);
            // pack sizes the frame from the panel's preferred size and runs only once, so
            // setTheSize must be called before the first getJFrame.
            this.jFrame.pack();
            this.jFrame.setResizable(false);
            this.jFrame.setLocationRelativeTo(null);
            this.jFrame.setIconImages(ToolManager.getIcon());
        }
        return this.jFrame;
    }

    /**
     * Sets the current, minimum and preferred sizes together so that pack honours the size even
     * with no layout manager.
     */
    public void setTheSize(final Dimension d)
    {
        super.setSize(d);
        this.setMinimumSize(d);
        this.setPreferredSize(d);
    }

    @Override
    public void showFrame()
    {
        this.update();
        this.getJFrame().setVisible(true);
    }
}
