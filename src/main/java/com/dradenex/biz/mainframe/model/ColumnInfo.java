/*
 * Mutable bean that describes one column of a table, filled through its setters. It holds the
 * name, the key flag, the database type name and the Java class name.
 */
package com.dradenex.biz.mainframe.model;

/**
 * 表的一个字段的信息。
 */
public class ColumnInfo {

	private String name;

	/** 是否主键 */
	private boolean key;

	private String typeName;

	/** 字段对应的java类名 */
	private String className;

	/**
	 * Size, precision and scale are stored as strings, not numbers, so any arithmetic on them
	 * needs a conversion first.
	 */
	private String displaySize;

	private String precision;

	private String scale;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isKey() {
		return key;
	}

	public void setKey(boolean key) {
		this.key = key;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDisplaySize() {
		return displaySize;
	}

	public void setDisplaySize(String displaySize) {
		this.displaySize = displaySize;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}
}
