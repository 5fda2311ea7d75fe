/*
 * Tree cell renderer that replaces the default open, closed and leaf icons with the program's own
 * images. Otherwise it draws cells exactly as DefaultTreeCellRenderer does.
 */
package com.dradenex.biz.mainframe.view.panel.left;

import com.dradenex.util.ResourceUtil;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 左边树的节点渲染器。
 */
public class TreeMenuNodeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 6153706259470284631L;

	public TreeMenuNodeRenderer() {
		setOpenIcon(ResourceUtil.TreeNode_Open_ImageIcon);
		setClosedIcon(ResourceUtil.TreeNode_Closed_ImageIcon);
		setLeafIcon(ResourceUtil.TreeNode_Leaf_ImageIcon);
	}
}
