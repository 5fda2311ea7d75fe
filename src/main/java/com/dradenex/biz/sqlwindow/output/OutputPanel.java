/*
 * Shows the result of each executed SQL statement as a new tab in a scrolling tab pane under a
 * title label. executeSql picks the tab type. If the trimmed, lower-cased text starts with
 * "select", a table tab runs it as a query, and if building that tab throws, a text tab shows the
 * exception message instead. Any other statement gets a text tab that runs it as an update.
 */
package com.dradenex.biz.sqlwindow.output;

import com.dradenex.base.panel.BasePanel;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class OutputPanel extends BasePanel{



	private static final long serialVersionUID = 3351175431663057090L;

	
	private JTabbedPane tabPane;

	@Override
	protected void initComponents() {
		tabPane 	= new JTabbedPane(JTabbedPane.TOP,JTabbedPane.SCROLL_TAB_LAYOUT);
	}


	@Override
	protected void setLayoutAndAddComponents() {
		setLayout(new BorderLayout());
		add(new JLabel("输出窗口:"),BorderLayout.NORTH);
		add(tabPane,BorderLayout.CENTER);
	}

	@Override
	protected void addComponentListeners() {


	}
	
	
	private static final String SELECT = "select";
	
	
	public void executeSql(String sql){
		
		
		if(isSelectSql(sql)){
			try {
				TableResultWindow window = new TableResultWindow(sql,tabPane);
				// Index 0 puts the newest result first; the tab title is the run time, the tooltip
				// is the full SQL, and the new tab is selected at once.
				tabPane.insertTab(getCurrTime(),ResourceUtil.OutputTab_Table_ImageIcon, window, sql, 0);
				tabPane.setSelectedComponent(window);
			} catch (Exception ex) {
				TextResultWindow window = new TextResultWindow(sql,ex.getMessage(),tabPane);
				tabPane.insertTab(getCurrTime(),ResourceUtil.OutputTab_Text_ImageIcon, window, sql, 0);
				tabPane.setSelectedComponent(window);
			}
		}else{
			TextResultWindow window = new TextResultWindow(sql,tabPane);
			tabPane.insertTab(getCurrTime(),ResourceUtil.OutputTab_Text_ImageIcon, window, sql, 0);
			tabPane.setSelectedComponent(window);
		}
		
		
	}
	
	
	
	
	  private static String getCurrTime(){   
		  Date date = new Date();   
		  Format formatter = new SimpleDateFormat("HH:mm:ss");   
		  
		  return formatter.format(date);   
	  }    
	  
	  private static boolean isSelectSql(String sql){
		  // Example: "  SELECT id FROM t" becomes "select id from t" and counts as a query.
		  String temp = sql.toLowerCase().trim();
		  return temp.startsWith(SELECT);
		  
	  }
	
}
