/*
 * Wires the main window to its model. initialModelAndView builds the model, fills the left tree
 * from the database and registers itself with MainFrameUtil, and addListeners then hooks the
 * toolbar buttons, the tree, its popup menu and the filter box. Handlers read a selection or text
 * from the view, ask the model for a tree or SQL text, and hand the result to the view's left or
 * right panel. Reopening and saving use whatever settings MainFrameUtil holds at that moment.
 */
package com.dradenex.biz.mainframe.ctrl;

import com.dradenex.base.mvc.BaseCtrl;
import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.biz.mainframe.model.MainFrameModel;
import com.dradenex.biz.mainframe.view.MainFrame;
import com.dradenex.biz.mainframe.view.dlg.AboutDialog;
import com.dradenex.biz.mainframe.view.dlg.SendmailDialog;
import com.dradenex.biz.mainframe.view.panel.left.MenuItem;
import com.dradenex.util.DlgUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.XMLWriter;

public class MainFrameCtrl extends BaseCtrl {

	private MainFrame view;
	private MainFrameModel model;

	@Override
	protected void initialModelAndView() {
		model = new MainFrameModel();

		view = new MainFrame();

		// The model's constructor has already tried to open the pool, so the tree can be fetched
		// before the frame is shown.
		view.getLeftPanel().attachTree(model.generateTree());

		DlgUtil.setProgramFrame(view);
		// Makes this instance reachable for MainFrameUtil.getJdbcTemplate even when the controller
		// was not created by show.
		MainFrameUtil.setCtrl(this);
	}

	@Override
	public void addListeners() {
		addMainFrameCloseListener();

		addLeftTreeLeftMouseKeyClickedTableListener();

		addCloseAllTabListener();

		addReopenListener();

		addSaveListener();

		addTableFilterListener();

		addLefteTreePopupMenuItemsListener();

		addHelpButtonListener();

		addAboutButtonListener();

		addEmailButtonListener();

	}

	private void addMainFrameCloseListener() {
		// The frame does not close by itself; windowClosing below ends the program only after the
		// user confirms.
		view.setDefaultCloseOperation(
				JFrame.DO_NOTHING_ON_CLOSE);
		view.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (DlgUtil.popupConfirmDialog("你确认SqlToolBox已经完成所有任务了吗?")) {
					System.exit(0);
				}
			}
		});

	}

	private void addLeftTreeLeftMouseKeyClickedTableListener() {
		view.getLeftPanel().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String selectedItem = view.getLeftPanel().getSelectedMenuItem();
				if (selectedItem != null && StringUtils.isNotBlank(selectedItem)) {
					// Clicking a table opens a tab with a query over all its rows, titled with the
					// table name.
					view.getRightPanel().openNewTab("select * from " + selectedItem, selectedItem);
				}
			}
		});

	}

	private void addCloseAllTabListener() {
		view.getToolbarPanel().getCloseAllTabBtn().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				if (DlgUtil.popupConfirmDialog("你确定要关闭右侧的所有选项页吗？")) {
					view.getRightPanel().getTabPane().removeAll();
				}
			}
		});
	}

	private void addReopenListener() {
		view.getToolbarPanel().getReopenBtn().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty root labelled with the URL replaces the old tree first, so stale tables
				// are gone while the model reconnects. If initialize cannot create a pool it keeps
				// the previous one, and the tree is rebuilt from that.
				DefaultMutableTreeNode root = new DefaultMutableTreeNode();
				root.setUserObject(MainFrameUtil.getDbUrl());
				view.getLeftPanel().attachTree(root);

				model.initialize();
				view.getLeftPanel().attachTree(model.generateTree());
			}
		});

	}

	private void addSaveListener() {
		view.getToolbarPanel().getSaveBtn().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String xmlFile = DlgUtil.saveFileDialog("存储数据源文件:", "xml");
				// A blank path saves nothing.
				if (StringUtils.isBlank(xmlFile)) {
					return ;
				}
				
				// The check is case-sensitive: "ds" becomes "ds.xml", "ds.xml" stays as it is, and
				// "ds.XML" becomes "ds.XML.xml".
				if (!xmlFile.endsWith(".xml")) {
					xmlFile = xmlFile + ".xml";
				}

				saveDatabaseXmlFile(xmlFile);
			}
		});

	}

	private void addLefteTreePopupMenuItemsListener() {

		List<MenuItem> items = view.getLeftPanel().getMenuItems();

		for (MenuItem item : items) {
			// Each iteration captures its own item, so every listener asks the model for the SQL
			// of the function of the item it was added to.
			final MenuItem righeClickedMenuItem = item;
			item.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String tableName = view.getLeftPanel().getSelectedMenuItem();
					if (null != tableName && StringUtils.isNotBlank(tableName)) {
						// The SQL depends on both the clicked menu item's function and the table
						// selected in the tree.
						String sql = model.fetchSqlBy(righeClickedMenuItem.getFunction(), tableName);
						
						
						view.getRightPanel().openOldTabOrAddNewTab(sql, tableName);
					}
				}
			});
		}
	}

	private void saveDatabaseXmlFile(String file) {
		// Writes a database element with ip, name, type, username and password children, all read
		// from MainFrameUtil at the moment of saving.
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("database");
		root.addElement("ip").addText(MainFrameUtil.getDbIp());
		root.addElement("name").addText(MainFrameUtil.getDbName());
		root.addElement("type").addText(MainFrameUtil.getDbType());
		root.addElement("username").addText(MainFrameUtil.getDbUserName());
		root.addElement("password").addText(MainFrameUtil.getDbPassword());

		// The file is closed also when writing fails.
		try (FileWriter out = new FileWriter(file)) {

			XMLWriter writer = new XMLWriter(out);
			writer.write(document);
			writer.close();

			// Reached only when the write returned normally; any exception instead shows an error
			// dialog naming the file.
			DlgUtil.popupMessageDialog("文件" + file + "保存完毕！");
		} catch (Exception ex) {
			DlgUtil.popupErrorDialog("无法保存文件" + file);
			ex.printStackTrace();
		}

	}

	private void addTableFilterListener() {
		view.getLeftPanel().getFilterTxt().getJTextComponent().addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent arg0) {
			}

			@Override
			public void keyReleased(KeyEvent arg0) {
				String filterText = view.getLeftPanel().getFilterTxt().getText();
				// Each released key rebuilds the whole tree from the database with the current
				// text; typed and pressed events are ignored.
				DefaultMutableTreeNode root = model.generateFilteredTree(filterText);
				view.getLeftPanel().attachTree(root);
			}

			@Override
			public void keyPressed(KeyEvent arg0) {
			}
		});
	}

	private void addHelpButtonListener() {
		view.getToolbarPanel().getHelpBtn().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
					view.getRightPanel().openHelpTab();
			}
		});
	}

	private void addAboutButtonListener() {
		view.getToolbarPanel().getAboutBtn().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A new dialog is built on every click, so none of its state carries over between
				// openings.
				AboutDialog dlg = new AboutDialog("关于程序和作者", 300, 200);
				
				dlg.setVisible(true);
			}
		});
	}
	
	private void addEmailButtonListener() {
		view.getToolbarPanel().getEmailBtn().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				SendmailDialog dlg = new SendmailDialog("给作者发送邮件", 360, 300);
				
				dlg.setVisible(true);
			}
		});
	}

	/**
	 * Used by MainFrameUtil.show to display and focus the frame.
	 */
	public MainFrame getView() {
		return view;
	}

	public MainFrameModel getModel() {
		return model;
	}

}
