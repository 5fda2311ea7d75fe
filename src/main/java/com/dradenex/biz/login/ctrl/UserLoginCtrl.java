/*
 * Drives the login window. The base constructor first creates the model and view, then attaches
 * listeners. The test button runs a staged connection check. The confirm button, or releasing
 * Enter in the password field, runs the same check; on success it saves the inputs, hands the
 * connection settings to MainFrameUtil, closes the window and opens the splash controller. The
 * input array holds IP, database name, type, user name and password in that order.
 */
package com.dradenex.biz.login.ctrl;

import com.dradenex.base.mvc.BaseCtrl;
import com.dradenex.biz.login.LoginUtil;
import com.dradenex.biz.login.model.UserLoginModel;
import com.dradenex.biz.login.view.UserLoginWindow;
import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.biz.welcome.ctrl.SplashCtrl;
import com.dradenex.common.network.Pinger;
import com.dradenex.util.DlgUtil;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class UserLoginCtrl extends BaseCtrl{

	// Model: 用户名，密码，主机IP ……
	private UserLoginModel model;

	// View: 登录主窗口
	private UserLoginWindow view;

	/**
	 * Called from the base constructor before addListeners, so the view already exists when the
	 * listeners go on.
	 */
	@Override
	protected void initialModelAndView() {
		// Initialize model and view
		model = new UserLoginModel();
		view = new UserLoginWindow();
	}

	@Override
	public void addListeners() {
	    
		view.getTestButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] arr = view.getUserInputs();
				// A null input array means there is nothing to test, so the click is ignored.
				if (arr != null){
					tstConnection(arr);
				}
			}
		});

		view.getConfirmButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    String[] arr = view.getUserInputs();
			    // A null array is passed through as is; login checks for it.
			    login(arr);
			}
        });

		view.getCancelButton().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Ends the whole JVM with status zero.
				System.exit(0);
			}
		});

		view.getPswdTxt().getJTextComponent().addKeyListener(new KeyListener(){

			@Override
			public void keyPressed(KeyEvent keyEvent) {
			}

			@Override
			public void keyReleased(KeyEvent keyEvent) {
				// Acts on key release, so holding Enter does not repeat the login.
				if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
				    String[] arr = view.getUserInputs();
				    login(arr);
				}
			}

			@Override
			public void keyTyped(KeyEvent keyEvent) {
			}
		});

		view.getOpenFileButton().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					// The window is hidden while the file dialog is open. The outer finally shows
					// it again on every exit, including both early returns.
					view.setVisible(false);
					String xmlFile = DlgUtil.openFileDialog("请选择一个数据源文件:", "xml");
					if (StringUtils.isBlank(xmlFile)) {
						return;
					} else {
						if (!new File(xmlFile).exists()) {
							DlgUtil.popupMessageDialog("无法打开一个不存在的文件'" + xmlFile + "'.");
							return;
						} else {
							try{
								SAXReader reader = new SAXReader();
								// Do not resolve external entities or DTDs
								reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
								reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
								reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
								Document document = reader.read(new File(xmlFile));
								Element rootElm = document.getRootElement();
								// Child texts of the root go to setUserInputs in the same order as
								// the input array.
								String ip = rootElm.elementText("ip");
								String name = rootElm.elementText("name");
								String type = rootElm.elementText("type");
								String username = rootElm.elementText("username");
								String password = rootElm.elementText("password");
								view.setUserInputs(ip, name, type, username, password);
								DlgUtil.popupMessageDialog("文件" + xmlFile + "中存储的信息已经写入文本框中.");
							}catch(Exception ex){
								// Any read or parse failure ends here; the window still reappears
								// through the outer finally.
								DlgUtil.popupErrorDialog("无法读取文件" + xmlFile);
								ex.printStackTrace();
							}
						}
					}
				} finally {
					view.setVisible(true);
				}

			}
		});
	}

	/**
	 * Runs ping, driver, port and database checks in that order, reporting each result to the
	 * view. It returns false at the first failure, so an unreachable host never gets a driver
	 * test. Needs a non-null array of at least five entries, and the finally restores the cursor
	 * on every path.
	 */
	private boolean tstConnection(String[] arr) {
		view.showMessage("连接测试开始。");

		try{
			view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			String ipAddress = arr[0];

			// Pinger
			Pinger p = new Pinger(ipAddress, 10);
			if (!p.isReachable()) {
				view.showErrorMessage("无法Ping通" + ipAddress + "所在的机器。");
				return false;
			} else {
				view.showMessage("可以Ping通" + ipAddress + "所在的机器。");
			}

			// Test A：测试相应的Driver Class是否可以成功的Load
			String dbType = arr[2];
			if (!UserLoginModel.testDriver(dbType)) {
				view.showErrorMessage("无法载入" + dbType + "对于的数据库驱动类。");
				return false;
			} else {
				view.showMessage("可以载入" + dbType + "对于的数据库驱动类。");
			}

			// Test B：测试Ip地址和端口的联通性
			if (!UserLoginModel.testRemotePort(ipAddress, dbType)) {
				view.showErrorMessage("无法取得" + ipAddress + "上的Socket连接。");
				return false;
			} else {
				view.showMessage("可以取得" + ipAddress + "上的Socket连接。");
			}

			// Test C：测试数据库连接
			if (!model.testConnection(ipAddress, dbType, arr[1], arr[3], arr[4])) {
				view.showErrorMessage("无法连接到位于" + ipAddress + "的数据库。");
				return false;
			} else {
				view.showMessage("可以连接到位于" + ipAddress + "的数据库。");
			}

		}finally{
			view.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		return true;
	}
	
	/**
	 * put overwrites whatever an earlier login stored under the same key in this per-user node.
	 */
	private void saveUserInputs(String[] arr) {
	    // 保存用户输入，这样在下一次运行登录程序的时候就不需要用户再次输入。
	    // 密码不以明文存入，以前存下的密码也被清除，每次登录时需重新输入密码。
	    Preferences prefs = Preferences.userNodeForPackage(LoginUtil.class);
	    prefs.put(LoginUtil.UserInput_DbIp, arr[0]);
	    prefs.put(LoginUtil.UserInput_DbName, arr[1]);
	    prefs.put(LoginUtil.UserInput_DbType, arr[2]);
	    prefs.put(LoginUtil.UserInput_DbUserName, arr[3]);
	    prefs.remove(LoginUtil.UserInput_DbPassword);
	}
	
	/**
	 * With null inputs only the opening message shows. Otherwise the settings are saved and handed
	 * over only after every check in tstConnection passes.
	 */
	private void login(String[] inputes){
	    
        try {
            view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            view.showMessage("准备登录数据库。");
            if (inputes != null) {
               
                if (tstConnection(inputes)) {
                    saveUserInputs(inputes);
                    
                    MainFrameUtil.setDbIp(inputes[0]);
                    MainFrameUtil.setDbName(inputes[1]);
                    MainFrameUtil.setDbType(inputes[2]);
                    MainFrameUtil.setDbUserName(inputes[3]);
                    MainFrameUtil.setDbPassword(inputes[4]);
                    // The model takes its arguments as IP, type and name, not in input-array
                    // order.
                    MainFrameUtil.setDbUrl(UserLoginModel.getDbUrl(inputes[0], inputes[2], inputes[1]));
                    MainFrameUtil.setDbDriver(UserLoginModel.getDbDriver(inputes[2]));
                    MainFrameUtil.setDbSchemaTableFatcher(UserLoginModel.getSchemaTableFetcher(inputes[2]));
                    
                    // The login window is released before the splash controller is created.
                    view.dispose();
                    
                    new SplashCtrl();
                }
            }
        } finally {
            view.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
	}

	public UserLoginModel getModel() {
		return model;
	}

	public UserLoginWindow getView() {
		return view;
	}

}
