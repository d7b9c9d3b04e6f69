package editor;

import java.util.StringTokenizer;

import javax.swing.JComboBox;

/**
 * The editable zoom combo box of the tool bar.  Its entries come from a
 * comma-separated resource string; choosing or typing an entry sends the
 * <i>ZOOM_CHANGE</i> command.
 */
public class ExComboBox extends JComboBox
{
    /**
     * Creates the combo box with the given comma-separated entries.
     *
     * @param entries the entries, for example "Fit In Window,50%,100%".
     */
    public ExComboBox(String entries)
    {
        StringTokenizer tokens = new StringTokenizer(entries, ",");
        while (tokens.hasMoreTokens()) addItem(tokens.nextToken().trim());
        setEditable(true);
        setActionCommand("ZOOM_CHANGE");
        setMaximumSize(getPreferredSize());
    }

    /**
     * Shows the zoom level as a percentage without sending a command.
     *
     * @param zoomLevel the zoom level, 1 for 100 percent.
     */
    public void showZoomLevel(double zoomLevel)
    {
        String text = Math.round(zoomLevel * 100.0) + "%";
        if (text.equals(getSelectedItem())) return;
        // the listeners are taken off so that showing the level sends no command
        java.awt.event.ActionListener[] listeners = getActionListeners();
        for (int i = 0; i < listeners.length; i++) removeActionListener(listeners[i]);
        setSelectedItem(text);
        for (int i = 0; i < listeners.length; i++) addActionListener(listeners[i]);
    }
}
