/*
 * Builds a Swing window for picking share platforms, a project layout and two directories, then
 * assembles an integration bundle by copying folders out of an SDK tree into one result folder.
 * The constructor creates and lays out the controls and registers this object as the mouse
 * listener of the ok button and both path areas. main builds the window and then calls show. A
 * click on a path area opens a directory chooser and writes the choice into that area; a click on
 * ok resolves both directories, creates the result root and calls integrate, which reads the
 * checkbox and radio states and copies each selected source folder into shared res, libs, src,
 * jniLibs and aar folders.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * 友盟分享SDK集成工具
 */
public class UmengIntegrateTool implements MouseListener {
	/**
	 * The window is created with the object but stays hidden until show is called; its content
	 * pane receives the three panels built in the constructor.
	 */
	JFrame frame = new JFrame("友盟分享集成工具");
	Button okButton;

	/**
	 * Each platform checkbox is only read through isSelected inside integrate, when ok is clicked,
	 * so toggling a box has no effect until then apart from whatever its own listener does.
	 */
	JCheckBox qqBox;
	JCheckBox weixinBox;
	JCheckBox sinaBox;
	JCheckBox qqLiteBox;
	JCheckBox weixinLiteBox;
	JCheckBox sinaLiteBox;
	JCheckBox laiwangBox;
	JCheckBox smsBox;
	JCheckBox emailBox;
	JCheckBox renrenBox;
	JCheckBox doubanBox;
	JCheckBox facebookBox;
	JCheckBox dingdingBox;
	JCheckBox twitterBox;
	JCheckBox yixinBox;
	JCheckBox instagramBox;
	JCheckBox pinterestBox;
	JCheckBox evernoteBox;
	JCheckBox ynoteBox;
	JCheckBox foursquareBox;
	JCheckBox linkedinBox;
	JCheckBox whatsappBox;
	JCheckBox flickerBox;
	JCheckBox kakaoBox;
	JCheckBox vkontakteBox;
	JCheckBox dropboxBox;
	JCheckBox tumblrBox;
	JCheckBox tencentWeiboBox;
	JCheckBox lineBox;
	JCheckBox googlePlusBox;
	JCheckBox alipayBox;
	/**
	 * Selected by default in the constructor, so the shareboard folders are copied unless the user
	 * clears this box.
	 */
	JCheckBox sharePanelBox;

	/**
	 * The text of this area is used as a file path when ok is clicked, so whatever the user types
	 * or the chooser writes here decides the SDK root.
	 */
	JTextArea sdkPathArea;
	JTextArea outputPathArea;
	/**
	 * Together these three choose the output layout: aar copies only aar folders, while eclipse
	 * and android studio both copy libs and res and differ only in where the full Sina jniLibs
	 * folder lands.
	 */
	JRadioButton androidStudioButton;
	JRadioButton eclipseButton;
	JRadioButton aarButton;
	/**
	 * Makes the three layout buttons mutually exclusive, so integrate can test aarButton and
	 * eclipseButton independently and treat "neither" as android studio.
	 */
	ButtonGroup radioGroup;// 集成AS的aar还是源码形式的包

	/**
	 * Holds the working directory captured on each ok click; it is the fallback for any path area
	 * whose text is not an existing directory.
	 */
	private String projectDir;

