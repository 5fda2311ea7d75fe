/*
 * Combines a toolbar, an SQL input pane and an output panel in a vertical split, and runs editing
 * and execution commands on the selected input text. Buttons come from ToolbarItemLoader. Each
 * button's function name is looked up by reflection as a public method of this class taking one
 * String, and that method gets the current selection. Most commands share one pattern: with a
 * blank selection they only restore selection and focus; otherwise they transform the text,
 * replace the selection and select the new text. run and batchRun pass SQL to OutputPanel, and
 * executeSql lets other panels insert and run a statement.
 */
package com.dradenex.biz.sqlwindow;

import com.dradenex.base.panel.BasePanel;
import com.dradenex.biz.sqlwindow.input.InputTextPane;
import com.dradenex.biz.sqlwindow.output.OutputPanel;
import com.dradenex.biz.sqlwindow.toolbar.ToolbarButton;
import com.dradenex.biz.sqlwindow.toolbar.ToolbarItem;
import com.dradenex.biz.sqlwindow.toolbar.ToolbarItemLoader;
import com.dradenex.common.db.sqlformatter.SqlFormatUtil;
import com.dradenex.common.gui.dialog.SqlTextDialog;
import com.dradenex.util.CommonUtil;
import com.dradenex.util.DlgUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <hr>
 * <li>功能说明：sql窗口类<br>
 * 
 */
public class SqlWindow extends BasePanel {

  private static final long serialVersionUID = 7040710486443254131L;

  private JToolBar toolbar;

  /** 分隔面板的上面面板 */
  private JPanel upPanel;

  /** 输入文本控件 */
  private InputTextPane inputTxt;

  /** 输出面板 */
  private OutputPanel outputPanel;

  /** 分隔面板 */
  private JSplitPane splitPanel;

  @Override
  protected void initComponents() {

    //初始化工具条
    initialToolBar();

    upPanel = new JPanel();
    upPanel.setLayout(new BorderLayout());

    upPanel.add(new JLabel("输入窗口:"), BorderLayout.NORTH);
    inputTxt = new InputTextPane();
    upPanel.add(new JScrollPane(inputTxt), BorderLayout.CENTER);

    outputPanel = new OutputPanel();

    // With continuous layout off, the two panels are redrawn only when the divider is released.
    splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, upPanel, outputPanel);

