/*
 * Builds the application's top-level window, with a toolbar along the top and, below it, a
 * horizontal split pane holding the left panel and the tabbed right panel. The constructor sets
 * the title, size, position and icon, then initComponents creates and lays out the panels. The
 * getters hand out these panel instances so other code can wire and drive them. getHeaderPanel and
 * getToolbarPanel return the same object.
 */
package com.dradenex.biz.mainframe.view;

import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.biz.mainframe.view.panel.RightPanel;
import com.dradenex.biz.mainframe.view.panel.ToolbarPanel;
import com.dradenex.biz.mainframe.view.panel.left.LeftPanel;
import com.dradenex.util.CommonUtil;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * 主窗体对象
 * 结构如下：
 *    JSplitPane
 *      LeftPanel(左侧树形面板)
 *      RightPanel(右侧选项卡面板)
 *
 */
public class MainFrame extends JFrame
{
	private static final long serialVersionUID = -5100794608937579830L;
	
	private ToolbarPanel toolbarPanel;
	private LeftPanel leftPanel;
	private RightPanel rightPanel;
	private JSplitPane splitPanel;
	
    public MainFrame()
    {
    	super();
    	// The title joins the database URL from MainFrameUtil, the program name and the version
    	// string.
    	this.setTitle(MainFrameUtil.getDbUrl() + " SqlToolBox " + CommonUtil.Version + " 作者：李华(author@mail.example)");
    	this.setSizeAndCentralizeMe(800, 600);
    	this.setIconImage(ResourceUtil.Program_Logo);
    	
		// The panel fields stay null until this call returns, so the getters are only meaningful
		// after construction.
		initComponents();
    }
    
    private void initComponents()
    {
    	toolbarPanel = new ToolbarPanel();
    	leftPanel = new LeftPanel();
    	rightPanel = new RightPanel();
    	
    	// With continuousLayout false, the two panels are laid out again only when a divider drag
    	// ends, not while the divider moves.
    	splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, leftPanel, rightPanel);
        // The left panel starts 220 pixels wide. One-touch arrows on the 10-pixel divider let the
        // user collapse either side with a click.
        splitPanel.setDividerLocation(220);
        splitPanel.setOneTouchExpandable(true);
        splitPanel.setDividerSize(10);
        splitPanel.getLeftComponent().addComponentListener(new ComponentListener(){
			public void componentHidden(ComponentEvent e) {}
			public void componentMoved(ComponentEvent e) {}
			public void componentResized(ComponentEvent e) {}
			public void componentShown(ComponentEvent e) {}});
        
        this.setLayout(new BorderLayout());
        this.add(toolbarPanel, BorderLayout.NORTH);
        this.add(splitPanel, BorderLayout.CENTER);
    }
    
    /**
     * Centers the window on the primary screen by subtracting half the window size from half the
     * screen size. For example, 800x600 on a 1920x1080 screen lands at (560, 240), and a window
     * larger than the screen gets negative coordinates.
     */
    private void setSizeAndCentralizeMe(int width, int height)
    {
    	//获得屏幕分辨率
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
       
        //设置窗体的大小
        this.setSize(width, height);
        
        this.setLocation(screenSize.width / 2 - width / 2,
			             screenSize.height / 2 - height / 2);

    }
    
	public ToolbarPanel getHeaderPanel()
	{
		return toolbarPanel;
	}
	
	public LeftPanel getLeftPanel()
	{
		return leftPanel;
	}
	
	public RightPanel getRightPanel()
	{
		return rightPanel;
	}

	public ToolbarPanel getToolbarPanel()
	{
		return toolbarPanel;
	}
}
