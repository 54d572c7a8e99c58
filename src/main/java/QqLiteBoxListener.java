/*
 * Ticking the QQ lite box clears the tool's QQ full-edition box.
 */
import javax.swing.JCheckBox;

public class QqLiteBoxListener extends EditionBoxListener {

	public QqLiteBoxListener(UmengIntegrateTool tool) {
		super(tool);
	}

	@Override
	protected JCheckBox otherEdition() {
		return tool.qqBox;
	}
}
