package com.pellezo.reader.bean.novel;

import java.io.Serializable;

/**
 * Counters of the novel; none is read.
 */
public class NovelDatas implements Serializable {
    private static final long serialVersionUID = 1L;
}
