/*
 * Ticking the Sina lite box clears the tool's Sina full-edition box.
 */
import javax.swing.JCheckBox;

public class SinaLiteBoxListener extends EditionBoxListener {

	public SinaLiteBoxListener(UmengIntegrateTool tool) {
		super(tool);
	}

	@Override
	protected JCheckBox otherEdition() {
		return tool.sinaBox;
	}
}
