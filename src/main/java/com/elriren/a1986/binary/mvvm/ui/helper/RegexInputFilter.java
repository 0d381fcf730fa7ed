/*
 * Acts as a TextWatcher that, after each change, deletes every match of a regex from an EditText's
 * text and trims the ends. It must be added to the same EditText it was built with, through
 * addTextChangedListener. A custom regex must match the characters to drop, not the ones to keep.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/*
    自定义EditText输入过滤器，通过正则表达式过滤录入
 */
public class RegexInputFilter implements TextWatcher {
    private EditText editText = null;
    private String regex;
    /**
     * Matches any single character outside the range, so each such character is removed.
     */
    private String defaultRegex = ("[^\u4e00-\u9fa5]");// 默认只能输入汉字;
    // 将被上面表达式过滤的字符用空代替
    public RegexInputFilter(EditText editText) {
        this.editText = editText;
        this.regex = defaultRegex;
    }

    public RegexInputFilter(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        final String filtered = removeMatches(regex, content);
        // The watcher detaches itself while replacing the text; otherwise replace would re-enter
        // afterTextChanged from inside this call.
        editText.removeTextChangedListener(this);
        // With the default regex, "a中b 文" becomes "中文". Trimming also removes leading and trailing
        // whitespace that a custom regex leaves in.
        s.replace(0, s.length(), filtered.trim());
        editText.addTextChangedListener(this);
    }

    private String removeMatches(String regex, String str) {
        // The regex is compiled on every call, and an invalid pattern throws
        // PatternSyntaxException on the first edit.
        return str.replaceAll(regex, "");
    }
}
