/*
 * Holds a site id together with two Rule objects, chapter_api and rule, each carrying its own
 * charset, option, error and replacement settings.
 */
package com.pellezo.reader.bean.chapter;

import com.pellezo.reader.bean.Rule;

public class ChapterRuleBean {
    private Rule chapter_api;
    private Rule rule;
    private String siteid;

    public Rule getChapter_api() {
        return chapter_api;
    }

    public Rule getRule() {
        return rule;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setChapter_api(Rule chapter_api) {
        this.chapter_api = chapter_api;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
