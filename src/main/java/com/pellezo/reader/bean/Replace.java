/*
 * Holds a rule string, an option string and an integer method through plain getters and setters;
 * the class neither splits the rule nor acts on the method value.
 */
package com.pellezo.reader.bean;

/**
 * One replacement of a rule: rule is "pattern♂replacement", method 1 = regex, 0 = literal.
 */
public class Replace {
    private String rule;
    private String option;
    private int method;

    public String getRule() {
        return rule;
    }

    public String getOption() {
        return option;
    }

    public int getMethod() {
        return method;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setMethod(int method) {
        this.method = method;
    }
}
