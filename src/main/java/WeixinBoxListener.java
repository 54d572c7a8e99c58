/*
 * Ticking the Weixin full-edition box clears the tool's Weixin lite box.
 */
import javax.swing.JCheckBox;

public class WeixinBoxListener extends EditionBoxListener {

	public WeixinBoxListener(UmengIntegrateTool tool) {
		super(tool);
	}

	@Override
	protected JCheckBox otherEdition() {
		return tool.weixinLiteBox;
	}
}
