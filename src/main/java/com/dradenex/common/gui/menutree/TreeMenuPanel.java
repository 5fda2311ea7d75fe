package com.dradenex.common.gui.menutree;

/**
 * The class through which the menu tree and the program read their XML resources
 * (/db.xml, /popupMenu.xml, /sqlWndToolbar.xml, /keyword.xml) from the classpath root.
 */
public class TreeMenuPanel {
}