	/**
	 * Only creates and arranges the controls; nothing is copied or shown here, and all copying
	 * waits for a click on ok.
	 */
	public UmengIntegrateTool() {
		Container contentPane = frame.getContentPane();

		// Closing the window ends the whole JVM, so a copy that is still running on the event
		// thread is cut off with it.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		okButton = new Button("ok");
		// The ok button reports through mouseClicked rather than an action listener, so only a
		// mouse click on it starts integration.
		okButton.addMouseListener(this);
		qqBox = new JCheckBox("qq");
		// The Qq, Weixin and Sina boxes, full and lite, each get their own listener built with
		// this tool instance; the remaining boxes get none.
		qqBox.addActionListener(new QqBoxListener(this));
		weixinBox = new JCheckBox("微信");
		weixinBox.addActionListener(new WeixinBoxListener(this));
		sinaBox = new JCheckBox("新浪");
		sinaBox.addActionListener(new SinaBoxListener(this));

		qqLiteBox = new JCheckBox("qq精简版");
		qqLiteBox.addActionListener(new QqLiteBoxListener(this));
		weixinLiteBox = new JCheckBox("微信精简版");
		weixinLiteBox.addActionListener(new WeixinLiteBoxListener(this));
		sinaLiteBox = new JCheckBox("新浪精简版");
		sinaLiteBox.addActionListener(new SinaLiteBoxListener(this));

		laiwangBox = new JCheckBox("来往");
		smsBox = new JCheckBox("短信");
		emailBox = new JCheckBox("电子邮件");
		renrenBox = new JCheckBox("人人网");
		doubanBox = new JCheckBox("豆瓣网");
		facebookBox = new JCheckBox("facebook");
		dingdingBox = new JCheckBox("钉钉");
		twitterBox = new JCheckBox("推特");
		yixinBox = new JCheckBox("易信");
		instagramBox = new JCheckBox("instagram");
		pinterestBox = new JCheckBox("pinterest");
		evernoteBox = new JCheckBox("印象笔记");
		ynoteBox = new JCheckBox("有道云笔记");
		foursquareBox = new JCheckBox("foursquare");
		linkedinBox = new JCheckBox("领英");
		whatsappBox = new JCheckBox("whatsapp");
		flickerBox = new JCheckBox("flicker");
		kakaoBox = new JCheckBox("kakao");
		vkontakteBox = new JCheckBox("vk");
		dropboxBox = new JCheckBox("dropbox");
		tumblrBox = new JCheckBox("tumblr");
		tencentWeiboBox = new JCheckBox("腾讯微博");
		lineBox = new JCheckBox("line");
		googlePlusBox = new JCheckBox("g+");
		alipayBox = new JCheckBox("阿里");

		sharePanelBox = new JCheckBox("是否使用分享面板");
		// Default state is checked, matching the shareboard copy being on unless turned off.
		sharePanelBox.setSelected(true);

		sdkPathArea = new JTextArea("sdk路径");
		// Both path areas share this object as listener, and mouseClicked tells them apart by
		// comparing the event component with each field.
		sdkPathArea.addMouseListener(this);
		outputPathArea = new JTextArea("文件输出路径");
		outputPathArea.addMouseListener(this);

		sdkPathArea.setSize(600, 80);
		sdkPathArea.setBackground(Color.white);
		outputPathArea.setBackground(Color.white);

		outputPathArea.setSize(600, 80);

		Panel northPanel = new Panel();
		// With a nonzero row count GridLayout ignores the column argument and derives columns from
		// the component count, so adding more boxes widens the grid rather than adding rows.
		northPanel.setLayout(new GridLayout(3, 3));
		northPanel.setSize(600, 300);

		northPanel.add(qqBox);
		northPanel.add(qqLiteBox);
		northPanel.add(weixinBox);
		northPanel.add(weixinLiteBox);
		northPanel.add(sinaBox);
		northPanel.add(sinaLiteBox);
		northPanel.add(alipayBox);

		northPanel.add(renrenBox);
		northPanel.add(tencentWeiboBox);
		northPanel.add(doubanBox);
		northPanel.add(laiwangBox);

		northPanel.add(smsBox);
		northPanel.add(emailBox);
		northPanel.add(evernoteBox);

		northPanel.add(facebookBox);
		northPanel.add(twitterBox);
		northPanel.add(evernoteBox);

		northPanel.add(yixinBox);
		northPanel.add(ynoteBox);
		northPanel.add(kakaoBox);

		northPanel.add(dropboxBox);
		northPanel.add(kakaoBox);
		northPanel.add(whatsappBox);
		northPanel.add(lineBox);
		northPanel.add(linkedinBox);
		northPanel.add(googlePlusBox);
		northPanel.add(flickerBox);
		northPanel.add(instagramBox);
		northPanel.add(pinterestBox);
		northPanel.add(foursquareBox);
		northPanel.add(dingdingBox);
		// 复选框添加完毕

		Panel radioPanel = new Panel();
		// Four components go into one fixed row, so GridLayout computes (4 + 1 - 1) / 1 = 4
		// columns, giving each control a quarter of the width.
		radioPanel.setLayout(new GridLayout(1, 2));
		// Android Studio starts selected, so a click on ok without touching the radios copies
		// jniLibs into their own folder rather than into libs.
		androidStudioButton = new JRadioButton("android studio", true);
		eclipseButton = new JRadioButton("eclipse", false);
		aarButton = new JRadioButton("aar集成", false);

		// The group only enforces exclusivity; the buttons are still added to radioPanel
		// separately for display.
		radioGroup = new ButtonGroup();
		radioGroup.add(eclipseButton);
		radioGroup.add(androidStudioButton);
		radioGroup.add(aarButton);

		// The share panel checkbox sits in the same row as the radios but is not in radioGroup, so
		// it toggles independently of the layout choice.
		radioPanel.add(sharePanelBox);
		radioPanel.add(eclipseButton);
		radioPanel.add(androidStudioButton);
		radioPanel.add(aarButton);

		// A java.awt.Panel defaults to FlowLayout, which places the two path areas and the ok
		// button side by side at their preferred sizes.
		Panel southPanel = new Panel();
		okButton.setSize(150, 70);
		southPanel.add(sdkPathArea);
		southPanel.add(outputPathArea);
		southPanel.add(okButton);

		// 添加三个部分渐渐完成主界面布局
		contentPane.add(northPanel, BorderLayout.NORTH);
		// The content pane of a JFrame uses BorderLayout, so the radio row in CENTER takes
		// whatever height the north grid and south row leave inside the 800 by 600 frame.
		contentPane.add(radioPanel, BorderLayout.CENTER);
		contentPane.add(southPanel, BorderLayout.SOUTH);

		frame.setSize(800, 600);
	}

