/*
 * Shows a filter text box above a scrollable JTree and turns clicks on tree nodes into a selected
 * item name that other code reads through getSelectedMenuItem. A left click on a node at least two
 * levels below the root stores the node's String user object. It then calls each registered
 * ActionListener with a null event, so listeners must fetch the item from this panel and not from
 * the event. A right click stores the node name, writes it into the first popup entry and shows a
 * popup menu whose other entries are read from an XML resource. The tree starts as a three-leaf
 * placeholder, and attachTree replaces it and expands every node.
 */
package com.dradenex.biz.mainframe.view.panel.left;

import com.dradenex.base.panel.BasePanel;
import com.dradenex.common.gui.intro.IntroText;
import com.dradenex.common.gui.menutree.TreeMenuPanel;
import com.dradenex.util.DlgUtil;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 
 * <hr>
 * <li>功能说明：左边面板<br>
 * 
 */
public class LeftPanel extends BasePanel {

  private static final long serialVersionUID = -7740935432445293110L;

  /** 过滤器文本框 */
  private IntroText filterTxt;

  private JTree tree;

  private JScrollPane jsp;

  /** 行为监听器 */
  private List<ActionListener> actionListenerList;

  /** 当前选中的菜单项 */
  private String selectedMenuItem;

  /** 右键菜单 */
  private JPopupMenu popupMenu;

  /** 表名称项 */
  private JMenuItem tableNameItem;

  /** 行为菜单项 */
  private List<MenuItem> menuItems;

  /**
   * buildTree needs the tree created above, and expandAll needs the root set by buildTree, so
   * these steps keep this order.
   */
  protected void initComponents() {
    // 设置基础面板边框
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    filterTxt = new IntroText("过滤器:");
    // 设置文本框的标签的大小
    filterTxt.setLabelSize(new Dimension(50, 25));

    tree = new JTree();
    jsp = new JScrollPane(tree);

    tree.setCellRenderer(new TreeMenuNodeRenderer());

    // 设置右键菜单
    setupPopupMenu();

    // The listener list exists only once this line has run; until then actionListenerList is null.
    actionListenerList = new Vector<ActionListener>();

    // 构建演示树
    buildTree();

    // Expands the placeholder root so its three leaves are visible.
    expandAll(tree, true);

  }

  protected void setLayoutAndAddComponents() {
    this.setLayout(new BorderLayout());

    this.add(filterTxt, BorderLayout.NORTH);
    this.add(jsp, BorderLayout.CENTER);
  }

  /**
   * 添加组件监听器
   */
  protected void addComponentListeners() {
    tree.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        //获取点击的节点行号
        int selRow = tree.getRowForLocation(e.getX(), e.getY());
        //获取树路径
        TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());

        // 判断条件：行号不为-1且单击
        boolean condition = true;
        // selRow is -1 when the click lands outside any row, which is also when selPath is null,
        // so these checks keep getPath from running on a null path.
        condition = condition && (selRow != -1);
        condition = condition && (e.getClickCount() == 1);

