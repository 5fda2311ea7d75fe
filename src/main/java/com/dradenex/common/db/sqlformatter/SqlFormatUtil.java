/*
 * Static helper that hands SQL to the sql-formatter library's format method with its default
 * settings.
 */
package com.dradenex.common.db.sqlformatter;

import com.github.vertical_blank.sqlformatter.SqlFormatter;

/**
 * Sql格式化工具。
 */
public final class SqlFormatUtil {

	private SqlFormatUtil() {
	}

	/**
	 * @return 以标准形式格式化后的sql
	 */
	public static String getFormatedSql(String sql) {
		return SqlFormatter.format(sql);
	}
}
