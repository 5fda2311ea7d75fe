/*
 * Contract for listing the schemas of a database and the tables of one schema. Each method
 * receives both a JdbcTemplate and the raw connection.
 */
package com.dradenex.common.db.schematable;

import java.sql.Connection;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 取得一种数据库的Schema和表名。实现类在db.xml中配置，由MainFrameModel通过反射创建，须有公共的无参构造器。
 */
public interface ITableFetcher {

	List<String> getSchemas(JdbcTemplate jdbcTemplate, Connection conn);

	List<String> getTables(JdbcTemplate jdbcTemplate, Connection conn, String schema);
}
