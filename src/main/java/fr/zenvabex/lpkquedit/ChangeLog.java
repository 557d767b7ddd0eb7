/*
 * Panel that shows a read-only HTML change log, loaded from a remote page, in a 500 × 500 editor.
 * Construction throws IOException when the page can't be fetched.
 */
package fr.zenvabex.lpkquedit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;

public class ChangeLog extends AbstractUIPanel
{
    public ChangeLog() throws IOException
    {
        this.setTheSize(new Dimension(500, 500));
        this.setLayout(new BorderLayout());

        final JEditorPane ep = new JEditorPane("http://editor-host.example/LpkMapEditor/priv/ChangeLog.html");
        ep.setEditable(false);
        this.add(ep);
    }

    /**
     * Left empty because the page content does not depend on editor state.
     */
    @Override
    public void update()
    {
    }
}
