package com.dradenex.biz.mainframe.model;

import com.dradenex.common.gui.dialog.SqlTextDialog;
import com.dradenex.util.DlgUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

class SqlGenarator {
	private static final String Crlf = "\n";
	private static final String TwoSpace = "  ";
	private static final String FourSpace = TwoSpace + TwoSpace;
	
	private JdbcTemplate jdbcTemplate;

	public SqlGenarator(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public String getSql(final String fucntionName,String tableName) {
		List<ColumnInfo> clomuns = getColumns(tableName);
		try {
			Class<?> cls = getClass();
			// Only public methods with the exact signature (String, List) can be reached here, so
			// every generator below must keep that signature to stay callable by name.
			Method method = cls.getMethod(fucntionName, String.class,
			 	List.class);
			// Any exception thrown by the generator comes back wrapped, and its message is shown
			// in a dialog. In every failure case the caller gets "" instead of SQL.
			String sql = (String) method.invoke(this, tableName,
			 	clomuns);
			return sql;
		} catch (NoSuchMethodException e) {
			DlgUtil.popupErrorDialog("找不到方法" + fucntionName + ".");
		} catch (IllegalAccessException e) {
			DlgUtil.popupErrorDialog("方法" + fucntionName + "的访问权限不够.");
		} catch (InvocationTargetException e) {
			Exception tragetException = (Exception) e.getTargetException();

			StringBuilder sb = new StringBuilder();
			sb.append("调用函数" + fucntionName + "出现异常,");
			sb.append("具体的异常信息为" + tragetException.getMessage() + ".");
			
			SqlTextDialog dlg = new SqlTextDialog("调用函数" + fucntionName + "出现异常",
					sb.toString(),400,300);
			dlg.setVisible(true);
			
		}
		return "";
	}

	private List<ColumnInfo> getColumns(String table) {
		List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

		// The query is used only for its metadata, and the table name is put into the SQL text
		// unquoted.
		String sql = "SELECT * FROM " + table;
		SqlRowSet rowset = jdbcTemplate.queryForRowSet(sql);
		SqlRowSetMetaData metadata = rowset.getMetaData();

		int numColumns = metadata.getColumnCount();

		Set<String> keyNames = getPrimarykeyNames(table);

		// JDBC column indexes are 1-based, so this runs from 1 to numColumns inclusive.
		for (int i = 1; i < numColumns + 1; i++) {
			ColumnInfo columnInfoBean = new ColumnInfo();
			columnInfoBean.setName(metadata.getColumnName(i));
			// Key matching is by exact, case-sensitive name, so the driver must report the same
			// spelling in the row set and in the primary key metadata.
			columnInfoBean.setKey(keyNames.contains(columnInfoBean.getName()));
			columnInfoBean.setTypeName(metadata.getColumnTypeName(i));
			columnInfoBean.setClassName(metadata.getColumnClassName(i));
			columnInfoBean.setDisplaySize(String.valueOf(metadata.getColumnDisplaySize(i)));
			columnInfoBean.setPrecision(format(metadata.getPrecision(i)));
			columnInfoBean.setScale(format(metadata.getScale(i)));
			columns.add(columnInfoBean);
		}

		return columns;
	}

	// 取得表的主键信息
	private Set<String> getPrimarykeyNames(String table) {
		Connection conn = null;
		try {
			conn = jdbcTemplate.getDataSource().getConnection();
		} catch (SQLException e) {
			DlgUtil.popupErrorDialog("无法取得数据库连接");
			e.printStackTrace();
			return new HashSet<String>();
		}
		Set<String> primarykeyNames = new HashSet<String>();
		try {
			DatabaseMetaData dbMetaData = conn.getMetaData();

			// The connection's own database: with a null catalog the keys of tables of the same
			// name in every other visible database would be read too.
			ResultSet pkRSet = dbMetaData.getPrimaryKeys(conn.getCatalog(), null, table);
			while (pkRSet.next()) {
				// JDBC getPrimaryKeys puts COLUMN_NAME in column 4, so the set holds the key
				// column names.
				primarykeyNames.add(String.valueOf(pkRSet.getObject(4)));
			}
			pkRSet.close();
			// On an SQLException the dialog is shown and the set gathered so far, possibly empty,
			// is returned, so no column is marked as a key.
			return primarykeyNames;
		} catch (SQLException e) {
			DlgUtil.popupErrorDialog("无法取得表" + table + "的主键信息");
			e.printStackTrace();
		} finally {
			// 归还数据库连接
			if (conn != null) {
				try {
					// The connection is closed in finally so it is returned on both the success
					// path and the error path.
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return primarykeyNames;
	}

	/**
	 * Format int to string; if a exception occurs,return an empty string.
	 * 
	 * @param precision
	 * 
	 * @return
	 */
	private static String format(int precision) {
		try {
			// String.valueOf of an int always yields its decimal digits, e.g. 10 gives "10", so
			// the empty-string fallback is not reached.
			return String.valueOf(precision);
		} catch (Exception ex) {
		}
		return "";
	}
	
	/**
	 * 获得小写字段名的方法
	 * 
	 * @param originalColumnname 原始的字段名
	 * @return 小写驼峰形式的字段名
	 */
	private static String getLowerCaseColumnName(final String originalColumnname) {
		String[] arr = originalColumnname.split("[_]");
		String retval = "";
		for(int i=0;i<arr.length;i++){
			if(i==0){
				retval += arr[i].toLowerCase();
			}else{
				// Each segment after the first must be non-empty. "A__B" gives an empty middle
				// segment, and substring(0, 1) on it throws. Trailing underscores are dropped by
				// split. Example: "ORDER_TIME" becomes "orderTime".
				retval = retval + arr[i].substring(0, 1).toUpperCase() + arr[i].substring(1).toLowerCase();	
			}
		}
		return retval;
	}

	/**
	 * 将一个原始表名格式化为一个类似java的名称
	 * 
	 * @param originalColumnname 原始表名
	 * @return java类似的表名
	 */
	private static String getFormttedClassName(final String originalColumnname) {
		String[] arr = originalColumnname.split("[_]");
		String retval = "";
		for(int i=0;i<arr.length;i++){
			// Every segment must be non-empty, including the first, so a leading underscore or a
			// double underscore throws here. Example: "ORDER_ITEM" becomes "OrderItem".
			retval = retval + arr[i].substring(0, 1).toUpperCase() + arr[i].substring(1).toLowerCase();
		}
		return retval;
	}

	/**
	 * 产生删除的sql语句,如下:
	 * delete from IMFILESITE_B_DATE where 1=1
	 * 
	 * @param table 表名
	 * @param clomuns 表的字段
	 * @return 产生的sql语句
	 */
	public String delete(String table, List<ColumnInfo> clomuns)
			throws Exception {
		// The column list is not used. "where 1=1" makes the statement match every row until a
		// condition is added by hand.
		return "delete from " + table +" where 1=1" + Crlf;
	}

	/**
	 * 产生删除的sql语句,如下:
	 * delete from IMSYSVC_LOG_B_DATE where ID='' 	and OPGTYPE='' and RESERVE3=''
	 * 
	 * @param table 表名
	 * @param clomuns 表的字段
	 * @return 产生的sql语句
	 */
	public String deleteWithCondition(String table, List<ColumnInfo> clomuns)
			throws Exception {
		String sql = "delete from " + table + " where ";
		// With an empty column list the result ends at "where " with no condition.
		int n = clomuns.size();
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();

			// Every list generator here follows the same layout: a line break before the first
			// column, one column per line with four spaces of indent, and the separator left off
			// the last column.
			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + columnName + "='' and ";
			} else {
				sql += FourSpace + columnName + "='' ";
			}

			sql += Crlf;
		}

		return sql;
	}

	/**
	 * 产生一个hbm文件
	 * 
	 * @param table 表名
	 * @param clomuns 表的字段
	 * @return 产生的hbm文件
	 */
	public String hbm(String table, List<ColumnInfo> clomuns) throws Exception {
		String text = "\n<?xml version=\"1.0\"?>\n";
		text += "<!DOCTYPE hibernate-mapping PUBLIC"
				+ "\"-//Hibernate/Hibernate Mapping DTD 3.0//EN\""
				+ " \"http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd\">\n";
		text += "<hibernate-mapping  package=\"com.yourname\">\n";
		text += "    <class name=\"" + getFormttedClassName(table)
				+ "\" table=\"" + table + "" + "\">" + Crlf;
		// The id element is left with empty name and column, and the package is fixed, so the
		// mapping needs editing before use.
		text += "        <id name=\"\" column=\"\"/>\n";

		int n = clomuns.size();
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();
			String className = columnInfoBean.getClassName();
			text += "        <property name=\""
					+ getLowerCaseColumnName(columnName) + "\" class=\""
					+ className + "\"" + " column=\"" + columnName + "\" />"
					+ Crlf;
		}

		text += "    </class>\n";
		text += "</hibernate-mapping>\n";

		return text;
	}

	/**
	 * 建表的语句如下:
	 * create table IMSYSVC_LOG_B_DATE( TIMESTAMP varchar(2000)
	 * primary key not null, DATA varchar(4000), TYPE varchar(2000),
	 * SERIAL_NO varchar(1000), MSGTYPE varchar(1000), REQSERIAL varchar(1000),
	 * LINKDATA varchar(1000), RESERVE3 varchar(1000), RESERVE4 varchar(2000),
	 * DEST varchar(2000), TRADECODE varchar(1000), TRADEMODE varchar(1000),
	 * TRADESERIAL varchar(1000), ID varchar(2000), OPGTYPE varchar(1000) )
	 * 
	 * @param table 表的名称
	 * @param clomuns 表的字段
	 * @return 创建表的sql语句
	 */
	public String createtable(String table, List<ColumnInfo> clomuns)
			throws Exception {
		String sql = Crlf + "create table " + table + "(" + Crlf;
		int n = clomuns.size();
		List<String> keys = new ArrayList<String>();
		for (ColumnInfo columnInfoBean : clomuns) {
			if (columnInfoBean.isKey()) {
				keys.add(columnInfoBean.getName());
			}
		}
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();
			String typeName = columnInfoBean.getTypeName();
			String displaySize = columnInfoBean.getDisplaySize();

			// The display size is used as the length for every type, e.g. "AMOUNT NUMBER(22)".
			// A single key column gets an inline primary key clause; a key of several columns is
			// declared once, after the columns.
			sql += "   " + columnName + " " + typeName + "(" + displaySize
					+ ")";

			if (columnInfoBean.isKey()) {
				sql += keys.size() == 1 ? " primary key not null " : " not null ";
			}

			if (i != n - 1 || keys.size() > 1)
				sql += ", " + Crlf;
			else
				sql += " " + Crlf;
		}
		if (keys.size() > 1)
			sql += "   primary key (" + StringUtils.join(keys, ", ") + ") " + Crlf;
		sql += ") " + Crlf;
		return sql;
	}

