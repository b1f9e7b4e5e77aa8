package selrarel;

import javax.swing.JPanel;

/**
 * The panel used to change the values of an element.
 */
public class LCElementPanelEdit extends JPanel {
}
