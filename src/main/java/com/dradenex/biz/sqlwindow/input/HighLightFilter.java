package com.dradenex.biz.sqlwindow.input;

import com.dradenex.util.CommonUtil;

import java.util.Set;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import org.apache.commons.lang.StringUtils;

/**
 * 对输入文本进行语法高亮的过滤器
 */
public class HighLightFilter extends DocumentFilter {
	private static Set<String> keywordSet = CommonUtil.getKeywordSet();
	private InputTextPane textPane;
	private AttributeSet highLightAttr;
	private AttributeSet normalAttr;

	public HighLightFilter(InputTextPane textPane) {
		this.textPane = textPane;
		// Both styles must already be added to the pane, because getStyle returns null for an
		// unknown name.
		this.highLightAttr = this.textPane.getStyle("BlueStyle");
		this.normalAttr = this.textPane.getStyle("BlackStyle");
	}

	/** 重写插入事件，在底层文档插入字符串后，调用自定义的语法高亮处理方法 */
	@Override
	public void insertString(FilterBypass fb, int offs, String str, AttributeSet attr) throws BadLocationException {
		// The text must be in the document before highlighting, because the scans below read it
		// back through doc.
		super.insertString(fb, offs, str, attr);
		highlightAfterInsertString(fb, offs, str.length(), str, attr);
	}

