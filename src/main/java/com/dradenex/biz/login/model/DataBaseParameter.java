/*
 * Holds the connection settings for one database type: the type name, driver class, URL template,
 * port and the class name of the table fetcher. All values are set in the constructor and are only
 * read afterwards.
 */
package com.dradenex.biz.login.model;

/**
 * db.xml中一种数据库类型的参数。
 */
public class DataBaseParameter {

	private String type;

	private String driver;

	/** 连接串模板，其中的127.0.0.1和myDb替换为用户输入的IP地址和数据库名 */
	private String url;

	/**
	 * The port is kept as text, in the same form as the other values.
	 */
	private String port;

	/** 实现ITableFetcher的类名 */
	private String schemaTableFetcher;

	public DataBaseParameter(String type, String driver, String url, String port, String schemaTableFetcher) {
		this.type = type;
		this.driver = driver;
		this.url = url;
		this.port = port;
		this.schemaTableFetcher = schemaTableFetcher;
	}

	public String getType() {
		return type;
	}

	public String getDriver() {
		return driver;
	}

	public String getUrl() {
		return url;
	}

	public String getPort() {
		return port;
	}

	public String getSchemaTableFetcher() {
		return schemaTableFetcher;
	}
}