    // 设置上下面板的比例
    splitPanel.setResizeWeight(0.7);
    splitPanel.setOneTouchExpandable(true);
    splitPanel.setDividerSize(10);//设置隔条的宽度

  }

  @Override
  protected void setLayoutAndAddComponents() {
    this.setLayout(new BorderLayout());

    this.add(toolbar, BorderLayout.NORTH);
    this.add(splitPanel, BorderLayout.CENTER);

  }

  @Override
  protected void addComponentListeners() {

    // 点击工具条按钮动作
    for (Component c : toolbar.getComponents()) {
      // Only ToolbarButton children present at this moment get a listener; buttons added to the
      // toolbar later are not wired.
      if (c instanceof ToolbarButton) {
        final ToolbarButton btn = (ToolbarButton) c;
        btn.addActionListener(new ActionListener() {

          // The selection is read at click time and is null when nothing is selected; each command
          // checks for a blank value.
          @Override
          public void actionPerformed(ActionEvent e) {
            //获取功能名称
            String function = btn.getFunction();
            //获取选中的文本
            String selectedText = inputTxt.getSelectedText();
            //执行相应功能
            executeFunction(function, selectedText);
          }

        });
      }
    }

  }

  private void initialToolBar() {
    toolbar = new JToolBar();
    toolbar.setFloatable(false);
    toolbar.setRollover(true);
    toolbar.setAlignmentX(Component.RIGHT_ALIGNMENT);

    // Button order follows the order of ToolbarItemLoader.getItems().
    for (ToolbarItem item : ToolbarItemLoader.getItems()) {
      toolbar.add(new ToolbarButton(item.getIcon(), item.getFunction(), item.getDescription()));
    }
  }

  /**
   * 设置上面的面板显示或者隐藏
   * @param visible 显示或者隐藏
   */
  public void setUpPanelVisible(boolean visible) {
    if (visible) {
      // The double overload sets a proportion, 0.7 of the height, matching the resize weight.
      splitPanel.setDividerLocation(0.7);
    } else {
      // The int overload sets a pixel position, so 1 moves the divider to the top and collapses
      // the input area.
      splitPanel.setDividerLocation(1);
    }
  }

  /**
   * 显示文本到输入文本框
   * @param text 文本
   */
  public void showText(String text) {
    inputTxt.addTextToHeader(text);

    int start = 0;
    int end = text.length();

    // Selects offsets 0 to text.length(), which covers the added text when it sits at the start of
    // the pane.
    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 执行sql
   * @param sql 执行sql
   */
  public void executeSql(String sql) {
    showText(sql);
    // Runs the SQL as passed, not the text read back from the pane.
    run(sql);
  }

  /**
   * 执行功能，此方法通过java反射技术调用SqlWindow类的有参无返回值的方法，
   * 而且方法的参数只能是String。所以如果调用某个方法前，需要确定要调用的方法有参无返回值且参数是String。
   * @param fucntionName 功能名称(此功能名称所对应的方法必须已经在SqlWindow类中事先定义)
   * @param selectedText 选中的文本
   * 
   */
  private void executeFunction(String fucntionName, String selectedText) {
    // getMethod finds only public methods, inherited ones included, with exactly one String
    // parameter, and any return value is dropped. A failure inside the method arrives as
    // InvocationTargetException and its cause's message is shown in a SqlTextDialog.
    try {
      Class<?> cls = getClass();
      Method method = cls.getMethod(fucntionName, String.class);
      method.invoke(this, selectedText);
    } catch (NoSuchMethodException e) {
      DlgUtil.popupErrorDialog("找不到方法" + fucntionName + ".");
    } catch (IllegalAccessException e) {
      DlgUtil.popupErrorDialog("方法" + fucntionName + "的访问权限不够.");
    } catch (InvocationTargetException e) {
      Exception tragetException = (Exception) e.getTargetException();
      StringBuilder sb = new StringBuilder();
      sb.append("调用函数" + fucntionName + "出现异常,");
      sb.append("具体的异常信息为" + tragetException.getMessage() + ".");

      SqlTextDialog dlg = new SqlTextDialog("调用函数" + fucntionName + "出现异常", sb.toString(), 400, 300);
      dlg.setVisible(true);
    }
  }

  /**
   * 执行sql语句,并且在输出文本区域显示结果集
   * @param selectedText sql语句
   */
  public void run(String selectedText) {
    //如果选择的文本为空
    if (StringUtils.isBlank(selectedText)) {
      // A blank or null selection only restores the current selection and focus, so nothing is
      // sent to the output panel.
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    // The whole selection is sent as one statement; batchRun splits it first.
    outputPanel.executeSql(selectedText);

    int start = inputTxt.getSelectionStart();
    int end = inputTxt.getSelectionEnd();

    // Reselecting the same range and requesting focus takes focus back from the toolbar button and
    // keeps the text highlighted.
    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 执行sql语句,并且在输出文本区域显示结果信息
   * @param selectedText sql语句
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void batchRun(String selectedText) throws Exception {
    //如果选择的文本为空
    if (StringUtils.isBlank(selectedText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    // Each statement runs up to a ';' that is not inside a quoted text. Blank pieces, such as the
    // one after a last ';', are not run.
    Matcher statements = Pattern.compile("(?:[^;']++|'[^']*+'|')++").matcher(selectedText);
    // For "select 'a;b' from t; delete from u;" the matches are "select 'a;b' from t" and " delete
    // from u", run in that order. A lone unclosed quote is matched by the last alternative as a
    // plain character, so it does not hide later semicolons.
    while (statements.find()) {
      if (StringUtils.isNotBlank(statements.group())) {
        outputPanel.executeSql(statements.group());
      }
    }

    int start = inputTxt.getSelectionStart();
    int end = inputTxt.getSelectionEnd();

    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 以标准形式格式化sql
   * @param selectedText sql语句
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void format(String selectedText) throws Exception {
    // 如果选择的文本为空
    if (StringUtils.isBlank(selectedText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    String result = SqlFormatUtil.getFormatedSql(selectedText);

    // start is read before replaceSelection, which inserts at the selection start, so start to
    // start plus result length spans the new text; a selection at 10..30 replaced by 25 characters
    // becomes 10..35.
    int start = inputTxt.getSelectionStart();
    int end = start + result.length();

    // 更换选中的文本
    inputTxt.replaceSelection(result);

    inputTxt.select(start, end);
    inputTxt.requestFocus();

  }

  /**
   * 格式化sql字符串为一行。
   * @param selectedText sql语句
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void unformat(String selectedText) throws Exception {
    // 如果选择的文本为空
    if (StringUtils.isBlank(selectedText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    // Every run of whitespace, line breaks included, becomes one space, e.g. "select a\n  from t"
    // becomes "select a from t".
    String result = selectedText.replaceAll("\\s+", " ");
    int start = inputTxt.getSelectionStart();
    int end = start + result.length();

    // 更换选中的文本，添加到结果区
    inputTxt.replaceSelection(result);

    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 把字符转为小写形式
   * @param selectedText 文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void lowerCase(String selectedText) throws Exception {
    // 如果选择的文本为空
    if (StringUtils.isBlank(selectedText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    // toLowerCase and toUpperCase without arguments use the default locale.
    String result = selectedText.toLowerCase();

    int start = inputTxt.getSelectionStart();
    int end = start + result.length();

    // 更换选中的文本
    inputTxt.replaceSelection(result);

    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 把字符转为大写形式
   * @param selectedText 文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void upperCase(String selectedText) throws Exception {
    // 如果选择的文本为空
    if (StringUtils.isBlank(selectedText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    String result = selectedText.toUpperCase();

    int start = inputTxt.getSelectionStart();
    int end = start + result.length();

    // 更换选中的文本
    inputTxt.replaceSelection(result);

    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 把选择的文本转换为StringBuilder形式.
   * @param selectedText 选择的文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void stringbuilder(String selectedText) throws Exception {
    // 如果选择的文本为空
    if (StringUtils.isBlank(selectedText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    //分割为若干行
    String[] arr = selectedText.split("\n");
    StringBuilder sb = new StringBuilder();

    sb.append("StringBuilder sb=new StringBuilder();\n");
    // Each line becomes one append call, e.g. say "hi" becomes sb.append("say \"hi\"").
    // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is not
    // doubled. split drops trailing empty lines.
    for (String str : arr) {
      sb.append("sb.append(\"" + str.replace("\\", "\\\\").replace("\"", "\\\"") + "\");\n");
    }
    sb.append("String result=sb.toString();\n");

    String result = sb.toString();
    int start = inputTxt.getSelectionStart();
    int end = start + result.length();

    // 更换选中的文本，添加到结果区
    inputTxt.replaceSelection(result);

    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 保存输入文本框中的文本到文件
   * @param selectedText 选择的文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void save(String selectedText) throws Exception {
    // Saves the whole pane text; selectedText is not used.
    String saveText = inputTxt.getText();
    //如果输入框中的文本为空
    if (StringUtils.isBlank(saveText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    String sqlFile = DlgUtil.saveFileDialog("存储文件:", "sql");
    // A blank file name ends the command without writing.
    if (StringUtils.isBlank(sqlFile)) {
      return;
    }
    // FileWriter overwrites any existing file and uses the platform default charset. The file is
    // closed also when writing fails.
    try (BufferedWriter out = new BufferedWriter(new FileWriter(sqlFile))) {

      out.write(saveText);
      out.close();

      // Shown only after the write and the close have both succeeded.
      DlgUtil.popupMessageDialog("文件" + sqlFile + "保存完毕。");
    } catch (IOException ioe) {
      ioe.printStackTrace();
      DlgUtil.popupErrorDialog(ioe.getMessage());
    }
  }

  /**
   * 撤销。
   * @param selectedText 选择的文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void undo(String selectedText) throws Exception {
    // Delegates to InputTextPane; selectedText is not used, here or in redo.
    inputTxt.undo();

    int start = inputTxt.getSelectionStart();
    int end = inputTxt.getSelectionEnd();
    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 重做。
   * @param selectedText 选择的文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void redo(String selectedText) throws Exception {
    inputTxt.redo();

    int start = inputTxt.getSelectionStart();
    int end = inputTxt.getSelectionEnd();
    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

  /**
   * 删除输入文本框中所有的文本
   * @param selectedText 选择的文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void removeAllText(String selectedText) throws Exception {
    // Clearing removes the whole text, whatever the selection; refusing only restores selection
    // and focus.
    boolean confirm = DlgUtil.popupConfirmDialog("你想清除输入框中的所有文本吗？");
    if (confirm) {
      inputTxt.setText("");
    } else {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();
      inputTxt.select(start, end);
      inputTxt.requestFocus();
    }
  }

  /**
   * 把关键字进行大写。
   * @param selectedText 选择的文本
   * @throws Exception 如果执行出现异常，则抛出此异常
   */
  public void upperCaseKeyword(String selectedText) throws Exception {
    //如果选中的文本为空
    if (StringUtils.isBlank(selectedText)) {
      int start = inputTxt.getSelectionStart();
      int end = inputTxt.getSelectionEnd();

      inputTxt.select(start, end);
      inputTxt.requestFocus();
      return;
    }

    //获得关键字集合
    Set<String> keywordSet = CommonUtil.getKeywordSet();

    String sentence = selectedText;
    // The appended space makes the loop flush the last word, and it is taken off the result. For
    // example, "select a" becomes "SELECT a" when "select" is in the keyword set.
    sentence += " ";

    String word = "";
    StringBuilder sb = new StringBuilder();

    // A word is a run of non-blank characters; each blank character ends it and is copied as is,
    // keeping spacing. For "from  t", "from" is flushed at the first space, the second space is
    // copied because word is empty, and "t" is flushed by the appended space.
    for (int i = 0; i < sentence.length(); i++) {
      String str = String.valueOf(sentence.charAt(i));
      if (StringUtils.isBlank(str)) {
        // 如果剩下的文本是空格,就直接添加
        if (word.trim().length() < 1) {
          sb.append(str);
          continue;
        }

        // Punctuation stays in the word, so "t;" or "count(*)" is compared whole.
        if (keywordSet.contains(word.toLowerCase())) {
          sb.append(word.toUpperCase());
        } else {
          sb.append(word);
        }
        sb.append(str);
        word = "";
      } else {
        word += str;
      }
    }

    // Removes the space appended before the loop.
    String resultString = sb.substring(0, sb.length() - 1);
    int start = inputTxt.getSelectionStart();
    int end = start + resultString.length();

    // 更换选中的文本，添加到结果区
    inputTxt.replaceSelection(resultString);

    inputTxt.select(start, end);
    inputTxt.requestFocus();
  }

}
