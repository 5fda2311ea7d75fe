/*
 * Lists MySQL schemas and tables by running SQL queries through the JdbcTemplate.
 */
package com.dradenex.common.db.schematable;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * MySql(及MariaDB)的表名获取器：Schema是登录时打开的数据库，表是其中的表和视图。
 */
public class MySqlTableFetcher implements ITableFetcher {

	@Override
	public List<String> getSchemas(JdbcTemplate jdbcTemplate, Connection conn) {
		// Always returns exactly one entry. When no database is selected, database() yields NULL
		// and that entry is null.
		return Collections.singletonList(jdbcTemplate.queryForObject("select database()", String.class));
	}

	@Override
	public List<String> getTables(JdbcTemplate jdbcTemplate, Connection conn, String schema) {
		// The schema is passed as a bind parameter, and the names come back sorted alphabetically.
		return jdbcTemplate.queryForList(
				"select table_name from information_schema.tables where table_schema = ? order by table_name",
				String.class, schema);
	}
}
