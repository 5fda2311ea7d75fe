/*
 * Places a SqlWindow under the inherited title bar of a tabbed window panel and forwards showText
 * and executeSql to it. A click on the title bar's show/hide label passes the label's open state
 * to SqlWindow.setUpPanelVisible, so a closed label collapses the input area.
 */
package com.dradenex.biz.sqlwindow;

import com.dradenex.base.panel.BaseWindowPanel;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTabbedPane;

/**
 * 
 * <hr>
 * <li>功能说明：Sql窗口的容器。<br>
 * 
 */
public class SqlWndContainer extends BaseWindowPanel {

  private static final long serialVersionUID = 1545419284330304614L;

  /** sql窗口 */
  private SqlWindow sqlWindow;

  /**
   * 构 造 器
   * @param title 面板标题
   * @param tabPane 选项卡
   */
  public SqlWndContainer(String title, JTabbedPane tabPane) {
    super(title, tabPane);
  }

  @Override
  protected void initComponents() {
    super.initComponents();
    // Created here and laid out in the center below, under titleBar, a field inherited from
    // BaseWindowPanel.
    sqlWindow = new SqlWindow();
  }

  @Override
  protected void setLayoutAndAddComponents() {
    this.setLayout(new BorderLayout());

    this.add(titleBar, BorderLayout.NORTH);
    this.add(sqlWindow, BorderLayout.CENTER);

  }

  protected void addComponentListeners() {
    super.addComponentListeners();

    titleBar.getShowHideLabel().addMouseListener(new MouseListener() {

      @Override
      public void mousePressed(MouseEvent e) {
      }

      @Override
      public void mouseReleased(MouseEvent e) {
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        boolean isOpen = titleBar.getShowHideLabel().isOpen();
        // true puts the divider at 0.7 of the height; false moves it to the top.
        sqlWindow.setUpPanelVisible(isOpen);
      }

      @Override
      public void mouseEntered(MouseEvent e) {
      }

      @Override
      public void mouseExited(MouseEvent e) {
      }

    });
  }

  /**
   * 显示文本到输入文本框
   * @param text 文本
   */
  public void showText(String text) {
    sqlWindow.showText(text);
  }

  /**
   * 执行sql
   * @param sql 执行sql
   */
  public void executeSql(String sql) {
    sqlWindow.executeSql(sql);
  }

}
