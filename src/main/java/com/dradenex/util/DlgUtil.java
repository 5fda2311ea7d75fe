/*
 * Static helpers for message, confirm and file dialogs that all share one parent frame.
 * setProgramFrame sets that frame. Until then the parent is null and the dialogs appear centered
 * on the screen.
 */
package com.dradenex.util;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * 弹出各种消息对话框和文件对话框的工具类。对话框以程序主窗口为父窗口，主窗口尚未设置时居中显示。
 */
public final class DlgUtil {

	/**
	 * Shared by every helper here; it stays null until setProgramFrame is called.
	 */
	private static JFrame programFrame;

	private DlgUtil() {
	}

	public static void setProgramFrame(JFrame frame) {
		programFrame = frame;
	}

	public static void popupMessageDialog(String msg) {
		JOptionPane.showMessageDialog(programFrame, msg, "提示", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void popupWarningDialog(String msg) {
		JOptionPane.showMessageDialog(programFrame, msg, "警告", JOptionPane.WARNING_MESSAGE);
	}

	public static void popupErrorDialog(String msg) {
		JOptionPane.showMessageDialog(programFrame, msg, "错误", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * @return 用户选择"是"时返回true
	 */
	public static boolean popupConfirmDialog(String msg) {
		// Closing the dialog counts as no, because only YES_OPTION returns true.
		return JOptionPane.showConfirmDialog(programFrame, msg, "确认", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/**
	 * @return 选中文件的路径，取消时返回null
	 */
	public static String openFileDialog(String title, String extension) {
		return chooseFile(title, extension, true);
	}

	/**
	 * @return 输入的文件路径，取消时返回null
	 */
	public static String saveFileDialog(String title, String extension) {
		return chooseFile(title, extension, false);
	}

	/**
	 * Used by both the open and the save dialog. The filter's description reads like *.sql for the
	 * extension sql.
	 */
	private static String chooseFile(String title, String extension, boolean open) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		// This filter is only the initial choice. The user can still switch to all files, and the
		// extension is not appended to a typed save name.
		chooser.setFileFilter(new FileNameExtensionFilter("*." + extension, extension));
		int result = open ? chooser.showOpenDialog(programFrame) : chooser.showSaveDialog(programFrame);
		return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : null;
	}
}
