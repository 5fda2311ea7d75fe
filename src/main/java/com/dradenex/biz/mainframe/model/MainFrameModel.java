/*
 * Owns the database connection pool and, from it, builds the left tree of schemas and tables and
 * the SQL text for popup menu actions. initialize reads every setting from MainFrameUtil, creates
 * the pool, loads the table fetcher by class name and builds the SQL generator; it runs from the
 * constructor and again on reopen. Each tree build borrows one connection and returns it when
 * done.
 */
package com.dradenex.biz.mainframe.model;

import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.common.db.ConnectionPool;
import com.dradenex.common.db.schematable.ITableFetcher;
import com.dradenex.util.DlgUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.jdbc.core.JdbcTemplate;

public class MainFrameModel {
	private ConnectionPool connectionPool;
	private ITableFetcher fetcher;
	private SqlGenarator sqlGenarator;

	public MainFrameModel() {
		initialize();
	}

	public void initialize() {
		if (!initializePool(MainFrameUtil.getDbDriver(), MainFrameUtil.getDbUrl(), MainFrameUtil.getDbUserName(),
				MainFrameUtil.getDbPassword())) {
			return;
		}
		// Reached only with a new pool; the fetcher may be null if its class cannot be created.
		fetcher = initializeFetcher(MainFrameUtil.getDbSchemaTableFatcher());
		sqlGenarator = new SqlGenarator(getJDBCTemplate());
	}

	/**
	 * A failure is shown in an error dialog and false is returned. connectionPool then keeps its
	 * previous value, and initialize keeps the fetcher and generator that go with it.
	 */
	private boolean initializePool(String driver, String url, String user, String pswd) {
		try {
			connectionPool = new ConnectionPool(driver, url, user, pswd);
		} catch (Exception ex) {
			DlgUtil.popupErrorDialog("无法创建数据库连接池.");
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	private ITableFetcher initializeFetcher(String fetcherClass) {
		ITableFetcher f = null;
		try {
			Class<?> cls = Class.forName(fetcherClass);
			// Needs a public no-argument constructor; any failure leaves f null, which
			// generateFilteredTree treats as no schemas.
			f = (ITableFetcher) cls.newInstance();
		} catch (Exception ex) {
			DlgUtil.popupErrorDialog("无法实例化" + fetcherClass + "对应的类.");
			ex.printStackTrace();
		}

		return f;
	}

	public JdbcTemplate getJDBCTemplate() {
		// Every call wraps the current pool's DataSource in a new template, so after a reopen
		// callers see the new pool.
		DataSource ds = connectionPool.getDataSource();
		JdbcTemplate template = new JdbcTemplate(ds);

		return template;
	}

	public DefaultMutableTreeNode generateTree() {
		// An empty filter keeps every table, because any string contains the empty string.
		return generateFilteredTree("");
	}

	public DefaultMutableTreeNode generateFilteredTree(String filterText) {
		JdbcTemplate template = getJDBCTemplate();
		Connection conn = null;
		try {
			conn = template.getDataSource().getConnection();
		} catch (Exception ex) {
			DlgUtil.popupErrorDialog("无法取得数据库连接.");
			ex.printStackTrace();

			// Callers receive null rather than a tree when no connection is available.
			return null;
		}

		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		root.setUserObject(MainFrameUtil.getDbUrl());

		try {
			// Without a fetcher (its class could not be created) the tree holds the root alone.
			List<String> schemas = fetcher == null ? new ArrayList<String>() : fetcher.getSchemas(template, conn);
			for (String schema : schemas) {
				DefaultMutableTreeNode schemaNode = new DefaultMutableTreeNode();
				schemaNode.setUserObject(schema);
				root.add(schemaNode);

				List<String> tables = fetcher.getTables(template, conn, schema);
				for (String table : tables) {
					// Case-sensitive substring match: filter "ord" keeps "orders" and "t_ord" but
					// drops "Orders".
					if (table.contains(filterText)) {

						DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode();
						tableNode.setUserObject(table);
						schemaNode.add(tableNode);
					}
				}

			}
		} finally {
			// give the connection back, also when the fetcher throws; this runs on every filter keystroke
			try {
				conn.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return root;
	}

	public String fetchSqlBy(String fucntionName, String tableName) {
		// Delegates to the generator built by the last successful initialize.
		return sqlGenarator.getSql(fucntionName, tableName);
	}
}
