/*
 * Shows the outcome of a non-query statement, or a given error text, in a text pane under the
 * window's title bar. The two-argument constructor runs the SQL through executeSql, which takes
 * its own connection from the JdbcTemplate's DataSource. It then writes either the affected row
 * count or the failure reason into the pane and the title. The three-argument constructor runs
 * nothing and only shows the text it is given, and clicking the open show/hide label shows the SQL
 * in a dialog.
 */
package com.dradenex.biz.sqlwindow.output;

import com.dradenex.base.panel.BaseWindowPanel;
import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.biz.sqlwindow.input.InputTextPane;
import com.dradenex.common.gui.dialog.SqlTextDialog;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.springframework.jdbc.core.JdbcTemplate;

class TextResultWindow extends BaseWindowPanel{

	private static final long serialVersionUID = -4882481028212628109L;
	private String sql;
	private InputTextPane text;


	public TextResultWindow(String title,JTabbedPane tabPane) {
		super(title, tabPane);
		this.sql = title;

		try{
			// Any failure from executeSql lands in the catch below and is shown as error text with
			// its message.
			int count =  executeSql(sql);
			titleBar.setTitle(" 执行语句成功修改" + count + "条记录数.");

			StringBuilder sb = new StringBuilder();
			sb.append("语句 '" + sql + "' 被正确执行,\n");
			sb.append("成功修改" + count + "条记录.\n");
			// text is created in initComponents, so it is expected to exist once the base
			// constructor has returned.
			text.addTextToHeader(sb.toString());

		}catch(Exception ex){
			titleBar.setTitle(" 不能执行语句.");

			StringBuilder sb = new StringBuilder();
			sb.append("语句 '" + sql + "' 不能被被正确执行,\n");
			sb.append("原因是" + ex.getMessage() + ".\n");
			text.addErrorTextToHeader(sb.toString());
		}


	}

	/**
	 * Runs nothing: the SQL is only kept for the dialog, and errorText is shown as given.
	 */
	public TextResultWindow(String title,String errorText,JTabbedPane tabPane) {
		super(title, tabPane);
		this.sql = title;
		titleBar.setTitle(" 不能执行语句.");
		text.addTextToHeader(errorText);

	}



	@Override
	protected void initComponents() {
		super.initComponents();
		text = new InputTextPane();
	}


	@Override
	protected void setLayoutAndAddComponents() {
		setLayout(new BorderLayout());
		add(titleBar,BorderLayout.NORTH);
		add(new JScrollPane(text),BorderLayout.CENTER);
	}




	@Override
	protected void addComponentListeners() {
		super.addComponentListeners();
		titleBar.getShowHideLabel().addMouseListener(new MouseListener() {

			@Override
			public void mousePressed(MouseEvent e) {}

			@Override
			public void mouseReleased(MouseEvent e) {}

			@Override
			public void mouseClicked(MouseEvent e) {
				 boolean isOpen = titleBar.getShowHideLabel().isOpen();
				 if(isOpen){
					 	SqlTextDialog dlg = new SqlTextDialog("得到本窗口结果所执行的Sql语句",sql,400,300);
						dlg.setVisible(true);
				 }

			}

			@Override
			public void mouseEntered(MouseEvent e) {}

			@Override
			public void mouseExited(MouseEvent e) {}
		});

	}


	/**
	 * 返回影响的记录数
	 */
	public int executeSql(String sql) throws Exception{
		int changedRecordCount = 0;
		JdbcTemplate template = MainFrameUtil.getJdbcTemplate();
		// The connection comes straight from the DataSource, outside JdbcTemplate's own handling,
		// so it is closed here in finally.
		Connection conn = template.getDataSource().getConnection();

		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			// executeUpdate returns the affected row count, or 0 for statements that return
			// nothing, such as DDL.
			changedRecordCount = stmt.executeUpdate(sql);
		}catch(SQLException e){
            throw e;
        }catch (Exception e){
            throw e;
        }finally {
            try{
                // stmt is still null when createStatement failed.
                if (stmt != null)
                    stmt.close();
            }catch (Exception ex){
                ex.printStackTrace();
                throw ex;
            }finally {
                // The inner finally closes the connection even when closing the statement throws.
                conn.close();
            }
        }
		return changedRecordCount;
	}

}
