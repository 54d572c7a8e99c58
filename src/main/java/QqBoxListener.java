/*
 * Ticking the QQ full-edition box clears the tool's QQ lite box.
 */
import javax.swing.JCheckBox;

public class QqBoxListener extends EditionBoxListener {

	public QqBoxListener(UmengIntegrateTool tool) {
		super(tool);
	}

	@Override
	protected JCheckBox otherEdition() {
		return tool.qqLiteBox;
	}
}