        // Only single clicks count; a double click has click count 2 and is ignored by both
        // branches.
        if (condition && (e.getButton() == MouseEvent.BUTTON1)) {// 按左键
          //获取树节点路径
          Object[] nodes = selPath.getPath();
          //获取选中的节点
          DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[nodes.length - 1];

          //路径不足三层时不处理
          if (nodes.length < 3) {
            // The path includes the root, so [根, 叶一] has length 2 and is ignored, leaving
            // selectedMenuItem unchanged; in the placeholder tree no left click reaches the
            // listeners.
            return;
          }

          //获取节点里存储的数据
          String item = (String) node.getUserObject();

          //如果节点中存储的数据非空
          if (item != null) {
            // Reached only with a String user object; any other type fails in the cast above with
            // ClassCastException.
            selectedMenuItem = item;
            // The field is set first so getSelectedMenuItem returns the clicked item while
            // listeners run.
            fireActionPerform();
          } else {
            // A null user object clears the selection without notifying listeners.
            selectedMenuItem = null;
          }
        } else if (condition && (e.getButton() == MouseEvent.BUTTON3)) {// 按右键
          //获取选中的节点路径
          Object[] nodes = selPath.getPath();
          // This branch has no depth check, so the root and first-level nodes also open the popup.
          DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[nodes.length - 1];
          //转换为表名称
          String tableName = (String) node.getUserObject();
          // The first popup entry, created empty in setupPopupMenu, shows the node name with the 表
          // prefix, e.g. "表叶一".
          tableNameItem.setText("表" + tableName);
          // Popup actions read the node through getSelectedMenuItem; listeners are not notified
          // here.
          selectedMenuItem = tableName;
          // 显示右键菜单
          popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
      }

    });
  }

  /**
   * 添加行为监听器
   * @param actionListener 行为监听器
   */
  public void addActionListener(ActionListener actionListener) {
    this.actionListenerList.add(actionListener);
  }

  /**
   * 激发行为监听
   */
  private void fireActionPerform() {
    // Listeners run synchronously, in the order they were added.
    for (ActionListener actionListener : actionListenerList) {
      actionListener.actionPerformed(null);
    }
  }

  /**
   * 构建树
   */
  private void buildTree() {
    // Placeholder content shown until attachTree supplies a real root.
    DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode("根");

    DefaultMutableTreeNode leaf1 = new DefaultMutableTreeNode("叶一");
    DefaultMutableTreeNode leaf2 = new DefaultMutableTreeNode("叶二");
    DefaultMutableTreeNode leaf3 = new DefaultMutableTreeNode("叶三");

    newRoot.add(leaf1);
    newRoot.add(leaf2);
    newRoot.add(leaf3);

    // A JTree built with no arguments has a DefaultTreeModel, so this cast holds while no other
    // model is installed.
    DefaultTreeModel model = (DefaultTreeModel) this.tree.getModel();
    model.setRoot(newRoot);

  }

  /**
   * 绑定树
   * @param root {@link DefaultMutableTreeNode} 树的跟
   */
  public void attachTree(DefaultMutableTreeNode root) {
    DefaultTreeModel model = (DefaultTreeModel) this.tree.getModel();
    model.setRoot(root);
    expandAll(tree, true);
  }

  /**
   * 展开或者收缩树的所有节点
   * 
   * @param tree JTree
   * @param expand
   *        true表示展开，false表示收缩
   */
  public void expandAll(JTree tree, boolean expand) {
    TreeNode root = (TreeNode) tree.getModel().getRoot();

    // 遍历所有的树节点
    expandAll(tree, new TreePath(root), expand);
  }

  /**
   * 展开收缩树的所有节点
   * 
   * @param tree JTree
   * @param parent
   *        树路径，表示当前要展开的树的节点
   * @param expand
   *        true表示展开，false表示收缩
   */
  private void expandAll(JTree tree, TreePath parent, boolean expand) {
    // Recurses depth-first and expands or collapses each path after its children; for 根 with three
    // leaves, the three leaf paths are handled first, then [根].
    TreeNode node = (TreeNode) parent.getLastPathComponent();

    // 遍历所有的子节点
    if (node.getChildCount() >= 0) {
      for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
        TreeNode n = (TreeNode) e.nextElement();

        TreePath path = parent.pathByAddingChild(n);

        // 递归遍历子节点
        expandAll(tree, path, expand);
      }
    }
    // 展开节点
    if (expand) {
      // Expanding a leaf path has no visible effect; expanding a deep path also makes its
      // ancestors visible.
      tree.expandPath(parent);
    } else {
      tree.collapsePath(parent);
    }
  }

  /**
   * 设置左边菜单树右键弹出的菜单
   */
  private void setupPopupMenu() {
    // Built once; later right clicks only change tableNameItem's text.
    popupMenu = new JPopupMenu();
    //添加表名称项
    tableNameItem = new JMenuItem("");
    popupMenu.add(tableNameItem);
    popupMenu.addSeparator();

    menuItems = new ArrayList<MenuItem>();

    //把菜单项读入到列表
    // The file is looked up at the classpath root. If it is missing, the stream is null, read
    // fails, and the catch below handles it. The stream is closed in either case.
    try (InputStream is = TreeMenuPanel.class.getResourceAsStream(ResourceUtil.PopupMenu_XMLFile)) {
      SAXReader reader = new SAXReader();
      // 禁止解析外部实体
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document document = reader.read(is);
      Element rootElm = document.getRootElement();
      // Only direct menuItem children of the root element are read; elementText gives null for a
      // missing text, function or description child, and that null is passed to MenuItem as is.
      List<Element> elms = rootElm.elements("menuItem");
      for (Element elm : elms) {
        String text = elm.elementText("text");
        String function = elm.elementText("function");
        String description = elm.elementText("description");
        MenuItem menuItem = new MenuItem(text, function, description);
        menuItems.add(menuItem);
        // Each item goes into both the list and the popup, so code using getMenuItems works on the
        // same objects that are shown.
        popupMenu.add(menuItem);
      }
    } catch (Exception ex) {
      // Items added before a failure stay in the popup and the list.
      DlgUtil.popupErrorDialog("无法读取文件" + ResourceUtil.PopupMenu_XMLFile);
      ex.printStackTrace();
    }

  }

  public String getSelectedMenuItem() {
    // Last left-clicked String user object at depth three or more, or last right-clicked node
    // name; null before any click.
    return selectedMenuItem;
  }

  public IntroText getFilterTxt() {
    return filterTxt;
  }

  public List<MenuItem> getMenuItems() {
    return menuItems;
  }

}
