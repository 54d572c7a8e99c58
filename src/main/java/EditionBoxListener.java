import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A platform's full and lite editions hold the same SDK in two forms, so ticking one edition's box
 * clears the other's; integrate() would otherwise copy both.
 */
public abstract class EditionBoxListener implements ActionListener {
	protected UmengIntegrateTool tool;

	public EditionBoxListener(UmengIntegrateTool tool) {
		this.tool = tool;
	}

	/**
	 * The box of the same platform's other edition. It is read when a box is clicked, since the
	 * tool creates the boxes after adding their listeners.
	 */
	protected abstract JCheckBox otherEdition();

	@Override
	public void actionPerformed(ActionEvent e) {
		// The source is the box just clicked. Unticking a box changes nothing else, so both
		// editions of a platform may end up unticked.
		if (((JCheckBox) e.getSource()).isSelected()) {
			// setSelected fires no ActionEvent, so this does not call the other box's listener
			// back.
			otherEdition().setSelected(false);
		}
	}
}
