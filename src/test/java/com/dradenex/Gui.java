/*
 * Drives Swing from test threads. onEdt runs an action on the event dispatch thread and returns
 * its result, await and awaitWindow repeat such calls until a condition holds or 30 seconds pass,
 * and findAll, find and labelTexts walk component trees. A daemon thread started when the class
 * loads scans the showing JDialogs every 50 ms. It answers each one that holds an option pane or
 * file chooser exactly once, logging option-pane text in messages and taking its answers from
 * confirmAnswer and the files queue. A test must therefore call answerConfirm or answerFile before
 * the click that opens the dialog.
 */
package com.dradenex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs GUI actions on the event thread and answers the program's modal message, confirm and file
 * dialogs from a watcher thread, the way a user would.
 */
public final class Gui {

	/** The text of every message, warning, error and confirm dialog shown so far. */
	public static final List<String> messages = new CopyOnWriteArrayList<>();

	/** Paths for the next file dialogs; a file dialog with none queued is cancelled. */
	private static final Queue<String> files = new ConcurrentLinkedQueue<>();

	/**
	 * Read by the watcher thread, hence volatile; it keeps its last value, so after
	 * answerConfirm(false) every later yes/no pane is refused until it is set back.
	 */
	private static volatile boolean confirmAnswer = true;

	static {
		// Started once per class load; as a daemon it never keeps the JVM alive after the tests
		// end.
		Thread watcher = new Thread(Gui::watchDialogs, "dialog-watcher");
		watcher.setDaemon(true);
		watcher.start();
	}

	private Gui() {
	}

	public static void answerConfirm(boolean yes) {
		confirmAnswer = yes;
	}

	public static void answerFile(String path) {
		files.add(path);
	}

	public static void onEdt(Runnable action) {
		onEdt(() -> {
			action.run();
			return null;
		});
	}

	/**
	 * On the event thread the action runs inline, because invokeAndWait there would throw;
	 * elsewhere invokeAndWait blocks until the action finishes. A checked exception from the
	 * action is wrapped in IllegalStateException, and off the event thread that wrapper arrives
	 * inside an InvocationTargetException and is wrapped once more.
	 */
	public static <T> T onEdt(Callable<T> action) {
		AtomicReference<T> result = new AtomicReference<>();
		Runnable call = () -> {
			try {
				result.set(action.call());
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			call.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(call);
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
		return result.get();
	}

	/**
	 * Each check runs on the event thread; with 100 ms pauses, a 30 s deadline gives roughly 300
	 * checks before the error names what was awaited.
	 */
	public static void await(Callable<Boolean> condition, String what) {
		long end = System.currentTimeMillis() + 30_000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(100);
		}
	}

	public static <T extends Window> T awaitWindow(Class<T> type) {
		AtomicReference<T> found = new AtomicReference<>();
		await(() -> {
			// If several showing windows match, the last one in getWindows order is kept.
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.set(type.cast(w));
				}
			}
			return found.get() != null;
		}, type.getSimpleName());
		return found.get();
	}

	/**
	 * Depth-first, each parent before its children, so find returns the first match in that order;
	 * this method does not switch threads itself.
	 */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				list.add(type.cast(c));
			}
			if (c instanceof Container) {
				list.addAll(findAll((Container) c, type));
			}
		}
		return list;
	}

	public static <T extends Component> T find(Container root, Class<T> type) {
		List<T> all = findAll(root, type);
		return all.isEmpty() ? null : all.get(0);
	}

	public static List<String> labelTexts(Container root) {
		return onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for (JLabel label : findAll(root, JLabel.class)) {
				texts.add(label.getText());
			}
			return texts;
		});
	}

	private static void watchDialogs() {
		while (true) {
			sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					answer((JDialog) w);
				}
			}
		}
	}

	private static void answer(JDialog dialog) {
		JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class);
		JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
		// The root-pane property marks a handled dialog, because it stays showing for a few polls
		// until the event thread closes it and must not be answered or logged twice. Dialogs with
		// neither component are left to the test.
		if (dialog.getRootPane().getClientProperty("answered") != null || (pane == null && chooser == null)) {
			return;
		}
		dialog.getRootPane().putClientProperty("answered", true);
		if (pane != null) {
			// Logged before answering, so once a blocking click returns from the modal dialog, the
			// message is already in the list.
			messages.add(String.valueOf(pane.getMessage()));
			// Only YES_NO panes follow confirmAnswer; every other pane gets YES_OPTION, which has
			// the same value as OK_OPTION.
			int value = pane.getOptionType() == JOptionPane.YES_NO_OPTION && !confirmAnswer ? JOptionPane.NO_OPTION
					: JOptionPane.YES_OPTION;
			SwingUtilities.invokeLater(() -> pane.setValue(value));
		} else {
			// An empty queue yields null, and the chooser is cancelled.
			String path = files.poll();
			SwingUtilities.invokeLater(() -> {
				if (path == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile(new File(path));
					chooser.approveSelection();
				}
			});
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {
			// Restores the interrupt flag instead of throwing, so the polling loops continue.
			Thread.currentThread().interrupt();
		}
	}
}
