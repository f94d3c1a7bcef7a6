package com.pellezo.reader.common;

/**
 * 基本配置
 */
public class PellezoConfig {

}
