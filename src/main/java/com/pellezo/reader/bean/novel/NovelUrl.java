package com.pellezo.reader.bean.novel;

import java.io.Serializable;

/**
 * Links of the novel; none is read.
 */
public class NovelUrl implements Serializable {
    private static final long serialVersionUID = 1L;
}
