/*
 * Wraps a Spring DriverManagerDataSource set up from driver, URL, user and password. It exposes
 * that source as a DataSource and reads the settings back from it.
 */
package com.dradenex.common.db;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 连接池，兼容通过spring框架管理的连接池
 * 
 */
public class ConnectionPool {

	DriverManagerDataSource ds = new DriverManagerDataSource();

	/** DriverManagerDataSource keeps no driver name to read back, so it is kept here. */
	private String driverClassName;

	public ConnectionPool(String driver, String url, String user, String pswd) {
		
		this.driverClassName = driver;
		this.ds.setDriverClassName(driver);
		this.ds.setUrl(url);
		this.ds.setUsername(user);
		this.ds.setPassword(pswd);
	}

	/**
	 * Returns the same data source on every call. Spring's DriverManagerDataSource opens a new
	 * JDBC connection for each getConnection call.
	 */
	public DataSource getDataSource() {
		
		return this.ds;
	}
	
	public String getDriverClassName() {
		
		return this.driverClassName;
	}

	public String getUrl() {
		
		return this.ds.getUrl();
	}
	
	public String getUser() {
		
		return this.ds.getUsername();
	}
	
	public String getPswd() {
		
		return this.ds.getPassword();
	}
}