	/**
	 * 产生一条语句如下: 因为没有条件,所以语句的末尾有where 1=1
	 * update IMDATASYNC set SYSCODE='', MIDWARE='', TRANSPORT='', TSLINK1='',
	 * TSLINK2='', TSLINK3='', TSLINK4='', TSLINK5='', TSLINK6='', TSLINK7='',
	 * TSLINK8='', ARGUMENT1='', TZLINK1='', TZLINK2='', TZLINK3='', TZLINK4='',
	 * TZLINK5='', TZLINK6='', TZLINK7='', TZLINK8='', SERIAL_NO='', INF_SEG='',
	 * PROC_MODE='', DATA='', RESERVE1='', RESERVE2='', RESERVE3='', RESERVE4=''
	 * where 1=1
	 * 
	 * @param table 表名
	 * @param clomuns 表的字段
	 * @return 产生的sql语句
	 */
	public String update(String table, List<ColumnInfo> clomuns)
			throws Exception {
		String sql = "\nupdate " + table + " set ";
		int n = clomuns.size();
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + columnName + "='', ";
			} else {
				sql += FourSpace + columnName + "='' ";
			}

			sql += Crlf;
		}

		// With no condition added, the generated update applies to every row.
		sql += "where 1=1 " + Crlf;

		return sql;
	}

	/**
	 * 产生一条语句,如下:
	 * 当有条件的时候,后面的字段用and 条件分开
	 * 
	 * 
	 * @param table 要产生的表名
	 * @param clomuns 表的字段
	 * @return 产生的sql语句
	 */
	public String updateWithCondition(String table, List<ColumnInfo> clomuns)
			throws Exception {
		String sql = "\nupdate " + table + " set ";
		int n = clomuns.size();
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + columnName + "='', ";
			} else {
				sql += FourSpace + columnName + "='' ";
			}

			sql += Crlf;
		}

		sql += "where ";
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + columnName + "='' and ";
			} else {
				sql += FourSpace + columnName + "='' ";
			}

			sql += Crlf;
		}

		return sql;
	}

	/**
	 * 产生一个查询所有字段并带条件的sql语句,
	 * select TIMESTAMP, DATA, TYPE, SERIAL_NO, MSGTYPE, REQSERIAL, LINKDATA,
	 * RESERVE3, RESERVE4, DEST, TRADECODE, TRADEMODE, TRADESERIAL, ID, OPGTYPE
	 * from IMSYSVC_LOG_B_DATE
	 * where TIMESTAMP='' and DATA='' and ... and OPGTYPE=''
	 * 
	 * @param table 表名
	 * @param clomuns 表的字段
	 * @return 产生的sql语句
	 */
	public String selectall(String table, List<ColumnInfo> clomuns)
			throws Exception {
		String sql = "\nselect ";
		int n = clomuns.size();
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + columnName + ", ";
			} else {
				sql += FourSpace + columnName;
			}

			sql += Crlf;
		}

		sql += "from " + table + Crlf;
		sql += "where ";
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + columnName + "='' and ";
			} else {
				sql += FourSpace + columnName + "='' ";
			}

			sql += Crlf;
		}

		return sql;
	}

	/**
	 * 产生一个简单的查询语句,如下
	 * select TIMESTAMP, DATA, TYPE, SERIAL_NO, MSGTYPE, REQSERIAL, LINKDATA,
	 * RESERVE3, RESERVE4, DEST, TRADECODE, TRADEMODE, TRADESERIAL, ID, OPGTYPE
	 * from IMSYSVC_LOG_B_DATE
	 * 
	 * @param table 表名
	 * @param clomuns 表的字段
	 * @return 产生的sql语句
	 */
	public String select(String table, List<ColumnInfo> clomuns)
			throws Exception {
		String sql = "\nselect ";
		int n = clomuns.size();
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + columnName + ", ";
			} else {
				sql += FourSpace + columnName;
			}

			sql += Crlf;
		}

		sql += "from " + table + Crlf;

		return sql;
	}

	/**
	 * 产生一条新增加的语句,如下:
	 * insert into IMSYSVC_LOG_B_DATE (TIMESTAMP, DATA, TYPE, SERIAL_NO, MSGTYPE,
	 * REQSERIAL, LINKDATA, RESERVE3, RESERVE4, DEST, TRADECODE, TRADEMODE,
	 * TRADESERIAL, ID, OPGTYPE) values ('', '', '', '', '', '', '', '', '',
	 * '', '', '', '', '', '')
	 * 
	 * @param table 产生insert语句的表名
	 * @param clomuns 表的字段
	 * @return 产生的sql语句
	 */
	public String insert(String table, List<ColumnInfo> clomuns)
			throws Exception {
		String sql = "\ninsert into " + table + " (";
		int n = clomuns.size();

		// 生成字段名,按照一个字段一行的做法生成sql语句
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = FourSpace + columnInfoBean.getName();

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += columnName + ", ";
			} else {
				sql += columnName;
			}

			sql += Crlf;
		}
		sql += ") values (";

		for (int i = 0; i < n; i++) {

			if (i == 0) {
				sql += Crlf;
			}

			if (i != n - 1) {
				sql += FourSpace + "'',";
			} else {
				sql += FourSpace + "''";
			}

			sql += Crlf;
		}
		sql += ")" + Crlf;

		return sql;
	}

	/**
	 * 将表映射为pojo类.它的形式类似如下的类
	 * 
	 * public class Order
	 * {
	 * 	private int id;
	 * 	private Date orderTime;
	 * 	private double total;
	 * 	private Customer customer;
	 * 	private Set<OrderItem> orderItems;
	 * }
	 * 
	 * @param table 要映射的表名称
	 * @param clomuns 表的字段
	 * @return 产生的pojo类
	 */
	public String pojo(String table, List<ColumnInfo> clomuns) throws Exception{
		String text = "\npublic class " + getFormttedClassName(table) + "{ "
				+ Crlf;
		int n = clomuns.size();
		for (int i = 0; i < n; i++) {
			ColumnInfo columnInfoBean = clomuns.get(i);
			String columnName = columnInfoBean.getName();
			String className = columnInfoBean.getClassName();
			text += "    private "
					+ className + " "
					+ getLowerCaseColumnName(columnName)
					+ ";"
					+ Crlf;
		}
		text += "}\n";

		return text;
	}

	/**
	 * 显示表的详细的详细信息.
	 * 
	 * @param table 表名称
	 * @param clomuns 表的字段
	 * @return 详细信息的文本说明
	 */
	public String detail(String table, List<ColumnInfo> clomuns) throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append("表" + table + "的字段详细信息" + Crlf);
		sb.append("-------------------------------------------------------------------\n");
		for(int i=0;i<clomuns.size();i++){
			ColumnInfo info = clomuns.get(i);
			// Numbering starts at 1 to match JDBC column positions.
			sb.append("序号:" + (i+1));
			sb.append("  字段名" + info.getName());
			sb.append("  \t" + (info.isKey()?"主键":""));
			sb.append("  \t类型" + info.getTypeName());
			sb.append("  \t字段对应的java类型" + info.getClassName());
			sb.append("  \t显示长度" + info.getDisplaySize());
			sb.append(Crlf);
		}
		sb.append("-------------------------------------------------------------------\n");
		return sb.toString();
	}
	
	/**
	 * 产生表的所有的数据插入语句
	 * 
	 * @param table 表名称
	 * @param clomuns 表的字段
	 * @return 表的行的insert语句 
	 */
	public String insertTableData(String table, List<ColumnInfo> clomuns)
			throws Exception {
		StringBuilder sb = new StringBuilder();
		// The column list is joined with bare commas and reused in the select below, so the values
		// read by index follow the order of the insert columns.
		int n = clomuns.size();
		for(int i=0;i<n;i++)
		{
			ColumnInfo info = clomuns.get(i);
			sb.append(info.getName());
			if(i!=n-1)
			{
				sb.append(",");
			}
		}
		String columns = sb.toString();
		String part1 = "insert into " + table +"(" + columns + ") values (";
		
		SqlRowSet rs = jdbcTemplate.queryForRowSet("select " + columns + " from " + table);

		int numColumns = 0;
		SqlRowSetMetaData rsmd = rs.getMetaData();
        numColumns = rsmd.getColumnCount();
        
		StringBuilder sb2=new StringBuilder();
		
		while (rs.next()) {
			sb2.append(part1);
			for (int i = 1; i < numColumns + 1; i++) {
				// An SQL NULL is written as null and a boolean as true or false, both unquoted.
				// Every other value is quoted, also a text that reads "null", "true" or "false".
				Object value = rs.getObject(i);
				String field  = String.valueOf(rs.getString(i));
				if(value == null || value instanceof Boolean)
				{
					sb2.append(field);
				}
				else
				{
					// 单引号需转义为两个单引号
					sb2.append("'"+field.replace("'", "''")+"'");
				}
				if(i!=numColumns)
				{
					sb2.append(",");
				}
			}
			sb2.append(");\n");
		}
		return sb2.toString();
	}
}
