/*
 * Shows an about dialog by overriding BaseDialog's hooks that fill its center and south panels.
 * The center hook stacks five labeled, non-editable text rows with version and contact details in
 * a vertical box. The south hook builds buttons whose listeners forward to handleConfirm and
 * handleCancel, and handleConfirm here does nothing.
 */
package com.dradenex.biz.mainframe.view.dlg;

import com.dradenex.base.dlg.BaseDialog;
import com.dradenex.common.gui.button.XuanButton;
import com.dradenex.common.gui.intro.IntroText;
import com.dradenex.util.CommonUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;

/**
 * 关于程序的窗口
 *
 */
public class AboutDialog extends BaseDialog
{
	private static final long serialVersionUID = 3750582058500482195L;
	
	private IntroText[] txts;

	/**
	 * 构造函数
	 * 
	 * @param titleText 标题文字
	 * @param width 宽度
	 * @param height 高度
	 */
	public AboutDialog(String titleText, int width, int height)
	{
		super(titleText, width, height);
	}

	/**
	 * 向中间面板添加组件
	 */
	@Override
	protected void addComponentsToCenterPanel() {
		// The array size must match the five entries filled below, because the loop walks every
		// slot up to txts.length and would fail on a null one.
		txts = new IntroText[5];
		txts[0] = new IntroText("软件版本:");
		txts[0].setText(CommonUtil.Version);
		
		txts[1] = new IntroText("软件作者:");
		txts[1].setText("李华");
		
		txts[2] = new IntroText("作者邮件:");
		txts[2].setText("author@mail.example");
		
		txts[3] = new IntroText("作者QQ:");
		txts[3].setText("100000000");
		
		txts[4] = new IntroText("作者MSN:");
		txts[4].setText("author_msn@msn.example");
		
		centerPanel.setLayout(new BorderLayout());
		Box vBox = Box.createVerticalBox();
		for (int i = 0; i < txts.length; i++) {
			// Each value is drawn on its own opaque background and cannot be edited by the user.
			txts[i].getJTextComponent().setOpaque(true);
			txts[i].getJTextComponent().setEditable(false);
			vBox.add(txts[i]);
		}
		// Placed in BorderLayout.CENTER, the vertical box takes all the free space of the center
		// panel.
		centerPanel.add(vBox, BorderLayout.CENTER);
	}

	/**
	 * 向下面板添加组件
	 */
	@Override
	protected void addComponentsToSouthPanel() {
		confirmButton = new XuanButton("确认");
		confirmButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleConfirm();
			}
		});

		cancelButton = new XuanButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				handleCancel();
			}
		});;
		// Only cancelButton is added to the south panel here; confirmButton is created with its
		// listener but not placed.
		southPanel.add(cancelButton);
	}

	/**
	 * 响应确定按钮事件
	 */
	@Override
	protected void handleConfirm() {}
	
}
