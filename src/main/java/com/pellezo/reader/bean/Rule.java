/*
 * Data bean for one site rule: a rule string plus charset, error and option strings, and a list of
 * replacements, with plain getters and setters.
 */
package com.pellezo.reader.bean;

import java.util.List;

public class Rule {
    private String charset;
    private String error;
    private String option;
    /**
     * Stays null until set, so code that loops over it must check first.
     */
    private List<Replace> replace;
    private String rule;

    public String getCharset() {
        return charset;
    }

    public String getError() {
        return error;
    }

    public String getOption() {
        return option;
    }

    public List<Replace> getReplace() {
        return replace;
    }

    public String getRule() {
        return rule;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setReplace(List<Replace> replace) {
        this.replace = replace;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