	public static void main(String[] args) {
		// Construction and display are separate calls; without show the frame would exist but
		// never appear.
		new UmengIntegrateTool().show();
	}

	public void show() {
		// The only place the window is made visible.
		frame.setVisible(true);
	}

	/**
	 * 递归复制文件夹中的所有文件到另一个文件夹中,包括所有子文件夹和文件到同名文件夹中.
	 * <p/>
	 * 
	 * @param sourceDir
	 *            源文件夹
	 * @param destDir
	 *            目标文件夹
	 * @throws IOException
	 *             复制发生异常时，抛出IO异常
	 */
	private void copyRecursively(File sourceDir, File destDir) throws IOException {
		// Declared outside the branches because only the file branch opens them; a directory never
		// holds an open stream.
		InputStream source = null;
		OutputStream target = null;

		// A source that is neither a directory nor a file, for example a missing platform folder,
		// falls through both branches and is skipped with no error.
		if (sourceDir.isDirectory()) {
			if (!destDir.exists()) {
				// mkdir creates only the last path element, so the parent of destDir must already
				// exist; integrate relies on mouseClicked having created
				// umeng_integratetool_result first.
				destDir.mkdir();
			}
			String files[] = sourceDir.list();
			// 递归复制文件夹或文件
			for (int i = 0; i < files.length; i++) {
				// Each child keeps its name under destDir, so copying platforms/douban/res into
				// result/res merges res/values/x.xml into result/res/values/x.xml, creating values
				// when it is missing.
				copyRecursively(new File(sourceDir, files[i]), new File(destDir, files[i]));
			}
		} else if (sourceDir.isFile()) {
			source = new FileInputStream(sourceDir);
			// FileOutputStream creates or truncates the target, so a file with the same relative
			// path from an earlier source is overwritten, and the last copy wins.
			target = new FileOutputStream(destDir);

			// 读写文件的内容
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 at end of stream and at least one byte otherwise for this non-empty
			// buffer, so the loop stops exactly at end of file; a 2500-byte file is written as
			// 1024, 1024 and 452 bytes.
			while ((len = source.read(buffer)) > 0) {
				target.write(buffer, 0, len);
			}
			// Both streams are closed only after the whole file has been written.
			source.close();
			target.close();
		}
	}

