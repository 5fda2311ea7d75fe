/*
 * Loads database type descriptions from an XML resource once, when the class is initialised, into
 * a shared static list, and answers lookups by type name against that list. Every lookup scans the
 * list in order and takes the first entry whose type equals the given name, so a type repeated in
 * the XML is shadowed by its earlier entry. The test methods load a driver, open a socket or open
 * a JDBC connection, and report the outcome as a boolean instead of throwing.
 */
package com.dradenex.biz.login.model;

import com.dradenex.common.gui.menutree.TreeMenuPanel;
import com.dradenex.util.DlgUtil;
import com.dradenex.util.ResourceUtil;

import java.io.InputStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class UserLoginModel{
	
	/**
	 * Filled only by the static initialiser below and read by every method of the class.
	 */
	private static List<DataBaseParameter> dbInfoList;
	
	static {
		dbInfoList = new ArrayList<DataBaseParameter>();
		try (InputStream is = TreeMenuPanel.class.getResourceAsStream(ResourceUtil.DB_XMLFile)) {
			SAXReader reader = new SAXReader();
            Document document = reader.read(is);
			Element rootElm = document.getRootElement();
			List<Element> elms = rootElm.elements("db");
			for(Element elm : elms) {
				String type = elm.elementText("type");
				String driver = elm.elementText("driver");
				String url = elm.elementText("url");
				String port = elm.elementText("port");
				String fetcher = elm.elementText("schemaTableFetcher");
				dbInfoList.add(new DataBaseParameter(type, driver, url, port, fetcher));
			}
		}catch(Exception ex) {
			// On any read or parse failure the list keeps whatever entries were added before the
			// exception, possibly none, so later lookups may find no match.
			DlgUtil.popupErrorDialog("无法读取文件db.xml");
			ex.printStackTrace();
		}
	}

    public static List<String> getDBTypes() {
    	List<String> ls = new ArrayList<>();
    	for(DataBaseParameter info : dbInfoList) {
			ls.add(info.getType());
		}
    	return ls;
    }
	
	public static boolean testDriver(String dbType){
		try{
			String driverClass = null;
			for(DataBaseParameter info : dbInfoList) {
				if(info.getType().equals(dbType)) {
					driverClass = info.getDriver();
					break;
				}
			}
			// If no type matches, driverClass stays null and Class.forName throws, which the catch
			// turns into false.
			Class.forName(driverClass).newInstance();
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	public static String getDbDriver(String dbType){
		String driverClass = null;
		for(DataBaseParameter info : dbInfoList) {
			if(info.getType().equals(dbType)) {
				driverClass = info.getDriver();
				break;
			}
		}
		return driverClass;
	}
	
	public static boolean testRemotePort(String ip, String dbType){
		try{
			int port = 0;	
			for(DataBaseParameter info : dbInfoList) {
				if(info.getType().equals(dbType)) {
					// The port text must parse as an int; a parse failure or a refused or
					// unreachable socket ends in the catch and yields false.
					port = Integer.parseInt(info.getPort());
					break;
				}
			}
			Socket s = new Socket(ip, port);
			s.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	public boolean testConnection(String dbIp, String dbType, String dbName, String userName, String password) {
		String driverClass = "";
		String dbUrl = "";
		for(DataBaseParameter info : dbInfoList) {
			if(info.getType().equals(dbType)) {
				driverClass = info.getDriver();
				dbUrl = info.getUrl();
				break;
			}
		}
		dbUrl = dbUrl.replaceAll("127.0.0.1", dbIp);
		dbUrl = dbUrl.replaceAll("myDb", dbName);

		try {
			Class.forName(driverClass).newInstance();
			// The connection is opened only to prove the address and credentials work, and is
			// closed at once.
			Connection conn = DriverManager.getConnection(dbUrl, userName, password);
			conn.close();
			return true;

		} catch (Exception e) {
			return false;
		}		
	}
	
	public static String getDbUrl(String dbIp, String dbType, String dbName) {
		String dbUrl = "";
		for(DataBaseParameter info : dbInfoList) {
			if(info.getType().equals(dbType)) {
				dbUrl = info.getUrl();
				dbUrl = dbUrl.replaceAll("127.0.0.1", dbIp);
				dbUrl = dbUrl.replaceAll("myDb", dbName);
				break;
			}
		}
		// Returns an empty string, not null, when no type matches.
		return dbUrl;
	}
	
	public static String getSchemaTableFetcher(String dbType) {
		String fetcher = null;
		for(DataBaseParameter info : dbInfoList) {
			if(info.getType().equals(dbType)) {
				fetcher = info.getSchemaTableFetcher();
				break;
			}
		}
		return fetcher;
	}
}
