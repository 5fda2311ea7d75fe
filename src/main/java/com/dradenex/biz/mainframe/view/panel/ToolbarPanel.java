/*
 * Builds the main window's toolbar of icon buttons with tooltips. Each button is exposed through a
 * getter so other code can attach actions, since this panel adds no listeners of its own.
 * initComponents creates the toolbar and buttons, and setLayoutAndAddComponents places the toolbar
 * at the top of the panel.
 */
package com.dradenex.biz.mainframe.view.panel;

import com.dradenex.base.panel.BasePanel;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * 工具栏面板
 *
 */
public class ToolbarPanel extends BasePanel
{
	private static final long serialVersionUID = -7740935432445293110L;

	private JToolBar toolbar;
	private JButton reopenBtn;
	private JButton saveBtn;
	private JButton closeAllTabBtn;
	private JButton configureBtn;
	private JButton helpBtn;
	private JButton aboutBtn;
	private JButton emailBtn;
	
	/**
	 * 初始化组件
	 */
	@Override
	protected void initComponents()
	{
		toolbar = new JToolBar();
		
		//设置JToolBar浮动不可用
		toolbar.setFloatable(false);
		//设置鼠标经过时的Border变化
		toolbar.setRollover(true);
		// An X alignment of 1.0 is the rightmost value. It only takes effect under a parent layout
		// that reads alignment, such as BoxLayout.
		toolbar.setAlignmentX(1.0f);
		
		// Buttons appear left to right in the order they are added: reopen, save, close all tabs,
		// help, about, email.
		reopenBtn = new JButton(ResourceUtil.ToolbarMain_Reopen_ImageIcon);
        reopenBtn.setToolTipText("刷新数据库内容");
        toolbar.add(reopenBtn); 
        
        saveBtn = new JButton(ResourceUtil.ToolbarMain_Save_ImageIcon);
        saveBtn.setToolTipText("保存数据库的信息到文件");
        toolbar.add(saveBtn); 
		
        closeAllTabBtn = new JButton(ResourceUtil.ToolbarMain_CloseAllTab_ImageIcon);
        closeAllTabBtn.setToolTipText("关闭所有选项页");
        toolbar.add(closeAllTabBtn); 
        
        //设置按钮只创建，不加入工具栏
        configureBtn = new JButton(ResourceUtil.ToolbarMain_Configure_ImageIcon);
        // getConfigureBtn still returns this instance, so a listener attached to it has no visible
        // button to trigger it unless the button is placed somewhere else.
        configureBtn.setToolTipText("打开设置界面");
        
        helpBtn = new JButton(ResourceUtil.ToolbarMain_Help_ImageIcon);
        helpBtn.setToolTipText("在选项页中打开帮助文档");
        toolbar.add(helpBtn);
        
        aboutBtn = new JButton(ResourceUtil.ToolbarMain_About_ImageIcon);
        aboutBtn.setToolTipText("关于程序");
        toolbar.add(aboutBtn); 
        
        emailBtn = new JButton(ResourceUtil.ToolbarMain_Email_ImageIcon);
        emailBtn.setToolTipText("给作者发送邮件");
        toolbar.add(emailBtn); 
	}

	/**
	 * 设置布局和添加组件
	 */
	@Override
	protected void setLayoutAndAddComponents()
	{
		this.setLayout(new BorderLayout());
		
		// PAGE_START is the top edge under left-to-right orientation, the same position as NORTH.
		this.add(toolbar, BorderLayout.PAGE_START);
	}
	
	/**
	 * 设置监听器
	 */
	@Override
	protected void addComponentListeners()
	{
		
	}
	
	public JButton getCloseAllTabBtn() {
		return closeAllTabBtn;
	}

	public JButton getReopenBtn() {
		return reopenBtn;
	}

	public JButton getSaveBtn() {
		return saveBtn;
	}

	public JButton getConfigureBtn() {
		return configureBtn;
	}

	public JButton getHelpBtn() {
		return helpBtn;
	}

	public JButton getAboutBtn() {
		return aboutBtn;
	}

	public JButton getEmailBtn() {
		return emailBtn;
	}
}
