/*
 * Reads the toolbar XML resource once, when the class is first initialized. Each item element's
 * icon, function and description texts become a ToolbarItem in a static list that getItems
 * returns.
 */
package com.dradenex.biz.sqlwindow.toolbar;

import com.dradenex.common.gui.menutree.TreeMenuPanel;
import com.dradenex.util.DlgUtil;
import com.dradenex.util.ResourceUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ToolbarItemLoader {

	private static List<ToolbarItem> items = new ArrayList<ToolbarItem>();

	static {

		try (InputStream is = TreeMenuPanel.class.getResourceAsStream(ResourceUtil.SqlWndToolbar_XMLFile)) {

			SAXReader reader = new SAXReader();

			Document document = reader.read(is);

			Element rootElm = document.getRootElement();

			List<Element> elms = rootElm.elements("item");

			for (Element elm : elms) {

				String icon = elm.elementText("icon");

				String function = elm.elementText("function");

				String description = elm.elementText("description");

				ToolbarItem btn = new ToolbarItem(icon, function, description);

				items.add(btn);

			}

		} catch (Exception ex) {

			// On any failure the error dialog is shown and the list keeps whatever items were
			// added before the failure, which may be none.
			DlgUtil.popupErrorDialog("无法读取文件" + ResourceUtil.SqlWndToolbar_XMLFile);

			ex.printStackTrace();

		}

	}

	public static List<ToolbarItem> getItems() {
		// Returns the shared list itself, so a change made by one caller is seen by every later
		// caller.
		return items;
	}

}
