/*
 * Ticking the Weixin lite box clears the tool's Weixin full-edition box.
 */
import javax.swing.JCheckBox;

public class WeixinLiteBoxListener extends EditionBoxListener {

	public WeixinLiteBoxListener(UmengIntegrateTool tool) {
		super(tool);
	}

	@Override
	protected JCheckBox otherEdition() {
		return tool.weixinBox;
	}
}
