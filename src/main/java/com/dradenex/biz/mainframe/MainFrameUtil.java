/*
 * Holds, in static fields, the database settings and the single MainFrameCtrl for the whole
 * program. The settings must be set before show first builds a controller, because the model's
 * constructor reads the driver, URL, user, password and fetcher class from here. show creates the
 * controller lazily and brings its window forward, and getJdbcTemplate reaches the database
 * through that controller's model.
 */
package com.dradenex.biz.mainframe;

import com.dradenex.biz.mainframe.ctrl.MainFrameCtrl;

import org.springframework.jdbc.core.JdbcTemplate;

public class MainFrameUtil {
	/**
	 * Set by show or by MainFrameCtrl when it builds its view, and needed before getJdbcTemplate
	 * is called.
	 */
	private static MainFrameCtrl ctrl;

	private static String dbIp;
	private static String dbName;
	private static String dbType;
	private static String dbUserName;
	private static String dbPassword;

	private static String dbUrl;
	private static String dbDriver;

	/**
	 * Fully qualified name of the ITableFetcher class that the model loads by reflection.
	 */
	private static String dbSchemaTableFatcher;

	public static void setCtrl(MainFrameCtrl c) {
		ctrl = c;
	}

	public static void show() {

		if (ctrl == null) {
			ctrl = new MainFrameCtrl();
		}
		ctrl.getView().setVisible(true);
		ctrl.getView().requestFocusInWindow();

	}

	public static JdbcTemplate getJdbcTemplate() {
		return ctrl.getModel().getJDBCTemplate();
	}

	public static String getDbIp() {
		return dbIp;
	}

	public static void setDbIp(String dbIp) {
		MainFrameUtil.dbIp = dbIp;
	}

	public static String getDbName() {
		return dbName;
	}

	public static void setDbName(String dbName) {
		MainFrameUtil.dbName = dbName;
	}

	public static String getDbType() {
		return dbType;
	}

	public static void setDbType(String dbType) {
		MainFrameUtil.dbType = dbType;
	}

	public static String getDbUserName() {
		return dbUserName;
	}

	public static void setDbUserName(String dbUserName) {
		MainFrameUtil.dbUserName = dbUserName;
	}

	public static String getDbPassword() {
		return dbPassword;
	}

	public static void setDbPassword(String dbPassword) {
		MainFrameUtil.dbPassword = dbPassword;
	}

	public static String getDbUrl() {
		return dbUrl;
	}

	public static void setDbUrl(String dbUrl) {
		MainFrameUtil.dbUrl = dbUrl;
	}

	public static MainFrameCtrl getCtrl() {
		return ctrl;
	}

	public static String getDbDriver() {
		return dbDriver;
	}

	public static void setDbDriver(String dbDriver) {
		MainFrameUtil.dbDriver = dbDriver;
	}

	public static String getDbSchemaTableFatcher() {
		return dbSchemaTableFatcher;
	}

	public static void setDbSchemaTableFatcher(String dbSchemaTableFatcher) {
		MainFrameUtil.dbSchemaTableFatcher = dbSchemaTableFatcher;
	}

}
