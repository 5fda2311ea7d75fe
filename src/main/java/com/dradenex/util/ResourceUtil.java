/*
 * Loads the images, icons and readme location used by the GUI from the classpath, and names the
 * XML configuration files that other classes read. Every value is a static final field, set in
 * textual order when the class is first initialized. Each lookup uses an absolute path, so it
 * resolves from the classpath root rather than from this package. ImageIcon waits for its picture
 * to load, so the pixels are ready by the time any field is read. If a resource is missing,
 * getResource returns null and the whole class initialization fails.
 */
package com.dradenex.util;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * 资源管理类
 */
public final class ResourceUtil {
	
	//BannerImage,JLabel所在Window:
	public static final Image Program_Logo = new ImageIcon(ResourceUtil.class.getResource("/logo.gif")).getImage();
	/**
	 * Fields kept as Image are meant for painting, and getImage unwraps the already-loaded
	 * picture. Fields kept as ImageIcon can be handed to Swing components directly.
	 */
	public static final Image LoginWindow_BannerImage = new ImageIcon(ResourceUtil.class.getResource("/loginWindow_Banner.jpg")).getImage();
	public static final Image MainFrame_BannerImage = new ImageIcon(ResourceUtil.class.getResource("/mainFrame_Banner.jpg")).getImage();

	//SplashWindow_Banner:
	public static final Image SplashWindow_BackgroundImage = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background.jpg")).getImage();
	/**
	 * Ten numbered splash backgrounds follow the unnumbered base one, and all eleven are decoded
	 * at class load, whichever are later used.
	 */
	public static final Image SplashWindow_BackgroundImage01 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background01.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage02 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background02.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage03 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background03.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage04 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background04.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage05 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background05.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage06 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background06.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage07 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background07.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage08 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background08.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage09 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background09.jpg")).getImage();
	public static final Image SplashWindow_BackgroundImage10 = new ImageIcon(ResourceUtil.class.getResource("/splashWindow_Background10.jpg")).getImage();
	
	//XuanButton:
	public static final Image XuanButton_NormalImage = new ImageIcon(ResourceUtil.class.getResource("/xuanbutton_normal.gif")).getImage();
	/**
	 * This pair stays as raw Image, so it is painted by the caller rather than set as an icon.
	 */
	public static final Image XuanButton_ActiveImage = new ImageIcon(ResourceUtil.class.getResource("/xuanbutton_active.gif")).getImage();
	
	//HideShowLabel:
	public static final ImageIcon HideShowLabel_OpenedIamge = new ImageIcon(ResourceUtil.class.getResource("/hideshowlabel_opened.gif"));
	/**
	 * This pair is kept as ImageIcon, so either state can be set directly as a label icon.
	 */
	public static final ImageIcon HideShowLabel_ClosedImage = new ImageIcon(ResourceUtil.class.getResource("/hideshowlabel_closed.gif"));
	
	//MouseMoveLabel:
	public static final ImageIcon MouseMoveLabel_CloseActiveImage = new ImageIcon(ResourceUtil.class.getResource("/mousemovelabel_close_active.gif"));
	public static final ImageIcon MouseMoveLabel_CloseNormalImage = new ImageIcon(ResourceUtil.class.getResource("/mousemovelabel_close_normal.gif"));
	
	//Label_Title
	public static final Image TitleLabel_Background_Image = new ImageIcon(ResourceUtil.class.getResource("/titlelabel_background.gif")).getImage();

	//TreeNode:
	public static final ImageIcon TreeNode_Open_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/treenode_open.gif"));
	/**
	 * Icons for expanded, collapsed and leaf tree nodes. The closed icon's file is loaded a second
	 * time below for Tab_ImageIcon, which gives a separate ImageIcon instance.
	 */
	public static final ImageIcon TreeNode_Closed_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/treenode_closed.gif"));
	public static final ImageIcon TreeNode_Leaf_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/treenode_leaf.gif"));
	
	//LoadingMask:等待窗口
	public static final Image Loading_Image = new ImageIcon(ResourceUtil.class.getResource("/loading.gif")).getImage();
	
	//ToolbarMain
	public static final ImageIcon ToolbarMain_Reopen_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/toolbar_main/reopen.gif"));
	/**
	 * Toolbar icons are read from the toolbar_main subfolder under the classpath root.
	 */
	public static final ImageIcon ToolbarMain_Save_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/toolbar_main/save.gif"));
	public static final ImageIcon ToolbarMain_CloseAllTab_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/toolbar_main/closeAllTab.gif"));
	public static final ImageIcon ToolbarMain_Configure_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/toolbar_main/configure.gif"));
	public static final ImageIcon ToolbarMain_Help_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/toolbar_main/help.gif"));
	public static final ImageIcon ToolbarMain_About_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/toolbar_main/about.gif"));
	public static final ImageIcon ToolbarMain_Email_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/toolbar_main/email.gif"));
	
	//tab
	public static final ImageIcon Tab_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/treenode_closed.gif"));
	/**
	 * Output tab icons are read from the output subfolder.
	 */
	public static final ImageIcon OutputTab_Table_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/output/table.gif"));
	public static final ImageIcon OutputTab_Text_ImageIcon = new ImageIcon(ResourceUtil.class.getResource("/output/text.gif"));
	
	//String
	public static final String ReadMeHtmlPath = "file://" + ResourceUtil.class.getResource("/读我readme.html").getFile();
	
	//File
	public static final String DB_XMLFile = "/db.xml"; 
	/**
	 * These paths are compile-time constants, so other classes get them inlined without
	 * initializing ResourceUtil or loading its images. For example, CommonUtil opens
	 * Keyword_XMLFile through getResourceAsStream.
	 */
	public static final String Keyword_XMLFile = "/keyword.xml"; 
	public static final String PopupMenu_XMLFile = "/popupMenu.xml";
	public static final String SqlWndToolbar_XMLFile = "/sqlWndToolbar.xml";
	
}
