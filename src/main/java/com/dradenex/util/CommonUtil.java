/*
 * Holds application-wide settings as mutable static state that all callers share. When the class
 * is first initialized, it also fills a keyword set once from an XML resource.
 */
package com.dradenex.util;

import com.dradenex.common.gui.menutree.TreeMenuPanel;

import java.awt.Dimension;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 通用工具类
 */
public class CommonUtil {
	
	public static final String Version = "1.8.3";
	
	/**
	 * The setter swaps the shared reference, and the getter hands out that same object, so any
	 * change to it is seen everywhere.
	 */
	private static Dimension IntroDimension = new Dimension(120, 25);

	private static String PageSize = "15";
	
	/**
	 * getKeywordSet returns this set itself, so callers share it.
	 */
	private static Set<String> keywordSet = new HashSet<>();
	
	/**
	 * 从配置文件中加载关键字列表
	 */
	static {
		try (InputStream is = TreeMenuPanel.class.getResourceAsStream(ResourceUtil.Keyword_XMLFile)) {
			SAXReader reader = new SAXReader();
			Element rootElm = reader.read(is).getRootElement();
			// Only direct keyword children of the root count, and duplicate texts collapse into
			// one entry.
			List<Element> elms = rootElm.elements("keyword");
			for(Element elm : elms) {
				keywordSet.add(elm.getText());
			}
		} catch(Exception ex) {
			// On any failure, including a missing resource, the error dialog is shown and the set
			// keeps whatever keywords were read, possibly none.
			DlgUtil.popupErrorDialog("无法读取文件" + ResourceUtil.Keyword_XMLFile);
			ex.printStackTrace();
		}
	}

	public static Dimension getIntroDimension() {
		return IntroDimension;
	}

	public static void setIntroDimension(Dimension introDimension) {
		IntroDimension = introDimension;
	}

	public static String getPageSize() {
		return PageSize;
	}

	public static void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public static Set<String> getKeywordSet() {
		return keywordSet;
	}
}
