/*
 * Cleans raw chapter HTML with server-supplied rules from a ChapterRuleBean. First the chapter_api
 * replace list runs over the whole page. Then the content regex is applied, and group 1 of every
 * match is joined line by line. Finally the rule's own replace list runs on that extract.
 * removeTags separately strips div, script and link elements. applyReplaces is the shared step: it
 * applies each Replace in list order to the output of the one before.
 */
package com.pellezo.reader.utils;

import com.pellezo.reader.bean.Replace;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ChapterContentFilter {

	/**
	 * The reluctant .+? stops at the first closing tag. Without DOTALL, . does not match line
	 * breaks, so a tag that spans lines is left in place.
	 */
	private static String SCRIPT_REGEX = "<script>.+?</script>";
	private static String LINK_REGEX = "<a .+?</a>";

	/**
	 * 美化内容
	 */
	public static String filterContent(ChapterRuleBean bean, String content, String siteId) {

		// bean.getRule() and bean.getChapter_api() are used without null checks, so both must be
		// non-null.
		String rule = bean.getRule().getRule();
		AppLogger.logError("内容匹配正则表达式  = " + rule);
		String option = bean.getRule().getOption();
		AppLogger.logError("正则参数即匹配模式：option  = " + (option != null ? option : "nothing"));
		List<Replace> replaces = bean.getRule().getReplace();
		AppLogger.logError("正则替换内容：replaces  = " + (replaces != null ? replaces.toString() : "nothing"));
		List<Replace> apiReplaces = bean.getChapter_api().getReplace();

		if (apiReplaces != null && apiReplaces.size() > 0) {
			content = applyReplaces(content, apiReplaces);
		}

		StringBuilder matchedText = new StringBuilder();
		if (rule != null && !"".equals(rule)) {
			if (rule != null && !"".equals(rule)) {
				// With exactly one line break in the rule, the two halves are joined; otherwise
				// every newline is removed. Example: "<p>\n(.+?)</p>" becomes "<p>(.+?)</p>".
				String[] parts = rule.split("\\n");
				if (parts != null && parts.length == 2) {
					rule = parts[0] + parts[1];
				} else {
					rule = rule.replaceAll("\\n", "");
				}
			}
			Pattern pattern = null;
			// The option picks one flag by letter, ignoring case: s gives DOTALL, M gives
			// MULTILINE, i gives CASE_INSENSITIVE. Any other value, including combinations such as
			// "si", or no value compiles with no flags. An invalid rule throws
			// PatternSyntaxException out of this method.
			if (option != null && !"".equals(option)) {
				if ("s".equalsIgnoreCase(option)) { // 单行
					pattern = Pattern.compile(rule, Pattern.DOTALL);
				} else if ("M".equalsIgnoreCase(option)) { // 多行
					pattern = Pattern.compile(rule, Pattern.MULTILINE);
				} else if ("i".equalsIgnoreCase(option)) { // 不分大小写
					pattern = Pattern.compile(rule, Pattern.CASE_INSENSITIVE);
				} else { // 默认模式
					pattern = Pattern.compile(rule);
				}
			} else { // 默认模式
				pattern = Pattern.compile(rule);
			}
			// The rule must have a capturing group 1. Each match adds that group plus a newline,
			// so matches "a" and "b" give "a\nb\n".
			Matcher mat = pattern.matcher(content);
			while (mat.find()) {
				String text = mat.group(1);
				matchedText.append(text);
				matchedText.append("\n");
			}
			// When nothing matched, the result is the empty string, not the original page.
			if (!matchedText.toString().equals("")) {
				if (replaces != null && replaces.size() > 0) {
					content = applyReplaces(matchedText.toString(), replaces);
				} else {
					content = matchedText.toString();
				}
			} else {
				content = matchedText.toString();
			}
		}
		return content;
	}

    /**
     * div 标签中的内容也在去除之列
     */
	public static String removeTags(String content) {
		// Each pass finds matches in the text as it stood before that pass. String.replace then
		// removes every copy of a matched text at once. On an exception, the content is returned
		// as far as it had been cleaned.
		try {
			Pattern pattern = Pattern
					.compile("<div .+?</div>");
			Matcher mat = pattern.matcher(content);
			while (mat.find()) {
				content = content.replace(mat.group(), "");
			}
			pattern = Pattern.compile(SCRIPT_REGEX);
			mat = pattern.matcher(content);
			while (mat.find()) {
				content = content.replace(mat.group(), "");
			}
			pattern = Pattern.compile(LINK_REGEX);
			mat = pattern.matcher(content);
			while (mat.find()) {
				content = content.replace(mat.group(), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 对内容进行替换
	 */
	private static String applyReplaces(String content, List<Replace> replaceList) {
		// Each entry has its own try, so an invalid pattern skips only that entry. Exceptions
		// other than PatternSyntaxException propagate.
		for (int i = 0; i < replaceList.size(); i++) {
			try {
				Replace replace = replaceList.get(i);
				String reg = replace.getRule();
				String option = replace.getOption();
				int method = replace.getMethod();
				String newStr = "";
				// Method 1 treats the rule as a regex, method 0 as literal text, and any other
				// value leaves the content unchanged.
				if (method == 1) {
					if (reg != null && !"".equals(reg)) {
						// The rule "old♂new" splits into the pattern and its replacement. "x♂" or
						// "a♂b♂c" leaves the replacement as "". A rule made only of ♂ splits to no
						// parts, so it is kept and compiled as is.
						String[] parts = reg.split("♂");
						if (parts != null && parts.length >= 1) {
							reg = parts[0];
							if (parts.length == 2) {
								newStr = parts[1];
							}
						}
						Pattern pattern = null;
						if (option != null && !"".equals(option)) {
							if ("s".equalsIgnoreCase(option)) { // 单行
								pattern = Pattern.compile(reg, Pattern.DOTALL);
							} else if ("M".equalsIgnoreCase(option)) { // 多行
								pattern = Pattern.compile(reg, Pattern.MULTILINE);
							} else if ("i".equalsIgnoreCase(option)) { // 不分大小写
								pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
							} else { // 默认模式
								pattern = Pattern.compile(reg);
							}
						} else { // 默认模式
							pattern = Pattern.compile(reg);
						}
						Matcher matcher = pattern.matcher(content);
						while (matcher.find()) {
							// Each matched text is replaced literally with String.replace, so $
							// and \ in newStr are not treated as group references.
							content = content.replace(matcher.group(), newStr);
						}
					}
				} else if (method == 0) {
					if (reg != null && !"".equals(reg)) {
						String[] parts = reg.split("♂");
						if (parts != null && parts.length >= 1) {
							String oldStr = parts[0];
							if (parts.length == 2) {
								newStr = parts[1];
							}
							content = content.replace(oldStr, newStr);
						} else {
							// Reached only when reg consists solely of ♂ characters, because split
							// then returns an empty array.
							content = content.replace(reg, "");
						}
					}
				}
			} catch (PatternSyntaxException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

}
