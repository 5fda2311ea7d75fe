/*
 * Title bar with the title on the left and, on the right, a show/hide toggle and a close icon. It
 * paints its own background image. Both labels only change their icons, so owners attach the real
 * show/hide and close actions through getShowHideLabel and getCloseLabel.
 */
package com.dradenex.common.gui.panel;

import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 窗口的标题栏：左边是标题，右边是显示/隐藏标签和关闭标签。
 */
public class TitleBar extends JPanel {

	private static final long serialVersionUID = -2184093617386752519L;

	private JLabel titleLabel;

	private HideShowLabel showHideLabel;

	private JLabel closeLabel;

	public TitleBar(String title) {
		super(new BorderLayout());

		titleLabel = new JLabel(title);
		showHideLabel = new HideShowLabel();
		closeLabel = new JLabel(ResourceUtil.MouseMoveLabel_CloseNormalImage);
		// Only swaps the icon on hover. Clicking the close label does nothing until a caller adds
		// a listener.
		closeLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				closeLabel.setIcon(ResourceUtil.MouseMoveLabel_CloseActiveImage);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				closeLabel.setIcon(ResourceUtil.MouseMoveLabel_CloseNormalImage);
			}
		});

		// Right-aligned flow with 2-pixel gaps. The panel is transparent so the title bar image
		// shows behind the labels.
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
		labelPanel.setOpaque(false);
		labelPanel.add(showHideLabel);
		labelPanel.add(closeLabel);

		add(titleLabel, BorderLayout.CENTER);
		add(labelPanel, BorderLayout.EAST);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// super.paintComponent is not called, so the stretched image alone forms the background.
		g.drawImage(ResourceUtil.TitleLabel_Background_Image, 0, 0, getWidth(), getHeight(), this);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public HideShowLabel getShowHideLabel() {
		return showHideLabel;
	}

	public JLabel getCloseLabel() {
		return closeLabel;
	}

	/**
	 * 显示/隐藏标签，单击时在打开和关闭两种状态间切换。它自己的监听器最先加入，所以其它监听器在单击时读到的是切换后的状态。
	 */
	public static class HideShowLabel extends JLabel {

		private static final long serialVersionUID = 4471562003818394621L;

		private boolean open;

		public HideShowLabel() {
			// Starts in the open state, then registers its own toggle listener before any caller
			// can add one.
			expend();
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (open) {
						collapse();
					} else {
						expend();
					}
				}
			});
		}

		public boolean isOpen() {
			return open;
		}

		public void collapse() {
			open = false;
			setIcon(ResourceUtil.HideShowLabel_ClosedImage);
		}

		public void expend() {
			open = true;
			setIcon(ResourceUtil.HideShowLabel_OpenedIamge);
		}
	}
}
