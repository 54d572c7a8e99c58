/*
 * Drives the integrate tool's Swing form without showing it: clicks its boxes and buttons in code,
 * builds a small fake SDK tree in a temporary folder, then runs integrate into fresh output
 * folders and checks which files land where for the Android Studio, Eclipse and aar layouts.
 * Choices stay on the tool between calls, so the second test's later steps build on its earlier
 * clicks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JCheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UmengIntegrateToolTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void tickingOneEditionClearsTheOtherEditionOfThePlatform() {
		UmengIntegrateTool tool = new UmengIntegrateTool();
		JCheckBox[][] editions = { { tool.qqBox, tool.qqLiteBox }, { tool.weixinBox, tool.weixinLiteBox },
				{ tool.sinaBox, tool.sinaLiteBox } };
		// Each pair is full edition then lite; ticking one must untick the other, in both
		// directions.
		for (JCheckBox[] pair : editions) {
			pair[0].doClick();
			pair[1].doClick();
			assertFalse(pair[0].isSelected());
			assertTrue(pair[1].isSelected());
			pair[0].doClick();
			assertFalse(pair[1].isSelected());
			assertTrue(pair[0].isSelected());
		}
		// The last click in each pair was the full edition, so all three stay ticked: pairs do not
		// affect one another.
		assertTrue(tool.qqBox.isSelected() && tool.weixinBox.isSelected() && tool.sinaBox.isSelected());
	}

	/**
	 * Each file's content is its own relative path, so a copied file shows which source it came
	 * from.
	 */
	private File sdk() throws IOException {
		File sdk = folder.newFolder("sdk");
		String[] files = { "main/res/values/umeng.xml", "main/libs/core.jar", "main/aar/core.aar",
				"shareboard/res/layout/board.xml", "shareboard/aar/board.aar", "shareview/libs/view.jar",
				"platforms/QQ完整版/libs/qq.jar", "platforms/QQ完整版/aar/qq.aar", "platforms/新浪完整版/libs/sina.jar",
				"platforms/新浪完整版/jniLibs/armeabi/libweibo.so", "platforms/新浪完整版/aar/sina.aar",
				"platforms/whatsapp/res/values/whatsapp_strings.xml", "platforms/whatsapp/libs/whatsapp.jar",
				"platforms/whatsapp/aar/whatsapp.aar" };
		for (String path : files) {
			File file = new File(sdk, path);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), path.getBytes("UTF-8"));
		}
		return sdk;
	}

	/**
	 * Returns the result folder inside out that integrate fills and the asserts inspect.
	 */
	private File integrate(UmengIntegrateTool tool, File sdk, String name) throws IOException {
		File out = folder.newFolder(name);
		File result = new File(out, "umeng_integratetool_result");
		result.mkdir();
		tool.integrate(sdk.getPath(), out.getPath());
		return result;
	}

	@Test
	public void okCopiesTheChosenPlatformsForAndroidStudioEclipseOrAar() throws IOException {
		File sdk = sdk();
		UmengIntegrateTool tool = new UmengIntegrateTool();
		tool.qqBox.doClick();
		tool.sinaBox.doClick();
		// The asserts below show the defaults: Android Studio layout with jars, res and jniLibs
		// copied, shareboard included, shareview and aar files left out.
		tool.whatsappBox.doClick();

		File studio = integrate(tool, sdk, "studio");
		// The content proves qq.jar came from the full-edition folder.
		assertEquals("platforms/QQ完整版/libs/qq.jar", new String(Files.readAllBytes(new File(studio, "libs/qq.jar").toPath()), "UTF-8"));
		for (String path : new String[] { "libs/core.jar", "libs/sina.jar", "res/values/umeng.xml", "res/layout/board.xml",
				"jniLibs/armeabi/libweibo.so", "res/values/whatsapp_strings.xml", "libs/whatsapp.jar" }) {
			assertTrue(path, new File(studio, path).isFile());
		}
		assertFalse(new File(studio, "aar").exists());
		assertFalse(new File(studio, "libs/view.jar").exists());

		tool.eclipseButton.doClick();
		// This click unticks the share panel, so board.xml is absent; native libraries go under
		// libs instead of jniLibs.
		tool.sharePanelBox.doClick();
		File eclipse = integrate(tool, sdk, "eclipse");
		assertTrue(new File(eclipse, "libs/armeabi/libweibo.so").isFile());
		assertFalse(new File(eclipse, "jniLibs").exists());
		assertFalse(new File(eclipse, "res/layout/board.xml").exists());

		tool.aarButton.doClick();
		tool.sharePanelBox.doClick();
		// The share panel is ticked again; ticking Sina lite clears Sina full, and the fake SDK
		// has no lite folder.
		tool.sinaLiteBox.doClick();
		File aar = integrate(tool, sdk, "aar");
		// Four aars: core, board, qq and whatsapp; sina.aar is left out with Sina full unticked.
		assertEquals(4, new File(aar, "aar").list().length);
		assertTrue(new File(aar, "aar/board.aar").isFile() && new File(aar, "aar/qq.aar").isFile()
				&& new File(aar, "aar/whatsapp.aar").isFile());
		assertFalse(new File(aar, "libs").exists());
		assertFalse(new File(aar, "res").exists());
	}

	@Test
	public void okUsesTheChosenSdkAndOutputFolders() throws IOException {
		File sdk = sdk();
		File out = folder.newFolder("chosen");
		UmengIntegrateTool tool = new UmengIntegrateTool();
		tool.qqBox.doClick();
		tool.sdkPathArea.setText(sdk.getPath());
		tool.outputPathArea.setText(out.getPath());
		// A synthetic click whose source is okButton, so the tool reads both path areas instead of
		// direct arguments.
		tool.mouseClicked(new MouseEvent(tool.okButton, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertTrue(new File(out, "umeng_integratetool_result/libs/qq.jar").isFile());
		assertTrue(new File(out, "umeng_integratetool_result/res/values/umeng.xml").isFile());
	}
}
