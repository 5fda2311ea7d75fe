package com.dradenex.base.panel;

import com.dradenex.common.gui.panel.TitleBar;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** 
 * Is responsible for the decoration of one component in a Main Window Panel, it
 * contains: <br> The <code>TitleBar</code> including title string and show/hide
 * label. <br> The component of its own.
 */
public abstract class BaseWindowPanel extends BasePanel {

    private static final long serialVersionUID = -8769671857664588L;

    public static final int TitleBarMinHeight = 21;

    /** The title of the Panel. */
    protected String title;

    /** The title Bar of the Panel. */
    protected TitleBar titleBar;

    /** * The tab Pane which includes this Panel. */
    protected JTabbedPane tabPane;

    /**
     * The content Panel
     */
    protected JPanel contentPanel;

    /**
     * Constructor.
     *
     * @param title    The title of the <code>WindowPanel</code>.
     * @param tabPane  The tablPane.
     */
    public BaseWindowPanel(String title, JTabbedPane tabPane) {
        this.title = title;
        this.tabPane = tabPane;
        titleBar.setTitle(title);
    }

    /**
     * Collapse the window to the title bar height.
     */
    public void collapse() {
        Dimension dm = new Dimension(getWidth(), TitleBarMinHeight);

        setMaximumSize(dm);
        setMinimumSize(dm);
        setPreferredSize(dm);
        setSize(dm);

        titleBar.getShowHideLabel().collapse();
    }

    /**
     * Expand the window to the given height.
     *
     * @param height  New Height.
     */
    public void expand(int height) {
        Dimension dm = new Dimension(getWidth(), height);

        setMaximumSize(dm);
        setMinimumSize(dm);
        setPreferredSize(dm);
        setSize(dm);

        titleBar.getShowHideLabel().expend();
    }

    /**
     * Get the collpase height of the Title Bar
     *
     * @return titleBar height.
     */

    public int getCollapseHeight() {
        return titleBar.getHeight();
    }

    @Override
    protected void initComponents() {
        titleBar = new TitleBar("");

        contentPanel = new JPanel();
        contentPanel.setVisible(false);
    }

    @Override
    protected void setLayoutAndAddComponents() {

        // Setup the frame.
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);

        int gridx = 0;
        int gridy = 0;
        int gridwidth = 1;
        int gridheight = 1;
        double weightx = 1;
        double weighty = 0;
        int anchor = GridBagConstraints.CENTER;
        int fill = GridBagConstraints.BOTH;
        Insets inset = new Insets(0, 0, 0, 0);
        int ipadx = 0;
        int ipady = 0;
        GridBagConstraints c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
                fill, inset, ipadx, ipady);
        gridbag.setConstraints(titleBar, c);
        add(titleBar);

        gridx = 0;
        gridy = 1;
        gridwidth = 1;
        gridheight = 1;
        weightx = 1;
        weighty = 1;
        anchor = GridBagConstraints.CENTER;
        fill = GridBagConstraints.BOTH;
        inset = new Insets(0, 0, 0, 0);
        ipadx = 0;
        ipady = 0;
        c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, inset, ipadx,
                ipady);
        gridbag.setConstraints(contentPanel, c);
        add(contentPanel);
    }

    @Override
    public void refreshGui() {
    }

    @Override
    protected void addComponentListeners() {
        final JComponent me = this;

        titleBar.getCloseLabel().addMouseListener(new MouseListener() {

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {

                if (e.getButton() == MouseEvent.BUTTON1) {
                    tabPane.remove(me);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

        });
    }

    public String getTitle() {
        return title;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }
}
