/*
 * Ticking the Sina full-edition box clears the tool's Sina lite box.
 */
import javax.swing.JCheckBox;

public class SinaBoxListener extends EditionBoxListener {

	public SinaBoxListener(UmengIntegrateTool tool) {
		super(tool);
	}

	@Override
	protected JCheckBox otherEdition() {
		return tool.sinaLiteBox;
	}
}
