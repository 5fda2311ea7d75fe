/*
 * Shows a splash window whose progress bar advances one step per second, changing the caption and
 * picture at certain steps, and then closes itself and opens the main frame.
 * addComponentsToCenterPanel builds the components, fills the step-to-TextImage map and starts a
 * Swing timer. Each tick calls setCurrTextAndImage, which uses the bar's value as the step
 * counter. Once the step passes the bar maximum, closeMeAndOpenMainFrame ends the splash.
 */
package com.dradenex.biz.welcome.view;

import com.dradenex.base.window.BaseWindow;
import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.common.gui.button.XuanButton;
import com.dradenex.common.gui.panel.PicturePanel;
import com.dradenex.util.ResourceUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class SplashWindow extends BaseWindow {

	private static final long serialVersionUID = 1L;

	// 这个面板用于展示头部图标
	private HeaderPanel headerPanel;

	// 这个面板用于展示加载信息图片
	private PicturePanel picturePanel;

	// 用于展示加载信息文字
	private JLabel messageLbl;

	// 进度条
	private JProgressBar progressBar;

	// 预定义的加载信息和与之对应的图片
	private Map<Integer, TextImage> map;

	// 进度条最大值
	private int progressBarMaxValue;

	// 一秒
	private static final int ONE_SECOND = 1000;

	// 定时器对象
	private Timer timer;

	public SplashWindow() {
		// The default window is 540 by 400 with an empty title.
		super("", 540, 400);
	}

	public SplashWindow(String titleText, int width, int height) {
		super(titleText, width, height);
	}

	// 该方法用于切换加载信息和与之对应的图片
	private void setCurrTextAndImage() {
		// 判断进度条、预定义的加载信息和与之对应的图片、提示信息面板是否创建OK
		if (progressBar != null && map != null && messageLbl != null) {
			// The bar's own value is the step counter, starting from the bar's default of zero,
			// and the next step is one past it.
			int curr = progressBar.getValue() + 1;
			// Steps 1 to 12 advance the bar. Step 13, on the 13th tick about 13 seconds after the
			// timer starts, ends the splash.
			if (curr <= progressBarMaxValue) {
				// 进度条向前推动
				progressBar.setValue(curr);
			} else {
				closeMeAndOpenMainFrame();
			}
			// Only steps 1 to 10 have map entries, so steps 11 and 12 move the bar without
			// changing the caption or picture.
			if (map.containsKey(curr)) {
				TextImage tmp = map.get(curr);
				messageLbl.setText(tmp.text);
				picturePanel.showPicture(tmp.image);
			}
		}
	}

	public void closeMeAndOpenMainFrame() {
		// Stopping the timer first keeps later ticks from repeating the close and main-frame call.
		timer.stop();
		dispose();
		MainFrameUtil.show();
	}

	@Override
	protected void addComponentsToCenterPanel() {

		// 获取内容面板对象
		JPanel contnent = (JPanel) getContentPane();
		contnent.setBackground(Color.white);
		contnent.setBorder(BorderFactory.createLineBorder(new Color(30, 54, 90)));

		// 创建面板
		headerPanel = new HeaderPanel();
		picturePanel = new PicturePanel();

		// 创建相关标签
		messageLbl = new JLabel("信息载入中");

		// 创建加载信息映射
		map = new HashMap<Integer, TextImage>();
		
		// Keys are the steps at which caption and picture change; several steps reuse a caption
		// with a different image.
		map.put(1, new TextImage("数据准备中", ResourceUtil.SplashWindow_BackgroundImage01));
		map.put(2, new TextImage("载入数据中", ResourceUtil.SplashWindow_BackgroundImage02));
		map.put(3, new TextImage("载入数据中", ResourceUtil.SplashWindow_BackgroundImage03));
		map.put(4, new TextImage("窗口准备中", ResourceUtil.SplashWindow_BackgroundImage04));
		map.put(5, new TextImage("载入数据中", ResourceUtil.SplashWindow_BackgroundImage05));
		map.put(6, new TextImage("载入数据中", ResourceUtil.SplashWindow_BackgroundImage06));
		map.put(7, new TextImage("载入窗口中", ResourceUtil.SplashWindow_BackgroundImage07));
		map.put(8, new TextImage("载入数据中", ResourceUtil.SplashWindow_BackgroundImage08));
		map.put(9, new TextImage("准备显示主程序", ResourceUtil.SplashWindow_BackgroundImage09));
		map.put(10, new TextImage("主程序即将显示", ResourceUtil.SplashWindow_BackgroundImage10));

		// 创建进度条
		progressBarMaxValue = 12;
		// A maximum of 12 leaves two silent steps after the ten map entries. setStringPainted
		// shows the percentage on the bar.
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		progressBar.setMaximum(progressBarMaxValue);

		// 设置网格包布局方式
		GridBagLayout gridbag = new GridBagLayout();
		// All four components share one column. Only the picture row has vertical weight, so it
		// takes any extra height.
		centerPanel.setLayout(gridbag);

		int gridx;
		int gridy;
		int gridwidth;
		int gridheight;
		double weightx;
		double weighty;
		int anchor;
		int fill;
		Insets inset;
		int ipadx;
		int ipady;
		GridBagConstraints c;

		// 添加组件

		// 添加headerPanel
		gridx = 0;
		gridy = 0;
		gridwidth = 1;
		gridheight = 1;
		weightx = 1.0;
		weighty = 0.0;
		anchor = GridBagConstraints.CENTER;
		fill = GridBagConstraints.BOTH;
		inset = new Insets(0, 0, 0, 0);
		ipadx = 0;
		ipady = 0;
		c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, inset, ipadx, ipady);

		gridbag.setConstraints(headerPanel, c);
		centerPanel.add(headerPanel);

		// 添加picturePanel
		gridx = 0;
		gridy = 1;
		gridwidth = 1;
		gridheight = 1;
		weightx = 1.0;
		weighty = 1.0;
		anchor = GridBagConstraints.CENTER;
		fill = GridBagConstraints.BOTH;
		inset = new Insets(0, 0, 0, 0);
		ipadx = 0;
		ipady = 0;
		c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, inset, ipadx, ipady);

		gridbag.setConstraints(picturePanel, c);
		centerPanel.add(picturePanel);

		// 添加messageLbl
		gridx = 0;
		gridy = 2;
		gridwidth = 1;
		gridheight = 1;
		weightx = 1.0;
		weighty = 0.0;
		anchor = GridBagConstraints.CENTER;
		fill = GridBagConstraints.NONE;
		// A 5-pixel top inset separates the caption from the picture above it.
		inset = new Insets(5, 0, 0, 0);
		ipadx = 0;
		ipady = 0;
		c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, inset, ipadx, ipady);

		gridbag.setConstraints(messageLbl, c);
		centerPanel.add(messageLbl);

		// 添加progressBar
		gridx = 0;
		gridy = 3;
		gridwidth = 1;
		gridheight = 1;
		weightx = 1.0;
		weighty = 0.0;
		anchor = GridBagConstraints.CENTER;
		fill = GridBagConstraints.NONE;
		inset = new Insets(0, 0, 0, 5);
		ipadx = 0;
		ipady = 0;
		c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, inset, ipadx, ipady);
		// With fill NONE, the bar keeps this 300 by 30 size and is centered in its row.
		Dimension dm = new Dimension(300, 30);
		progressBar.setMaximumSize(dm);
		progressBar.setMinimumSize(dm);
		progressBar.setPreferredSize(dm);

		gridbag.setConstraints(progressBar, c);
		centerPanel.add(progressBar);

		// 创建定时器对象
		timer = new Timer(ONE_SECOND, new ActionListener() {
			// Swing timers fire on the event dispatch thread, so the tick can update components
			// directly.
			public void actionPerformed(ActionEvent evt) {
				setCurrTextAndImage();
			}
		});

		// 启动定时器
		timer.start();
	}

	@Override
	protected void addComponentsToSouthPanel() {

		// The buttons are created but hidden, so the splash shows no confirm or cancel controls.
		confirmButton = new XuanButton("确认");
		confirmButton.setVisible(false);
		
		cancelButton = new XuanButton("取消");
		cancelButton.setVisible(false);
	}
}
