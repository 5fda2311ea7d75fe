/*
 * Holds the main frame's tab area, where each SQL window or the help window sits in its own tab on
 * a scrolling tab strip. initComponents creates the tabbed pane and opens the help tab, and
 * setLayoutAndAddComponents places the pane in the center. openOldTabOrAddNewTab and openHelpTab
 * first look for a tab whose title matches and reuse the first hit; openNewTab always adds another
 * tab. Every new tab is inserted at index 0 and selected.
 */
package com.dradenex.biz.mainframe.view.panel;

import com.dradenex.base.panel.BasePanel;
import com.dradenex.biz.help.HelpWndContainer;
import com.dradenex.biz.sqlwindow.SqlWndContainer;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

/**
 * 主窗体上右面Panel对象
 * 
 */
public class RightPanel extends BasePanel {
	private static final long serialVersionUID = -7740935432445293110L;
	
	private static final ImageIcon TabIcon = ResourceUtil.Tab_ImageIcon;

	private JTabbedPane tabPane;

	/**
	 * 初始化组件
	 */
	@Override
	protected void initComponents() {
		// SCROLL_TAB_LAYOUT keeps all tabs in one row with scroll arrows instead of wrapping them
		// into several rows.
		tabPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		
		// The tab pane must exist before this call, since openHelpTab reads its tab count and
		// inserts into it.
		openHelpTab();
	}

	/**
	 * 设置布局和添加组件
	 */
	@Override
	protected void setLayoutAndAddComponents() {
		this.setLayout(new BorderLayout());

		this.add(tabPane, BorderLayout.CENTER);
	}

	/**
	 * 设置监听器
	 */
	@Override
	protected void addComponentListeners() {

	}

	/**
	 * Always adds a new tab, even when one for the same table is open, and executes the SQL
	 * immediately. The tab title is the table name. The tooltip holds the table name and the open
	 * time as built below.
	 */
	public void openNewTab(String sql, String tableName) {
		StringBuilder sb = new StringBuilder();
		sb.append(" 表名:" + tableName);
		sb.append(" 打开时间:" + getCurrDateTime());
		
		String title = sb.toString();
		
		SqlWndContainer sqlWindow = new SqlWndContainer(title, this.tabPane);
		
		sqlWindow.executeSql(sql);
		
		tabPane.insertTab(tableName, TabIcon, sqlWindow, sb.toString(), 0);
		tabPane.setSelectedComponent(sqlWindow);
	}

	// 如果有打开的选项卡，就打开相关的选项卡；反之则打开相关的新选项卡
	public void openOldTabOrAddNewTab(String sql, String tableName) {
		// A tab matches when its title equals tableName. The first match gets the SQL shown as
		// text, not executed, and is selected.
		int count = tabPane.getTabCount();
		for (int i = 0; i < count; i++) {
			String label = tabPane.getTitleAt(i);
			if (tableName.equals(label)) {
				// The cast relies on tabs titled with a table name holding a SqlWndContainer, as
				// both methods that insert them ensure.
				SqlWndContainer sqlWindow = (SqlWndContainer) tabPane.getComponentAt(i);
				sqlWindow.showText(sql);
				tabPane.setSelectedIndex(i);
				
				return;
			}
		}

		// 找不到，就增加新选项卡
		StringBuilder sb = new StringBuilder();
		sb.append(" 表名:" + tableName);
		sb.append(" 打开时间:" + getCurrDateTime());
			
		String title = sb.toString();
		
		SqlWndContainer sqlWindow = new SqlWndContainer(title, this.tabPane);
		sqlWindow.showText(sql);
		
		tabPane.insertTab(tableName, TabIcon, sqlWindow, sb.toString(), 0);
		tabPane.setSelectedComponent(sqlWindow);
	}
	
	public void openHelpTab() {

		int count = tabPane.getTabCount();
		// The fixed help title doubles as the lookup key, so repeated calls reselect the existing
		// help tab instead of adding a copy.
		String tableName = "帮助文档";

		for (int i = 0; i < count; i++) {
			String label = tabPane.getTitleAt(i);
			if (tableName.equals(label)) {
				//欲打开的Tab已经存在
				tabPane.setSelectedIndex(i);
				return;
			}
		}

		// 找不到，就增加新选项卡
		HelpWndContainer sqlWindow = new HelpWndContainer("", this.tabPane);
		tabPane.insertTab(tableName, TabIcon, sqlWindow, tableName, 0);
		tabPane.setSelectedComponent(sqlWindow);
	}
	
	private static String getCurrDateTime() {
		Date date = new Date();
		// Builds a new formatter on each call. The format gives month, day, 24-hour time, minutes
		// and seconds, with no year.
		Format formatter = new SimpleDateFormat("MM月dd日 HH时mm分ss秒");
		return formatter.format(date);
	}

	/**
	 * 删除Panel上所有BasePanel类型的子组件
	 */
	public void removeAllChildPanels() {
		// Only the panel's direct children are checked; components inside the tab pane are not
		// reached, and children that are not BasePanel instances stay.
		Component[] components = this.getComponents();
		int length = components.length;

		for (int i = 0; i < length; i++) {
			Component comp = components[i];
			if (comp instanceof BasePanel) {
				this.remove(comp);
			}
		}

	}
	
	public JTabbedPane getTabPane() {
		return tabPane;
	}

}