	/**
	 * 重写替换事件，在替换后进行语法高亮
	 */
	@Override
	public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet attr) throws BadLocationException {
		fb.replace(offs, length, str, attr);
		highlightAfterInsertString(fb, offs, str.length(), str, attr);
	}

	/** 重写删除事件，在底层文档删除指定区间的文本后，调用自定义的语法高亮处理方法 */
	@Override
	public void remove(FilterBypass fb, int offs, int length) throws BadLocationException {
		fb.remove(offs, length);
		highlightAfterRemove(fb, offs, length);
	}

	/**
	 * 插入字符串后，语法高亮处理
	 */
	private void highlightAfterInsertString(FilterBypass fb, int start, int length, String insertedString, AttributeSet attr) throws BadLocationException {
		Document doc = fb.getDocument();
		// This is also true for an empty string, so empty inserts take this branch.
		if (StringUtils.isWhitespace(insertedString) || insertedString.trim().length() == 0) {
			StringBuilder sb = new StringBuilder();
			int startPos = start - 1;
			// 查找前一个单词，与keywordSet匹配，进行语法高亮
			for (; startPos >= 0; startPos--) {
				String str = doc.getText(startPos, 1);
				if (StringUtils.isWhitespace(str)) { // 找到空格为止
					break;
				} else {
					sb.insert(0, str);
				}
			}
			String prevWord = sb.toString();
			if (isKeyWord(prevWord)) {
				// super.replace writes through the bypass, so replacing a word with itself only
				// restyles it and does not re-enter this filter. Example: typing a space at offset
				// 6 after "select" scans back to startPos -1 and restyles offsets 0 to 6.
				super.replace(fb, startPos + 1, prevWord.length(), prevWord, this.highLightAttr);
			} else {
				super.replace(fb, startPos + 1, prevWord.length(), prevWord, this.normalAttr);
			}

			sb = new StringBuilder();
			// The next word starts after the inserted blanks. An empty insert joins the words on its
			// two sides, so then the whole joined word is read from its start. The word found ends
			// just before startPos, or at the document end.
			for (startPos = length == 0 ? startPos + 1 : start + length; startPos < doc.getLength(); startPos++) {
				String str = doc.getText(startPos, 1);
				if (StringUtils.isWhitespace(str)) { // 找到空格为止
					break;
				} else {
					sb.append(str);
				}
			}
			String nextWord = sb.toString();
			if (isKeyWord(nextWord)) {
				super.replace(fb, startPos - nextWord.length(), nextWord.length(), nextWord, this.highLightAttr);
			} else {
				super.replace(fb, startPos - nextWord.length(), nextWord.length(), nextWord, this.normalAttr);
			}

			// 将光标重新定位到插入后的位置
			this.textPane.setSelectionStart(start + length);
			// This puts the caret after the inserted characters.
			this.textPane.setSelectionEnd(start + length);
			this.textPane.requestFocus();
		} else {
			StringBuilder sb = new StringBuilder();
			int startPos = start;
			// 查找插入位置所在的单词，与keywordSet匹配，进行语法高亮
			for (; startPos >= 0; startPos--) {
				String str = doc.getText(startPos, 1);
				if (StringUtils.isWhitespace(str)) { // 找到空格为止
					break;
				} else {
					sb.insert(0, str);
				}
			}
			String prevWord = sb.toString();
			if (isKeyWord(prevWord)) {
				super.replace(fb, startPos + 1, prevWord.length(), prevWord, this.highLightAttr);
			} else {
				super.replace(fb, startPos + 1, prevWord.length(), prevWord, this.normalAttr);
			}

			sb = new StringBuilder();
			// The whole word holding the insert's first character, read from the start of the word.
			for (startPos = startPos + 1; startPos < doc.getLength(); startPos++) {
				String str = doc.getText(startPos, 1);
				if (StringUtils.isWhitespace(str)) { // 找到空格为止
					break;
				} else {
					sb.append(str);
				}
			}
			String nextWord = sb.toString();
			if (isKeyWord(nextWord)) {
				super.replace(fb, startPos - nextWord.length(), nextWord.length(), nextWord, this.highLightAttr);
			} else {
				super.replace(fb, startPos - nextWord.length(), nextWord.length(), nextWord, this.normalAttr);
			}

			// 将光标重新定位到插入后的位置
			this.textPane.setSelectionStart(start + 1);
			this.textPane.setSelectionEnd(start + 1);
			this.textPane.requestFocus();

			// 对插入文本中以空白分隔的其余单词逐个进行语法高亮
			sb = new StringBuilder();
			// This goes on from the end of the first word to the end of the word holding the last
			// inserted character; the document end counts as a blank.
			for (; startPos <= doc.getLength(); startPos++) {
				String strTmp = startPos < doc.getLength() ? doc.getText(startPos, 1) : " ";
				if(StringUtils.isBlank(strTmp)){
					String word = sb.toString();
					if (isKeyWord(word)) {
						super.replace(fb, startPos - word.length(), word.length(), word, this.highLightAttr);
					} else {
						super.replace(fb, startPos - word.length(), word.length(), word, this.normalAttr);
					}
					sb = new StringBuilder();
					if (startPos >= start + insertedString.length()) {
						break;
					}
				} else {
					sb.append(strTmp);
				}
			}
			// 将光标重新定位到插入后的位置
			this.textPane.setSelectionStart(start + insertedString.length());
			this.textPane.setSelectionEnd(start + insertedString.length());
			this.textPane.requestFocus();
		}

	}

	/**
	 * 删除字符串后，语法高亮处理
	 */
	private void highlightAfterRemove(FilterBypass fb, int start, int length) throws BadLocationException {
		// 查找删除位置，所在单词，与keywordSet匹配，进行语法高亮
		Document doc = fb.getDocument();
		StringBuilder sb = new StringBuilder();
		// After removal the text on both sides meets at start. The left part is scanned back from
		// start - 1, then the word they join into is read from its start and checked as a whole.
		int startPos = start - 1;
		for (; startPos >= 0; startPos--) {
			String str = doc.getText(startPos, 1);
			if (StringUtils.isWhitespace(str)) { // 找到空格为止
				break;
			} else {
				sb.insert(0, str);
			}

		}
		String prevWord = sb.toString();
		if (isKeyWord(prevWord)) {
			super.replace(fb, startPos + 1, prevWord.length(), prevWord, this.highLightAttr);
		} else {
			super.replace(fb, startPos + 1, prevWord.length(), prevWord, this.normalAttr);
		}

		sb = new StringBuilder();
		for (startPos = startPos + 1; startPos < doc.getLength(); startPos++) {
			String str = doc.getText(startPos, 1);
			if (StringUtils.isWhitespace(str)) { // 找到空格为止
				break;
			} else {
				sb.append(str);
			}

		}
		String nextWord = sb.toString();
		if (isKeyWord(nextWord)) {
			super.replace(fb, startPos - nextWord.length(), nextWord.length(), nextWord, this.highLightAttr);
		} else {
			super.replace(fb, startPos - nextWord.length(), nextWord.length(), nextWord, this.normalAttr);
		}

		// 将光标重新定位到删除的位置
		this.textPane.setSelectionStart(start);
		this.textPane.setSelectionEnd(start);
		this.textPane.requestFocus();
	}

	/** 字面量是否是关键词 */
	private static boolean isKeyWord(String str) {
		// The lookup is lower-cased, so keywordSet needs lower-case entries to match.
		String loweredNewText = str.toLowerCase();
		return keywordSet.contains(loweredNewText);
	}
}