	/**
	 * Copies in a fixed order: main, optional shareboard, optional shareview, then one block per
	 * selected platform; because later copies overwrite same-named files, this order decides which
	 * version survives a clash.
	 */
	public void integrate(String sdkPath, String outPath) {
		// Every platform folder is looked up under sdkPath/platforms using the folder names
		// written in the blocks below, which do not always match the checkbox names.
		String platformsPath = sdkPath + "/platforms";
		// All five result folders sit under one root that mouseClicked creates before calling
		// this, which lets copyRecursively create each of them with a single mkdir.
		String resultResPath = outPath + "/umeng_integratetool_result/res";
		String resultLibsPath = outPath + "/umeng_integratetool_result/libs";
		String resultSrcPath = outPath + "/umeng_integratetool_result/src";
		String resultJniLibsPath = outPath + "/umeng_integratetool_result/jniLibs";
		String resultAarPath = outPath + "/umeng_integratetool_result/aar";

		File resultRes = new File(resultResPath);
		File resultLibs = new File(resultLibsPath);
		File resultSrc = new File(resultSrcPath);
		File resultJniLibs = new File(resultJniLibsPath);
		File resultAar = new File(resultAarPath);

		// The main, shareboard and shareview parts live directly under sdkPath, beside platforms,
		// each with its own res, libs and aar folders.
		File mainRes = new File(sdkPath + "/main/res");
		File mainLibs = new File(sdkPath + "/main/libs");
		File mainAar = new File(sdkPath + "/main/aar");

		File sharePanelRes = new File(sdkPath + "/shareboard/res");
		File sharePanelLibs = new File(sdkPath + "/shareboard/libs");
		File sharePanelAar = new File(sdkPath + "/shareboard/aar");

		File shareViewRes = new File(sdkPath + "/shareview/res");
		File shareViewLibs = new File(sdkPath + "/shareview/libs");
		File shareViewAar = new File(sdkPath + "/shareview/aar");

		// One try covers main, shareboard and shareview, so an IOException in the main copy also
		// skips the two later parts, while each platform below has its own try and fails alone.
		try {
			// In aar mode only the aar folder of each part is copied; libs and res are ignored
			// entirely.
			if (aarButton.isSelected()) {
				copyRecursively(mainAar, resultAar);
			} else {
				copyRecursively(mainLibs, resultLibs);
				copyRecursively(mainRes, resultRes);
			}

			// Shareboard files are layered onto the same result folders already filled from main.
			if (sharePanelBox.isSelected()) {
				if (aarButton.isSelected()) {
					copyRecursively(sharePanelAar, resultAar);
				} else {
					copyRecursively(sharePanelLibs, resultLibs);
					copyRecursively(sharePanelRes, resultRes);
				}
			}

			// 复杂的分享界面
			if (sinaLiteBox.isSelected() || doubanBox.isSelected() || renrenBox.isSelected() || tencentWeiboBox.isSelected()
					|| linkedinBox.isSelected() || twitterBox.isSelected()) {
				// The shareview part is copied once when any of these six boxes is checked, no
				// matter how many of them are.
				if (aarButton.isSelected()) {
					copyRecursively(shareViewAar, resultAar);
				} else {
					copyRecursively(shareViewLibs, resultLibs);
					copyRecursively(shareViewRes, resultRes);
				}
			}

		} catch (IOException e) {
			// Failures are only printed to standard error; the method goes on and the user gets no
			// message in the window.
			e.printStackTrace();
		}

		// The full Sina package is the only one with a jniLibs folder, and with alipay, dingding
		// and both Weixin packages it is one of the packages that also copy src.
		if (sinaBox.isSelected()) {
			File sinaRes = new File(platformsPath + "/新浪完整版/res");
			File sinaLibs = new File(platformsPath + "/新浪完整版/libs");
			File sinaSrc = new File(platformsPath + "/新浪完整版/src");
			File sinaJniLibs = new File(platformsPath + "/新浪完整版/jniLibs");
			File sinaAar = new File(platformsPath + "/新浪完整版/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(sinaAar, resultAar);
				} else {
					copyRecursively(sinaLibs, resultLibs);
					copyRecursively(sinaRes, resultRes);
					copyRecursively(sinaSrc, resultSrc);
					// For eclipse the native library folders are merged into libs; otherwise,
					// android studio being the only other non-aar choice, they go to the separate
					// jniLibs folder.
					if (eclipseButton.isSelected()) {
						copyRecursively(sinaJniLibs, resultLibs);
					} else {
						copyRecursively(sinaJniLibs, resultJniLibs);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The lite Sina package copies only libs and res, or aar, with no src or jniLibs.
		if (sinaLiteBox.isSelected()) {
			File sinaLiteRes = new File(platformsPath + "/新浪精简版/res");
			File sinaLiteLibs = new File(platformsPath + "/新浪精简版/libs");
			File sinaLiteAar = new File(platformsPath + "/新浪精简版/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(sinaLiteAar, resultAar);
				} else {
					copyRecursively(sinaLiteLibs, resultLibs);
					copyRecursively(sinaLiteRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Alipay also copies src, so its sources land in the shared result src folder beside any
		// from Sina, dingding or Weixin.
		if (alipayBox.isSelected()) {
			File alipayRes = new File(platformsPath + "/alipay/res");
			File alipayLibs = new File(platformsPath + "/alipay/libs");
			File alipaySrc = new File(platformsPath + "/alipay/src");
			File alipayAar = new File(platformsPath + "/alipay/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(alipayAar, resultAar);
				} else {
					copyRecursively(alipayLibs, resultLibs);
					copyRecursively(alipayRes, resultRes);
					copyRecursively(alipaySrc, resultSrc);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The blocks from here on follow one pattern: build the platform paths, then copy aar
		// alone in aar mode or libs and res otherwise, inside a try of their own.
		if (doubanBox.isSelected()) {
			File doubanRes = new File(platformsPath + "/douban/res");
			File doubanLibs = new File(platformsPath + "/douban/libs");
			File doubanAar = new File(platformsPath + "/douban/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(doubanAar, resultAar);
				} else {
					copyRecursively(doubanLibs, resultLibs);
					copyRecursively(doubanRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (emailBox.isSelected()) {
			File emailRes = new File(platformsPath + "/email/res");
			File emailLibs = new File(platformsPath + "/email/libs");
			File emailAar = new File(platformsPath + "/email/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(emailAar, resultAar);
				} else {
					copyRecursively(emailLibs, resultLibs);
					copyRecursively(emailRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (evernoteBox.isSelected()) {
			File evernoteRes = new File(platformsPath + "/evernote/res");
			File evernoteLibs = new File(platformsPath + "/evernote/libs");
			File evernoteAar = new File(platformsPath + "/evernote/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(evernoteAar, resultAar);
				} else {
					copyRecursively(evernoteLibs, resultLibs);
					copyRecursively(evernoteRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (facebookBox.isSelected()) {
			File facebookRes = new File(platformsPath + "/facebook/res");
			File facebookLibs = new File(platformsPath + "/facebook/libs");
			File facebookAar = new File(platformsPath + "/facebook/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(facebookAar, resultAar);
				} else {
					copyRecursively(facebookLibs, resultLibs);
					copyRecursively(facebookRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Dingding is another package that carries a src folder, copied only outside aar mode.
		if (dingdingBox.isSelected()) {
			File dingdingRes = new File(platformsPath + "/dingding/res");
			File dingdingLibs = new File(platformsPath + "/dingding/libs");
			File dingdingSrc = new File(platformsPath + "/dingding/src");
			File dingdingAar = new File(platformsPath + "/dingding/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(dingdingAar, resultAar);
				} else {
					copyRecursively(dingdingLibs, resultLibs);
					copyRecursively(dingdingRes, resultRes);
					copyRecursively(dingdingSrc, resultSrc);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (flickerBox.isSelected()) {
			File flickerRes = new File(platformsPath + "/flicker/res");
			File flickerLibs = new File(platformsPath + "/flicker/libs");
			File flickerAar = new File(platformsPath + "/flicker/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(flickerAar, resultAar);
				} else {
					copyRecursively(flickerLibs, resultLibs);
					copyRecursively(flickerRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (foursquareBox.isSelected()) {
			File foursquareRes = new File(platformsPath + "/foursquare/res");
			File foursquareLibs = new File(platformsPath + "/foursquare/libs");
			File foursquareAar = new File(platformsPath + "/foursquare/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(foursquareAar, resultAar);
				} else {
					copyRecursively(foursquareLibs, resultLibs);
					copyRecursively(foursquareRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (instagramBox.isSelected()) {
			File instagramRes = new File(platformsPath + "/instagram/res");
			File instagramLibs = new File(platformsPath + "/instagram/libs");
			File instagramAar = new File(platformsPath + "/instagram/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(instagramAar, resultAar);
				} else {
					copyRecursively(instagramLibs, resultLibs);
					copyRecursively(instagramRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (kakaoBox.isSelected()) {
			File kakaoRes = new File(platformsPath + "/kakao/res");
			File kakaoLibs = new File(platformsPath + "/kakao/libs");
			File kakaoAar = new File(platformsPath + "/kakao/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(kakaoAar, resultAar);
				} else {
					copyRecursively(kakaoLibs, resultLibs);
					copyRecursively(kakaoRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (vkontakteBox.isSelected()) {
			File vkRes = new File(platformsPath + "/vkontakte/res");
			File vkLibs = new File(platformsPath + "/vkontakte/libs");
			File vkAar = new File(platformsPath + "/vkontakte/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(vkAar, resultAar);
				} else {
					copyRecursively(vkLibs, resultLibs);
					copyRecursively(vkRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (dropboxBox.isSelected()) {
			File dropboxRes = new File(platformsPath + "/dropbox/res");
			File dropboxLibs = new File(platformsPath + "/dropbox/libs");
			File dropboxAar = new File(platformsPath + "/dropbox/aar");
			try {
				if (aarButton.isSelected()) {
					copyRecursively(dropboxAar, resultAar);
				} else {
					copyRecursively(dropboxLibs, resultLibs);
					copyRecursively(dropboxRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (laiwangBox.isSelected()) {
			File laiwangRes = new File(platformsPath + "/laiwang/res");
			File laiwangLibs = new File(platformsPath + "/laiwang/libs");
			File laiwangAar = new File(platformsPath + "/laiwang/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(laiwangAar, resultAar);
				} else {
					copyRecursively(laiwangLibs, resultLibs);
					copyRecursively(laiwangRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (lineBox.isSelected()) {
			File lineRes = new File(platformsPath + "/line/res");
			File lineLibs = new File(platformsPath + "/line/libs");
			File lineAar = new File(platformsPath + "/line/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(lineAar, resultAar);
				} else {
					copyRecursively(lineLibs, resultLibs);
					copyRecursively(lineRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (linkedinBox.isSelected()) {
			// The source folder for this checkbox is named linkin, not linkedin.
			File linkedinRes = new File(platformsPath + "/linkin/res");
			File linkedinLibs = new File(platformsPath + "/linkin/libs");
			File linkedinAar = new File(platformsPath + "/linkin/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(linkedinAar, resultAar);
				} else {
					copyRecursively(linkedinLibs, resultLibs);
					copyRecursively(linkedinRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (pinterestBox.isSelected()) {
			File pinterestRes = new File(platformsPath + "/pinterest/res");
			File pinterestLibs = new File(platformsPath + "/pinterest/libs");
			File pinterestAar = new File(platformsPath + "/pinterest/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(pinterestAar, resultAar);
				} else {
					copyRecursively(pinterestLibs, resultLibs);
					copyRecursively(pinterestRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Full and lite QQ come from separate folders and both copy into the same result folders,
		// so with both boxes checked the lite files overwrite full files of the same name.
		if (qqBox.isSelected()) {
			File qqRes = new File(platformsPath + "/QQ完整版/res");
			File qqLibs = new File(platformsPath + "/QQ完整版/libs");
			File qqAar = new File(platformsPath + "/QQ完整版/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(qqAar, resultAar);
				} else {
					copyRecursively(qqLibs, resultLibs);
					copyRecursively(qqRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (qqLiteBox.isSelected()) {
			File qqLiteRes = new File(platformsPath + "/QQ精简版/res");
			File qqLiteLibs = new File(platformsPath + "/QQ精简版/libs");
			File qqLiteAar = new File(platformsPath + "/QQ精简版/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(qqLiteAar, resultAar);
				} else {
					copyRecursively(qqLiteLibs, resultLibs);
					copyRecursively(qqLiteRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (renrenBox.isSelected()) {
			File renrenRes = new File(platformsPath + "/renren/res");
			File renrenLibs = new File(platformsPath + "/renren/libs");
			File renrenAar = new File(platformsPath + "/renren/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(renrenAar, resultAar);
				} else {
					copyRecursively(renrenLibs, resultLibs);
					copyRecursively(renrenRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (smsBox.isSelected()) {
			File smsRes = new File(platformsPath + "/sms/res");
			File smsLibs = new File(platformsPath + "/sms/libs");
			File smsAar = new File(platformsPath + "/sms/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(smsAar, resultAar);
				} else {
					copyRecursively(smsLibs, resultLibs);
					copyRecursively(smsRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (tumblrBox.isSelected()) {
			File tumblrRes = new File(platformsPath + "/tumblr/res");
			File tumblrLibs = new File(platformsPath + "/tumblr/libs");
			File tumblrAar = new File(platformsPath + "/tumblr/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(tumblrAar, resultAar);
				} else {
					copyRecursively(tumblrLibs, resultLibs);
					copyRecursively(tumblrRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (tencentWeiboBox.isSelected()) {
			File tencentweiboRes = new File(platformsPath + "/tencentweibo/res");
			File tencentweiboLibs = new File(platformsPath + "/tencentweibo/libs");
			File tencentweiboAar = new File(platformsPath + "/tencentweibo/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(tencentweiboAar, resultAar);
				} else {
					copyRecursively(tencentweiboLibs, resultLibs);
					copyRecursively(tencentweiboRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (twitterBox.isSelected()) {
			File twitterRes = new File(platformsPath + "/twitter/res");
			File twitterLibs = new File(platformsPath + "/twitter/libs");
			File twitterAar = new File(platformsPath + "/twitter/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(twitterAar, resultAar);
				} else {
					copyRecursively(twitterLibs, resultLibs);
					copyRecursively(twitterRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The full Weixin package copies src as well as libs and res outside aar mode.
		if (weixinBox.isSelected()) {
			File weixinRes = new File(platformsPath + "/微信完整版/res");
			File weixinLibs = new File(platformsPath + "/微信完整版/libs");
			File weixinSrc = new File(platformsPath + "/微信完整版/src");
			File weixinAar = new File(platformsPath + "/微信完整版/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(weixinAar, resultAar);
				} else {
					copyRecursively(weixinLibs, resultLibs);
					copyRecursively(weixinRes, resultRes);
					copyRecursively(weixinSrc, resultSrc);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The lite Weixin package runs after the full one, so with both checked its same-named
		// files replace the full versions.
		if (weixinLiteBox.isSelected()) {
			File weixinLiteRes = new File(platformsPath + "/微信精简版/res");
			File weixinLiteLibs = new File(platformsPath + "/微信精简版/libs");
			File weixinLiteSrc = new File(platformsPath + "/微信精简版/src");
			File weixinLiteAar = new File(platformsPath + "/微信精简版/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(weixinLiteAar, resultAar);
				} else {
					copyRecursively(weixinLiteLibs, resultLibs);
					copyRecursively(weixinLiteRes, resultRes);
					copyRecursively(weixinLiteSrc, resultSrc);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (whatsappBox.isSelected()) {
			File whatsappRes = new File(platformsPath + "/whatsapp/res");
			File whatsappLibs = new File(platformsPath + "/whatsapp/libs");
			File whatsappAar = new File(platformsPath + "/whatsapp/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(whatsappAar, resultAar);
				} else {
					copyRecursively(whatsappLibs, resultLibs);
					copyRecursively(whatsappRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (yixinBox.isSelected()) {
			File yixinRes = new File(platformsPath + "/yixin/res");
			File yixinLibs = new File(platformsPath + "/yixin/libs");
			File yixinAar = new File(platformsPath + "/yixin/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(yixinAar, resultAar);
				} else {
					copyRecursively(yixinLibs, resultLibs);
					copyRecursively(yixinRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Last block, so its files overwrite any same-named files copied by earlier platforms.
		if (ynoteBox.isSelected()) {
			File ynoteRes = new File(platformsPath + "/ynote/res");
			File ynoteLibs = new File(platformsPath + "/ynote/libs");
			File ynoteAar = new File(platformsPath + "/ynote/aar");

			try {
				if (aarButton.isSelected()) {
					copyRecursively(ynoteAar, resultAar);
				} else {
					copyRecursively(ynoteLibs, resultLibs);
					copyRecursively(ynoteRes, resultRes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getComponent() == okButton) {
			System.out.println(System.getProperty("user.dir"));
			// 第一步 先把路径获取
			// 第二步 创建对应的文件夹
			projectDir = System.getProperty("user.dir");
			// A path area that names a directory, chosen or typed, takes the place of the working
			// directory.
			String sdkDir = new File(sdkPathArea.getText()).isDirectory() ? sdkPathArea.getText() : projectDir;
			String outDir = new File(outputPathArea.getText()).isDirectory() ? outputPathArea.getText() : projectDir;
			// Only the root result folder is created here; its res, libs, src, jniLibs and aar
			// subfolders are created by copyRecursively when something is copied into them.
			File resultDir = new File(outDir + "/umeng_integratetool_result/");
			if (!resultDir.exists()) {
				// Must happen before integrate, because the single-level mkdir calls in
				// copyRecursively need this parent; outDir itself already exists, having passed
				// isDirectory or come from the working directory.
				resultDir.mkdir();
			}
			integrate(sdkDir, outDir);

		} else if (e.getComponent() == sdkPathArea) {
			// A fresh chooser is built on each click, so it does not remember the previous choice.
			JFileChooser chooser = new JFileChooser();
			// Limits the pick to directories, matching the isDirectory test applied to this text
			// when ok is clicked.
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = chooser.showOpenDialog(frame);
			// Cancelling or closing the dialog leaves the area's current text unchanged.
			if (ret == JFileChooser.APPROVE_OPTION) {
				String path = chooser.getSelectedFile().getPath();
				System.out.println("你选择的目录是：" + path);
				// The chosen path replaces the area text, which is what mouseClicked reads as the
				// SDK root on the next ok click.
				sdkPathArea.setText(path);
				chooser.hide();
			}
		} else if (e.getComponent() == outputPathArea) {
			JFileChooser chooser = new JFileChooser();
			// Same flow as the SDK chooser, writing into the output area that decides where the
			// result folder is created.
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = chooser.showOpenDialog(frame);
			if (ret == JFileChooser.APPROVE_OPTION) {
				String path = chooser.getSelectedFile().getPath();
				System.out.println("你选择的目录是：" + path);
				outputPathArea.setText(path);
				chooser.hide();
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

}
